/*
 * Application subclass that, on creation, sets up the map SDK, copies config.txt from assets into
 * a local file, runs config and payment setup and builds the SMS reader, all in one try so a
 * failure is only logged. Screens and services register themselves in in-memory lists. The
 * navigation helpers walk the activity list and finish every entry of chosen types to unwind a
 * flow, while exitApp finishes everything and resets request and hotel-search state. Public static
 * fields hold app-wide state shared with other classes and with ReadSMSThread. A device ID is
 * resolved from a config value, then a file, then PhoneUtils.
 */
package com.na517;

import android.app.Activity;
import android.app.Service;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.na517.flight.CreateOrderActivity;
import com.na517.flight.FindPwdActivity;
import com.na517.flight.FindPwdResetActivity;
import com.na517.flight.LoginActivity;
import com.na517.flight.OfficialProductBuyTipUI;
import com.na517.flight.PayConfirmActivity;
import com.na517.flight.RegisterActivity;
import com.na517.flight.RegisterPwdActivity;
import com.na517.hotel.HotelDetailActivity;
import com.na517.hotel.HotelKeyWorldActivity;
import com.na517.hotel.HotelListActivity;
import com.na517.hotel.HotelOrderCreateActivity;
import com.na517.hotel.HotelOrderCreateSuccessActivity;
import com.na517.hotel.HotelOrderPayInfoActivity;
import com.na517.hotel.HotelPayResultActivity;
import com.na517.hotel.HotelSearchActivity;
import com.na517.model.ConfigInfo;
import com.na517.model.Insurance;
import com.na517.model.PayResultShareInfo;
import com.na517.model.SmsInfo;
import com.na517.net.StringRequest;
import com.na517.railway.RailwayChoiceRefundPassengerActivity;
import com.na517.railway.RailwayCreateOrderActivity;
import com.na517.railway.RailwayOrderDetailsActivity;
import com.na517.railway.RailwayOrderPayConfirmActivity;
import com.na517.railway.RailwayRefundOrderDetailsActivity;
import com.na517.railway.RailwayTicketConfirmRefundActivity;
import com.na517.railway.RailwayTripsDetailActivity;
import com.na517.railway.RailwayTripsListAcitivity;
import com.na517.shoukuan.ShouKuanActivity;
import com.na517.shoukuan.ShouKuanDetailActivity;
import com.na517.shoukuan.ShouKuanListActivity;
import com.na517.shoukuan.ShouKuanShareActivity;
import com.na517.shoukuan.ShoukuanSuccessActivity;
import com.na517.uas.UasAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.FileUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.SmsUtils;
import com.na517.util.StringUtils;
import com.na517.util.TencentPayUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.util.EncodingUtils;

public class Na517App extends com.lorberia.Na517App {
	
	/**
	 * Static so that code without a Context can reach the Application; assigned once in onCreate.
	 */
	private static Na517App mInstance;
	
	/**
	 * Set false at the start of each ReadSMSThread run and true only after a pass completes; if
	 * the pass throws, it stays false.
	 */
	public static boolean mIsCom = false; 
	/**
	 * Only constructed in onCreate, not started there; it is a Runnable, so whoever runs it
	 * chooses the thread.
	 */
	public static ReadSMSThread mSyncThread = null;
	/**
	 * Lower time bound passed to SmsUtils.getCheckedSmsInfo; 0 before the first successful read,
	 * then the wall-clock time at the end of each successful pass.
	 */
	public static long mCurrentTime = 0;
	/**
	 * Newest batch is inserted at index 0, so the list runs from latest read to earliest.
	 */
	public static ArrayList<SmsInfo> mSmsList = new ArrayList<SmsInfo>();
	public static ArrayList<Insurance> mInsList = new ArrayList<Insurance>();
	public static ArrayList<Insurance> mRailwayInsuranceList = new ArrayList<Insurance>();
	public static ConfigInfo mConfigInfo = null;
	public static boolean mIsLoginEver = true;
	public static PayResultShareInfo mShareInfo = null;
	public static boolean mIsGetFlightChangeList = false;
	public static boolean mIsGetHotelOrderList = false;
	public static int mOfficialQsEntr = 0;
	/**
	 * Kept as a String, not a number, so callers must parse it to do arithmetic.
	 */
	public static String mOfficalCash = "16"; // 官价服务费，默认16元
	public static long mCreateOrderTime = 0;
	
