/*
 * Shows a list of drawable resource ids, one image per row, with text and a button only on the
 * final row. The button records click event "457", opens ShouKuanListActivity with the optional
 * bundle as extras, and sets the ShouKuan note flag in ConfigUtils to false. It then finishes the
 * hosting activity, which relies on the context being an Activity, as both constructors require.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.shoukuan.ShouKuanListActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;

public class ShouKuanAdAdapter extends ArrayListAdapter<Integer> {

	private LayoutInflater mInflater;

	/**
	 * Extras forwarded to the list activity; it stays null with the one-argument constructor, and
	 * then the intent carries none.
	 */
	private Bundle mBundle;
	
	public ShouKuanAdAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	public ShouKuanAdAdapter(Activity context, Bundle bundle) {
		super(context);
		mInflater = LayoutInflater.from(context);
		mBundle = bundle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shou_kuan_ad_list_item,
					null);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_more);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.text_view);
			holder.mButton = (Button)convertView.findViewById(R.id.hotel_btn_search);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each list element is used directly as the image's background resource; with three ids,
		// positions 0 and 1 show only the image and position 2 also shows the button.
		holder.mImageView.setBackgroundResource(mList.get(position));
		// Only the last page shows the button that opens the order list
		if (position == mList.size() - 1) {
			holder.mTextView.setVisibility(View.VISIBLE);
			holder.mButton.setVisibility(View.VISIBLE);
			// A new listener is attached each time the last row is bound, replacing any earlier
			// one on the recycled button.
			holder.mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TotalUsaAgent.onClick(mContext, "457", null);
					Intent intent = new Intent(mContext,
							ShouKuanListActivity.class);
					if (mBundle != null) {
						intent.putExtras(mBundle);
					}
					mContext.startActivity(intent);
					// The flag is stored after startActivity and before this screen finishes.
					ConfigUtils.setIsShowShouKuanNote(mContext, false);
					((Activity) mContext).finish();
				}
			});
		} else {
			// On pages other than the last the text is hidden. On the last page it is shown.
			holder.mTextView.setVisibility(View.GONE);
			holder.mButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches one row's image, caption and button in its tag.
	 */
	static class ViewHolder {
		ImageView mImageView;
		TextView mTextView;
		Button mButton;
	}

}
