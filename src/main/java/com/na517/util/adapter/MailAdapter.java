/*
 * Lists mail delivery options as radio-button rows, reusing row views through a ViewHolder kept in
 * the tag. Each Mail's isSelected flag picks the radio image. Its type and price are rendered as
 * HTML through MAILTYPE, with a zero price shown as "免费".
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Mail;

import java.util.ArrayList;

public class MailAdapter extends BaseAdapter {

	/**
	 * Three font segments, black, red and black, are filled in order by String.format, so only the
	 * middle argument, the price part, shows in red.
	 */
	public static final String MAILTYPE = "<font color=\"#000000\">%s</font><font color=\"#FF0005\">%s</font><font color=\"#000000\">%s</font>";

	private Context mContext;
	private ArrayList<Mail> mMailLists;

	public MailAdapter(Context context, ArrayList<Mail> mailLists) {
		this.mContext = context;
		this.mMailLists = mailLists;
	}

	@Override
	public int getCount() {
		return mMailLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mMailLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" }) 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mail_item, null);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.mail_tv);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.mail_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Mail mail = mMailLists.get(position);
		// The selected image comes from each Mail's own flag, and this adapter does not enforce
		// that only one entry is selected.
		if (mail.isSelected) {
			holder.mImageView.setImageResource(R.drawable.radiobutton_on);
		} else {
			holder.mImageView.setImageResource(R.drawable.radiobutton_off);
		}
		
		
		// A price of exactly 0 shows "免费"; otherwise type "X" with price 10 gives "X(" in black,
		// "￥10" in red and ")" in black.
		if(mail.price == 0){
			holder.mTextView.setText(Html.fromHtml(String.format(MAILTYPE, mail.mailType+"(", "免费",")")));
		}else{
			holder.mTextView.setText(Html.fromHtml(String.format(MAILTYPE, mail.mailType+"(", "￥"+mail.price,")")));
		}
		return convertView;
	}

	class ViewHolder {
		TextView mTextView;
		ImageView mImageView;
	}

}
