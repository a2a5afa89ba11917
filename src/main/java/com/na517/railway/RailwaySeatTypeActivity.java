/*
 * Shows a list of seat types passed in by the caller and returns the list to it after one seat is
 * tapped. The caller's list arrives in the "seatTypeList" extra and goes to SeatTypeInfoAdapter. A
 * tap clears every isSelected flag, marks the tapped entry and sends the whole list back with
 * RESULT_OK, so exactly one entry comes back selected. The close icon finishes without setting a
 * result.
 */
package com.na517.railway;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.RailwaySeatTypeInfo;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.adapter.SeatTypeInfoAdapter;

import java.util.ArrayList;

public class RailwaySeatTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ImageView mCloseDialogIv;//退出该界面屏幕

    ListView mSeatTypeListLv;

    SeatTypeInfoAdapter mTypeListAdapter;

    /**
     * Starts empty so onItemClick has a list to walk even if no extras were supplied.
     */
    ArrayList<RailwaySeatTypeInfo> seatTypeInfoList = new ArrayList<RailwaySeatTypeInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway_seat_type_list);
        setTitleBarVisiable(true);
        mCloseDialogIv = (ImageView) findViewById(R.id.seat_type_close_iv);
        mSeatTypeListLv = (ListView) findViewById(R.id.seat_type_list_lv);
        mTypeListAdapter = new SeatTypeInfoAdapter(mContext);
        mCloseDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            // A wrong or missing extra throws inside this block, is printed, and leaves the list
            // unset; in that case no item listener is attached.
            try {
                seatTypeInfoList = (ArrayList<RailwaySeatTypeInfo>) mBundle.getSerializable("seatTypeList");
                //初始化信息列表
                LogUtils.i("HY", "seatTypeInfoList大小: " + seatTypeInfoList.size());
                mTypeListAdapter.setList(seatTypeInfoList);
                mSeatTypeListLv.setAdapter(mTypeListAdapter);
                mTypeListAdapter.notifyDataSetChanged();
                mSeatTypeListLv.setOnItemClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every flag first so that only the tapped seat is marked selected in the returned
        // list.
        for (int i = 0; i < seatTypeInfoList.size(); i++)
            seatTypeInfoList.get(i).isSelected = false;
        seatTypeInfoList.get(position).isSelected = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The full list goes back under the same key it arrived under, so the caller can read the
        // selection from the isSelected flags.
        bundle.putSerializable("seatTypeList", seatTypeInfoList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        TotalUsaAgent.onClick(mContext, "296", null);
        finish();
    }

}
