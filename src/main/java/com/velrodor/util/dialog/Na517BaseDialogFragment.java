/*
 * Base dialog fragment that reads a serialized model builder from its arguments under TAG and
 * exposes public callback fields that callers set before showing it. onCreate applies a frameless
 * style, takes the tag, back and space flags, title flag and content from the model, and passes
 * the back flag to setCancelable. On cancel it notifies the target fragment, then
 * onCancelCallBack, then the host activity. Stop and detach each run their own callback. The space
 * listener, which subclasses attach to their root view, dismisses only when the dialog is
 * spaceable. show adds the fragment in a transaction and by default commits allowing state loss,
 * and dismissSelf removes it through CtripFragmentExchangeController.
 */
package com.velrodor.util.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;

import com.velrodor.util.CtripFragmentExchangeController;
import com.velrodor.util.Na517Resource;

/**
 * 基础dialog
 * <p>
 *
 */
public class Na517BaseDialogFragment extends DialogFragment {

    /**
     * This is the key in the arguments Bundle where the model builder is stored; subclasses read
     * the same string.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";

    protected String mDialogTag;//dialog标签
    public boolean mBIsSpaceable, mBIsBackable;//是否能使用空白和手机back事件来撤销
    public boolean mHasTitle;//是否有标题
    /**
     * The default alignment of the content text, which subclasses may replace from the model.
     */
    public int gravity = Gravity.CENTER;
    protected CharSequence mContentTxt = "";

    /**
     * 执行带完成回调的空处关闭事件
     */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 空白处点击事件之后获取当前的activity
            FragmentActivity hostActivity = null;
            // When the dialog is not spaceable, hostActivity stays null, so nothing is dismissed
            // and no onSpaceClick is sent.
            if (mBIsSpaceable) {
                // 空白处动作稍稍有点不一样，先取出activity，再去dismiss 自己
                hostActivity = getActivity();
                dismissSelf();

                // v is notified as well when it implements the callback.
                if (v instanceof Na517SpaceAndCancelCallBack) {
                    ((Na517SpaceAndCancelCallBack) v).onSpaceClick(mDialogTag);
                }
            }
            // 空白处点击事件
            if (hostActivity != null && hostActivity instanceof Na517SpaceAndCancelCallBack) {
                ((Na517SpaceAndCancelCallBack) hostActivity).onSpaceClick(mDialogTag);
            }

        }

    };

    /*************************************
     * 根据Bundle获取Na517BaseDialogFragment实例
     *********************************************/
    public static Na517BaseDialogFragment getInstance(Bundle b) {
        // Without arguments, onCreate keeps the field defaults: no tag, not cancelable, not
        // spaceable, empty content.
        Na517BaseDialogFragment fragment = new Na517BaseDialogFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Texts start as empty strings so subclasses can call toString() on them before any model
     * value is set.
     */
    protected CharSequence mNegativeBtnTxt = "";
    protected CharSequence mPositiveBtnTxt = "";
    protected CharSequence mSingleBtnTxt = "";

    protected CharSequence mTitleTxt = "";

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called by DialogFragment when the dialog is cancelled, for example by the back key while
        // it is cancelable.
        super.onCancel(dialog);
        FragmentActivity hostActivity = getActivity();

        // 当dialog中处嵌套fragment的情况下，如果想应用此回调方法需要规定，被嵌套的fragment必须实现Na517SpaceAndCancelCallBack接口
        if (getTargetFragment() != null && getTargetFragment() instanceof Na517SpaceAndCancelCallBack) {
            ((Na517SpaceAndCancelCallBack) getTargetFragment()).onCanceled(mDialogTag);
        }
        if (onCancelCallBack != null) {
            onCancelCallBack.callBack();
        }

        // 当dialog自处的情况下使用此回调方法，宿主Activity必须实现Na517SpaceAndCancelCallBack接口
        if (hostActivity != null && hostActivity instanceof Na517SpaceAndCancelCallBack) {
            ((Na517SpaceAndCancelCallBack) hostActivity).onCanceled(mDialogTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置dialog的样式
        setStyle(DialogFragment.STYLE_NO_FRAME, Na517Resource.getIdByName(getActivity(), "style", "ThemeHolo"));

        Bundle b = getArguments();

        if (b != null) {
            // A non-null Bundle must contain the builder, because the builder is used without a
            // null check.
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = (Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) b.getSerializable(TAG);
            Na517DialogExchangeModel model = builder.creat();

            mDialogTag = model.getTag();
            mBIsBackable = model.isBackable();
            mBIsSpaceable = model.isSpaceable();

            mHasTitle = model.isHasTitle();
            mContentTxt = model.getDialogContext();

            // Only the back flag reaches setCancelable; the space flag is read only by
            // mSpaceClickListener.
            setCancelable(mBIsBackable);

        }

    }

    @Override
    public void onDetach() {
        // dismissCallBack runs on every detach, before super.onDetach.
        if (dismissCallBack != null)
            dismissCallBack.callBack();
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This runs after the base onStop each time the fragment stops, not only when the dialog
        // is dismissed.
        if (onStopCallBack != null) {
            onStopCallBack.callBack();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The standard show is routed through commitAllowingStateLoss, so showing after the state
        // is saved does not throw, but the transaction may be lost if the activity is restored.
        return show(transaction, tag, true);
    }

    /**
     * 使用FragmentTransaction添加并提交当前dialog
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);
        // Returns the identifier of the committed transaction.
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }


    /**
     * 不依赖宿主Activity去关闭当前的dialog
     */
    public void dismissSelf() {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);

    }

    // dialog撤销时的回调
    public ExcuteCallback dismissCallBack;

    // 回调集合
    public ExcuteCallback onCancelCallBack, onStopCallBack, negativeClickCallBack, positiveClickCallBack, singleClickCallBack;
    /**
     * This class invokes only dismissCallBack, onCancelCallBack and onStopCallBack itself; the
     * click callbacks are left to subclasses such as CashierDialogFragment.
     */
    public Na517SingleDialogFragmentCallBack containerSingleCallBack;

    // 兼容回调
    public View.OnClickListener compatibilityListener, compatibilityPositiveListener, compatibilityNegativeListener;
}
