/*
 * Migrates the notification database: an upgrade from version 14 to a higher version adds the
 * notifyContentType and action columns to Other_Msg. Any other old version changes nothing.
 */
package com.na517.util.db;

import android.database.sqlite.SQLiteDatabase;

import com.na517.b.DbUpgradeListener;

class SystemNotifyDbListener implements DbUpgradeListener{
	
	final SystemNotifyStore dao;
	
	
	SystemNotifyDbListener(SystemNotifyStore systemNotifyStore){
		this.dao = systemNotifyStore;
	}
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db,  int oldVersion, int newVersion) {
		continue_switch:
			switch(oldVersion){
			case 14:
			{
				if(newVersion > oldVersion){
					
					db.beginTransaction();
					// Both ALTERs share one transaction. If either throws, the error is swallowed,
					// and endTransaction without success rolls back both.
					try{
						 db.execSQL("ALTER TABLE Other_Msg ADD COLUMN notifyContentType Integer");
						 db.execSQL("ALTER TABLE Other_Msg ADD COLUMN action TEXT");
						db.setTransactionSuccessful();
					}catch(Throwable tr){
						
					}finally{
						db.endTransaction();
					}
					
						
				}
			}
			break continue_switch;
			}
	}
}
