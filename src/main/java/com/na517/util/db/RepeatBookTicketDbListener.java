/*
 * Upgrade hook for the order-record database. onUpgrade does nothing, so a version change leaves
 * existing tables as they are.
 */
package com.na517.util.db;

import android.database.sqlite.SQLiteDatabase;

import com.na517.b.DbUpgradeListener;

class RepeatBookTicketDbListener implements DbUpgradeListener {

	final LocalBookStore dao;
	
	RepeatBookTicketDbListener(LocalBookStore repeatBookStore) {
		this.dao = repeatBookStore;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
