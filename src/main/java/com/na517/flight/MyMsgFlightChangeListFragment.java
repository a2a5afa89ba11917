/*
 * Shows a paged list of flight change notices fetched from the server for the logged-in user, with
 * pull-down refresh and load-more. onCreateView wires the list, adapter and retry button, then
 * either starts the first load or shows the empty text when no user is logged in. Every load goes
 * through getData, whose callback merges results into mList and advances mPageIndex. The refresh
 * type decides whether rows are replaced or appended, and whether a loading dialog or error panel
 * appears.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.FightChangeInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.FlightChangeListAdapter;
import com.na517.view.DropDownListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMsgFlightChangeListFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener,DropDownListView.OnPullDownListener {
    /**
     * Refresh types for getData. INIT is the first or retry load and is the only one that shows
     * the loading dialog and, on network error, the error panel. HEAD is pull-down, which
     * refetches page 1 and replaces the rows. FOOT is load-more, which appends the next page.
     */
    private static final int REFERSH_TYPE_INIT = 1;
    private static final int REFERSH_TYPE_HEAD = 2;
    private static final int REFERSH_TYPE_FOOT = 3;
    private static final int PAGE_SIZE = 10;
    private ListView mListView;
    private ArrayList<FightChangeInfo> mList = new ArrayList<FightChangeInfo>();
    /**
     * 1-based number of the next page to request. Example: INIT loads page 1 with 10 rows and the
     * index becomes 2; a load-more then asks for page 2 and leaves it at 3.
     */
    private int mPageIndex = 1;
    private DropDownListView mDropDownListView;
    private FlightChangeListAdapter mAdapter;
    private TextView mEmptyView;
    private LinearLayout mErrorView;
    /**
     * Stays true until the first successful response; onKeyDown uses it to show the error panel
     * when back is pressed while still loading.
     */
    private boolean mLoadingData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_change_list,container, false);
        mDropDownListView = (DropDownListView)view.findViewById(R.id.list_view);
        mDropDownListView.setOnPullDownListener(this);
        mDropDownListView.setHideFooter();
        mEmptyView = (TextView)view.findViewById(R.id.tv_empty);
        mErrorView = (LinearLayout)view.findViewById(R.id.network_failed);
        mListView = mDropDownListView.getListView();
        mListView.setOnItemClickListener(this);
        mAdapter = new FlightChangeListAdapter(getActivity());
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        Button btn = (Button) mErrorView.findViewById(R.id.net_error_btn_retry);
        btn.setOnClickListener(this);
        // Without a logged-in user no request is made, and only the empty text is shown.
        if (ConfigUtils.isUserLogin(getActivity())){
            getData(REFERSH_TYPE_INIT);
        }else {
            mEmptyView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This shared flag is raised elsewhere in the app. It is cleared before reloading so each
        // raise triggers one reload, and the page index is reset so the INIT load starts at page
        // 1.
        if (Na517App.mIsGetFlightChangeList && ConfigUtils.isUserLogin(getActivity())){
            Na517App.mIsGetFlightChangeList = false;
            mPageIndex = 1;
            getData(REFERSH_TYPE_INIT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of mList, so the clicked row's record is mList[position-1].
        // That record is passed whole as the ChangeInfo extra.
        Intent intent = new Intent(getActivity(), FlightChangeDetailActivity.class);
        LogUtils.d("YL", "position: " +position);
        LogUtils.d("YL", "passengers: "+mList.get(position-1).passengers);
        intent.putExtra("ChangeInfo", mList.get(position-1));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Retry button: reissues an INIT load and swaps the error panel back to the list while the
        // request runs.
        getData(REFERSH_TYPE_INIT);
        mDropDownListView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * The request JSON holds the user name, NotifyType 4, PageSize 10 and a page index. The
     * callback updates mList, mPageIndex and the three views according to type.
     */
    private void getData(final int type) {
        try {
            JSONObject param = new JSONObject();
            param.put("UserName", ConfigUtils.getUserName(getActivity()));
            param.put("NotifyType", 4);
            param.put("PageSize", PAGE_SIZE);
            // Pull-down always asks for page 1; INIT and FOOT ask for mPageIndex.
            param.put("PageIndex", type == REFERSH_TYPE_HEAD ? 1 : mPageIndex);
            StringRequest.start(getActivity(), param.toString(), "GetNotifiyList", new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        mLoadingData = false;
                        if (type == REFERSH_TYPE_HEAD) {
                            // Reset before the increment below, so a successful pull-down leaves
                            // the index at 2, ready for load-more.
                            mPageIndex = 1;
                        }
                        JSONObject json = new JSONObject(response);
                        // Notices are read from the FightChangeInfo field of the response as a
                        // JSON array parsed by fastjson.
                        ArrayList<FightChangeInfo> list = (ArrayList<FightChangeInfo>) JSON.parseArray(json.optString("FightChangeInfo"),
                            FightChangeInfo.class);
                        mDropDownListView.RefreshComplete();
                        // A load-more that returns nothing shows a last-page message and keeps the
                        // existing rows.
                        if ((list == null || list.size() == 0) && type == REFERSH_TYPE_FOOT) {
                            ToastUtil.showMessage(getActivity(), "已经是最后一页");
                        }
                        // INIT and HEAD replace the contents and FOOT appends; a null list on INIT
                        // or HEAD leaves mList empty.
                        if (type != REFERSH_TYPE_FOOT) {
                            mList.clear();
                            if (list != null) {
                                mList.addAll(list);
                            }
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        // If nothing is left after merging, the empty text is shown and mPageIndex
                        // is not advanced.
                        if (mList == null || mList.size() == 0){
                            mEmptyView.setVisibility(View.VISIBLE);
                            mErrorView.setVisibility(View.GONE);
                            mDropDownListView.setVisibility(View.GONE);
                        }else {
                            mEmptyView.setVisibility(View.GONE);
                            mErrorView.setVisibility(View.GONE);
                            mDropDownListView.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            // Advanced whenever mList ends non-empty, whatever type produced it.
                            mPageIndex++;
                        }
                        StringRequest.closeLoadingDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mErrorView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mDropDownListView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoading(Dialog loadingDialog) {
                    // Only INIT loads show a blocking dialog; pull-down and load-more show none.
                    if (type == REFERSH_TYPE_INIT) {
                        StringRequest.showLoadingDialog(R.string.loading);
                    }
                }

                @Override
                public void onError(NAError error) {
                    // Errors on HEAD or FOOT keep the current rows visible; only INIT swaps to the
                    // error panel.
                    StringRequest.closeLoadingDialog();
                    if (type == REFERSH_TYPE_INIT) {
                        mErrorView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mDropDownListView.setVisibility(View.GONE);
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

    /**
     * A plain public method, not a framework override. It closes any loading dialog for every key
     * and always returns true. A back press before any successful load, with a user logged in,
     * brings up the error panel and its retry button.
     */
    public boolean onKeyDown(KeyEvent event) {
        StringRequest.closeLoadingDialog();
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (mLoadingData && ConfigUtils.isUserLogin(getActivity())){
                Log.d("YL", "OK");
                mErrorView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mDropDownListView.setVisibility(View.GONE);
            }
        }
        return true;
    }
}
