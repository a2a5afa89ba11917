/*
 * Turns a model into a shown dialog. It picks the fragment class from the model's type, passes the
 * builder in a Bundle under the base fragment's TAG key, optionally links a target fragment, and
 * adds the dialog under the model's tag.
 */
package com.lorberia.util.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 按类型创建并显示dialog
 */
public class Na517DialogManager {

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager,
            Na517DialogExchangeModel model, Fragment targetFragment, FragmentActivity activity) {
        // Nothing is shown for a null manager or model, and the caller gets null.
        if (fragmentManager == null || model == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(Na517BaseDialogFragment.TAG, model.getBuilder());
        Na517BaseDialogFragment fragment;
        // EXCUTE and any other unlisted type fall to the default branch; a null type throws
        // NullPointerException at this switch.
        switch (model.getDialogType()) {
            case LOADING:
                fragment = Na517LoadingDialogFragment.getInstance(bundle);
                break;
            case TEXTVIEW:
                fragment = UploadDialog.getInstance(bundle);
                break;
            default:
                fragment = Na517ExcuteInfoDialogFragment.getInstance(bundle);
                break;
        }
        if (targetFragment != null) {
            // Uses request code 0, and the base fragment's onCancel notifies this target when it
            // implements the cancel callback.
            fragment.setTargetFragment(targetFragment, 0);
        }
        fragment.show(fragmentManager.beginTransaction(), model.getTag());
        return fragment;
    }

    /** 无网络提示 */
    public static Na517BaseDialogFragment showNoNetworkDialogFragment(Fragment targetFragment,
            FragmentActivity activity, boolean backable, boolean spaceable) {
        Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(
                Na517DialogType.EXCUTE, "NoNetwork").setDialogContext("网络不可用，请检查网络设置")
                .setPostiveText("确定").setBackable(backable).setSpaceable(spaceable);
        // activity must be non-null because its support fragment manager is read directly.
        return showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), targetFragment, activity);
    }
}
