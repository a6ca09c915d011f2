/*
 * Drives the song and set menus, the list screens' more popups, the side menu, settings, batch
 * edit, and the confirm and playlist-name dialogs. Results are checked in MusicManager, the play
 * queue and started intents. The field a is the activity under test and is replaced when a test
 * follows an intent into another screen. view() looks in showing dialogs first, so taps reach
 * dialog buttons over the screen. handOn pops every started-service intent but runs only
 * MusicPlayService, so tests that assert on another service click without tapping.
 */
package com.prisario.music.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.*;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.*;

import com.prisario.music.Songs;
import com.prisario.music.activity.*;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.*;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.*;
import com.prisario.music.util.AppSettings;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    private final MyApplication app = MyApplication.instance;
    private final MusicManager db = MusicManager.getInstance();
    /**
     * Stripped from component class names so the opened screens compare as ".ActivityEdit" and so
     * on.
     */
    private static final String PACKAGE = "com.prisario.music.activity";
    private FragmentActivity a;

    private void start() throws Exception {
        // Creates the songs before the activity exists, then lets the main screen finish loading.
        Songs.standard();
        host();
        Songs.idle();
    }

    /** Runs the play service's intents, as the system would. */
    private void handOn() {
        Songs.idle();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // Any other service intent is popped here and dropped.
            if (is(i, MusicPlayService.class)) {
                Robolectric.buildService(MusicPlayService.class, i).create().startCommand(0, 1);
            }
        }
        Songs.idle();
    }

    /** The view of this id in the last dialog shown having it, else in the screen. */
    private View view(int id) {
        // Later dialogs overwrite earlier matches, so the last showing dialog with the id wins. If
        // no dialog has it, the screen's view is used.
        View view = a.findViewById(id);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                view = dialog.findViewById(id);
            }
        }
        return view;
    }

    private void tap(int id) {
        View v = view(id);
        // Menu entries are tapped by passing their title string resource as a view id. A view
        // inside an AdapterView is an entry of a list or grid, so it gets an item click instead of
        // a plain click.
        if (v.getParent() instanceof AdapterView) {
            ((AdapterView<?>) v.getParent()).performItemClick(v, 0, 0);
        } else {
            v.performClick();
        }
        handOn();
    }

    private void pick(int listId, int row) {
        AdapterView<?> list = (AdapterView<?>) view(listId);
        list.performItemClick(list.getChildAt(row), row, row);
        handOn();
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds a fresh holder for the position, so the row exists even when it is not
        // laid out. Its listeners are the ones the adapter binds.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private void menu(int position, int entry) {
        row(position).findViewById(R.id.music_item_menu).performClick();
        Songs.idle();
        tap(entry);
    }

    private void popup(int id) {
        // Taps an item of the popup window opened most recently by the app.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        handOn();
    }

    private void name(String name) {
        ((EditText) view(R.id.new_playlist_edittext)).setText(name);
        tap(R.id.dialog_button_ok);
    }

    private Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    private void back() {
        a.onBackPressed();
        Songs.idle();
    }

    private static boolean is(Intent intent, Class<?> c) {
        return intent.getComponent().getClassName().equals(c.getName());
    }

    private void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        handOn();
    }

    private String lists() {
        String lists = "";
        for (MusicSet set : db.getPlaylists(false)) {
            // One entry per playlist, with the name then the song count, so "Mix 2" holding 2
            // songs gives "Mix 22 ".
            lists += set.getName() + set.getMusicCount() + " ";
        }
        return lists;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void songMenuActsOnTheSongOnly() throws Exception {
        start();
        tap(R.id.main_local_banner);
        Music alpha = db.getMusics().get(0);
        menu(0, R.string.operation_enqueue);
        // With an empty queue, the enqueued song becomes the current one.
        assertEquals(alpha, app.getPlayQueue().getCurrentMusic());
        menu(0, R.string.add_to);
        // Row 1 of the add-to list is the favourite list, id 1. Row 0 creates a new list, which
        // gets id 2.
        pick(R.id.dialog_list, 1);
        menu(1, R.string.add_to);
        pick(R.id.dialog_list, 0);
        name("Mine");
        assertEquals("11", db.getMusicCount(1) + "" + db.getMusicCount(2));
        menu(0, R.string.dlg_ringtone);
        menu(0, R.string.dlg_manage_artwork);
        pick(R.id.dialog_list, 0);
        shadowOf(a).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///p.png")));
        handOn();
        assertEquals("/p.png", db.getArtworkPath(0, alpha.getId(), ""));
        // the picked image went to the artwork dialog alone
        assertEquals(a.getString(R.string.dlg_ringtone_success), toast());
        menu(0, R.string.dlg_share_music);
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(alpha.getPath())), send.getParcelableExtra(Intent.EXTRA_STREAM));
        menu(0, R.id.music_menu_detail);
        assertTrue(((TextView) view(R.id.dialog_message)).getText().toString().contains(alpha.getPath()));
        File bravo = new File(db.getMusics().get(1).getPath());
        menu(1, R.string.dlg_delete_file);
        tap(R.id.dialog_button_ok);
        assertFalse(bravo.exists());
        back();
        tap(R.id.main_list_banner);
        tap(R.id.list_favourite_banner);
        menu(0, R.string.dlg_remove);
        // After the song is removed, favourites count 0, and id -1 counts 3 because Bravo's file
        // was deleted.
        assertEquals("03", db.getMusicCount(1) + "" + db.getMusicCount(-1));
        // Records a play of Alpha, so the recent-play list (id -2) has a row to remove.
        db.updatePlayRecord(alpha.getId(), 1L, -2);
        back();
        tap(R.id.list_recent_play_banner);
        menu(0, R.string.dlg_remove);
        assertEquals("03", db.getMusicCount(-2) + "" + db.getMusicCount(-1));
    }

    @Test
    public void setMenuActsOnTheSet() throws Exception {
        // The set artwork is stored before the app starts, so renaming list 2 must keep its
        // artwork.
        db.createPlaylist("Mix");
        db.setArtworkPath(1, -5, "First", "/a.png");
        db.setArtworkPath(0, 2, "", "/s.png");
        start();
        menu(2, R.string.list_rename);
        name("Mix 2");
        assertEquals("/s.png", db.getArtworkPath(0, 2, ""));
        tap(R.id.main_album_banner);
        menu(0, R.string.operation_play);
        // Row 0 of the albums is the set named "First", whose artwork was stored above under id
        // -5.
        assertEquals("First", app.getPlayingSet().getName());
        menu(1, R.string.operation_enqueue);
        assertEquals(3, app.getPlayQueue().getMusicList().size());
        menu(0, R.string.add_to);
        // Row 2 of the add-to list is "Mix 2", which receives both songs of the album.
        pick(R.id.dialog_list, 2);
        assertEquals("Mix 22 ", lists());
        menu(0, R.string.dlg_manage_artwork);
        pick(R.id.dialog_list, 1);
        assertNull(db.getArtworkPath(1, -5, "First"));
        menu(0, R.string.slidingmenu_share);
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        File charlie = new File(db.getMusics().get(2).getPath());
        menu(1, R.string.equize_edit_delete);
        view(R.id.dialog_button_ok).performClick();
        // The progress dialog shows while the files are deleted and has closed once handOn has run
        // the service.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        handOn();
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || charlie.exists());
        assertEquals(3, db.getMusicCount(-1));
        back();
        menu(2, R.string.list_delete);
        tap(R.id.dialog_button_ok);
        assertEquals("", lists());
    }

    @Test
    public void playlistDialogCreatesAndFills() throws Exception {
        start();
        tap(R.id.main_local_play);
        tap(R.id.main_album_banner);
        menu(0, R.string.add_to);
        pick(R.id.dialog_list, 0);
        name("Firsts");
        tap(R.id.main_album_layout);
        // One second of looper time lets the mini bar's animation finish and start the player.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a = Robolectric.buildActivity(MusicPlayActivity.class, started()).setup().get();
        tap(R.id.music_play_extra);
        tap(R.id.music_play_save);
        name("Queue");
        // Firsts got the 2 songs of the album, and Queue got the 4 songs queued by local play.
        assertEquals("Firsts2 Queue4 ", lists());
    }

    @Test
    public void morePopupsOfTheLists() throws Exception {
        start();
        tap(R.id.main_local_banner);
        tap(R.id.music_more);
        popup(R.id.more_shuffle_all);
        Music first = app.getPlayQueue().getCurrentMusic();
        tap(R.id.music_more);
        popup(R.id.more_shuffle_all);
        assertNotEquals(first, app.getPlayQueue().getCurrentMusic());
        tap(R.id.music_more);
        popup(R.id.more_sort_by);
        popup(R.id.sort_reverse);
        assertEquals("Charlie", ((TextView) row(1).findViewById(R.id.music_item_title)).getText());
        String opened = "";
        for (int id : new int[]{R.id.more_betch_edit, R.id.more_equalizer, R.id.more_setting}) {
            tap(R.id.music_more);
            popup(id);
            opened += started().getComponent().getShortClassName();
        }
        // getShortClassName keeps the full name for classes outside the app's package, so removing
        // PACKAGE turns com.prisario.music.activity.ActivityEdit into .ActivityEdit.
        assertEquals(".ActivityEdit.ActivityEqualizer.SettingActivity", opened.replace(PACKAGE, ""));
        back();
        // Opens the row's screen, where the more popup offers adding songs. The two backs then
        // return to the main screen.
        row(1).performClick();
        Songs.idle();
        tap(R.id.music_more);
        popup(R.id.more_add_songs);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("AddToListFragment"));
        back();
        back();
        tap(R.id.main_album_banner);
        tap(R.id.album_more);
        popup(R.id.more_view_as);
        popup(R.id.view_as_grid);
        // The grid choice swaps the list's layout manager.
        assertTrue(((RecyclerView) a.findViewById(R.id.recyclerview)).getLayoutManager() instanceof GridLayoutManager);
        tap(R.id.album_more);
        popup(R.id.more_exit);
        yes();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sideMenuOpensTheScreensAndAsksBeforeExit() throws Exception {
        start();
        tap(R.id.main_local_play);
        tap(R.id.main_menu);
        String opened = "";
        for (int id : new int[]{R.id.menu_equalizer, R.id.menu_skin, R.id.menu_scan, R.id.menu_setting}) {
            tap(id);
            opened += started().getComponent().getShortClassName();
        }
        assertEquals(".ActivityEqualizer.ActivityTheme.ScanMusicActivity.SettingActivity", opened.replace(PACKAGE, ""));
        tap(R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // Clicked directly because tap would pop the DeskLrcService intent that the next assert
        // reads.
        view(R.id.menu_desk_lrc_image).performClick();
        assertTrue(view(R.id.menu_desk_lrc_image).isSelected());
        assertTrue(is(shadowOf(app).getNextStartedService(), DeskLrcService.class));
        tap(R.id.menu_exit);
        // Exit only asks first, and confirming finishes the screen and stops playback.
        assertFalse(a.isFinishing());
        yes();
        assertTrue(a.isFinishing() && !app.getPlayer().isPlaying());
    }

    @Test
    public void settingsAreKeptAndFollowed() {
        host();
        tap(R.id.menu_setting);
        // Uses host() without songs and follows the settings intent into SettingActivity.
        a = Robolectric.buildActivity(SettingActivity.class, started()).setup().get();
        tap(R.id.setting_desk_lrc);
        tap(R.id.setting_full_lrc);
        assertTrue(AppSettings.getInstance().isDeskLrcShow() && AppSettings.getInstance().isFilterEnabled());
        // A player built after full lyrics is turned on starts with its controls hidden.
        assertEquals(View.GONE, Robolectric.buildActivity(MusicPlayActivity.class).setup().get()
                .findViewById(R.id.play_control_container).getVisibility());
        tap(R.id.setting_desk_lrc);
        // Turning desk lyrics off stops that service.
        assertTrue(is(shadowOf(app).getNextStoppedService(), DeskLrcService.class));
    }

    private void tickTwoAndTap(int id) {
        pick(R.id.edit_list, 0);
        pick(R.id.edit_list, 1);
        tap(id);
    }

    @Test
    public void batchEditDeletesOrListsTheTickedSongs() throws Exception {
        start();
        tap(R.id.main_local_banner);
        tap(R.id.music_more);
        popup(R.id.more_betch_edit);
        a = Robolectric.buildActivity(ActivityEdit.class, started()).setup().get();
        File alpha = new File(db.getMusics().get(0).getPath());
        tickTwoAndTap(R.id.edit_add);
        name("Two");
        assertEquals("Two2 ", lists());
        tickTwoAndTap(R.id.edit_delete);
        tap(R.id.dialog_button_ok);
        assertFalse(alpha.exists());
        // Two of the four songs were deleted, so the edit list shows 2.
        assertEquals(2, ((ListView) a.findViewById(R.id.edit_list)).getCount());
    }

    private FragmentManager host() {
        // Builds the main screen without creating songs first, for tests that need none.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        return a.getSupportFragmentManager();
    }

    /** A menu's entries, a letter each. */
    private String entries(DialogFragment menu) {
        List<Integer> titles = Arrays.asList(R.string.operation_play, R.string.operation_enqueue,
                R.string.list_rename, R.string.add_to, R.string.dlg_manage_artwork, R.string.slidingmenu_share,
                R.string.list_delete, R.string.equize_edit_delete, R.string.dlg_ringtone,
                R.string.dlg_share_music, R.string.dlg_remove, R.string.dlg_delete_file);
        menu.showNow(a.getSupportFragmentManager(), null);
        Adapter grid = ((GridView) menu.getView().findViewById(R.id.music_menu_grid)).getAdapter();
        String letters = "";
        for (int i = 0; i < grid.getCount(); i++) {
            // Each entry becomes the letter at its title's index, for example dlg_remove at index
            // 10 gives R and dlg_delete_file at index 11 gives X.
            letters += "PQNAWSDFTHRX".charAt(titles.indexOf(((MenuItem) grid.getItem(i)).titleRes));
        }
        return letters;
    }

    @Test
    public void menuEntriesFollowTheSetId() {
        host();
        String menus = "";
        for (int id : new int[]{-2, -3, 1, 2, -4, -5, -6, -8, -1}) {
            // Each set id gives the set menu's letters, a space, and the song menu's letters after
            // its first five. For id -2 this reads "PQA R".
            menus += entries(MusicMenuFragment.newInstance(new MusicSet(id, "/a"))) + " "
                    + entries(MusicMenuDialog.newInstance(new Music(), new MusicSet(id))).substring(5) + ",";
        }
        assertEquals("PQA R,PQA X,PQS R,PQNWSD R,PQAWSF X,PQAWSF X,PQAWSF X,PQAWSF X,PQ X,", menus);
    }

    @Test
    public void confirmModesAskThenAct() {
        FragmentManager fm = host();
        Music music = new Music();
        music.setPath("/x.mp3");
        MusicPlayService.enqueue(a, music);
        handOn();
        ConfirmDialogFragment.newSetDialog(new MusicSet(1)).showNow(fm, null);
        tap(R.id.dialog_button_ok);
        assertEquals(1, db.getPlaylists(true).size());
        // Confirming mode 3 clears the queue, and mode 0 throws IllegalArgumentException.
        ConfirmDialogFragment.newModeDialog(3).showNow(fm, null);
        tap(R.id.dialog_button_ok);
        assertTrue(app.getPlayQueue().getMusicList().isEmpty());
        assertThrows(IllegalArgumentException.class, () -> ConfirmDialogFragment.newModeDialog(0).showNow(fm, null));
    }

    @Test
    public void playlistNamesMustBeNewAndNotBlank() {
        host();
        tap(R.id.main_playlist_add);
        // A blank name is rejected.
        name(" ");
        assertEquals(a.getString(R.string.equize_edit_input_error), toast());
        // The favourite list's name padded with spaces still counts as taken, and the dialog stays
        // open.
        name(" " + a.getString(R.string.media_type_favourite) + " ");
        assertEquals(a.getString(R.string.name_exist), toast());
        assertNotNull(view(R.id.new_playlist_edittext));
        name("A");
        // A new name closes the dialog and creates an empty list.
        assertNull(view(R.id.new_playlist_edittext));
        assertEquals("A0 ", lists());
    }
}
