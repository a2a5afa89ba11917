/*
 * Shows a small dialog with two text options for supplying an image plus a close icon. Every view
 * and layout is looked up by resource name through Na517Resource. Each option starts an external
 * activity through the host activity with its own request code and then dismisses the dialog. The
 * host activity handles the returned image in its own onActivityResult.
 */
package com.velrodor.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodor.util.Na517Resource;

/**
 * 上传图片的框
 */
public class UploadDialog extends Na517BaseDialogFragment {

    private ImageView mImgCha;
    private TextView mUploadAlbumTv;
    private TextView mUploadCameraTv;

    private View.OnClickListener mUploadCameraListener, mUploadAlbumListener;

    public static Na517BaseDialogFragment getInstance(Bundle bundle) {
        return newInstance(bundle);
    }

    public static UploadDialog newInstance(Bundle bundle) {
        UploadDialog fragment = new UploadDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's return value is ignored, and this method inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "upload_image"), container, false);
        contentView.setOnClickListener(mSpaceClickListener);
        mUploadAlbumTv = (TextView) contentView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "upload_picture"));
        mUploadCameraTv = (TextView) contentView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "upload_camera"));

        mImgCha = (ImageView) contentView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "img_cha"));

        mImgCha.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });

        // Although stored as the album listener and attached to upload_picture, this starts camera
        // capture with request code 0x2.
        mUploadAlbumListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The call is made on the activity, so the result reaches the activity's
                // onActivityResult, not this fragment.
                getActivity().startActivityForResult(intent, 0x2);
                dismissSelf();
            }
        };
        // Attached to upload_camera, this opens a picker for any image type through
        // ACTION_GET_CONTENT with request code 0x1.
        mUploadCameraListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra("return-data", true);
                getActivity().startActivityForResult(intent, 0x1);
                dismissSelf();
            }
        };

        mUploadAlbumTv.setOnClickListener(mUploadAlbumListener);
        mUploadCameraTv.setOnClickListener(mUploadCameraListener);
        return contentView;
    }
}
