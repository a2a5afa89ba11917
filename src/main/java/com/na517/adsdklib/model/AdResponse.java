/*
 * Fastjson-mapped server reply that holds the ad list under the key AdvertiseMents.
 */
package com.na517.adsdklib.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdResponse  implements Serializable{

	@JSONField(name="AdvertiseMents")
	public List<AdItem> advertisements;
	
}