	/**
	 * app级别，生命周期总和进程相同
	 * 
	 * @return
	 */
	public static Na517App getInstance() {
		// It is null until onCreate has run.
		return mInstance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set right after super.onCreate so that getInstance is usable by every step below, which
		// all pass mInstance.
		mInstance = this;

		//百度地图接口
		SDKInitializer.initialize(getApplicationContext());
		
		// If any step throws, the later steps are skipped; for example a failure while reading
		// config.txt leaves mSyncThread null and TencentPayUtil uninitialised.
		try {
			UasAgent.uasAgent.setStrictModeEnabled(false);
		
			//在assets中更新config文件
            String fileName = "config.txt";
            String jsonStr = FileUtils.getAssestsFile(mInstance, fileName);
            // Overwrites the local copy with the asset content on every launch, so local edits to
            // config.txt do not survive a restart.
            FileUtils.writeLocalFile(mInstance, fileName, jsonStr.getBytes());
            // Called only after the fresh copy has been written.
            ConfigUtils.judgeConfigObjStatus(mInstance);
            TencentPayUtil.init(mInstance);
			
			mSyncThread = new ReadSMSThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /********************Activity管理类**************************************************************************************************************/
    
    private LinkedList<Activity> mActivityList = new LinkedList<Activity>();
    private LinkedList<Service> mServiceList = new LinkedList<Service>();

	/**
     * 从首页输机票操作，则如果存在机票相关的Activity就删除之
     */
    public void deleteTopActivity() {
    	// Only PayConfirmActivity instances are finished; other flight screens stay.
    	for(Activity activity : mActivityList) {
    		if(activity instanceof PayConfirmActivity) {
    			activity.finish();
    		}
    	}
    }
    
    /**
     * 把当前Activity的父级Activity逐级删除，直到首页。
     */
    public void goToHomePage() {
    	
    	// Finishes every registered hotel screen from search to pay result, wherever it sits in
    	// the list.
    	for(Activity activity : mActivityList) {
    		if(activity instanceof HotelSearchActivity || activity instanceof HotelListActivity 
    				|| activity instanceof HotelDetailActivity || activity instanceof HotelOrderCreateActivity
    				|| activity instanceof HotelOrderPayInfoActivity
    				|| activity instanceof HotelPayResultActivity) {
    			activity.finish();
    		}
    	}
    }
    
    /**
     * 回到火车票订单列表页
     */
    public void goToRailwayOrderListPage() {
    	// Finishes order-detail and refund screens, leaving the order list underneath them.
    	for(Activity activity : mActivityList) {
    		if(activity instanceof RailwayOrderDetailsActivity ||
    				activity instanceof RailwayRefundOrderDetailsActivity ||
    				activity instanceof RailwayChoiceRefundPassengerActivity ||
    				activity instanceof RailwayTicketConfirmRefundActivity) {
    			activity.finish();
    		}
    	}
    }
    
    /**
     * 删除余票查询界面之前栈中的Activity
     */
    public void goToRailwaySearchPage() {
    	// Finishes the order, payment and trip screens, so the screen below them, expected to be
    	// the remaining-ticket search, comes back to the front.
    	for(Activity activity : mActivityList) {
    		if(activity instanceof RailwayCreateOrderActivity ||
    				activity instanceof RailwayOrderPayConfirmActivity ||
    				activity instanceof RailwayCreateOrderActivity || 
    				activity instanceof RailwayOrderDetailsActivity ||
    				activity instanceof RailwayTripsDetailActivity ||
    				activity instanceof RailwayTripsListAcitivity) {
    			activity.finish();
    		}
    	}
    }

    /**
     * 用户注册成功后不需要注册Activity
     */
    public void deleteRegisterActivity() {
    	// The login screen is closed as well, so after registering the user does not go back to
    	// it.
    	for(Activity activity : mActivityList) {
    		if(activity instanceof RegisterActivity 
    				|| activity instanceof RegisterPwdActivity
    				|| activity instanceof LoginActivity) {
    			activity.finish();
    		}
    	}
    }
    
    /**
     * 用户修改密码不需要重置密码Activity
     */
    public void deleteFindPwdActivity() {
    	for(Activity activity : mActivityList) {
    		if(activity instanceof FindPwdActivity 
    				|| activity instanceof FindPwdResetActivity) {
    			activity.finish();
    		}
    	}
    }
    
    public void addActivity(Activity a) {
    	// No duplicate check: adding the same activity twice keeps two entries, and
    	// LinkedList.remove(Object) drops only the first.
    	mActivityList.add(a);
    }
    
    /**
     * Called from onDestroy of each screen that addActivity registered, so a closed screen is not kept.
     */
    public void removeActivity(Activity a) {
    	mActivityList.remove(a);
    }
    
	/**
	 * Nothing in this class removes entries from mServiceList, so exitApp and finishService call
	 * stopSelf on every service ever added.
	 */
	public void addService(Service s) {
		mServiceList.add(s);
	}
    
    /**
     * 结束所有存储的Activity和Service，并重置相关状态
     */
    public void exitApp() {
    	// Finishing all registered activities does not end the process; the static fields of this
    	// class keep their values.
    	for(Activity activity : mActivityList) {
    		activity.finish();
    	}
    	
    	for(Service item : mServiceList) {
    		item.stopSelf();
    	}
    	
    	// Resets the request layer so that the next session starts with no uuid, in online mode
    	// and with an empty queue of waiting requests.
    	StringRequest.mUuid = null;
    	StringRequest.isOnline = true;
    	StringRequest.gWaitRequestTaskList.clear();
    	// Sets both stored triples of hotel search year, month and day to -1.
    	ConfigUtils.setHotelSearchYear(this, -1);
		ConfigUtils.setHotelSearchMonth(this, -1);
		ConfigUtils.setHotelSearchDay(this, -1);
		ConfigUtils.setHotelSearchYear2(this, -1);
		ConfigUtils.setHotelSearchMonth2(this, -1);
		ConfigUtils.setHotelSearchDay2(this, -1);
    }
    
    /**
     * Stops services only, leaving activities and all static state untouched.
     */
    public void finishService() {
    	for(Service item : mServiceList) {
    		item.stopSelf();
    	}
    }
    
    /********************Activity管理类  END**********************************************************************************************************/

    /**
     * 得到设备唯一ID
     * @return
     */
    public String getUniqueDeviceID() {

    	// Precedence is the ID stored by ConfigUtils, then the ID file, then PhoneUtils. The file
    	// is read even when the first source wins, so its folder may be created as a side effect.
    	String androidID = ConfigUtils.getDeviceUniqueID(getInstance());
    	String phoneID = getDeviceIdfromFile();
    	
    	if(!StringUtils.isEmpty(androidID)) {
  			return androidID;
  		}
		// 文件
		if(phoneID != null && !"".equals(phoneID)) {
			return phoneID;
		}
		return PhoneUtils.getDeviceUniqueID(getInstance());
    }
    
    /**
     * 从文件中读取唯一ID
     * @return
     */
    public String getDeviceIdfromFile() {
		
		String filePath = "";
		// Uses external storage only when it is mounted and its root exists; otherwise the app's
		// private files directory is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
	            && Environment.getExternalStorageDirectory().exists()) {
			filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/517na/" + "/DeviceId";
		} else { // 若 SD卡不存在或无法使用，则进入相应应用目录下存放永久文件夹
			filePath = getInstance().getFilesDir().getAbsolutePath()
						+ "/517na/" + "/DeviceId";
		}
		String deviceId = "";
		File file = new File(filePath);
    	// Creates the parent folder but never the file itself, so on a fresh path this method
    	// returns an empty string.
    	if(!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
			file.getAbsolutePath();
    	}
		// A missing file gives an empty result rather than null.
		if(file.exists()) {
			int len = 0;
			byte[] buffer;
			try {
				FileInputStream fis = new FileInputStream(file);
				// The buffer is sized from available() and the whole file is decoded as UTF-8; if
				// an exception occurs before decoding, deviceId is still empty.
				len = fis.available();
				buffer = new byte[len];
				fis.read(buffer);
				deviceId = EncodingUtils.getString(buffer, "UTF-8");
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return deviceId;
	}
    
    /********************ActivityManaged类*******************************************************************************************************************/
    
    public void go2HomeActivity() {
    	// Unlike goToHomePage, this also finishes HotelOrderCreateSuccessActivity but leaves
    	// HotelOrderPayInfoActivity and HotelPayResultActivity.
    	for(Activity activity : mActivityList) {
    		if(activity instanceof HotelOrderCreateSuccessActivity || 
    			activity instanceof HotelOrderCreateActivity ||
    			activity instanceof HotelDetailActivity ||
    			activity instanceof HotelListActivity ||
    			activity instanceof HotelSearchActivity) {
    			activity.finish();
    		}
    	}
    }
    
  //从关键词界面回退到搜索界面
  	public void go2HotelSearchActivity(){
  		for (Activity activity : mActivityList) {
  			if(activity instanceof HotelKeyWorldActivity){
  				activity.finish();
  			}
  		}
  	}
  	
  	public void removeTopActivity() {
  		for(Activity activity : mActivityList) {
    		// Closes the flight order-creation screen and the official-product tip screen
    		// together.
    		if(activity instanceof CreateOrderActivity || activity instanceof OfficialProductBuyTipUI) {
    			activity.finish();
    		}
    	}
  	}
  	
  	//退出收款时删除activity
  	public void removeShoukuanActivity(){
  		for(Activity activity : mActivityList) {
    		// Covers every screen of the collection flow from list to success.
    		if(activity instanceof ShouKuanListActivity ||
    				activity instanceof ShouKuanActivity ||
    				activity instanceof ShouKuanDetailActivity ||
    				activity instanceof ShouKuanShareActivity ||
    				activity instanceof ShoukuanSuccessActivity) {
    			activity.finish();
    		}
    	}
  	}

    /********************ActivityManaged类***************************************************************************************/

	/**
	 * 读取新短信，按threadId去重后加入mSmsList头部
	 */
	public class ReadSMSThread implements Runnable{
		/**
		 * An inner, non-static class, so an instance needs a Na517App; onCreate creates it.
		 */
		ReadSMSThread() {
		}

    	@Override
    	public void run() {
    		try {
    			mIsCom = false;
    			// Fetches messages from mCurrentTime onwards, so the first pass, with 0, reads
    			// from the beginning.
    			ArrayList<SmsInfo> smsInfoList = SmsUtils.getCheckedSmsInfo(getInstance(), mCurrentTime);
    			ArrayList<SmsInfo> mList = new ArrayList<SmsInfo>();
    			
    			int len1 = smsInfoList.size();
    			int len2 = mSmsList.size();
    			
    			// With nothing to compare against, the whole new batch is taken. For example, an
    			// empty mSmsList adds every fetched message.
    			if(len1 ==0 || len2 == 0) {
    				mList.addAll(smsInfoList);
    			} else {
    				// Drops each new message whose threadId already occurs in mSmsList. New
    				// messages are not compared with each other: with existing threads {A,B} and
    				// new {B,C,C}, mList becomes {C,C}.
    				for(int i = 0; i < len1; i++) {
    					SmsInfo info = smsInfoList.get(i);
    					boolean flag = false;

    					for(int j = 0; j < len2; j++) {
    						// A null threadId on an existing entry throws here; the catch then
    						// skips the rest of the pass, so mIsCom stays false and mCurrentTime
    						// is not moved forward.
    						if(mSmsList.get(j).threadId.equals(info.threadId)) {
    							flag = true;
    							break;
    						}
    					}
    					if(!flag) {
    						mList.add(info);
    					}
    				}
    			}
    			// addAll at index 0 keeps the batch's own order and places it ahead of older
    			// entries.
    			if(mList.size() > 0)
    				mSmsList.addAll(0, mList);
    			// Recorded only after the list has been updated, so a failed pass is retried from
    			// the same start time.
    			mCurrentTime = System.currentTimeMillis();
    			mIsCom = true;
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
}
