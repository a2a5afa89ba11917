/*
 * Shows a confirmation dialog whose title, content, button texts, content gravity and tag come
 * from a serialized builder in the fragment arguments. onCreate unpacks the builder into inherited
 * fields, and onCreateView reads those fields, so the arguments must be set (through newInstance)
 * before the fragment is created. Each button click first runs the optional callback field, then
 * notifies the host activity if it implements Na517ExcuteDialogFragmentCallBack, passing the
 * dialog tag, and finally dismisses. Views and ids are looked up by name through Na517Resource
 * rather than through R constants.
 */
package com.lorberia.util.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberia.util.Na517Resource;
import com.lorberia.util.StringUtils;

public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment {

    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mImgCha;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private View.OnClickListener mPositiveListener, mNagetiveListener;

    /**
     * Returns the same fragment as newInstance, typed as the base class.
     */
    public static Na517BaseDialogFragment getInstance(Bundle bundle) {
        return newInstance(bundle);
    }

    /**
     * The bundle is expected to hold a Na517DialogExchangeModel.CtripDialogExchangeModelBuilder
     * under the key "CtripHDBaseDialogFragment", which onCreate casts and builds.
     */
    public static Na517ExcuteInfoDialogFragment newInstance(Bundle bundle) {
        Na517ExcuteInfoDialogFragment dialog = new Na517ExcuteInfoDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The builder is cast and built here, and its values overwrite the inherited fields
            // only when creat returns a non-null model.
            Na517DialogExchangeModel mModel = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable(
                    "CtripHDBaseDialogFragment")).creat();
            if (mModel != null) {
                mDialogTag = mModel.getTag();
                mTitleTxt = mModel.getDialogTitle();
                mPositiveBtnTxt = mModel.getPostiveText();
                mNegativeBtnTxt = mModel.getNegativeText();
                mContentTxt = mModel.getDialogContext();
                // A gravity of -1 tells onCreateView to leave the layout's own content gravity in
                // place.
                gravity = mModel.getGravity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Na517Resource.getIdByName(this.getActivity(), "layout", "common_dialog_excute_layout"), container, false);
        // Clicks on the root view go to the base class's mSpaceClickListener.
        view.setOnClickListener(mSpaceClickListener);
        mTvTitle = (TextView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "titel_text"));
        mTvContent = (TextView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "content_text"));

        mImgCha = (ImageView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "img_cha"));
        mImgCha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
        // toString is called on mContentTxt, so it must be non-null here; the text and any gravity
        // other than -1 are applied only when the content is non-empty.
        if (!StringUtils.isEmpty(mContentTxt.toString())) {
            mTvContent.setText(mContentTxt);
            if (gravity != -1) {
                mTvContent.setGravity(gravity);
            }
        }

        mBtnLeft = (TextView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "lef_btn"));
        mBtnRight = (TextView) view.findViewById(Na517Resource.getIdByName(this.getActivity(), "id", "right_btn"));

        if (!StringUtils.isEmpty(mTitleTxt.toString())) {
            mTvTitle.setText(mTitleTxt);
        }


        // Runs positiveClickCallBack, then the activity's onPositiveBtnClick, then dismisses; the
        // catch block means the dialog still closes if either call throws.
        mPositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity can return null once the fragment is detached, which the null check
                // below allows for.
                FragmentActivity context = getActivity();
                try {
                    if (positiveClickCallBack != null) {
                        positiveClickCallBack.callBack();
                    }
                    if (context != null && context instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) context).onPositiveBtnClick(mDialogTag);
                    }
                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }
            }
        };

        // Same order as the positive listener; the dialog is dismissed even if a callback throws.
        mNagetiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (negativeClickCallBack != null) {
                        negativeClickCallBack.callBack();
                    }
                    FragmentActivity context = getActivity();
                    if (context != null && context instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) context).onNegtiveBtnClick(mDialogTag);
                    }
                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }
            }
        };

        // The right button carries the positive action and the left button the negative one; a
        // button whose text is empty keeps the layout's text and gets no listener.
        if (!StringUtils.isEmpty(mPositiveBtnTxt.toString())) {
            mBtnRight.setText(mPositiveBtnTxt);
            mBtnRight.setOnClickListener(mPositiveListener);
        }
        if (!StringUtils.isEmpty(mNegativeBtnTxt.toString())) {
            mBtnLeft.setText(mNegativeBtnTxt);
            mBtnLeft.setOnClickListener(mNagetiveListener);
        }
        return view;
    }

}
