package com.velrodor.util.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodor.util.Na517Resource;

/**
 * Loading dialog with a frame animation. Of the builder's values, it reads only the tag and the
 * title.
 */
public class Na517LoadingDialogFragment extends Na517BaseDialogFragment {

    private TextView mTvTitle;
    private ImageView mLoadingImage;

    public static Na517BaseDialogFragment getInstance(Bundle bundle) {
        return newInstance(bundle);
    }

    public static Na517LoadingDialogFragment newInstance(Bundle bundle) {
        Na517LoadingDialogFragment dialog = new Na517LoadingDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Na517DialogExchangeModel mModel = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable(
                    "CtripHDBaseDialogFragment")).creat();
            if (mModel != null) {
                mDialogTag = mModel.getTag();
                mTitleTxt = mModel.getDialogTitle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Na517Resource.getIdByName(this.getActivity(), "layout",
                "network_loading_dialog"), container, false);
        mTvTitle = (TextView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "hint_tv_sdk"));
        // Default hint. It is replaced below by any non-null title, so an empty title shows blank
        // text.
        mTvTitle.setText("加载中。。。");

        mLoadingImage = (ImageView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "flip_view_sdk"));
        // The image in the layout must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImage.getDrawable();
        animationDrawable.start();

        if (mTitleTxt!=null){
            mTvTitle.setText(mTitleTxt);
        }

        return view;
    }

}
