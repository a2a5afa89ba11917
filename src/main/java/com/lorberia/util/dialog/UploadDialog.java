/*
 * Offers two ways to get an image: one text view starts a camera capture and the other starts a
 * content picker for images. Each starts its activity through the host activity and then dismisses
 * the dialog, so results reach the activity's onActivityResult and not this fragment. No arguments
 * are read, and a close image dismisses the dialog without starting anything.
 */
package com.lorberia.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberia.util.Na517Resource;

public class UploadDialog extends Na517BaseDialogFragment {

	private ImageView mImgCha;
	private TextView mUploadAlbumTv, mUploadCameraTv;

	private View.OnClickListener mUploadAlbumListener, mUploadCameraListener;

	public static Na517BaseDialogFragment getInstance(Bundle bundle) {
		return newInstance(bundle);
	}

	public static UploadDialog newInstance(Bundle bundle) {
		UploadDialog dialog = new UploadDialog();
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view returned by super.onCreateView is discarded; this layout replaces it.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(Na517Resource.getIdByName(this.getActivity(), "layout", "upload_image"), container, false);
		// Taps on the root view are handed to the base class's mSpaceClickListener.
		view.setOnClickListener(mSpaceClickListener);
		mUploadAlbumTv = (TextView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "upload_picture"));
		mUploadCameraTv = (TextView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "upload_camera"));
		
		mImgCha = (ImageView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "img_cha"));
		mImgCha.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissSelf();
				
			}
		});

		mUploadAlbumListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 2 marks the result of this capture action in the activity's
				// onActivityResult; getActivity must not be null at click time.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");  
				getActivity().startActivityForResult(intent, 2);   
				dismissSelf();
			}
		};

		mUploadCameraListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
			    Intent intent = new Intent();   
			    /* 开启Pictures画面Type设定为image */   
			    intent.setType("image/*");   
			    /* 使用Intent.ACTION_GET_CONTENT这个Action */   
			    intent.setAction(Intent.ACTION_GET_CONTENT);
			    intent.putExtra("return-data", true);
			    /* 取得相片后返回本画面 */   
			    getActivity().startActivityForResult(intent, 1); 
			    dismissSelf();
				
			}
		};

		// upload_picture starts the capture intent with code 2, and upload_camera starts the
		// content picker with code 1.
		mUploadAlbumTv.setOnClickListener(mUploadAlbumListener);
		mUploadCameraTv.setOnClickListener(mUploadCameraListener);
		return view;
	}

}
