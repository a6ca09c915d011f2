/*
 * Plain holder filled by PlaylistFragment's background load: three built-in set counts and an
 * untyped playlists list.
 */
package com.prisario.music.activity.fragment;

import java.util.List;

/**
 * What PlaylistFragment.loadData reads for onDataLoaded: the built-in sets' counts and the playlists.
 */
final class PlaylistData {
    int recentAddCount;
    int recentPlayCount;
    int favouriteCount;
    List playlists;
}
