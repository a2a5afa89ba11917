/*
 * Lists a feedback conversation with a fixed welcome message on top. Position 0 is a developer
 * reply built anew on each call, and position n shows entry n−1 of the conversation's reply list,
 * so counts and indexes are shifted by one. Developer replies are drawn on the left with the logo,
 * and user replies on the right without it.
 */
package com.na517.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 描述：处理反馈数据填充
 */
class SuggestReplyAdapter extends BaseAdapter {
	// 宿主
	private final SuggestActivity activity;

	public SuggestReplyAdapter(SuggestActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Both are set in the constructor; the inflater comes from the given context rather than from
	 * the activity.
	 */
	Context context = null;
	LayoutInflater inflater;

	/**
	 * Builds a DevReply through its declared five-String constructor, made accessible for the
	 * call, with fixed placeholder values after the content. Returns null if the constructor is
	 * missing or the call fails.
	 */
	@SuppressWarnings("unchecked")
	private DevReply createDevReply(String content) {
		DevReply devReply = null;
		try {
			Constructor<?> clazz = DevReply.class.getDeclaredConstructor(
					String.class, String.class, String.class,
					String.class, String.class);
			clazz.setAccessible(true);
			devReply = ((Constructor<DevReply>) clazz).newInstance(content,
					"appkey", "userid", "feedback_id", "user_name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devReply;
	}

	@Override
	public int getCount() {
		List<Reply> list = activity.conversation.getReplyList();
		// Example: a null list gives 1 row, the welcome only; a list of 3 replies gives 4 rows,
		// and position 2 maps to list index 1.
		return list == null ? 1 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return createDevReply("欢迎您提出使用517客户端的感受和建议，期待您的声音.");
		}
		return activity.conversation.getReplyList().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestReplyViewHolder holder = null;
		// Row views are recycled; the holder kept in the tag spares repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.umeng_fb_list_item, null);
			holder = new SuggestReplyViewHolder(this);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.umeng_fb_reply_date);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.umeng_fb_reply_content);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.umeng_fb_reply_layout_content);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.umeng_fb_reply_imageview_logo);
			convertView.setTag(holder);
		} else {
			holder = (SuggestReplyViewHolder) convertView.getTag();
		}
		Reply reply = null;
		if (position == 0) {
			reply = createDevReply("欢迎您提出使用517客户端的感受和建议，期待您的声音.");
		} else {
			reply = activity.conversation.getReplyList().get(position - 1);
		}
		// New params on every bind, so an alignment rule from an earlier binding of a recycled row
		// is not carried over next to the opposite one.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (reply instanceof DevReply) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			holder.container.setLayoutParams(params);
			holder.container
					.setBackgroundResource(R.drawable.umeng_fb_reply_left_bg);
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			holder.container.setLayoutParams(params);
			holder.container
					.setBackgroundResource(R.drawable.umeng_fb_reply_right_bg);
			// The logo is hidden here and shown again when the view is reused for a developer
			// reply.
			holder.icon.setVisibility(View.GONE);
		}
		// The title shows the reply's time in the default date-time format; the subtitle shows its
		// text.
		holder.titleText.setText(SimpleDateFormat.getDateTimeInstance().format(
				reply.getDatetime()));
		holder.subtitleText.setText(reply.getContent());
		return convertView;
	}
}
