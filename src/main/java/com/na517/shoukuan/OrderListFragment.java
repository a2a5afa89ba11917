/*
 * Fragment listing receipt orders of one order type, with pull-to-refresh, load-more and a retry
 * button. The type comes from newInstance's argument bundle and is read in onCreate. onCreateView
 * wires the views and the adapter to the orders list and starts the first load. Every load goes
 * through loadOrders, which posts the user name, page index, page size 10 and order type. The
 * reply goes to OrderListCallback2, which updates orders, pageIndex and the views; showLoadError
 * reacts differently to the first-load type 1.
 */
package com.na517.shoukuan;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.ShouKuanOrder;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.adapter.ShouKuanOrderAdapter;
import com.na517.view.DropDownListView;


import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, DropDownListView.OnPullDownListener {
    /**
     * These views and the adapter are package-visible so OrderListCallback2 can update them.
     */
    TextView emptyView;
    LinearLayout networkFailedView;
    ShouKuanOrderAdapter adapter;
    DropDownListView pullListView;
    private ListView listView;

    /**
     * Passed to the adapter in onCreateView; OrderListCallback2 changes this list and then calls
     * notifyDataSetChanged.
     */
    ArrayList<ShouKuanOrder> orders = new ArrayList<ShouKuanOrder>();

    /**
     * Stays 0 when there is no argument bundle or no "type" key.
     */
    private int orderType = 0;
    private View rootView;
    /**
     * Next page to request; reset to 0 in onCreateView and advanced by OrderListCallback2 after
     * each reply it handles.
     */
    int pageIndex = 0;

    /**
     * Stores the type in the arguments bundle, which Android keeps when it re-creates the
     * fragment; onCreate reads it back.
     */
    static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A refresh (type 4) always asks for page 0; other types use pageIndex. E.g. the first load
     * asks for 0 and leaves pageIndex at 1, a more-load asks for 1 and leaves 2, and the next asks
     * for 2.
     */
    private void loadOrders(int type) {
        LogUtils.e("HY", "type: " + type);
        try {
            JSONObject json = new JSONObject();
            json.put("UserName", ConfigUtils.getUserName(getActivity()));
            json.put("PageIndex", type == 4 ? 0 : pageIndex);
            json.put("PageSize", 10);
            json.put("OrderType", orderType);
            // The callback gets the same type, so it knows whether to append or replace and how to
            // report errors.
            StringRequest.start(getActivity(), json.toString(), "SKReceiptOrderList", new OrderListCallback2(this, type));
        } catch (JSONException e) {
            e.printStackTrace();
            // Failing to build the request body is reported like a failed reply of the same type.
            showLoadError(type);
        }
    }

    /**
     * For the first load (type 1) it hides the list and the empty text and shows the
     * network-failed view with its retry button; for refresh or more-load it only ends the pull
     * animation and keeps the current rows.
     */
    final void showLoadError(int type) {
        if (type == 1) {
            emptyView.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
            networkFailedView.setVisibility(View.VISIBLE);
        } else {
            pullListView.RefreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh asks for page 0; only its reply sets pageIndex back.
        loadOrders(4);
    }

    @Override
    public void onMore() {
        // Uses the current pageIndex, which the previous reply already advanced.
        loadOrders(8);
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is handled; it brings back the list and reloads as type 1 at the
        // current pageIndex.
        switch (v.getId()) {
            case R.id.net_error_btn_retry:
                pullListView.setVisibility(View.VISIBLE);
                networkFailedView.setVisibility(View.GONE);
                loadOrders(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderType = args.getInt("type", orderType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shou_kuan_order_list, container, false);

        pullListView = (DropDownListView) rootView.findViewById(R.id.railway_order_list_view);
        pullListView.setOnPullDownListener(this);

        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        networkFailedView = (LinearLayout) rootView.findViewById(R.id.network_failed);
        Button btn = (Button) networkFailedView.findViewById(R.id.net_error_btn_retry);
        btn.setOnClickListener(this);

        listView = pullListView.getListView();
        // A transparent selector removes the row press highlight.
        listView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(1);
        listView.setScrollbarFadingEnabled(true);

        adapter = new ShouKuanOrderAdapter(getActivity());
        adapter.setItems(orders);
        listView.setAdapter(adapter);

        // The reset makes a re-created view start again from page 0; loading with type 1 makes a
        // failure show the network-failed view.
        pageIndex = 0;
        loadOrders(1);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        ShouKuanOrder order = (ShouKuanOrder) item;
        Intent intent = new Intent(getActivity(), ShouKuanOrderDetailActivity.class);
        // Passing the order as an extra requires ShouKuanOrder to be Serializable or Parcelable
        // for this putExtra call to compile.
        intent.putExtra("order", order);
        startActivity(intent);
    }
}
