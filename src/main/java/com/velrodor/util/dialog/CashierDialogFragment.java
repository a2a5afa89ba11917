/*
 * Shows a cashier confirmation dialog built on the base dialog fragment. Title, content, button
 * texts, tag and content gravity come from a serialized model builder in the arguments, and the
 * layout and view ids are looked up by resource name at runtime. onCreate runs the base setup
 * first and then copies the model fields, and onCreateView binds them, setting text and wiring a
 * button only when its text is non-empty. Each button runs its fragment callback, then notifies
 * the host activity if it implements Na517ExcuteDialogFragmentCallBack, then dismisses. The close
 * image dismisses directly, and taps on the root view go to the base space listener.
 */
package com.velrodor.util.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodor.util.Na517Resource;
import com.velrodor.util.StringUtils;

/**
 * 收银台dialog界面
 */
public class CashierDialogFragment extends Na517BaseDialogFragment {

    private View.OnClickListener mPositiveListener, mNagetiveListener;// 按钮单击监听器，用于执行带回调的按钮单击事件
    private TextView mTvContent, mBtnLeft, mBtnRight, mTvTitle;//内容及左右按钮
    private ImageView mImgCha;//关闭按钮


    /**
     * 根据Bundle获取CashierDialogFragment实例
     *
     * @param bundle
     * @return
     */
    public static Na517BaseDialogFragment getInstance(Bundle bundle) {
        // Returns the same object as newInstance, typed as the base class.
        return CashierDialogFragment.newInstance(bundle);
    }

    /**
     * The Bundle must hold a Na517DialogExchangeModel builder under the key
     * "CtripHDBaseDialogFragment", which both this class and the base onCreate read.
     */
    public static CashierDialogFragment newInstance(Bundle bundle) {
        CashierDialogFragment dialog = new CashierDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the frame style, back and space flags, tag and content first; the
        // lines below re-read the model to add title, button texts and gravity.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable(
                    "CtripHDBaseDialogFragment")).creat();

            if (model != null) {
                mDialogTag = model.getTag();
                mTitleTxt = model.getDialogTitle();
                mPositiveBtnTxt = model.getPostiveText();
                mNegativeBtnTxt = model.getNegativeText();
                mContentTxt = model.getDialogContext();
                // Gravity defaults to Gravity.CENTER in the base, and onCreateView skips
                // setGravity only when the model gives -1.
                gravity = model.getGravity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Layout and view ids are resolved by name through Na517Resource rather than by compiled
        // constants, so these strings must match the resource names exactly.
        View view = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "common_dialog_layout"), container, false);
        // The base space listener dismisses, and notifies onSpaceClick, only when the model marked
        // the dialog as spaceable.
        view.setOnClickListener(mSpaceClickListener);

        mTvTitle = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "titel_text"));
        mTvContent = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "content_text"));
        mImgCha = (ImageView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "img_cha"));
        // The close image dismisses without running the positive or negative callbacks or
        // notifying the host activity.
        mImgCha.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
        // Empty content keeps the layout's own text, and gravity is applied only when content is
        // set.
        if (!StringUtils.isEmpty(mContentTxt.toString())) {
            mTvContent.setText(mContentTxt);
            if (gravity != -1) {
                mTvContent.setGravity(gravity);
            }
        }

        mBtnLeft = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "lef_btn"));
        mBtnRight = (TextView) view.findViewById(Na517Resource.getIdByName(getActivity(), "id", "right_btn"));

        // An empty title leaves the layout's default title text in place.
        if (!StringUtils.isEmpty(mTitleTxt.toString()))
            mTvTitle.setText(mTitleTxt);


        // The order is fragment callback, then host activity with the dialog tag, then dismissal;
        // if either callback throws, the catch still dismisses but skips the remaining steps.
        mPositiveListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity is captured before dismissSelf runs.
                FragmentActivity hostActivity = getActivity();

                try {
                    if (positiveClickCallBack != null) {
                        positiveClickCallBack.callBack();
                    }

                    if (hostActivity != null && hostActivity instanceof Na517ExcuteDialogFragmentCallBack)
                        ((Na517ExcuteDialogFragmentCallBack) hostActivity).onPositiveBtnClick(mDialogTag);

                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }
            }
        };

        // Mirrors the positive listener for the left button, using negativeClickCallBack and
        // onNegtiveBtnClick.
        mNagetiveListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (negativeClickCallBack != null) {
                        negativeClickCallBack.callBack();
                    }

                    FragmentActivity hostActivity = getActivity();
                    if (hostActivity != null && hostActivity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) hostActivity).onNegtiveBtnClick(mDialogTag);
                    }

                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }
            }

        };

        // Positive text goes on the right button and negative text on the left; a button whose
        // text is empty gets no listener from this code.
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
