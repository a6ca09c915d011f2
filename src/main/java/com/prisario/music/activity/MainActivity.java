package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.GuideFragment;
import com.prisario.music.activity.fragment.MainFragment;
import com.prisario.music.activity.fragment.MiniControlFragment;
import com.prisario.music.activity.fragment.MoreFragment;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.util.AppSettings;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * The launcher: the home screen with the screens it opens stacked over it, the mini player bar
 * below and the side menu. The first-run guide covers it once.
 */
public class MainActivity extends BaseActivity {
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = (DrawerLayout) findViewById(R.id.main_drawer);
        applySkin();
        // Desktop lyrics come back with the app when the setting is on.
        DeskLrcService.toggle(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, MainFragment.newInstance(0))
                    .add(R.id.main_control_container, MiniControlFragment.newInstance(0))
                    .add(R.id.main_menu_container, new MoreFragment())
                    .commit();
            if (!AppSettings.getInstance().isGuideShown()) {
                AppSettings.getInstance().setGuideShown(true);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_guide_container, new GuideFragment())
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    /** The page background: light grey for a colour skin, the picture of a picture skin. */
    @Override
    public void applySkin() {
        getWindow().setBackgroundDrawable(MyApplication.instance.skin.getPageBackground());
    }

    /** Opens a screen over the current one, tagged with its class's simple name; back returns to it. */
    public void showFragment(Fragment fragment) {
        drawer.closeDrawer(GravityCompat.START);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    public void toggleMenu() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The side menu starts the sleep screen (request 20) from this activity, so that result is
     * handed on; results for fragments' own requests reach them through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment menu = getSupportFragmentManager().findFragmentById(R.id.main_menu_container);
        if (menu != null && requestCode == 20) {
            menu.onActivityResult(requestCode, resultCode, data);
        }
    }
}
