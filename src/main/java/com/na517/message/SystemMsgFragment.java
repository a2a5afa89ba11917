package com.na517.message;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.SystemNotifyInfo;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.SystemMsgAdapter;
import com.na517.util.finaldb.SystemMsgFInalDBImpl;
import com.na517.view.DeleteMsgDialog;

import java.util.ArrayList;

/**
 * Lists system notifications stored in the local database; nothing is fetched from the network
 * here. Keeps MessageCenterActivity.RightRedPoint in step with the unread state.
 */
public class SystemMsgFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener{
    private ListView mListView;
    private SystemMsgAdapter mAdapter;
    ArrayList<SystemNotifyInfo> mList;
    /**
     * Static, so each new onCreateView replaces the button any earlier instance stored here.
     */
    public static TextView mReadAllBtn;
    boolean mIsHaveUnRead = false;


    private static final int MSG_TYPE_IS_TEXT = 1;
    private static final int MSG_TYPE_IS_URL = 2;
    private static final int MSG_TYPE_IS_ACTION = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_system_msg, container, false);
        mListView = (ListView) v.findViewById(R.id.lv_system_msg);
        mReadAllBtn = (TextView) v.findViewById(R.id.tv_system_msg_all_read);
        mReadAllBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        mAdapter = new SystemMsgAdapter(getActivity());




        mList = SystemMsgFInalDBImpl.getInstance(getActivity()).getAll();
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        checkIsHaveRead();






        // With no stored messages at creation, the no-data layout is returned instead of v. The
        // list and the read-all button are then never shown until the view is created again.
        if(mList == null || mList.size() == 0){
            LinearLayout empty = (LinearLayout) inflater.inflate(R.layout.item_no_more_data, null);
            empty.setVisibility(View.VISIBLE);
            v = empty;
        }

        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mReadAllBtn != null && mReadAllBtn.getContext() == getActivity()){
            mReadAllBtn = null;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        final DeleteMsgDialog dialog = new DeleteMsgDialog(getActivity());
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row is deleted first, while mList.get(position) still points at the
                // chosen item.
                SystemMsgFInalDBImpl.getInstance(getActivity()).delete(mList.get(position));
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                checkIsHaveRead();
                dialog.dismiss();
            }
        });

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_system_msg_all_read://全部已读的点击事件
                 MessageCenterActivity.RightRedPoint.setVisibility(View.GONE);
                if(!mIsHaveUnRead){
                    ToastUtil.showMessage(getActivity(), "没有未读消息");
                }else{
                    for(int i=0;i<mList.size();i++){
                        mList.get(i).isRead=1;
                    }
                    mAdapter.notifyDataSetChanged();
                    SystemMsgFInalDBImpl.getInstance(getActivity()).update(mList);
                    ToastUtil.showMessage(getActivity(), "全部已读");
                    mIsHaveUnRead=false;
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemNotifyInfo systemNotifyInfo = mList.get(position);
        // This sets isRead only in memory. Only the action branch below writes it to the database.
        systemNotifyInfo.isRead = 1;
        LogUtils.e("ljz", "notifyInfo.Action=" + systemNotifyInfo.Action);
        LogUtils.e("ljz", "notifyInfo.NotifyID=" + systemNotifyInfo.notifyID);
        // Text and URL messages open only when msgContent is non-empty. Action messages start an
        // implicit intent built from the stored Action. Other content types do nothing.
        if((systemNotifyInfo.NotifyContentType == MSG_TYPE_IS_TEXT || systemNotifyInfo.NotifyContentType == MSG_TYPE_IS_URL) && !StringUtils.isEmpty(systemNotifyInfo.msgContent)){
            Intent data = new Intent(getActivity(), MessageShowActivity.class);
            data.putExtra("SystemNotifyInfo", systemNotifyInfo);
            data.putExtra("IsInFromNotification", true);
            startActivity(data);
        }
        else if(systemNotifyInfo.NotifyContentType == MSG_TYPE_IS_ACTION){
    		SystemMsgFInalDBImpl.getInstance(getActivity()).update(systemNotifyInfo);
			Intent intentAction = new Intent();
			intentAction.setAction(systemNotifyInfo.Action);
			// startActivity throws ActivityNotFoundException when no installed activity handles
			// the Action; the tap then only logs it.
			try {
				startActivity(intentAction);
			} catch (ActivityNotFoundException e) {
				LogUtils.e("ljz", "no activity for notifyInfo.Action=" + systemNotifyInfo.Action);
			}
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from the database on every resume, replacing in-memory changes that
        // were not stored. If getAll returned null at creation, this never runs.
        if(mList != null){
            mList = SystemMsgFInalDBImpl.getInstance(getActivity()).getAll();
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
            checkIsHaveRead();
        }
    }


    /**
     * Same scan as in MyMsgFragment, done on the calling thread. An empty or missing mList counts
     * as no unread. The result is saved through ConfigUtils.setRead on a new thread and shown on
     * the right-hand red dot.
     */
    private void checkIsHaveRead(){
        mIsHaveUnRead=false;
        for(int i=0;mList != null && i<mList.size();i++){
            if(mList.get(i).isRead==0){
                mIsHaveUnRead=true;
                break;
            }else{
                mIsHaveUnRead=false;
            }
        }
        final boolean haveUnRead = mIsHaveUnRead;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(haveUnRead){
                    /*
                     * 检测到有未读
                     */
                    mHandler.sendEmptyMessage(0);
                    ConfigUtils.setRead(getActivity(), true);
                }else{
                    mHandler.sendEmptyMessage(1);
                    ConfigUtils.setRead(getActivity(), false);
                }
            }
        }).start();

    }

    /**
     * Bound to the looper of the thread that builds the fragment. Message 0 shows RightRedPoint
     * and 1 hides it.
     */
    Handler mHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MessageCenterActivity.RightRedPoint == null) {
                return; // the message centre was closed before the scan ended
            }
            switch (msg.what) {
                case 0:
                    MessageCenterActivity.RightRedPoint.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    MessageCenterActivity.RightRedPoint.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    };

}
