/*
 * Runs the app's launch screen: it shows a splash ad, resets static state held by other classes,
 * does one-time first-launch and database-cleanup steps, then starts DoTask. For versions whose
 * name ends in 0 or 1, a dialog for editing server URLs is shown first, and either of its buttons
 * starts DoTask. DoTask copies bundled asset databases into place where missing, keeps the screen
 * up for at least a second, then opens the guide or home screen and starts the version-check
 * service. mTask always holds the most recent DoTask so onDestroy can cancel it.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.log.LogAgent;
import com.na517.model.BaseMsg;
import com.na517.model.response.RedPackageTotolInfo;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.FileUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.UMengParamUtils;
import com.na517.util.config.Constants;
import com.na517.util.db.DatabaseHelper;
import com.na517.util.db.HotelDatabaseHelper;
import com.na517.util.db.HotelDatabaseHelper2;
import com.na517.util.db.RailwayDatabaseHelper;
import com.na517.util.download.CheckAppVersionService;
import com.na517.util.download.QuietUpdateService;
import com.na517.util.reddot.RedDotOperation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WorldWriteableFiles")
public class WelcomeActivity extends Activity {
    /**
     * 是否是初次打开此app
     */
    private boolean mIsFirst = false;
    /**
     * Both names start with a slash and are appended after "/517na/", giving paths such as
     * ".../517na//DeviceId"; java.io.File collapses the doubled separator.
     */
    public static final String DEVICEID_FILE_NAME = "/DeviceId";
    public static final String ICON_FILE_NAME = "/517.jpg";
    /**
     * Assigned only by initIconData, which runs only on the first-open path; it becomes null if
     * writing the icon fails.
     */
    public static String mIconPath;
    /**
     * Set in onCreate or by a dialog button, and cancelled in onDestroy if still running.
     */
    private DoTask mTask;

    /**
     * 广告代号
     */
    private String mAdLocNum = "01030000011";//启动页代号


    /**
     * 广告界面
     */
    private LinearLayout mAdImageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        MobclickAgent.setDebugMode(true);//友盟统计调试模式
        // Installs crash capture before the rest of startup so that failures later in onCreate are
        // also recorded.
        initReport(getApplicationContext());

        /*设置广告调试模式，读取测试环境的广告位及广告*/
        AdvertiseAgent.setDebugMode(this, true);

        // These static fields outlive the activity while the process lives, so they are reset on
        // every launch rather than relying on their initial values.
        RegisterActivity.IsRegSucc = false;
        ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO = null;
        QuietUpdateService.GIS_START_SERVICE = false;
        QuietUpdateService.gDownLoadedTimes = 0;

        /*启动广告页面*/
        mAdImageView = (LinearLayout) findViewById(R.id.welcome_logo);
        AdvertiseAgent.getSplashAdvertisement(this, mAdImageView, mAdLocNum, R.drawable.welcome_page);


        /*加载保存在本地的红包信息*/
        try {
            // Restores cached red-package info from config as JSON; a parse failure is caught
            // below, leaving the field at the null set just above.
            String strInfo = ConfigUtils.getRedPackageTotalInfo(this);
            if (!StringUtils.isEmpty(strInfo))
                ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO = JSON.parseObject(strInfo, RedPackageTotolInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears StringRequest's static session state: the uuid, the online flag and any queued
        // requests from a previous run.
        StringRequest.mUuid = null;
        StringRequest.isOnline = true;
        StringRequest.gWaitRequestTaskList.clear();
        // Writes the stored token back with the false flag.
        ConfigUtils.setToken(this, ConfigUtils.getToken(this), false);
        // Runs before the first-open block; it is guarded by its own persisted flag, so it does
        // real work only until it succeeds once.
        deleateGeTuiAppId();

        // Registers with the application's activity list; onDestroy removes it again.
        Na517App.getInstance().addActivity(this);

        /***************判断是否是第一次打开app**********************/
        if (ConfigUtils.isFirstOpen(this) <= 8) {
            // Any stored value of 8 or less counts as a first open; writing 9 afterwards stops
            // this block on later launches. Example: stored 0 runs the block once, stored becomes
            // 9.
            mIsFirst = true;
            initIconData();
            initDeviceIdData(PhoneUtils.getDeviceUniqueID(this));
            IntentUtils.addShortcut(this);
            ConfigUtils.setFirstOpen(this, 9);
        }

        //删除计数不大于35时，删除旧的查询数据库
        if (ConfigUtils.getResultDeleteCount(this) <= 35) {
            // Same threshold scheme: a count of 35 or less deletes the old query database once,
            // and 36 prevents repeats; DoTask then recopies na517.db from assets because the file
            // is missing.
            File dbFile = new File(DatabaseHelper.DB_PATH + "na517.db");
            if (dbFile.exists())
                dbFile.delete();
            ConfigUtils.setResultDeleteCount(this, 36);
        }

        //其他同上，仅对铁路
        if (ConfigUtils.getDeleteRDBCount(this) <= 7) {
            // Railway-only version of the step above, using 7 and 8 as the threshold pair.
            File dbFile = new File(RailwayDatabaseHelper.DB_PATH + "na517_railway.db");
            if (dbFile.exists())
                dbFile.delete();
            ConfigUtils.setDeleteRDBCount(this, 8);
        }
        /*****判断当前打开的是测试版，内网测试版，还是正式版************/
        String version = PackageUtils.getVersionName();
        // The version name must end in a digit, otherwise parseInt throws out of onCreate.
        // Example: "3.2.1" gives 1 and opens the URL dialog; "3.2.5" gives 5 and starts DoTask
        // directly.
        int iLastNum = Integer.parseInt(version.substring(version.length() - 1));
        if (iLastNum != 0 && iLastNum != 1) {
            //正式版和集成版： 复制数据库。
            mTask = new DoTask();
            mTask.execute();
        } else {
            // The splash stays up until a dialog button is pressed, because only those buttons
            // start DoTask on this path.
            configUrl(iLastNum);//修改配置文件
        }

        UMengParamUtils.initUMengParam(this);

        //推送跳转页面时，收起notification
        Intent intent = getIntent();
        // Only a launch from a notification that carries a BaseMsg under "notifyResult" dismisses
        // anything; the notification is cancelled by that message's id.
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                BaseMsg result = (BaseMsg) b.getSerializable("notifyResult");
                if (result != null) {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(result.id);
                }
            }
        }


        /*初始化红点信息*/
        RedDotOperation.initRedDotData(this);
    }

    /**
     * 删除个推的数据库、配置文件及SD卡上的libs目录
     */
    @SuppressLint("SdCardPath")
    public void deleateGeTuiAppId() {
        try {
            // Success sets the flag true at the end; any exception sets it false in the catch, so
            // the next launch tries again.
            if (!ConfigUtils.isDeleteGeTui(getApplicationContext())) {
                File file;

                for (int i = 0; i < Constants.DEL_DB_FILES.length; i++) {
                    // Each name in Constants.DEL_DB_FILES is resolved against the app's own
                    // database directory.
                    file = getApplicationContext().getDatabasePath(Constants.DEL_DB_FILES[i]);
                    if (file.exists()) {
                        LogUtils.e("ljz", "deleateGeTuiAppId deled db = " + Constants.DEL_DB_FILES[i]);
                        file.delete();
                    }
                }

                for (int i = 0; i < Constants.DEL_SHARED_FILES.length; i++) {
                    // Shared-preference files are located by building the standard
                    // /data/data/<package>/shared_prefs path by hand; the delete result is only
                    // logged.
                    file = new File("/data/data/" + PackageUtils.getPackageName() + "/shared_prefs", Constants.DEL_SHARED_FILES[i]);
                    if (file.exists()) {
                        LogUtils.e("ljz", file.getAbsolutePath() + "=" + file.delete());
                    }
                }

                // The external libs directories are checked only while external storage is
                // mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File filePath = new File("/mnt/sdcard/libs/");
                    if (filePath.exists()) {
                        // Only direct entries are deleted; a non-empty subdirectory causes both
                        // its own delete and the directory delete below to return false without
                        // throwing. If list() returns null, the resulting exception lands in the
                        // catch and the flag stays false.
                        for (String path : filePath.list()) {
                            file = new File(filePath.getAbsoluteFile() + "/" + path);
                            if (file.exists())
                                LogUtils.e("ljz", "deleateGeTuiAppId path1=" + file.getAbsolutePath() + ",isdel=" + file.delete());
                        }
                        filePath.delete();
                    }

                    filePath = new File("/sdcard/libs/");
                    if (filePath.exists()) {
                        for (String path : filePath.list()) {
                            file = new File(filePath.getAbsoluteFile() + "/" + path);
                            if (file.exists())
                                LogUtils.e("ljz", "deleateGeTuiAppId path2=" + file.getAbsolutePath() + ",isdel=" + file.delete());
                        }
                        filePath.delete();
                    }
                }

                ConfigUtils.setIsDeleteGeTui(getApplicationContext(), true);
                LogUtils.e("ljz", "delete file succ");
            }
        } catch (Exception e) {
            ConfigUtils.setIsDeleteGeTui(getApplicationContext(), false);
            e.printStackTrace();
            TotalUsaAgent.onException(this, e);
        }
    }

    /**
     * 保存修改的配置信息
     *
     * @param notify
     * @param url
     * @param type
     */
    private void saveInfoToFile(String notify, String url, int type) {
        try {
            // Reads config.txt through FileUtils and decodes it with the platform default charset
            // before parsing it as JSON.
            String outputStr = new String(FileUtils.readLocalFile(WelcomeActivity.this, "config.txt"));
            JSONObject jsonObject = new JSONObject(outputStr);
            JSONObject jsoninto = null;
            // configUrl passes only 0 or 1; any other type would leave jsoninto null, and the put
            // calls below would then throw NullPointerException, which these catch clauses do not
            // handle.
            if (type == 0) {
                jsoninto = jsonObject.getJSONObject("innerDevelop");
            } else if (type == 1) {
                jsoninto = jsonObject.getJSONObject("innerTest");
            }
            jsoninto.put("urlPath", url);
            jsoninto.put("notifyPath", notify);
            // The whole JSON document is written back, so other sections of config.txt are
            // preserved apart from the two keys just replaced.
            FileUtils.writeLocalFile(WelcomeActivity.this, "config.txt", jsonObject.toString().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            TotalUsaAgent.onException(this, e);
        } catch (JSONException e) {
            e.printStackTrace();
            TotalUsaAgent.onException(this, e);
        }
    }

    /**
     * 修改配置文件
     *
     * @param type 0 内网研发,1 内网测试
     */
    private void configUrl(final int type) {
        View view = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.dialog_item, null);
        final TextView mNetTypeTv = (TextView) view.findViewById(R.id.net_type);
        final EditText mNetUrlEt = (EditText) view.findViewById(R.id.net_conetnt);
        final EditText mTypeEt = (EditText) view.findViewById(R.id.net_layout);
        final TextView mTextView = (TextView) view.findViewById(R.id.net_url_tv);
        TextView mTvLogStatistics = (TextView) view.findViewById(R.id.tv_log_url_title);
        final EditText mEtLogStatistics = (EditText) view.findViewById(R.id.et_log_url_conetnt);
        final EditText mEtReverseUrl = (EditText) view.findViewById(R.id.et_reverse_url_conetnt);
        mTextView.setText("无线项目接口");
        mTvLogStatistics.setText("日志统计项目接口");
        final Button mSaveBtn = (Button) view.findViewById(R.id.net_save_btn);
        final Button mCancelBtn = (Button) view.findViewById(R.id.net_cancel_btn);
        mEtLogStatistics.setText("http://192.168.1.32:34670/TongJiAppService.ashx");//默认值
        mEtReverseUrl.setText("");
        if (type == 0) {
            mNetTypeTv.setText("内网研发");
        } else if (type == 1) {
            mNetTypeTv.setText("内网测试");
        }
        // The URL fields start from the in-memory config, so Save with no edits leaves config.txt
        // untouched.
        mNetUrlEt.setText(Na517App.mConfigInfo.urlPath);
        mTypeEt.setText(Na517App.mConfigInfo.notifyPath);

        // 反向端口
        mEtReverseUrl.setText("http://192.168.1.33:53278/openapi/");

        // The dialog cannot be dismissed by touching outside it or by pressing back, so Save and
        // Cancel are the only ways out, and both start DoTask.
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.na_welcome_dialog).setView(view).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String urlPath = mNetUrlEt.getText().toString();
                final String notifyPath = mTypeEt.getText().toString();
                String strUrl = mEtLogStatistics.getText().toString().trim();

                SPUtils spUtils = new SPUtils(WelcomeActivity.this);
                //保存反向端口
                spUtils.setValue("ROOTURL", mEtReverseUrl.getText().toString().trim());

                // The in-memory config and config.txt are rewritten only when either path actually
                // changed.
                if (!urlPath.equals(Na517App.mConfigInfo.urlPath) || !notifyPath.equals(Na517App.mConfigInfo.notifyPath)) {
                    Na517App.mConfigInfo.urlPath = urlPath;
                    Na517App.mConfigInfo.notifyPath = notifyPath;

                    saveInfoToFile(notifyPath, urlPath, type);
                }
                // The log server URL is applied on every Save, whether or not the other fields
                // changed.
                LogAgent.setServerUrl(WelcomeActivity.this, strUrl);
                mTask = new DoTask();
                mTask.execute();
                alertDialog.dismiss();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps the current configuration and just continues startup.
                mTask = new DoTask();
                mTask.execute();
                alertDialog.dismiss();
            }
        });
    }


    /**
     * None of the AsyncTask type parameters carries data: no arguments are passed, no progress is
     * published, and the result is always null.
     */
    class DoTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This pairs with stopHomeReceiver in onStop.
            LogAgent.reportLaunch(WelcomeActivity.this);
        }

        @Override
        @SuppressLint("SdCardPath")
        protected String doInBackground(String... params) {
            try {
                // The per-user passenger file name is built from the stored user name; deleting it
                // also resets the related stored counters to their start values.
                File file = new File("/data/data/" + PackageUtils.getPackageName() + "/" + ConfigUtils.getUserName(WelcomeActivity.this) + "_passenger");
                if (file.exists()) {
                    file.delete();
                    ConfigUtils.setAvailableData(WelcomeActivity.this, 1);
                    ConfigUtils.setCurrentPage(WelcomeActivity.this, 1);
                    ConfigUtils.setLastModiTime(WelcomeActivity.this, "1900-01-01 00:00:00");
                }

                // Each database is copied only if its file is absent. The car database shares
                // DatabaseHelper.DB_PATH with na517.db.
                createDataBase(WelcomeActivity.this, RailwayDatabaseHelper.DB_PATH, "na517_railway.db");
                createDataBase(WelcomeActivity.this, DatabaseHelper.DB_PATH, "na517.db");
                createDataBase(WelcomeActivity.this, HotelDatabaseHelper.DB_PATH, "na517_hotel.db");
                createDataBase(WelcomeActivity.this, HotelDatabaseHelper2.DB_PATH, "na517_hotel1.db");
                createDataBase(WelcomeActivity.this, DatabaseHelper.DB_PATH, "na517_car.db");

                // The one-second sleep comes after the copies, so the splash lasts at least copy
                // time plus one second. An exception in any step skips the remaining copies and
                // the sleep, but onPostExecute still runs.
                Thread.sleep(1000);//加载页面至少停留一秒
            } catch (Exception e) {
                e.printStackTrace();
                TotalUsaAgent.onException(WelcomeActivity.this, e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. AsyncTask does not call it after cancel, so a task cancelled
            // in onDestroy starts no next screen and no service.
            loadHomeActivity();
            startUpdateService();
        }
    }

    /**
     * 更新服务
     */
    private void startUpdateService() {
        Intent intent = new Intent(WelcomeActivity.this, CheckAppVersionService.class);
        startService(intent);
    }

    /**
     * 跳转到首页或引导页
     */
    private void loadHomeActivity() {
        Intent intent = new Intent();
        // mIsFirst is true only when onCreate took the first-open branch, which sends the user to
        // GuideActivity.
        if (!mIsFirst) {
            intent.setClass(WelcomeActivity.this, HomeActivity.class);
        } else {
            intent.setClass(WelcomeActivity.this, GuideActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        this.finish();
    }

    /**
     * 生成数据库
     *
     * @param context:上下文
     * @param dbPath：保存的路径
     * @param dbName：数据库名称
     */
    public static void createDataBase(Context context, String dbPath, String dbName) {
        // Presence of the file is the only test; the file's contents are not checked.
        boolean dbexist = checkDataBase(dbPath, dbName);
        if (!dbexist) {// 判断数据库是否存在，如果不存在则拷贝数据库
            try {

                // 判断路径是否存在，并创建路径，因为默认路径是不存在的
                File path = new File(dbPath);
                // mkdirs creates every missing parent, since the database directory may not exist
                // yet on a fresh install.
                if (!path.exists()) {
                    path.mkdirs();
                }

                File dbFile = new File(dbPath + dbName);
                if (dbFile.exists())
                    dbFile.delete();
                // The IOException is only printed, so the caller moves on to the next database; a
                // failed copy leaves no file behind, and the next launch tries again.
                copyDataBase(context, dbPath, dbName);// 复制数据库
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查数据库文件是否已经存在
     *
     * @return
     */
    public static boolean checkDataBase(String dbPath, String dbName) {
        String path = dbPath + dbName;
        LogUtils.e("DBPATH:" + path);
        try {
            File file = new File(path);
            // File.exists does not throw SQLiteException, so the result is simply whether the path
            // exists.
            if (file.exists()) {
                return true;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            LogUtils.e("数据库无效");
        }
        return false;
    }

    /**
     * 复制数据库
     *
     * @param contet
     * @throws IOException
     */
    public static void copyDataBase(Context contet, String dbPath, String dbName) throws IOException {
        // The asset name must equal dbName. A missing asset throws IOException before any file is
        // created.
        InputStream myInput = contet.getAssets().open(dbName);
        try {
            // 输出流
            String outFileName = dbPath + dbName;
            // The copy goes to a temp file first, for example na517.db.tmp, so a half-written file
            // never appears under the real name that checkDataBase tests. FileOutputStream
            // truncates any leftover temp file.
            File tmpFile = new File(outFileName + ".tmp");
            OutputStream myOutput = new FileOutputStream(tmpFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            } finally {
                myOutput.close();
            }
            // If the rename fails, the temp file is removed and the error propagates to
            // createDataBase, which logs it.
            if (!tmpFile.renameTo(new File(outFileName))) {
                tmpFile.delete();
                throw new IOException("rename failed: " + outFileName);
            }
        } finally {
            myInput.close();
        }

        LogUtils.e("YL", "复制数据成功" + dbName);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Na517App.getInstance().removeActivity(this);
        // cancel(true) interrupts the worker thread; an interrupt during the sleep raises
        // InterruptedException, which doInBackground catches and reports.
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TotalUsaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TotalUsaAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogAgent.stopHomeReceiver(this);
    }

    private void initIconData() {
        try {
            // External storage is used when mounted; otherwise the app's internal files directory
            // is used, under the same "/517na/" subfolder.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                mIconPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/517na/" + ICON_FILE_NAME;
            } else {
                mIconPath = getApplication().getFilesDir().getAbsolutePath() + "/517na/" + ICON_FILE_NAME;
            }
            File f = new File(mIconPath);
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
                // The path is reassigned only when the parent directory had to be created, and
                // only to its absolute form.
                mIconPath = f.getAbsolutePath();
            }
            if (!f.exists()) {
                // The launcher icon is written as a JPEG at quality 100 only when the file is
                // missing; an existing file is kept as it is.
                f.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mIconPath = null;
        }
    }

    public static void initReport(Context context) {
        try {
            MobclickAgent.setDebugMode(true);//调试完成请删除
            // The switch value is the constant 4, so only the TotalUsaAgent branch runs.
            switch (4) {
                case 0:
                    break;
                case 1:
                    LogAgent.setCatchAllExceptions(context, true);
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    TotalUsaAgent.setCatchUncaughtExceptions(context, true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入设备ID
     */
    public static void initDeviceIdData(String deviceId) {
        try {
            // An empty or null ID skips both the config write and the file write.
            if (!StringUtils.isEmpty(deviceId)) {
                // The ID is stored in config first, so it is saved even if the file write below
                // fails.
                ConfigUtils.setDeviceUniqueID(Na517App.getInstance(), deviceId);
                String filePath;
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                    filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/517na/" + DEVICEID_FILE_NAME;
                } else {
                    filePath = Na517App.getInstance().getFilesDir().getAbsolutePath() + "/517na/" + DEVICEID_FILE_NAME;
                }
                File f = new File(filePath);
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                    filePath = f.getAbsolutePath();
                }
                if (!f.exists()) {
                    f.createNewFile();
                }
                // FileOutputStream truncates the file, so it ends up holding only this ID's bytes
                // in the platform default charset.
                FileOutputStream fos = new FileOutputStream(f);
                byte[] data = deviceId.getBytes();
                fos.write(data);
                fos.flush();
                fos.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
