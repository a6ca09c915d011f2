/*
 * Plain holder that MainFragment's background load fills and hands to onDataLoaded: five counts
 * and an untyped playlists list.
 */
package com.prisario.music.activity.fragment;

import java.util.List;

/**
 * What MainFragment.loadData reads for onDataLoaded: the home counts and the playlists.
 */
final class MainLoadEntity {
    int musicCount;
    int artistCount;
    int albumCount;
    int genreCount;
    int folderCount;
    List playlists;
}
