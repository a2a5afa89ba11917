/*
 * Returns a user's frequent travellers as Passenger objects, while the "KeyIdActionList" value is
 * kept as one raw string rather than parsed into a list.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Passenger;

import java.util.ArrayList;

public class PassengerActionResult {

    @JSONField(name = "UserName")
    public String userName;

    @JSONField(name = "KeyIdActionList")
    public String keyIdActionListString;

    @JSONField(name = "FrequentTravellerList")
    public ArrayList<Passenger> frequentTravellerList;
    
}
