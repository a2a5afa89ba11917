/*
 * Shows the bind-success layout under an empty title bar; toNext takes the clicked View and just
 * finishes the screen.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.R;

public class BoundSucceed extends BaseActivity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_succeed);
		titleBar.setTitle("");
	}

	public void toNext(View v){
		finish();
	}
}
