/*
 * Shows the signed-in user's notification list in a pull-to-refresh list, loads it page by page
 * from the "GetNotifiyList" service, and opens a detail screen for a tapped message. getData
 * builds the request, and its callback replaces mList on a first load or refresh and appends to it
 * on "more". It keeps only entries whose content starts with "{" and passes them through the local
 * message store for their read state. mList is the same list object the adapter holds, so it is
 * changed in place and followed by notifyDataSetChanged. checkIsHaveRead scans a copy of mList on
 * a worker thread and, through mHandler, shows or hides the left red dot in MessageCenterActivity.
 * Marking messages read (one on tap, all with the read-all button) writes them to the store.
 */
package com.na517.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.FlightChangeDetailActivity;
import com.na517.flight.OrderDetailActivity;
import com.na517.model.BaseMsg;
import com.na517.model.FlightChangeMsg;
import com.na517.model.InsuranceTicketMsg;
import com.na517.model.NotifyMyMsg;
import com.na517.model.RailwayRefundTicketMsg;
import com.na517.model.RailwayTicketMsg;
import com.na517.model.response.TicketMsg;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.railway.RailwayOrderDetailsActivity;
import com.na517.railway.RailwayRefundOrderDetailsActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.MyMsgAdapter;
import com.na517.util.finaldb.MyMsgFInalDBImpl;
import com.na517.view.DropDownListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own row-tap, button and pull-down listener; onRefresh and onMore are the
 * DropDownListView callbacks.
 */
