/*
 * Confirms deletion of one stored message. It deletes the message at the position captured when
 * the dialog opened from the store, removes it from the fragment's list (store first, since that
 * call reads the entry), refreshes the adapter and closes the dialog.
 */
package com.na517.flight;

import android.view.View;

import com.na517.view.ConfirmDialog;

class DeleteMessageListener implements View.OnClickListener {

	final int position;
	final ConfirmDialog dialog;
	final OtherMsgFragment fragment;
	DeleteMessageListener(OtherMsgFragment fragment, int position, ConfirmDialog dialog){
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		fragment.messageStore.deleteMessage(fragment.messages.get(position));
		fragment.messages.remove(position);
		fragment.adapter.notifyDataSetChanged();
		
		dialog.dismiss();
	}
	
	
}
