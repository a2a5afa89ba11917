/*
 * Shows the passengers of a railway order as checkable rows for a refund. A Boolean list kept
 * alongside the data list holds each row's checked state. It is built once, all false, in the
 * constructor, from the list's size at that moment. Callers flip a row with setListChosen, which
 * refreshes the list, and read the result through getListChosen. getView reuses rows through a
 * ViewHolder and sets only the checkbox from the flag list.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwayOrderParam;

import java.util.ArrayList;

/**
 * 铁路退票列表适配器
 * 
 */
public class RailwayRefundTicketListAdapter extends BaseAdapter
{
	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * 列表数据
	 */
	private ArrayList<RailwayOrderParam> mListDatas;
	
	/**
	 * 记录列表中选中记录
	 */
	private ArrayList<Boolean> mListChosen;
	
	/**
	 * 布局加载器
	 */
	private LayoutInflater mInflater;
	
	/**
	 * The caller's list is kept by reference, so its size when this runs fixes how many flags
	 * exist.
	 */
	public RailwayRefundTicketListAdapter(Context context, ArrayList<RailwayOrderParam> list)
	{
		mContext = context;
		mListDatas = list;
		mInflater = LayoutInflater.from(context);
		initListChosen();
	}
	
	/**
	 * 初始化列表选中状态集合
	 */
	private void initListChosen()
	{
		// On an empty list mListChosen stays null, so getListChosen then returns null.
		int size = mListDatas.size();
		if(size > 0)
		{
			mListChosen = new ArrayList<Boolean>();
			for(int i = 0; i < size; ++i)
			{
				mListChosen.add(false);
			}
		}
	}
	
	/**
	 * 获取列表选择状态集合
	 * @return
	 */
	public ArrayList<Boolean> getListChosen()
	{
		// Returns the adapter's own flag list; index i tells whether row i is checked.
		return mListChosen;
	}
	
	/**
	 * 设置选择状态
	 * @param position
	 */
	public void setListChosen(int position)
	{
		// Flips one flag, e.g. false to true, then notifyDataSetChanged makes the list redraw so
		// the checkbox shows the new state.
		boolean isChosen = mListChosen.get(position);
		isChosen = !isChosen;
		mListChosen.set(position, isChosen);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		return mListDatas.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mListDatas.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.railway_refund_ticket_list_item, null);
			
			holder.mTextPassengerName = (TextView) convertView.findViewById(R.id.text_passanger_name);
			holder.mTextPassengerIdType = (TextView) convertView.findViewById(R.id.text_passenger_id_type);
			holder.mTextPassengerType = (TextView) convertView.findViewById(R.id.text_passenger_type);
			holder.mTextPassengerId = (TextView) convertView.findViewById(R.id.text_passenger_id);
			holder.mCheckbox = (CheckBox) convertView.findViewById(R.id.check_select_passenger);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Set on every call, since a reused row still shows the check of the row it last drew.
		holder.mCheckbox.setChecked(mListChosen.get(position));
		return convertView;
	}

	public class ViewHolder
	{
		/**
		 * 乘客姓名
		 */
		TextView mTextPassengerName;
		
		/**
		 * 证件类型
		 */
		TextView mTextPassengerIdType;
		
		/**
		 * 乘客类型
		 */
		TextView mTextPassengerType;
		
		/**
		 * 证件号码
		 */
		TextView mTextPassengerId;
		
		/**
		 * 选择框
		 */
		CheckBox mCheckbox;
	}
}
