/*
 * Lets the user pick a hotel search filter for one city, either a single zone from a keyword list
 * or several business areas. Both lists are loaded from local databases for the "cityId" extra.
 * Entries matching the caller's earlier choice ("zone" or "businessAreas" extras) are marked as
 * selected before display. A radio group switches one shared list view between the two adapters.
 * Tapping a zone returns it at once with type 0, while tapping a business area only toggles it;
 * the search button then returns every marked area with type 1. The keyword text view opens
 * HotelSearchKeyWordActivity.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.HotelBusinessArea;
import com.na517.model.Zone;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.adapter.BusinessAreaListAdapter;
import com.na517.util.adapter.ZoneListAdapter;
import com.na517.util.db.HotelBusinessAreaDatabase;
import com.na517.util.db.HotelBusinessAreaDatabaseImpl;
import com.na517.util.db.ZoneDatabase;
import com.na517.util.db.ZoneDatabaseImpl;

import java.util.ArrayList;

public class HotelKeyWorldActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListViewRight;
    private RadioGroup mRadioGroup;
    private ZoneListAdapter mHotelKeyWorldZoneAdapter;
    private BusinessAreaListAdapter mHotelKeyWorldBusinessAdapter;
    private ArrayList<Zone> mDataZone = new ArrayList<Zone>();// 商圈/关键字
    private ArrayList<HotelBusinessArea> mDataBusiness = new ArrayList<HotelBusinessArea>();// 商圈列表
    /**
     * Starts as the caller's earlier selection and is null when no "businessAreas" extra was sent;
     * getSelectedBusinessAreas later clears and refills it as the returned list.
     */
    private ArrayList<HotelBusinessArea> mDataSelectedBusiness = new ArrayList<HotelBusinessArea>();// 选择的商圈
    /**
     * Zone chosen earlier, used only to pre-mark the matching entries in mDataZone.
     */
    private Zone mZone;// 选中的商圈
    private Button mButton;
    private TextView mTvKeyWorld;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_hotel_key_world);

        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {

        mTitleBar.setTitle("关键字");

        mZone = (Zone) getIntent().getExtras().getSerializable("zone");

        mDataSelectedBusiness = (ArrayList<HotelBusinessArea>) getIntent().getExtras()
                .getSerializable("businessAreas");

        mButton = (Button) findViewById(R.id.hotel_btn_search);

        mTvKeyWorld = (TextView) findViewById(R.id.tv_keyword);

        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        mListViewRight = (ListView) findViewById(R.id.list_view_right);

        String cityId = getIntent().getExtras().getString("cityId");
        ZoneDatabase db = new ZoneDatabaseImpl(mContext);

        mHotelKeyWorldZoneAdapter = new ZoneListAdapter(mContext);
        mDataZone = db.get(cityId);

        // Matching is by zoneId string equality, so every list entry that shares the earlier
        // zone's id gets marked, not just the first one.
        if (mZone != null) {
            for (int i = 0, length = mDataZone.size(); i < length; i++) {
                if (mDataZone.get(i).zoneId.equals(mZone.zoneId)) {
                    mDataZone.get(i).selected = true;
                }
            }
        }

        // The zone tab is shown first, so the same event code reported when radio_button1 is
        // checked is reported here too.
        TotalUsaAgent.onClick(mContext, "325", null);
        mHotelKeyWorldZoneAdapter.setItems(mDataZone);
        mListViewRight.setAdapter(mHotelKeyWorldZoneAdapter);
        mListViewRight.setOnItemClickListener(this);

        mHotelKeyWorldBusinessAdapter = new BusinessAreaListAdapter(mContext);
        HotelBusinessAreaDatabase businessDb = new HotelBusinessAreaDatabaseImpl(mContext);
        // The business-area list is loaded now, but it is only attached to the list view when
        // radio_button2 is checked.
        mDataBusiness = businessDb.get(cityId);
        // Each business area whose zoneId equals that of any earlier selected area is marked; the
        // nested loop costs list size times selection size.
        if (mDataSelectedBusiness != null) {
            for (int i = 0, length = mDataBusiness.size(); i < length; i++) {
                for (int j = 0, size = mDataSelectedBusiness.size(); j < size; j++) {
                    if (mDataBusiness.get(i).zoneId.equals(mDataSelectedBusiness.get(j).zoneId)) {
                        mDataBusiness.get(i).selected = true;
                    }
                }
            }
        }
        mButton.setOnClickListener(this);

        mTvKeyWorld.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button1:
                TotalUsaAgent.onClick(mContext, "325", null);
                mHotelKeyWorldZoneAdapter.setItems(mDataZone);
                mListViewRight.setAdapter(mHotelKeyWorldZoneAdapter);
                break;
            case R.id.radio_button2:
                TotalUsaAgent.onClick(mContext, "326", null);
                mHotelKeyWorldBusinessAdapter.setItems(mDataBusiness);
                mListViewRight.setAdapter(mHotelKeyWorldBusinessAdapter);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTvKeyWorld) {
            qStartActivity(HotelSearchKeyWordActivity.class);
        } else {
            // The result list is rebuilt from the current selected flags before it is packaged.
            getSelectedBusinessAreas();
            Bundle bundle = new Bundle();
            bundle.putSerializable("businessArea", mDataSelectedBusiness);
            // Type 1 marks a business-area list result, whereas onItemClick uses type 0 for a
            // single zone.
            bundle.putInt("type", 1);
            qSetResult(bundle);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // What a tap does depends on the checked tab: a zone returns immediately, while a business
        // area just flips its flag.
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_button1:
                Bundle bundle = new Bundle();
                bundle.putSerializable("zone", mDataZone.get(position));
                bundle.putInt("type", 0);
                qSetResult(bundle);
                break;
            case R.id.radio_button2:
                // The flag is flipped on the shared item that both mDataBusiness and the adapter
                // hold, and the refresh redraws its mark; nothing is returned until the search
                // button is pressed.
                mDataBusiness.get(position).selected = !mDataBusiness.get(position).selected;
                mHotelKeyWorldBusinessAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 获取所选商圈
     */
    private void getSelectedBusinessAreas() {
        if (mDataSelectedBusiness == null) {
            mDataSelectedBusiness = new ArrayList<HotelBusinessArea>();
        }
        // Clearing drops the caller's entries, so an earlier area survives only if it is still
        // marked. For example, if [X] was passed in and the user unmarks X and marks Y, the list
        // becomes [Y].
        mDataSelectedBusiness.clear();
        for (int i = 0, length = mDataBusiness.size(); i < length; i++) {
            if (mDataBusiness.get(i).selected) {
                mDataSelectedBusiness.add(mDataBusiness.get(i));
            }
        }
    }
}
