/*
 * Custom view that holds a time-sorted list of lines and the index of the current one. setLrc
 * replaces the list and clears the highlight. seekTo works out the index with lineAt and redraws
 * only when it moved. applyConfig swaps the text size, the colours and the measured height. onDraw
 * places rows relative to the current line, either around the vertical middle or from the top.
 */
package com.prisario.music.model.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws timed lyrics one line a row, the line of the playing time in the current colour. The full
 * config keeps the current line in the middle of the view; the simple config is a few rows high
 * with the current line on top. Without lines it shows a "no lyrics" text.
 */
public class LrcView extends View {

    /** One lyric line: its start in milliseconds and its text. */
    public static class Line {
        public final long time;
        public final String text;

        public Line(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }

    /** How the lines look. rows is the height in rows when the height is not given, 0 for none. */
    public static class Config {
        float textSize;
        float rowSpacing;
        int normalColor;
        int rows;
        /**
         * True puts the current line at the view's vertical middle; false puts it in the first row
         * under the top padding.
         */
        boolean centered;
    }

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Config config;
    private List<Line> lines = new ArrayList<>();
    /**
     * -1 means that no line's time has come yet, or that the list was just replaced.
     */
    private int currentLine = -1;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.WHITE);
        applyConfig(createFullConfig(context));
    }

    /** Fills the view: 16sp lines, the current one in the middle. */
    public static Config createFullConfig(Context context) {
        Config config = new Config();
        config.textSize = sp(context, 16);
        config.rowSpacing = sp(context, 14);
        config.normalColor = 0x99FFFFFF;
        config.centered = true;
        return config;
    }

    /** Two rows of 14sp: the current line and the next. */
    public static Config createSimpleConfig(Context context) {
        Config config = new Config();
        config.textSize = sp(context, 14);
        config.rowSpacing = sp(context, 8);
        config.normalColor = 0x99FFFFFF;
        config.rows = 2;
        return config;
    }

    private static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    public void applyConfig(Config config) {
        this.config = config;
        normalPaint.setTextSize(config.textSize);
        normalPaint.setColor(config.normalColor);
        currentPaint.setTextSize(config.textSize);
        // A new row count or text size can change the measured height, so a layout is requested as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentColor(int color) {
        currentPaint.setColor(color);
        invalidate();
    }

    /** Shows these lines, sorted by time; null clears the view. */
    public void setLrc(List<Line> lines) {
        this.lines = lines != null ? lines : new ArrayList<Line>();
        currentLine = -1;
        invalidate();
    }

    /** Highlights the line playing at the time, in milliseconds. */
    public void seekTo(long time) {
        int line = lineAt(lines, time);
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    /** The index of the last line whose time has come (lines sorted by time), -1 before the first. */
    public static int lineAt(List<Line> lines, long time) {
        int line = -1;
        // Scans linearly from the start. With lines at 0, 5000 and 9000 ms, time 6000 gives 1,
        // time 9000 gives 2, and an empty list gives -1.
        while (line + 1 < lines.size() && lines.get(line + 1).time <= time) {
            line++;
        }
        return line;
    }

    private float rowHeight() {
        return config.textSize + config.rowSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getSuggestedMinimumHeight();
        // With the simple config a row is 14sp plus 8sp, so two rows ask for 44sp, rounded up,
        // plus padding. The full config has rows 0, so it asks only for the suggested minimum and
        // takes what the parent gives.
        if (config.rows > 0) {
            height = (int) Math.ceil(rowHeight() * config.rows) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float firstCenterY = config.centered
                ? getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                : getPaddingTop() + rowHeight() / 2;
        // From a row's middle to the text baseline.
        float toBaseline = -(normalPaint.ascent() + normalPaint.descent()) / 2;
        // With no lines, the empty text sits where the first row would.
        if (lines.isEmpty()) {
            canvas.drawText(getContext().getString(R.string.views_lrc_empty), centerX, firstCenterY + toBaseline, normalPaint);
            return;
        }
        // Before the first line's time (currentLine -1), the first line still takes the current
        // row, just not in the current colour.
        int shown = Math.max(currentLine, 0);
        for (int i = 0; i < lines.size(); i++) {
            // Each row sits one row height from its neighbour, so line shown+2 is drawn two rows
            // below the current row.
            float y = firstCenterY + (i - shown) * rowHeight();
            // Rows more than a row height outside the view are skipped; the rest may be clipped at
            // the edges.
            if (y + rowHeight() < 0 || y - rowHeight() > getHeight()) {
                continue;
            }
            canvas.drawText(lines.get(i).text, centerX, y + toBaseline, i == currentLine ? currentPaint : normalPaint);
        }
    }
}
