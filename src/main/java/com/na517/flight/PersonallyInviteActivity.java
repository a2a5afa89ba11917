/*
 * Shows a static invitation layout with a title taken from resources.
 */
package com.na517.flight;

import android.os.Bundle;

import com.na517.R;

public class PersonallyInviteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_personallyinvite);
        setTitleBarTitle(R.string.invate);
	}
	
	
}
