/*
 * Tests MainActivity's home page and the pages it opens, over the four standard songs. Each test
 * starts the activity, clicks views in the top fragment and reads list rows after forcing a 4000
 * px layout. idle runs background loads and their deliveries, and serve hands recorded service
 * intents to freshly built services, which is how playback and sort changes take effect. Playlists
 * L1 and L2 are made through MusicManager before the activity starts, so its first load shows
 * them.
 */
package com.prisario.music.activity;

import static com.style.musicplayer.player2019.music.musicproe.R.drawable.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prisario.music.Songs;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.AddToListFragment;
import com.prisario.music.activity.fragment.GuideFragment;
import com.prisario.music.activity.fragment.MusicListFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * An exact 4000 px measure is large enough to lay out every row of these short lists, so each
     * adapter position has a view holder.
     */
    private static final int SIZE = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
    private MainActivity activity;
    private MusicManager m;

    @Before
    public void placeAndScanSongs() throws Exception {
        Songs.standard();
        m = MusicManager.getInstance();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Songs.idle until background loads end. */
    private static void idle() {
        // A second round catches work started by what the first one delivered.
        Songs.idle();
        Songs.idle();
    }

    private Fragment in(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private Fragment top() {
        return in(R.id.main_fragment_container);
    }

    private View view() {
        return top().getView();
    }

    private View find(int id) {
        return view().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText() + "";
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    /** Clicks entries of the popups, each in the one shown last. */
    private void pick(int... ids) {
        for (int id : ids) {
            // Each id is looked up in the popup shown last, so one entry can open a further popup
            // whose entry comes next.
            click(shadowOf(MyApplication.instance).getLatestPopupWindow().getContentView().findViewById(id));
        }
    }

    private static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recyclerview);
        rv.measure(SIZE, SIZE);
        rv.layout(0, 0, 4000, 4000);
        return rv;
    }

    private View row(int position) {
        return list(view()).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of a list's rows, header rows left out; "*" marks the playing row. */
    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        RecyclerView rv = list(root);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Rows without a title view are the header rows and are skipped.
            View row = rv.findViewHolderForAdapterPosition(i).itemView, state = row.findViewById(R.id.music_item_state);
            TextView title = row.findViewById(R.id.music_item_title);
            if (title != null) {
                titles.add(title.getText() + (state != null && state.isShown() ? "*" : ""));
            }
        }
        return titles;
    }

    private List<String> titles() {
        return titles(view());
    }

    /** A drag step in the list's touch helper, over a row it may be dropped on. */
    private void drag(int from, int to) {
        RecyclerView rv = list(view());
        // The list's touch helper is its first item decoration; its callback is read by reflection
        // and driven directly, with no touch events.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(rv.getItemDecorationAt(0), "mCallback");
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(from), target = rv.findViewHolderForAdapterPosition(to);
        // A pair the callback refuses moves nothing, as a refused drop would on screen.
        if (callback.canDropOver(rv, row, target)) {
            callback.onMove(rv, row, target);
        }
        idle();
    }

    /** Runs the recorded service intents, as the host would. */
    private static void serve() {
        Intent intent;
        while ((intent = shadowOf(MyApplication.instance).getNextStartedService()) != null) {
            // Each intent gets a new service, which is created and then started.
            Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 1);
        }
        idle();
    }

    /** Playlists L1 (holding the first songs) and L2 after the favourite. */
    private MusicSet playlists(int songs) {
        MusicSet list = m.createPlaylist("L1");
        m.createPlaylist("L2");
        // subList(0, songs) takes the first songs in scan order; a count of 0 leaves L1 empty.
        m.addMusicList(m.getMusics().subList(0, songs), list);
        return list;
    }

    @Test
    public void startShowsCountsListsMiniBarAndMenu() {
        start();
        // Counts in order: 4 songs, 3 artists and 3 albums with Unknown counted, 3 genres since
        // the untagged song forms a group of its own, and 2 folders.
        assertEquals("43332", text(R.id.main_local_count) + text(R.id.main_artist_count) + text(R.id.main_album_count)
                + text(R.id.main_genre_count) + text(R.id.main_folder_count));
        assertEquals(asList("My favourites"), titles());
        assertTrue(activity.findViewById(R.id.main_play_pause).isShown());
        click(find(R.id.main_menu));
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer);
        // Forty frames of 16 ms, each followed by computeScroll, give the drawer time to slide
        // fully open.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void scanReadsTagsAndStopAsks() {
        String found = "";
        for (Music song : m.getMusics()) {
            found += song.getTitle() + "/" + song.getArtist() + "/" + song.getAlbum() + " ";
        }
        // The untagged d4 takes its file name as title and Unknown as artist and album.
        assertEquals("Alpha/Ann/First Bravo/Ann/First Charlie/Bob/Second d4/Unknown/Unknown ", found);

        ScanMusicActivity scan = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        // The first click starts a scan; the second comes while it still runs, so it asks to stop
        // through a dialog with mode 2, whose OK closes the screen.
        scan.findViewById(R.id.scan_button).performClick();
        click(scan.findViewById(R.id.scan_button));
        Fragment dialog = scan.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, dialog.getArguments().getInt("mode"));
        click(dialog.getView().findViewById(R.id.dialog_button_ok));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void homeDragKeptAfterReload() {
        playlists(0);
        start();
        assertEquals(asList("My favourites", "L1", "L2"), titles());
        // Moving the favourite (1 to 2) and dropping onto it (3 to 1) are refused; 3 to 2 swaps L1
        // and L2, and the new order survives a fresh start.
        drag(1, 2);
        drag(3, 1);
        assertEquals(asList("My favourites", "L1", "L2"), titles());
        drag(3, 2);
        start();
        assertEquals(asList("My favourites", "L2", "L1"), titles());
    }

    @Test
    public void setSongsPlayInSetAndMarkRow() {
        start();
        click(find(R.id.main_local_banner));
        assertEquals(asList("Alpha", "Bravo", "Charlie", "d4"), titles());
        // The set page has no header row here, so row 1 is Bravo; serve runs the play intent
        // before the mark is read.
        click(row(1));
        serve();
        assertEquals(asList("Alpha", "Bravo*", "Charlie", "d4"), titles());
        // The next action moves the mark to the following song.
        MusicPlayService.sendAction(activity, "music_action_next");
        serve();
        assertEquals(asList("Alpha", "Bravo", "Charlie*", "d4"), titles());
        activity.showFragment(MusicListFragment.newInstance(new MusicSet(-8, "Pop")));
        idle();
        assertEquals(asList("Alpha", "Charlie"), titles());
    }

    @Test
    public void playlistReorderAndEmptyAddsSongs() {
        MusicSet list = playlists(2);
        start();
        // Row 2 opens L1, which holds Alpha and Bravo; dropping row 1 on row 0 stores Bravo first
        // at once.
        click(row(2));
        assertEquals(asList("Alpha", "Bravo"), titles());
        drag(1, 0);
        assertEquals("Bravo", m.getMusics(list).get(0).getTitle());
        activity.onBackPressed();
        idle();
        // Row 3 opens the empty L2, whose empty-state button leads to AddToListFragment.
        click(row(3));
        click(find(R.id.empty_button));
        assertTrue(top() instanceof AddToListFragment);
    }

    @Test
    public void albumsViewAsSortAndOpenSongs() {
        start();
        click(find(R.id.main_album_banner));
        assertEquals(asList("First", "Second", "Unknown"), titles());
        click(find(R.id.album_more));
        // Clicks More, then View as, then Grid, each in the popup the previous click opened.
        pick(R.id.more_view_as, R.id.view_as_grid);
        assertTrue(list(view()).getLayoutManager() instanceof GridLayoutManager);
        click(find(R.id.album_more));
        // Reversing the sort gives Unknown, Second, First, so row 2 is now First.
        pick(R.id.more_sort_by, R.id.sort_reverse);
        serve();
        assertEquals(asList("Unknown", "Second", "First"), titles());
        click(row(2));
        assertEquals(asList("Alpha", "Bravo"), titles());
        click(find(R.id.music_more));
        pick(R.id.more_sort_by, R.id.sort_reverse);
        serve();
        assertEquals(asList("Bravo", "Alpha"), titles());
        activity.showFragment(MusicListFragment.newInstance(new MusicSet(-3)));
        idle();
        assertEquals(asList("d4", "Charlie", "Bravo", "Alpha"), titles());
    }

    @Test
    public void artistPageTabs() throws Exception {
        // Echo by Bob on album First makes that album hold songs by two artists.
        Songs.place("Other", "e5.mp3", "Echo", "Bob", "First", null, 1000);
        Songs.scan();
        start();
        click(find(R.id.main_artist_banner));
        assertEquals(asList("Ann", "Bob", "Unknown"), titles());
        click(row(0));
        List<Fragment> tabs = top().getChildFragmentManager().getFragments();
        assertEquals(asList("Alpha", "Bravo"), titles(tabs.get(0).getView()));
        assertEquals(asList("First"), titles(tabs.get(1).getView()));
        View album = list(tabs.get(1).getView()).getChildAt(0);
        // Ann's album row starts this line with 3, counting Echo as well as Ann's two songs.
        assertEquals("3", ((TextView) album.findViewById(R.id.music_item_artist)).getText().subSequence(0, 1));
        click(album);
        // Opening the album from Ann's page still lists all three of its songs.
        assertEquals(asList("Alpha", "Bravo", "Echo"), titles());
    }

    @Test
    public void foldersWithPathsOpenSongs() {
        start();
        click(find(R.id.main_folder_banner));
        assertEquals(asList("Music", "Other"), titles());
        // A folder row's description is its parent path, here the storage root.
        assertEquals(Environment.getExternalStorageDirectory().getPath(),
                ((TextView) row(1).findViewById(R.id.music_item_des)).getText());
        click(row(1));
        assertEquals("Other", text(R.id.music_title));
        assertEquals(asList("Charlie", "d4"), titles());
    }

    @Test
    public void playlistsPageCountsAndReorder() {
        playlists(0);
        m.addMusic(1, 1);
        start();
        click(find(R.id.main_list_banner));
        assertEquals("4 songs/0 songs/1 songs", text(R.id.list_recent_add_artist) + "/"
                + text(R.id.list_recent_play_artist) + "/" + text(R.id.list_favourite_artist));
        assertEquals(asList("L1", "L2"), titles());
        // Swapping the two playlist rows is stored, so getPlaylists(false) returns L2 first.
        drag(2, 1);
        assertEquals(asList("L2", "L1"), titles());
        assertEquals("L2", m.getPlaylists(false).get(0).getName());
    }

    @Test
    public void searchFiltersIgnoringCaseAndPlays() {
        start();
        click(find(R.id.main_search));
        TextView edit = (TextView) find(R.id.main_search_edittext);
        // ANN matches artist Ann with case ignored, and cHar still matches Charlie despite the
        // surrounding spaces.
        edit.setText("ANN");
        assertEquals(asList("Alpha", "Bravo"), titles());
        edit.setText(" cHar ");
        assertEquals(asList("Charlie"), titles());
        click(find(R.id.main_search_cancel));
        // Cancel brings back all four songs, and row 2, Charlie, becomes the current song once its
        // intent is served.
        assertEquals(4, titles().size());
        click(row(2));
        serve();
        assertEquals("Charlie", MyApplication.instance.getPlayQueue().getCurrentMusic().getTitle());
    }

    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Each button's word is cut out: the image's middle row turns see-through more often than at its edges. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buttonImagesHaveWords() {
        for (int id : new int[]{ic_play, ic_pause, ic_next, ic_previous, ic_queue, ic_mode, ic_mode_order,
                ic_mode_repeat_all, ic_mode_repeat_one, ic_mode_shuffle, ic_equalizer, ic_favourite_on,
                ic_favourite_off, ic_item_menu, ic_item_menu_w, ic_drag, ic_menu_remove, ic_list_add, ic_list_add_w,
                ic_list_arrow, ic_list_arrow_night_2, ic_main_play, ic_main_play_night, ic_back, ic_select_all,
                ic_select_none, ic_switch_on, ic_switch_off}) {
            Bitmap b = ((BitmapDrawable) MyApplication.instance.getDrawable(id)).getBitmap();
            int turns = 0, y = b.getHeight() / 2;
            for (int x = 1; x < b.getWidth(); x++) {
                // getPixel returns ARGB, so >>> 31 gives alpha's top bit, which is 1 for alpha of
                // 128 or more. A plain solid shape crosses twice, see-through to opaque and back,
                // so more than two turns means gaps along the row.
                turns += b.getPixel(x, y) >>> 31 != b.getPixel(x - 1, y) >>> 31 ? 1 : 0;
            }
            assertTrue(id + "", turns > 2);
        }
    }

    /** Drawn with the app's tint, play differs from pause, a ticked box from an unticked one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addSongsPickSelectAllSave() {
        playlists(1);
        start();
        View play = activity.findViewById(R.id.main_play_pause), all;
        // Selected and unselected play buttons must draw differently under the tint.
        Bitmap before = draw(play);
        play.setSelected(true);
        assertFalse(before.sameAs(draw(play)));
        click(row(2));
        click(find(R.id.music_more));
        pick(R.id.more_add_songs);
        // L1 already holds Alpha; picking one row shows 1 selected, and select all brings it to 3.
        click(row(1));
        assertEquals("1 selected", text(R.id.main_info_tip));
        // A ticked row's box draws differently from an unticked one.
        assertFalse(draw(row(1).findViewById(R.id.music_item_menu)).sameAs(draw(row(2).findViewById(R.id.music_item_menu))));
        before = draw(all = find(R.id.main_info_selectall));
        click(all);
        assertFalse(before.sameAs(draw(all)));
        assertEquals("3 selected", text(R.id.main_info_tip));
        click(find(R.id.main_info_save));
        serve();
        // After saving, L1 holds all four songs.
        assertEquals(asList("Alpha", "Bravo", "Charlie", "d4"), titles());
    }

    @Test
    public void guideShowsOnceAndCloses() {
        start();
        assertTrue(in(R.id.main_guide_container) instanceof GuideFragment);
        // Closing the guide removes it, and it stays gone on the next start.
        click(activity.findViewById(R.id.gide_button));
        assertNull(in(R.id.main_guide_container));
        start();
        assertNull(in(R.id.main_guide_container));
    }
}
