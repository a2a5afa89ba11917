/*
 * Keeps one process-wide stack of shown dialogs, so that a back press can close the most recent
 * one. A dialog is pushed when it is shown and taken out through removeShowDialog when it goes
 * away. removeTopDialog only dismisses the top entry and leaves it on the stack.
 */
package com.velrodor.util.dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.DialogFragment;

import java.util.Stack;

/**
 * 通过Back按键关闭堆栈中dialog的管理
 * 
 * 
 */
public class DialogDismisManager {

	/**
	 * Created eagerly; the private constructor stops any other instance from being made.
	 */
	private static DialogDismisManager instance = new DialogDismisManager();

	public static DialogDismisManager getInstance() {
		return instance;
	}

	private DialogDismisManager() {
	}

	private Stack<DialogFragment> mShowDialogStack = new Stack<DialogFragment>();

	/**
	 * 将已经展示的Dialog添加到堆栈
	 * 
	 * @param dialogFragment
	 *            添加到堆栈的Dialog
	 */
	public void addShowDialog(DialogFragment dialogFragment) {
		// The contains check keeps each dialog in the stack at most once, so adding it again does
		// not move it to the top.
		if (!mShowDialogStack.contains(dialogFragment)) {
			mShowDialogStack.add(dialogFragment);
		}
	}

	/**
	 * 将dialog从堆栈移除,此DialogFragment是mShowDialogStack中的某一个Dialog
	 * 
	 * @param dialogFragment
	 *            移除堆栈的Dialog
	 */
	public void removeShowDialog(DialogFragment dialogFragment) {
		if (mShowDialogStack.contains(dialogFragment)) {
			mShowDialogStack.remove(dialogFragment);
		}
	}

	/**
	 * 关闭mShowDialogStack中堆栈顶部的DialogFragment
	 * 
	 * @return 堆栈不为空时返回true，否则返回false
	 */
	@SuppressLint("NewApi")
	public boolean removeTopDialog() {
		if (mShowDialogStack.isEmpty()) {
			return false;
		}
		// Peeks at the last element without popping it; removing it is left to removeShowDialog.
		DialogFragment topFragment = mShowDialogStack.get(mShowDialogStack.size() - 1);
		if (topFragment != null) {
			topFragment.dismiss();
		}
		// Returns true even when the top entry is null, so the caller treats the back press as
		// handled.
		return true;
	}
}
