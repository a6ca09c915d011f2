/*
 * Holds two final resource ids that are set once in the constructor and read directly by the menu
 * code in this package.
 */
package com.prisario.music.dialog;

/**
 * One entry of a menu grid: its title string id (also the entry's view id) and icon drawable id.
 */
final class MenuItem {
    final int titleRes;
    final int iconRes;

    MenuItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
