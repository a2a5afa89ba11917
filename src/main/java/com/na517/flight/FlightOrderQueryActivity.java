/*
 * Collects flight order search filters (order date, takeoff date, source, status and passenger
 * name) and passes them to FlightOrderQueryResultActivity. Date rows open CalendarSelect for a
 * result, and source and status rows open single-choice dialogs; each selection updates both a
 * label and a field. The query button starts disabled and is enabled once a filter leaves its
 * default: a picked date, a non-empty name or a status other than index 0. mOrderType comes in the
 * launching Intent and is sent back when the title bar's left button is pressed.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.DialogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FlightOrderQueryActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request codes tell onActivityResult which date row opened the calendar, so the picked date
     * goes to the matching text view.
     */
    private static final int ORDER_DATE_RESULT = 1;
    private static final int LIFT_DATE_RESULT = 2;
    /**
     * The index into this array is the status value sent onward. Index 0 is the "all" entry, and
     * it is the only status that does not enable the query button.
     */
    private static final String[] FLIGHT_ORDER_STATUS = {"全部","新订单等待支付","已支付,等待出票","已出票","已退票"};
    /**
     * Index 0 or 1. The result screen adds one before sending it to the server and adds two to
     * build the detail screen's OrderType, so an OrderType of 3 corresponds to index 1 here.
     */
    private static final String[] FLIGHT_ORDER_SOURCE = {"手机","网站"};
    
    private View mOrderDateView;
    private TextView mOrderDateTv;
    private View mLiftDateView;
    private TextView mLiftDateTv;
    private View mSourceView;
    private TextView mSourceTv;
    private View mStatusView;
    private TextView mStatusTv;
    private EditText mPassagerName;
    private Button mQueryBtn;
    
    /**
     * Set once any date is picked and never cleared. While it is true, emptying the name or
     * resetting the status to 0 leaves the query button enabled.
     */
    private boolean mIsFillOut;
    /*订单状态*/
    private int mOrderStatus=0;
    
    /*订单来源*/
    private int mOrderSource=0;

    private int mOrderType=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_query);
        setTitleBarTitle(R.string.condition_filter);
        setLoginVisible(false);;
        // getExtras() must be non-null here, and the Intent is expected to carry an "OrderType"
        // int.
        mOrderType = getIntent().getExtras().getInt("OrderType");
        initView();
    }

    private void initView(){
    	
    	mOrderDateView = findViewById(R.id.order_query_order_date_view);
    	mOrderDateTv = (TextView)findViewById(R.id.order_query_order_date_text);
    	mOrderDateView.setOnClickListener(this);
    	
    	mLiftDateView = findViewById(R.id.order_query_lift_date_view);
    	mLiftDateTv = (TextView)findViewById(R.id.order_query_lift_date_text);
    	mLiftDateView.setOnClickListener(this);
    	
    	mSourceView = findViewById(R.id.order_query_source_view);
    	mSourceTv = (TextView)findViewById(R.id.order_query_source_text);
    	mSourceView.setOnClickListener(this);
    	// OrderType 3 preselects the second source entry, and anything else preselects the first.
    	// The result screen later computes mOrderSource + 2, so 1 maps back to 3.
    	if(mOrderType == 3){
    		mSourceTv.setText(FLIGHT_ORDER_SOURCE[1]);
    		mOrderSource=1;
		}else{
			mSourceTv.setText(FLIGHT_ORDER_SOURCE[0]);
			mOrderSource=0;
		}
    	
    	
    	mStatusView = findViewById(R.id.order_query_status_view);
    	mStatusTv = (TextView)findViewById(R.id.order_query_status_text);
    	mStatusView.setOnClickListener(this);
    	
    	mPassagerName = (EditText)findViewById(R.id.order_query_passager_name);
    	// mQueryBtn is assigned below this listener. This works because onTextChanged only runs on
    	// later edits, after initView has finished.
    	mPassagerName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any name enables the button. An empty name disables it only when no date was
				// picked and the status is still "all", which keeps this rule in step with
				// selectStatus.
				if(!TextUtils.isEmpty(mPassagerName.getText().toString())){
					mQueryBtn.setEnabled(true);
				}
				else{
					if(!mIsFillOut && mOrderStatus==0) {
						mQueryBtn.setEnabled(false);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
    	
    	// Starts disabled so a query with every filter at its default cannot be sent.
    	mQueryBtn = (Button)findViewById(R.id.order_query_btn);
    	mQueryBtn.setEnabled(false);
    	mQueryBtn.setOnClickListener(this);
    	
    }

	@Override
	public void onClick(View v) {
		// Every click builds a bundle seeded with today's date, with Calendar's 0-based month
		// shifted to 1-based. Only the two date branches use it.
		Bundle bundle = new Bundle();
		Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
		switch(v.getId()){
            case R.id.order_query_order_date_view:
            	TotalUsaAgent.onClick(mContext, "437", null);
                bundle.putInt("dateType", R.string.query_by_order_date);
                // The "Query" marker and the dateType string id tell the calendar screen which
                // date is being chosen.
                bundle.putString("Query", "1");
                qStartActivityForResult(CalendarSelect.class, bundle, ORDER_DATE_RESULT);
                break;
            case R.id.order_query_lift_date_view:
            	TotalUsaAgent.onClick(mContext, "438", null);
                bundle.putInt("dateType", R.string.query_by_lift_date);
                bundle.putString("Query", "2");
                qStartActivityForResult(CalendarSelect.class, bundle, LIFT_DATE_RESULT);
                break;
            case R.id.order_query_source_view:
            	TotalUsaAgent.onClick(mContext, "439", null);
            	selectSource();
                break;
            case R.id.order_query_status_view:
            	TotalUsaAgent.onClick(mContext, "440", null);
            	selectStatus();
            	break;
            case R.id.order_query_btn:
            	TotalUsaAgent.onClick(mContext, "436", null);
            	jumpQueryUI();
            	break;
            default:
                break;
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the filters and the button state unchanged.
		if(resultCode == RESULT_OK) {
			int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            int day = data.getIntExtra("day", 0);
            if(year == month)
                return;
            Calendar c = Calendar.getInstance();
            // The returned month is 1-based, so it is shifted back for Calendar.set; for example,
            // month 3 becomes Calendar index 2.
            c.set(year, month - 1, day);
            // Fixed-width, zero-padded yyyy-MM-dd text sorts the same way as the dates themselves.
            // jumpQueryUI relies on this when it compares the two dates as strings.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            mIsFillOut = true;
            mQueryBtn.setEnabled(true);
            switch(requestCode) {
            case ORDER_DATE_RESULT:
                mOrderDateTv.setText(format.format(c.getTime()));
                break;
            case LIFT_DATE_RESULT:
                mLiftDateTv.setText(format.format(c.getTime()));
                break;
            }
		}
	}
	
	public void selectSource(){
		// The current mOrderSource is preselected. Picking an item stores its index and updates
		// the label before the dialog closes.
		DialogUtils.showSingleChoiceDialogNoButton(this, "订单来源选择", mOrderSource, FLIGHT_ORDER_SOURCE, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mOrderSource = which;
				mSourceTv.setText(FLIGHT_ORDER_SOURCE[which]);
				dialog.dismiss();
			}
		});
		
	}
	
	
	public void selectStatus(){
		DialogUtils.showSingleChoiceDialogNoButton(this, "订单状态选择", mOrderStatus, FLIGHT_ORDER_STATUS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mOrderStatus = which;
				mStatusTv.setText(FLIGHT_ORDER_STATUS[which]);
				// Any status except "all" enables querying. Switching back to "all" disables it
				// only if no date was picked and the name is empty.
				if(which!=0){
					mQueryBtn.setEnabled(true);
				}
				else{
					if(!mIsFillOut && mPassagerName.getText().length()==0)
						mQueryBtn.setEnabled(false);
				}
				dialog.dismiss();
			}
		});
		
	}

    public void jumpQueryUI(){
        Bundle bundle = new Bundle();
    	
    	String orderDate = mOrderDateTv.getText().toString();
    	String liftDate = mLiftDateTv.getText().toString();
    	
    	// The check runs only when a takeoff date is set. An empty order date compares lower than
    	// any takeoff date, so it never triggers the warning.
    	if(liftDate.length() != 0 && liftDate.compareTo(orderDate)<0){
    		ToastUtil.showMessage(this, "起飞时间在下单时间之前，请修改其中一个");
    	}else{
    		String passagerName = mPassagerName.getText().toString();
    		passagerName = passagerName.trim();
            // The name is verified only when one is given, and a non-zero code from
            // nameVerification stops the search. An empty name skips the check and is sent as an
            // empty string.
            if(passagerName.length() != 0) {
                int error_code = StringUtils.nameVerification(this, passagerName);
                if (error_code != 0) {
                    return;
                }
                TotalUsaAgent.onClick(mContext, "441", null);
            }
        	
        	// Dates that were never picked are sent as empty strings.
        	bundle.putString("OrderDate", orderDate);
        	bundle.putString("LiftDate", liftDate);
        	bundle.putString("PassagerName", passagerName);
        	
        	bundle.putInt("OrderSource", mOrderSource);
        	bundle.putInt("OrderStatus", mOrderStatus);
        	qStartActivity(FlightOrderQueryResultActivity.class, bundle);
    	}
    }

    @Override
    public void leftBtnClick() {
        super.leftBtnClick();
        // After the base back handling, hands the original OrderType back to the caller with
        // RESULT_OK.
        setResult(RESULT_OK,new Intent().putExtra("OrderType",mOrderType));
    }
}
