/*
 * Shows a titled list of options in a dialog, reports the tapped row's position, then closes. The
 * constructor only stores the title, items, selected index and listener. onCreate builds the views
 * and the adapter from them, so they take effect when the dialog is first created. The close icon
 * dismisses the dialog without any callback.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.adapter.SendTypeListAdapter;

public class SelectSendTypeDialog extends Dialog implements AdapterView.OnItemClickListener, android.view.View.OnClickListener {

    private SendTypeListAdapter mSendTypeListAdapter;
    private ListView mSendTypeList;
    private String[] mTypeArr;
    private OnItemClickedListener mOnItemClickedListener;
    private ImageView mCloseMv;
    private TextView mTitleTv;
    /**
     * Passed unchanged to SendTypeListAdapter together with the items.
     */
    private int mIndex;
    private String mTile;

    public SelectSendTypeDialog(Context context, String title, String[] typeArr, int index, OnItemClickedListener mListener) {
        super(context, R.style.mail_dialog);
        this.mTypeArr = typeArr;
        this.mOnItemClickedListener =mListener;
        this.mIndex = index;
        this.mTile = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_send_type);
        mCloseMv = (ImageView) findViewById(R.id.mail_close);
        mTitleTv = (TextView) findViewById(R.id.dialog_title_tv);
        mTitleTv.setText(mTile);
        mCloseMv.setOnClickListener(this);
        mSendTypeList = (ListView) findViewById(R.id.mail_list);
        mSendTypeList.setOnItemClickListener(this);
        mSendTypeListAdapter = new SendTypeListAdapter(getContext(), mTypeArr, mIndex);
        mSendTypeList.setAdapter(mSendTypeListAdapter);
        mSendTypeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called before dismiss, and the position it receives is an index into
        // typeArr. The listener must be non-null, because it is called without a check.
        mOnItemClickedListener.onClicked(position);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface OnItemClickedListener {
        void onClicked(int position);
    }
}
