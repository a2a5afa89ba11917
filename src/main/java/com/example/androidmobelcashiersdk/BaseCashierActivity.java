package com.example.androidmobelcashiersdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * FragmentActivity base whose onCreate adds nothing beyond the superclass.
 */
public class BaseCashierActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
