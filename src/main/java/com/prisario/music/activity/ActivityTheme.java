package com.prisario.music.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.ColorThemeFragment;
import com.prisario.music.activity.fragment.SkinFragment;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.model.skin.SkinManager;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * The skin screen: a tab of picture skins (SkinFragment), a tab of colour themes
 * (ColorThemeFragment) and, while a picture skin is on, a tab for its overlay colour
 * (ColorThemeFragment target 2). Each tap on a tab builds its page anew.
 */
public class ActivityTheme extends BaseActivity implements View.OnClickListener {
    private View root, titleLayout, tabs, pictureTab, colorTab, overlayTab;
    private int tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        root = findViewById(R.id.theme_root);
        titleLayout = findViewById(R.id.main_title_layout);
        tabs = findViewById(R.id.theme_tabs);
        pictureTab = findViewById(R.id.theme_tab_picture);
        colorTab = findViewById(R.id.theme_tab_color);
        overlayTab = findViewById(R.id.theme_tab_overlay);
        findViewById(R.id.theme_back).setOnClickListener(this);
        pictureTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        overlayTab.setOnClickListener(this);
        setActionBarHeight(titleLayout);
        // After a recreation the fragment manager puts the page back itself.
        if (savedInstanceState == null) {
            showTab(0);
        } else {
            tab = savedInstanceState.getInt("tab");
            markTab();
        }
        applySkin();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", tab);
    }

    /** Shows tab 0 (picture skins), 1 (colour themes) or 2 (overlay colour). */
    void showTab(int tab) {
        this.tab = tab;
        Fragment page = tab == 0 ? new SkinFragment()
                : ColorThemeFragment.newInstance(tab == 2 ? 2 : 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.theme_container, page).commit();
        markTab();
    }

    private void markTab() {
        pictureTab.setSelected(tab == 0);
        colorTab.setSelected(tab == 1);
        pictureTab.setAlpha(tab == 0 ? 1f : 0.6f);
        colorTab.setAlpha(tab == 1 ? 1f : 0.6f);
        overlayTab.setSelected(tab == 2);
        overlayTab.setAlpha(tab == 2 ? 1f : 0.6f);
    }

    @Override
    public void applySkin() {
        SkinConfig skin = MyApplication.instance.skin;
        titleLayout.setBackgroundColor(skin.getTitleBarColor());
        tabs.setBackgroundColor(skin.getTitleBarColor());
        overlayTab.setVisibility(SkinManager.getSkinMode(this) == 1 ? View.VISIBLE : View.GONE);
        root.setBackground(skin.getPageBackground());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_back:
                finish();
                break;
            case R.id.theme_tab_picture:
                if (tab != 0) {
                    showTab(0);
                }
                break;
            case R.id.theme_tab_color:
                if (tab != 1) {
                    showTab(1);
                }
                break;
            case R.id.theme_tab_overlay:
                if (tab != 2) {
                    showTab(2);
                }
                break;
        }
    }
}
