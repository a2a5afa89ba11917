/*
 * A non-dismissable-by-outside-touch dialog that shows how far the passenger list has loaded, as a
 * text line, a percentage and a progress bar. The constructor builds the views and seeds them from
 * the passenger total and current page stored through ConfigUtils. It then registers itself with
 * the hosting PassengerListActivity as that activity's LoadingTravelerProgress, so later
 * onProgress calls refresh the same three views. The context must be a PassengerListActivity, or
 * the cast in initView throws ClassCastException. Tapping the close image cancels the dialog.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.na517.R;
import com.na517.common.PassengerListActivity;
import com.na517.util.ConfigUtils;

/**
 * Package: com.na517.view
 * FileName: LoadingTravlerDialog
 */
public class LoadingTravlerDialog extends Dialog implements LoadingTravelerProgress, View.OnClickListener {

    private ProgressBar loadingProgressBar;
    private ImageView closeDialogIv;
    private TextView loadingInfoTv;
    private TextView loadingScheduleTv;
    private Context context;

    public LoadingTravlerDialog(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    public LoadingTravlerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }


    /**
     * Snapshot of the stored state, filled only once by initView.
     */
    int initTotalSize;
    int initCurrentPage;
    int initprogress;

    private void initView() {
        setContentView(R.layout.dialog_loading_travler);
        loadingInfoTv = (TextView) findViewById(R.id.loadingtravler_info_tv);
        loadingScheduleTv = (TextView) findViewById(R.id.loadingtravler_schedule_tv);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loadingtravler_progressBar);
        closeDialogIv = (ImageView) findViewById(R.id.loadingtravler_close_iv);

        initTotalSize = ConfigUtils.getPassengerTotal(context);
        initCurrentPage = ConfigUtils.getCurrentPage(context);

        // Page 1 means nothing has been loaded yet, so the waiting text and 0% are shown and the
        // bar keeps its layout default.
        if(initCurrentPage!=1){
            // Percentage of the records loaded (page number times 250): page 2 of a total of 1000
            // gives 2*250*100/1000 = 50.
            initprogress = Math.round((float) initCurrentPage * 250 * 100 / initTotalSize);
            loadingInfoTv.setText(String.format("已更新%d条，共%d条", initCurrentPage * 250, initTotalSize));
            loadingScheduleTv.setText(initprogress + "%");
            loadingProgressBar.setProgress(initprogress);
        }else{
            loadingInfoTv.setText(String.format("努力获取数据中，请耐心等待"));
            loadingScheduleTv.setText("0%");
        }

        loadingInfoTv.setTextSize(16);

        closeDialogIv.setOnClickListener(this);

        // Only outside touches are blocked; the close image and the default cancelable behaviour
        // still end the dialog.
        setCanceledOnTouchOutside(false);

        ((PassengerListActivity) context).setLoadingTravelerProgress(this);

    }

    @Override
    public void onProgress(int currentPage) {
        // The argument is shown directly as the loaded record count, unlike initView, which
        // multiplies the page by 250; e.g. 500 of 1000 gives 500/1000*100 = 50.0, shown as 50%.
        int totalSize = ConfigUtils.getPassengerTotal(context);


        loadingInfoTv.setText(String.format("已更新%d条，共%d条", currentPage, totalSize));
        //计算百分比

        float valueFloat = (float) currentPage / (float) totalSize * 100;


        // Rounding happens before the comparison, so 999 of 1000 (99.9) already reads 100%.
        if (Math.round(valueFloat) == 100) {
            loadingScheduleTv.setText("100%");
            loadingProgressBar.setProgress(100);
        } else {
            loadingScheduleTv.setText(Math.round(valueFloat) + "%");
            loadingProgressBar.setProgress(Math.round(valueFloat));
        }

    }

    @Override
    public void onClick(View v) {
        cancel();
    }
}
