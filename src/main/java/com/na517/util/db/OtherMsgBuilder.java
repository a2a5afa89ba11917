/*
 * Converts between cursor rows and OtherMsg objects. The description and content go under the
 * columns desc and content, and the read flag is stored as an integer.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.OtherMsg;

public class OtherMsgBuilder implements DatabaseBuilder<OtherMsg>{

    @Override
    public OtherMsg build(Cursor c) {
    	OtherMsg msg = new OtherMsg();
    	msg.notifyID = c.getString(c.getColumnIndex("notifyID"));
    	msg.notifyMsgType = c.getInt(c.getColumnIndex("notifyMsgType"));
    	msg.time = c.getString(c.getColumnIndex("time"));
    	msg.title = c.getString(c.getColumnIndex("title"));
    	msg.msgDesc = c.getString(c.getColumnIndex("desc"));
    	msg.msgContent = c.getString(c.getColumnIndex("content"));
    	// Any stored value other than 1 reads as unread.
    	msg.isRead = c.getInt(c.getColumnIndex("isRead"))==1?true:false;
        return msg;
    }

    @Override
    public ContentValues deconstruct(OtherMsg t) {
        ContentValues cval = new ContentValues();
        cval.put("notifyID", t.notifyID);
        cval.put("notifyMsgType", t.notifyMsgType);
        cval.put("time", t.time);
        cval.put("title", t.title);
        cval.put("desc", t.msgDesc);
        cval.put("content", t.msgContent);
        // Written as 1 for read and 0 for unread, which is the test build applies when reading.
        cval.put("isRead", t.isRead?1:0);
        return cval;
    }
}
