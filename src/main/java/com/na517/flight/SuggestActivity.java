/*
 * Feedback screen that shows one conversation from the feedback SDK, lets the user send new
 * messages with an optional contact phone, and shows an ad banner. initView wires up the ad, the
 * agent, the adapter and the send button. sync reloads the default conversation into
 * mDefaultConversation and asks it to sync, refreshing the list when a user reply is sent. The
 * adapter reads mDefaultConversation on every call, so replacing that field in sync is enough for
 * the list to see the new conversation.
 */
package com.na517.flight;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.ClearableEditText;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestActivity extends BaseActivity {
    /**
     * Ad space code passed to AdvertiseAgent to select the banner shown in imgView_suggest_ad.
     */
    private static final String ADSPACECODE= "01030000009";
    /**
     * Static, so other code can check whether this screen is in the foreground; it is set in
     * onResume and cleared in onPause.
     */
    public static boolean SUGGEST_ACTIVITY_IS_SHOW = false;

    /**
     * Row 0 is always a welcome reply built locally, and rows 1..n map to the conversation's
     * replies at index pos - 1.
     */
    class ReplyListAdapter extends BaseAdapter {
        class ViewHolder {
            LinearLayout mLlAsk;
            LinearLayout mLlReply;
            TextView mReplyDate;
            TextView mReplyContent;
            TextView mTvAsk;
        }

        Context mContext;
        LayoutInflater mInflater;

        public ReplyListAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Builds a DevReply through its declared five-String constructor, made accessible by
         * reflection. The welcome text goes in the first argument and fixed strings fill the rest.
         * Any reflection failure is printed and null is returned.
         */
        private DevReply createInitDevReply(String content) {
            DevReply devReply = null;
            try {
                Class<DevReply> clazz = DevReply.class;
                Constructor<DevReply> con = clazz.getDeclaredConstructor(
                        String.class, String.class, String.class, String.class,
                        String.class);
                con.setAccessible(true);
                devReply = con.newInstance(content,	"appkey", "userid", "feedback_id", "user_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return devReply;
        }

        @Override
        public int getCount() {
            // Adds one row for the welcome message, so a conversation with no reply list still
            // shows one row. Three replies give a count of 4.
            if (mDefaultConversation.getReplyList() == null) {
                return 1;
            }
            return mDefaultConversation.getReplyList().size() + 1;
        }

        @Override
        public Object getItem(int pos) {
            return mDefaultConversation.getReplyList().get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated once per recycled row, and their children are cached in a
            // ViewHolder tag so rebinding skips findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.umeng_fb_list_item_new,
                        null);
                holder = new ViewHolder();
                holder.mReplyDate = (TextView) convertView.findViewById(R.id.umeng_fb_reply_date);
                holder.mReplyContent = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content);
                holder.mLlAsk = (LinearLayout) convertView.findViewById(R.id.umeng_fb_ask);
                holder.mLlReply = (LinearLayout) convertView.findViewById(R.id.umeng_fb_reply);
                holder.mTvAsk = (TextView) convertView.findViewById(R.id.umeng_fb_ask_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Reply reply;
            // The welcome reply is rebuilt on every bind and formatted with the platform default
            // date-time format. Real replies use TimeUtil.getTimeFromDate.
            if (pos == 0) {
                reply = createInitDevReply("欢迎您提出使用517客户端的感受和建议，期待您的声音.");
                holder.mReplyDate.setText(SimpleDateFormat.getDateTimeInstance().format(reply.getDatetime()));
            } else {
                reply = mDefaultConversation.getReplyList().get(pos - 1);
                holder.mReplyDate.setText(TimeUtil.getTimeFromDate(reply.getDatetime().getTime()));
            }
            // Developer replies fill the reply bubble and hide the ask bubble, and user replies do
            // the reverse. Both bubbles are reset on every bind because a recycled row may have
            // shown the other kind.
            if (reply instanceof DevReply) {
                holder.mLlAsk.setVisibility(View.GONE);
                holder.mLlReply.setVisibility(View.VISIBLE);
                holder.mReplyContent.setText(reply.getContent());
            } else {
                holder.mLlReply.setVisibility(View.GONE);
                holder.mLlAsk.setVisibility(View.VISIBLE);
                holder.mTvAsk.setText(reply.getContent());
            }
            return convertView;
        }

    }

    private FeedbackAgent mAgent;
    private Conversation mDefaultConversation;
    ReplyListAdapter mAdapter;
    private ListView mReplyListView;
    private ClearableEditText mEditTel;
    private LinearLayout mImgViewAd = null;
    RelativeLayout mHeader;
    EditText mUserReplyContentEdit;
    int mHeaderHeight, mHeaderPaddingOriginal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        Bundle bdParam = getIntent().getExtras();
        if (bdParam != null) {
            // Type 1 hides the left title-bar button. Missing extras or any other type leave it
            // visible.
            if (bdParam.getInt("type") == 1) {
                mTitleBar.setLeftBtnUnVisible();
            }
        }
        setTitleBarTitle(R.string.feedback);

        initView();
        RedDotOperation.clearRedDot(mContext, "015");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bdParam = getIntent().getExtras();
        if (bdParam != null) {
            if (bdParam.getInt("type") == 1) {
                mTitleBar.setLeftBtnUnVisible();
            }
        }
        setTitleBarTitle(R.string.feedback);

        // initView runs again, creating a new agent and adapter and setting the send listener
        // anew.
        initView();
    }

    private void initView() {
        try {
            mImgViewAd = (LinearLayout) findViewById(R.id.imgView_suggest_ad);
            AdvertiseAgent.getAdvertisement(this, mImgViewAd, ADSPACECODE, 0, true);

            mAgent = new FeedbackAgent(this);
            mDefaultConversation = mAgent.getDefaultConversation();
            mReplyListView = (ListView)findViewById(R.id.umeng_fb_reply_list);
            mAdapter = new ReplyListAdapter(this);
            mReplyListView.setAdapter(mAdapter);
            sync();

            // With more than four rows (the welcome plus at least four replies), the list is
            // stacked from the bottom so the latest messages are in view.
            if (mAdapter.getCount() > 4) {
                mReplyListView.setStackFromBottom(true);
            }

            // 联系人电话
            mEditTel = (ClearableEditText) findViewById(R.id.umeng_fb_conversation_contact_tel_content);
            // Pre-fills the contact field from the "plain" entry of the saved user contact map,
            // when one is stored.
            if (mAgent != null && mAgent.getUserInfo() != null && mAgent.getUserInfo().getContact() != null) {
                UserInfo userInfo = mAgent.getUserInfo();
                Map<String, String> contact = userInfo.getContact();
                mEditTel.setText(contact.get("plain"));
            }

            mUserReplyContentEdit = (EditText) findViewById(R.id.umeng_fb_reply_content);
            mUserReplyContentEdit.requestFocus();

            findViewById(R.id.umeng_fb_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Whitespace-only input is ignored. Otherwise the field is cleared, the
                        // text is added to the conversation as a user reply, and sync sends it.
                        String contentStr = mUserReplyContentEdit.getEditableText().toString().trim();
                        if (!TextUtils.isEmpty(contentStr)) {
                            mUserReplyContentEdit.getEditableText().clear();
                            mDefaultConversation.addUserReply(contentStr);
                            UserInfo userInfo = mAgent.getUserInfo();
                            if (userInfo == null) {
                                userInfo = new UserInfo();
                            }
                            Map<String, String> contact = userInfo.getContact();
                            if (contact == null) {
                                contact = new HashMap<String, String>();
                            }
                            // The contact map is saved back to the agent only when a phone is
                            // entered, so an empty field keeps any contact stored earlier.
                            String contactInfo = mEditTel.getEditableText().toString();
                            if (!StringUtils.isEmpty(contactInfo)) {
                                contact.put("plain", contactInfo);
                                userInfo.setContact(contact);
                                mAgent.setUserInfo(userInfo);
                            }
                            sync();
                            // 隐藏输入键盘
                            InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (inputMgr != null) {
                                inputMgr.hideSoftInputFromWindow(mUserReplyContentEdit.getWindowToken(), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during setup is printed and the screen is closed.
            e.printStackTrace();
            finish();
        }
    }

    void sync() {
        mDefaultConversation = mAgent.getDefaultConversation();
        // Only onSendUserReply refreshes the list; received developer replies trigger no redraw
        // here.
        Conversation.SyncListener listener = new Conversation.SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReceiveDevReply(List<DevReply> replyList) {
            }
        };
        mDefaultConversation.sync(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SUGGEST_ACTIVITY_IS_SHOW = true;
        try {
            // remove notification if any
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(0);

            sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SUGGEST_ACTIVITY_IS_SHOW = false;
    }

}
