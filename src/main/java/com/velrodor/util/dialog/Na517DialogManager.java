/*
 * Builds a dialog fragment from an exchange model and shows it either floating or embedded in a
 * container view. Both show methods go through create, which puts the model's builder into the
 * fragment's arguments, picks the fragment class by dialog type and copies the model's two
 * compatibility listeners onto it. A null model gives no fragment, so nothing is shown and null is
 * returned.
 */
package com.velrodor.util.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 按类型创建并显示dialog；给出容器id时嵌入页面显示
 */
public class Na517DialogManager {

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager,
            Na517DialogExchangeModel model, Fragment targetFragment, FragmentActivity activity) {
        Na517BaseDialogFragment fragment = create(model, targetFragment);
        if (fragment != null) {
            // show commits the transaction itself under the model's tag, so the dialog can later
            // be found by that tag.
            fragment.show(fragmentManager.beginTransaction(), model.getTag());
        }
        return fragment;
    }

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager,
            Na517DialogExchangeModel model, Fragment targetFragment, int containerId, FragmentActivity activity) {
        Na517BaseDialogFragment fragment = create(model, targetFragment);
        if (fragment != null) {
            // commitAllowingStateLoss lets the add go through after the activity has saved its
            // state, where commit would throw.
            fragmentManager.beginTransaction().add(containerId, fragment, model.getTag()).commitAllowingStateLoss();
        }
        return fragment;
    }

    /** 无网络提示 */
    public static Na517BaseDialogFragment showNoNetworkDialogFragment(Fragment targetFragment,
            FragmentActivity activity, boolean backable, boolean spaceable) {
        Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(
                Na517DialogType.EXCUTE, "NoNetwork").setDialogContext("网络不可用，请检查网络设置")
                .setPostiveText("确定").setBackable(backable).setSpaceable(spaceable);
        // EXCUTE matches none of create's cases, so this notice is built by the default branch as
        // a CashierDialogFragment.
        return showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), targetFragment, activity);
    }

    private static Na517BaseDialogFragment create(Na517DialogExchangeModel model, Fragment targetFragment) {
        if (model == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(Na517BaseDialogFragment.TAG, model.getBuilder());
        Na517BaseDialogFragment fragment;
        switch (model.getDialogType()) {
            case LOADING:
                fragment = Na517LoadingDialogFragment.getInstance(bundle);
                break;
            case Pay:
                fragment = Na517PayDialogFragment.getInstance(bundle);
                break;
            case PASSWORD:
                fragment = WritePasswordFragment.getInstance(bundle);
                break;
            default:
                fragment = CashierDialogFragment.getInstance(bundle);
                break;
        }
        // The listeners are set as fields on this instance and are not part of the arguments
        // bundle.
        fragment.compatibilityPositiveListener = model.getCompatibilityPositiveListener();
        fragment.compatibilityNegativeListener = model.getCompatibilityNegativeListener();
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, 0);
        }
        return fragment;
    }
}
