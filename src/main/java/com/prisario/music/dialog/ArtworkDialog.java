/*
 * Shows two rows, pick and clear. Clear saves a null path at once. Pick starts an image picker
 * from this fragment, so the result comes back to its onActivityResult, which turns the returned
 * uri into a file path. Both paths end in setArtwork, which writes through MusicManager under the
 * params' type, id and name, notifies the service and dismisses.
 */
package com.prisario.music.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lb.library.ToastUtil;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.model.artwork.ArtworkParams;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.PathUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * The picture of a song or set: pick one from the gallery, or remove the one set. The dialog stays
 * open while the gallery is shown and takes its result.
 */
public final class ArtworkDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Request code matched in onActivityResult; results of any other request are ignored.
     */
    private static final int REQUEST_PICK = 1;
    private ArtworkParams params;

    public static ArtworkDialog newInstance(ArtworkParams params) {
        ArtworkDialog dialog = new ArtworkDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments each time the view is built, not kept from newInstance, so it is
        // there again after the fragment is recreated.
        params = (ArtworkParams) getArguments().getSerializable("params");
        View root = inflater.inflate(R.layout.dialog_list, container, false);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(R.string.dlg_manage_artwork);
        ListView list = (ListView) root.findViewById(R.id.dialog_list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.artwork_pick), getString(R.string.artwork_clear)}));
        list.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 1 is clear and row 0 is pick, in the order of the array built above.
        if (position == 1) {
            setArtwork(null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // When no app answers ACTION_PICK on the media store images, the request falls back to a
        // GET_CONTENT chooser for any image type.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        // The dialog is not dismissed here because it must still exist to receive the picker's
        // result.
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a missing intent leaves the artwork
        // unchanged and the dialog open.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // PathUtil turns the content uri into a file path. When it gives null a toast is shown,
        // nothing is saved and the dialog stays open for another try.
        String path = PathUtil.getPath(activity, data.getData());
        if (path == null) {
            ToastUtil.show(activity, R.string.skin_result_null);
            return;
        }
        setArtwork(path);
    }

    /** Saves the picture (null removes it), lets the lists reload and closes. */
    private void setArtwork(String path) {
        // MusicManager deletes any earlier picture under the same key before inserting, so at most
        // one entry per song or set remains.
        MusicManager.getInstance().setArtworkPath(params.type, params.id, params.name, path);
        MusicPlayService.notifyDataChanged(activity);
        dismiss();
    }
}
