/*
 * onCreateView fills the search box with the title and starts a background walk of external
 * storage through TaskRunner. The found files are handed back to the main thread by posting on the
 * root view, and only then does filtering begin. Every text change filters the kept list again by
 * name, keeping shown and the adapter's names in step. A click copies the file to the path
 * LrcLoader gives for the song, sends the lyric event and closes.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lb.library.ToastUtil;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.widget.TaskRunner;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds lyrics for a song among the .lrc files on the device's storage: lists those whose name
 * holds the search text (the song's title at first). The one chosen is copied beside the song
 * under the song's base name, where LrcLoader reads it, and the lyric views reload.
 */
public final class LrcSearchDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, TextWatcher {
    private Music music;
    private EditText edit;
    private ListView list;
    private View empty;
    /** Every .lrc file on the storage; null until the walk ends. */
    private List<File> all;
    /**
     * The files now listed, in row order; filter clears and refills it together with the adapter.
     */
    private final List<File> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static LrcSearchDialog newInstance(Music music) {
        LrcSearchDialog dialog = new LrcSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        music = (Music) getArguments().getSerializable("music");
        final View root = inflater.inflate(R.layout.dialog_list, container, false);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(R.string.lrc_search);
        edit = (EditText) root.findViewById(R.id.dialog_edit);
        edit.setVisibility(View.VISIBLE);
        // Set before the watcher is added, so this text does not start a filter; filter would
        // return early anyway while all is null.
        edit.setText(music.getTitle());
        edit.addTextChangedListener(this);
        empty = root.findViewById(R.id.dialog_list_empty);
        list = (ListView) root.findViewById(R.id.dialog_list);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                // Runs on TaskRunner's thread, since a recursive walk of all storage can take
                // long. The list is built locally and published only on the main thread.
                findLrcFiles(Environment.getExternalStorageDirectory(), files);
                // Posting on the root view brings the assignment of all, the empty view and filter
                // onto the main thread, where the adapter may be changed.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        all = files;
                        // The empty view is attached only now, so it does not show while the walk
                        // is still running.
                        list.setEmptyView(empty);
                        filter();
                    }
                });
            }
        });
        return root;
    }

    private static void findLrcFiles(File dir, List<File> files) {
        // listFiles gives null for an unreadable folder, which is skipped; folders are walked
        // depth first.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findLrcFiles(child, files);
            } else if (child.getName().toLowerCase(Locale.ROOT).endsWith(".lrc")) {
                files.add(child);
            }
        }
    }

    /** Shows the files whose name holds the search text, ignoring case. */
    private void filter() {
        // Returns early while the walk runs; the post that ends the walk calls filter itself with
        // whatever has been typed so far.
        if (all == null) {
            return;
        }
        // Trimmed and lower-cased like the names below, so "My Song " matches my song.lrc.
        String query = edit.getText().toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (File file : all) {
            if (file.getName().toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(file);
                adapter.add(file.getName());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // shown and the adapter are filled in step, so a row position indexes shown directly.
        File source = shown.get(position);
        File target = LrcLoader.getLrcFile(music.getPath());
        // When the chosen file already is the song's lyric file, it is not copied onto itself, but
        // the event is still sent.
        if (!source.equals(target)) {
            // Both streams close even when the copy fails, and FileOutputStream overwrites an
            // existing target file.
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // After a failed copy the dialog stays open and no event is sent.
                ToastUtil.show(activity, R.string.lrc_search_failed);
                return;
            }
        }
        // Sent only once the file is in place, so listeners that reload find the new lyrics.
        MyApplication.instance.notifyEvent(MyApplication.EVENT_LRC);
        dismiss();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged reacts; the other two TextWatcher methods are required by the
        // interface and do nothing.
        filter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
