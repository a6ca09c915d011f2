/*
 * Builds one equal-weight TextView per adapter page when setViewPager is called, then listens to
 * that pager's scrolls and selections. onPageScrolled stores the page and the scroll fraction, and
 * dispatchDraw places the indicator from those two fields. onPageSelected recolours the tab
 * titles. setViewPager must come after the pager has its adapter, and the tabs are rebuilt only by
 * calling it again.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal tabs, one per page of a ViewPager, titled by the pager's adapter. A line in the
 * indicator colour follows the pager under the tabs, and a tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    private final Paint indicatorPaint = new Paint();
    /**
     * About 3 dp in pixels: 9 px at density 3.0.
     */
    private final int indicatorHeight;
    private ViewPager pager;
    /**
     * Together with offset, this places the indicator: the left page of the current scroll, and
     * how far (0 to 1) the view has moved toward the next page.
     */
    private int position;
    private float offset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Registers this strip so the pager's scrolls and selections reach the callbacks below.
        pager.addOnPageChangeListener(this);
        // Drops the tabs of any earlier adapter before building new ones.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Copied to a final local so each click listener keeps its own page index.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes through the pager, so the strip updates through
                    // onPageSelected rather than directly.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the strip evenly; four pages give each tab a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the indicator under the pager's current page with no scroll fraction.
        position = pager.getCurrentItem();
        offset = 0;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly while dragging or settling. Only the indicator is redrawn here; tab
        // colours change on selection.
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        offset = 0;
        updateTabs();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** The tab of the shown page is white, the others dimmed. */
    private void updateTabs() {
        // Reads the pager, not the stored position, so the colours match the selected page even
        // mid-scroll.
        int current = pager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? 0xFFFFFFFF : 0x99FFFFFF);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips drawing when the stored position has no tab, for example before any tabs exist.
        if (position >= getChildCount()) {
            return;
        }
        View tab = getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves both edges toward the next tab by the scroll fraction: tabs at 0–100 and 100–200
        // with offset 0.25 give an indicator at 25–125.
        if (offset > 0 && position + 1 < getChildCount()) {
            View next = getChildAt(position + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // Drawn after the children, so the bar sits over the tabs along the bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
