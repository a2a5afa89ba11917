/*
 * Shows the ticket purchase notice and closes on a tap. It uses the text from UMengParamUtils when
 * that text is non-empty, and the string resource otherwise.
 */
package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.util.StringUtils;
import com.na517.util.UMengParamUtils;

/**
 * 购票须知
 *
 */
public class RailwayTicketNoteActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTicketNoteTv;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_railway_ticket_note);
        setTitleBarVisiable(true);
        String ticketNote = UMengParamUtils.getUMengTicketNote(mContext);
        String ticketNoteString = mContext.getResources().getString(R.string.tie_insurance_note_detail);
        findViewById(R.id.layout_all).setOnClickListener(this);
        findViewById(R.id.content_lay).setOnClickListener(this);

        mTicketNoteTv = (TextView) findViewById(R.id.railway_meal_note_a_ticket_tv);
        if (StringUtils.isEmpty(ticketNote))
            mTicketNoteTv.setText(ticketNoteString);
        else
            mTicketNoteTv.setText(ticketNote);
    }

    /**
     * Both the outer layout and the content area use this listener, so a tap on either closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
