/*
 * Lists messages stored locally in OtherMsgDatabase and lets the user open one or delete it with a
 * long press. onCreateView loads every row once and returns either the list view or, when there
 * are none, a no-data layout. Click and long-click update the database alongside the in-memory
 * list before refreshing the adapter.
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
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.adapter.OtherMsgListAdapter;
import com.na517.util.db.OtherMsgDatabase;
import com.na517.util.db.OtherMsgDatabaseImpl;
import com.na517.view.DeleteMsgDialog;

import java.util.ArrayList;

public class MyMsgOtherFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener,AdapterView.OnItemLongClickListener {
    private ListView mListView;
    private OtherMsgListAdapter mAdapter;
    private OtherMsgDatabase mDb;
    private ArrayList<OtherMsg> mList;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("TAG", "MyMsgOtherFragment onCreateView...");
        mListView = new ListView(getActivity());
        mListView.setVisibility(View.VISIBLE);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mAdapter = new OtherMsgListAdapter(getActivity());
        mDb = new OtherMsgDatabaseImpl(getActivity());
        mList = mDb.getAll();
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        // With no messages the inflated no-data layout is returned in place of the list, so the
        // list view and its listeners never appear.
        if (mList == null || mList.size() == 0){
            LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.item_no_more_data,null);
            layout.setVisibility(View.VISIBLE);
            return layout;
        }
        return mListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The message is marked read and saved before opening. msgDesc is copied into msgContent,
        // which OtherMsgActivity renders, and a message with empty text is only marked read.
        OtherMsg msg = mAdapter.getList().get(position);
        msg.isRead = true;
        mDb.update(msg);
        mAdapter.notifyDataSetChanged();
        msg.msgContent = msg.msgDesc;
        if (!StringUtils.isEmpty(msg.msgContent)){
            Intent intent = new Intent(getActivity(), OtherMsgActivity.class);
            intent.putExtra("notifyResult",msg);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Deletion waits for a click in the dialog. The row is then removed from the database and
        // from mList at the same position, the adapter is refreshed, and the dialog closes.
        final DeleteMsgDialog dialog = new DeleteMsgDialog(getActivity());
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDb.delete(mList.get(position));
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        // Returning true consumes the long press so the item click does not also fire.
        return true;
    }
}