public class MyMsgFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, DropDownListView.OnPullDownListener{
    private DropDownListView mDropDownListView;
    private MyMsgAdapter mAdapter;
    private TextView mEmptyView;
    private LinearLayout mErrorView;
    private TextView mReadAllBtn;
    private Button mErrorBtn;
    private ListView mListView;
    /**
     * Next page to ask for on a "more" load; starts at 1, a refresh reply sets it back to 1, and
     * it goes up by one after each reply that leaves mList non-empty.
     */
    private int mPageIndex = 1;
    private static final int PAGE_SIZE = 10;
    private static final int REFERSH_TYPE_INIT = 1;
    private static final int REFERSH_TYPE_HEAD = 2;
    private static final int REFERSH_TYPE_FOOT = 3;
    /**
     * True until the first reply reaches onSuccess and never set back; onKeyDown uses it to swap
     * in the error view when back is pressed during that first load.
     */
    private boolean mLoadingData = true;
    /**
     * Given to the adapter once in onCreateView; replies clear and refill this same object rather
     * than replacing it, so the adapter always shows its current contents.
     */
    private ArrayList<NotifyMyMsg> mList = new ArrayList<NotifyMyMsg>();
    /**
     * Matches the notification type handled by the insurance case in gotoMyMsgDetail.
     */
    private static final int INSURANCE_REFUND_MSG_TICKET = 6;
    /**
     * Written by the checkIsHaveRead worker thread and read by the reply callback and the read-all
     * button.
     */
    private boolean mIsHaveUnRead = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_msg, container, false);

        mDropDownListView = (DropDownListView) v.findViewById(R.id.list_view);
        mDropDownListView.setOnPullDownListener(this);
        mDropDownListView.setHideFooter();
        mEmptyView = (TextView) v.findViewById(R.id.tv_empty);
        mErrorView = (LinearLayout) v.findViewById(R.id.network_failed);
        mReadAllBtn = (TextView) v.findViewById(R.id.tv_my_msg_all_read);
        mErrorBtn = (Button) mErrorView.findViewById(R.id.net_error_btn_retry);
        mListView = mDropDownListView.getListView();

        mAdapter = new MyMsgAdapter(getActivity());
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mReadAllBtn.setOnClickListener(this);
        mErrorBtn.setOnClickListener(this);
        // mList is still empty here, so this scan finds nothing unread and hides the left dot
        // until data arrives.
        checkIsHaveRead();
        // Without a login no request is made and only the empty view is shown.
        if(ConfigUtils.isUserLogin(getActivity())){
            getData(REFERSH_TYPE_INIT);
        }else{
            mEmptyView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            mReadAllBtn.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.GONE);
        }
        // Set back to 1 after getData(REFERSH_TYPE_INIT) has already read it for the request body.
        mPageIndex = 1;


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mList is created with the field and never set to null, so every resume re-binds and
        // rescans; rows marked read by a tap then show as read when the fragment returns.
        if(mList != null){
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
            checkIsHaveRead();
        }
    }

    /**
     * Requests one page of notifications; type picks the page and how the reply is merged: INIT
     * and HEAD replace mList, FOOT appends. Example: after the first load mPageIndex is 2, so
     * onMore sends PageIndex 2 with PageSize 10, while onRefresh always sends PageIndex 1.
     */
    private void getData(final int type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", ConfigUtils.getUserName(getActivity()));
            jsonObject.put("NotifyType", -1);
            jsonObject.put("PageSize", PAGE_SIZE);
            jsonObject.put("PageIndex", type == REFERSH_TYPE_HEAD ? 1 : mPageIndex);


            StringRequest.start(getActivity(), jsonObject.toString(), "GetNotifiyList", new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.i("HMY", "我的消息 result = "+result);
                    try {
                        // Cleared on any reply that reaches onSuccess, so onKeyDown stops treating
                        // back as leaving a load.
                        mLoadingData = false;
                        if(type == REFERSH_TYPE_HEAD){
                            mPageIndex = 1;
                        }
                        JSONObject object = new JSONObject(result);
                        // NotifyList is read as a string and parsed with fastjson into NotifyMyMsg
                        // objects; a null result is replaced by an empty list just below.
                        ArrayList<NotifyMyMsg> list = (ArrayList<NotifyMyMsg>) JSON.parseArray(object.optString("NotifyList"), NotifyMyMsg.class);
                        if(list == null){
                            list = new ArrayList<NotifyMyMsg>();
                        }

                        mDropDownListView.RefreshComplete();
                        // list is never null at this point, so the test is: a non-empty page, or
                        // any INIT or HEAD reply. Only an empty FOOT reply takes the else branch,
                        // which hides the footer and shows a toast.
                        if((list != null && list.size() != 0) || type != REFERSH_TYPE_FOOT){
                            // keep only messages whose content is a JSON object
                            ArrayList<NotifyMyMsg> arrayList = new ArrayList<NotifyMyMsg>();
                            for(int i = 0; i < list.size(); i++){
                                // Messages whose MsgContent is null or empty are skipped.
                                if(list.get(i).MsgContent != null && list.get(i).MsgContent.startsWith("{")){
                                    arrayList.add(list.get(i));
                                }
                            }
                            list = arrayList;

                            // The filtered page goes through MyMsgFInalDBImpl.checkMyMsgIsRead,
                            // and the list it returns is what gets merged, shown and scanned for
                            // unread rows.
                            list = MyMsgFInalDBImpl.getInstance(getActivity()).checkMyMsgIsRead(list);
                        }else{
                            mDropDownListView.setHideFooter();
                            ToastUtil.showMessage(getActivity(), "没有数据了");
                        }


                        // A first load or refresh replaces the rows, so an empty INIT or HEAD
                        // reply clears mList and leads to the empty view; a FOOT page is appended.
                        if(type != REFERSH_TYPE_FOOT){
                            mList.clear();
                            mList.addAll(list);
                        } else {
                            mList.addAll(list);
                        }

                        // mList can't be null, so the branch depends only on its size.
                        if(mList == null || mList.size() == 0){
                            mEmptyView.setVisibility(View.VISIBLE);
                            mErrorView.setVisibility(View.GONE);
                            mDropDownListView.setVisibility(View.GONE);
                            mReadAllBtn.setVisibility(View.GONE);
                            checkIsHaveRead();
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                            mErrorView.setVisibility(View.GONE);
                            mDropDownListView.setVisibility(View.VISIBLE);
                            mReadAllBtn.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            checkIsHaveRead();
                            // The page index moves on only when mList holds rows. After page 1
                            // loads it becomes 2, so the next onMore asks for page 2; a refresh
                            // reply puts it back to 1 first.
                            mPageIndex++;
                        }
                        // Reads mIsHaveUnRead as it stands now; the scan started by
                        // checkIsHaveRead just above runs on its own thread and sets the dot again
                        // when its handler message arrives.
                        if(MessageCenterActivity.LeftRedPoint != null && mIsHaveUnRead){
                            MessageCenterActivity.LeftRedPoint.setVisibility(View.VISIBLE);
                        }else if(MessageCenterActivity.LeftRedPoint != null){
                            MessageCenterActivity.LeftRedPoint.setVisibility(View.GONE);
                        }
                        // Closes the dialog that onLoading opened for INIT; replies to other types
                        // call it too.
                        StringRequest.closeLoadingDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that isn't a JSON object gets the same handling as a failed
                        // request.
                        onError(null);
                    }

                }

                @Override
                public void onLoading(Dialog dialog) {
                    // Only the first load shows the blocking dialog; refresh and "more" don't.
                    if(type==REFERSH_TYPE_INIT){
                        StringRequest.showLoadingDialog(R.string.loading);
                    }
                }

                @Override
                public void onError(NAError error) {
                    StringRequest.closeLoadingDialog();
                    // For INIT the error view with its retry button replaces the list; a failed
                    // refresh or "more" keeps the current rows and only ends the pull indicator.
                    if(type == REFERSH_TYPE_INIT){
                        mErrorView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mDropDownListView.setVisibility(View.GONE);
                        mReadAllBtn.setVisibility(View.GONE);
                    }
                    mDropDownListView.RefreshComplete();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        getData(REFERSH_TYPE_HEAD);

    }

    @Override
    public void onMore() {
        getData(REFERSH_TYPE_FOOT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_my_msg_all_read:{
            // The left dot is hidden before the check, even when nothing is unread.
            MessageCenterActivity.LeftRedPoint.setVisibility(View.GONE);
                if (!mIsHaveUnRead) {
                    ToastUtil.showMessage(getActivity(), "没有未读消息");
                } else {
                    // Every row, read or not, is set to 1, and the whole list goes to the store in
                    // one update call.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).IsRead = 1;
                    }
                    mAdapter.notifyDataSetChanged();
                    MyMsgFInalDBImpl.getInstance(getActivity()).update(mList);
                    ToastUtil.showMessage(getActivity(), "全部已读");
                    mIsHaveUnRead = false;
                }
            }break;
            case R.id.net_error_btn_retry:{
                // Retry repeats the first load with the current mPageIndex and shows the list
                // straight away; the callback switches the views again when the reply or error
                // comes.
                getData(REFERSH_TYPE_INIT);
                mDropDownListView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of mList: position 1 opens mList.get(0).
        gotoMyMsgDetail(position-1);
    }


    private void gotoMyMsgDetail(int i){
        // The message is marked read in memory and in the store before its type is examined, so a
        // message whose type has no case below still counts as read but opens nothing.
        NotifyMyMsg notify = mList.get(i);
        String msg = notify.MsgContent;
        notify.IsRead = 1;
        mList.get(i).IsRead = 1;
        MyMsgFInalDBImpl.getInstance(getActivity()).update(notify);
        // Each case parses MsgContent into the class its detail screen expects, fills title and
        // msgDesc, and opens the screen only when parsing gives an object and, for 5, 6 and 7,
        // MyMsgAdapter.checkOrderType accepts its type.
        switch (notify.NotifyMsgType){
            case 4: {
                FlightChangeMsg flightChangeMsg = JSON.parseObject(msg, FlightChangeMsg.class);
                if(flightChangeMsg != null){
                    flightChangeMsg.title = "航班改变通知";
                    flightChangeMsg.msgDesc = FlightChangeMsg.getMsgDesc(flightChangeMsg);
                    gotoMsgDetail(flightChangeMsg, FlightChangeDetailActivity.class);
                }
            }break;
            case 5: {
                TicketMsg ticketMsg = JSON.parseObject(msg, TicketMsg.class);
                if(ticketMsg != null && MyMsgAdapter.checkOrderType(ticketMsg.type)){
                    ticketMsg.title = "退票通知";
                    ticketMsg.msgDesc = "您" + ticketMsg.voyage+",起飞时间:"+ticketMsg.takeoffTime + "的订单，已经退票.";
                    gotoMsgDetail(ticketMsg, OrderDetailActivity.class);
                }

            }break;
            case INSURANCE_REFUND_MSG_TICKET: {//保险
                // The insurance message's fields are copied into a TicketMsg so
                // OrderDetailActivity receives the same class as in case 5.
                TicketMsg ticketMsg = new TicketMsg();
                InsuranceTicketMsg insuranceTicketMsg = JSON.parseObject(msg, InsuranceTicketMsg.class);
                if(insuranceTicketMsg != null && MyMsgAdapter.checkOrderType(insuranceTicketMsg.type)){
                    insuranceTicketMsg.title = "保险退款成功通知";
                    insuranceTicketMsg.msgDesc = "您投保的" + insuranceTicketMsg.insuranceProductName+"，姓名："+insuranceTicketMsg.passagerName +"," +insuranceTicketMsg.voyage+"已成功退保，退款金额:"+insuranceTicketMsg.insuranceFee+"元";

                    //参数赋值
                    ticketMsg.id = insuranceTicketMsg.id;
                    ticketMsg.msgDesc = insuranceTicketMsg.msgDesc;
                    ticketMsg.title = insuranceTicketMsg.title;
                    ticketMsg.notifyID = insuranceTicketMsg.notifyID;
                    ticketMsg.notifyMsgType = insuranceTicketMsg.notifyMsgType;
                    ticketMsg.orderId = insuranceTicketMsg.orderID;
                    ticketMsg.orderStatus = 5;
                    ticketMsg.takeoffTime = insuranceTicketMsg.takeOffTime;
                    ticketMsg.time = insuranceTicketMsg.time;
                    ticketMsg.type = insuranceTicketMsg.type;
                    ticketMsg.voyage = insuranceTicketMsg.voyage;

                    gotoMsgDetail(ticketMsg, OrderDetailActivity.class);
                }
            }break;
            case 7: {
                RailwayRefundTicketMsg mRefundTicketMsg = JSON.parseObject(msg, RailwayRefundTicketMsg.class);
                if(mRefundTicketMsg != null && MyMsgAdapter.checkOrderType(mRefundTicketMsg.type)){
                    // refundType 1 and 0 open the order screen with a new RailwayTicketMsg that
                    // holds only orderId, so the title and msgDesc built here are not passed on; 2
                    // sends the whole refund message to the refund screen. Any other value opens
                    // nothing.
                    if(1 == mRefundTicketMsg.refundType){//出票失败退款通知
                        mRefundTicketMsg.title = "火车票出票失败退款通知";
                        mRefundTicketMsg.msgDesc = "您预订的"+ TimeUtil.getMAD(mRefundTicketMsg.depTime)+"，" +
                                "车次为"+mRefundTicketMsg.TrainNumber+","+mRefundTicketMsg.voyage+",乘客为"+mRefundTicketMsg.passengers+"的车票，已全额退款";
                        RailwayTicketMsg mRailwayTicketMsg = new RailwayTicketMsg();
                        mRailwayTicketMsg.orderId = mRefundTicketMsg.orderId;
                        gotoMsgDetail(mRailwayTicketMsg, RailwayOrderDetailsActivity.class);
                    }
                    else if(0 == mRefundTicketMsg.refundType){//差额退款通知
                        mRefundTicketMsg.title = "火车票差额退款通知";
                        mRefundTicketMsg.msgDesc = "您预订的（卧铺）"+ TimeUtil.getMAD(mRefundTicketMsg.depTime)+"，" +
                                "车次为"+mRefundTicketMsg.TrainNumber+","+mRefundTicketMsg.voyage+",乘客为"+mRefundTicketMsg.passengers+"的车票，已差额退款成功";
                        RailwayTicketMsg mRailwayTicketMsg = new RailwayTicketMsg();
                        mRailwayTicketMsg.orderId = mRefundTicketMsg.orderId;
                        gotoMsgDetail(mRailwayTicketMsg, RailwayOrderDetailsActivity.class);
                    }
                    else if(2 == mRefundTicketMsg.refundType){//退票成功
                        mRefundTicketMsg.title = "火车票退票通知";
                        mRefundTicketMsg.msgDesc = "您办理的退票:"+ TimeUtil.getMAD(mRefundTicketMsg.depTime)+",车次为" +
                                ""+mRefundTicketMsg.TrainNumber+","+mRefundTicketMsg.voyage+",乘客为"+mRefundTicketMsg.passengers+"的车票，已退款成功";
                        gotoMsgDetail(mRefundTicketMsg, RailwayRefundOrderDetailsActivity.class);
                    }
                }
            }break;
        }
    }

    /**
     * Starts cls with msg as the "notifyResult" extra; BaseMsg must be a type that Intent.putExtra
     * accepts.
     */
    private void gotoMsgDetail(BaseMsg msg, Class<?> cls){
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("notifyResult", msg);
        startActivity(intent);
    }

    /**
     * Takes a key event passed in from outside the fragment, always closes the loading dialog and
     * always returns true. If back is pressed before the first reply has come and the user is
     * logged in, the list is swapped for the error view so retry is offered.
     */
    public boolean onKeyDown(KeyEvent event) {
        StringRequest.closeLoadingDialog();
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&mLoadingData&&ConfigUtils.isUserLogin(getActivity())){
            mErrorView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.GONE);
        }
        return true;
    }


    /**
     * Runs on a new thread and reports through mHandler, which also updates the saved flag. With
     * an empty mList nothing counts as unread.
     */
    private void checkIsHaveRead(){
        // Copied on the calling thread so the worker loop never walks mList while a reply or tap
        // changes it.
        final ArrayList<NotifyMyMsg> snapshot = new ArrayList<NotifyMyMsg>(mList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mIsHaveUnRead=false;
                for(int i=0;i<snapshot.size();i++){
                    if(snapshot.get(i).IsRead==0){
                        mIsHaveUnRead=true;
                        break;
                    }else{
                        mIsHaveUnRead=false;
                    }
                }
                // The dot change is posted first, then the flag is saved through
                // ConfigUtils.setMyMsgIsRead: true when any row has IsRead 0.
                if(mIsHaveUnRead){
                    /*
                     * 检测到有未读
                     */
                    mHandler.sendEmptyMessage(0);
                    ConfigUtils.setMyMsgIsRead(getActivity(), true);
                }else{
                    mHandler.sendEmptyMessage(1);
                    ConfigUtils.setMyMsgIsRead(getActivity(), false);
                }
            }
        }).start();

    }

    /**
     * Created with the fragment, so it runs on the looper of the thread that builds the fragment
     * rather than on the scanning thread; what 0 shows the left dot and 1 hides it.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MessageCenterActivity.LeftRedPoint == null) {
                return; // the message centre was closed before the scan ended
            }
            switch (msg.what) {
                case 0:
                    MessageCenterActivity.LeftRedPoint.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    MessageCenterActivity.LeftRedPoint.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

}
