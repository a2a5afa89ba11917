/*
 * Lists locally stored other messages from a SQLite-backed store. Tapping an item marks it read,
 * saves it and, if it has text, opens the detail screen. A long press opens a confirm dialog whose
 * DeleteMessageListener removes the message from the store and from messages. With no stored
 * messages, a no-more-data layout is shown instead of the list.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.OtherMsg;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.adapter.OtherMsgAdapter;
import com.na517.util.city.OtherMsgDao;
import com.na517.util.city.SqliteOtherMsgDao;
import com.na517.view.ConfirmDialog;

import java.util.ArrayList;

public class OtherMsgFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView listView;
	OtherMsgAdapter adapter;
	/**
	 * The same list object backs the adapter and is edited by DeleteMessageListener, so removals
	 * appear after notifyDataSetChanged.
	 */
	ArrayList<OtherMsg> messages;
	OtherMsgDao messageStore;

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.debug("TAG", "MyMsgOtherFragment onCreateView...");
		listView = new ListView(getActivity());
		listView.setVisibility(View.VISIBLE);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		adapter = new OtherMsgAdapter(getActivity());
		messageStore = new SqliteOtherMsgDao(getActivity());
		messages = messageStore.getAllMessages();
		adapter.setItems(messages);
		listView.setAdapter(adapter);
		
		View rootView;
		// This choice is made once, when the view is created. The list is built either way but
		// returned only when it has rows, so deleting the last row leaves an empty list rather
		// than the placeholder.
		if (messages == null || messages.size() == 0) {
			rootView = (LinearLayout) inflater.inflate(R.layout.item_no_more_data, null);
			rootView.setVisibility(View.VISIBLE);
		
		} else {
			rootView = listView; 
		}
		
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		OtherMsg msg = this.adapter.getItems().get(position);
		msg.isRead = true;
		messageStore.updateMessage(msg);
		this.adapter.notifyDataSetChanged();
		
		// The detail screen gets msgDesc copied into msgContent after the save, and it opens only
		// if that text is non-empty.
		msg.msgContent = msg.msgDesc;
		
		if (!StringUtil.isEmpty(msg.msgContent)) {
			Intent intent = new Intent(getActivity(), OtherMsgActivity.class);
			intent.putExtra("notifyResult", msg);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position,
			long id) {
		ConfirmDialog deleteDialog = new ConfirmDialog(getActivity());
		deleteDialog.show();
		deleteDialog.setOnConfirmListener(new DeleteMessageListener(this, position, deleteDialog));
		return true;
	}
}
