/*
 * Declares storage of OtherMsg records: insert, delete, update and list all.
 */
package com.na517.util.db;

import com.na517.model.OtherMsg;

import java.util.ArrayList;

public interface OtherMsgDatabase {
    public void insert(OtherMsg msg);
    
    public void delete(OtherMsg msg);
    
    public ArrayList<OtherMsg> getAll();
    
    public void update(OtherMsg msg);
}
