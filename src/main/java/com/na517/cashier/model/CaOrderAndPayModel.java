/*
 * Bundles the three payment models into one serializable object; mLuanchMode records whether a
 * flight or an insurance flow opened it, and it defaults to flight.
 */
package com.na517.cashier.model;

public class CaOrderAndPayModel extends CaBaseModel {

	private static final long serialVersionUID = 1L;
	
	public static final int LUANCH_FLIGHT_MODE = 0;     //机票调起
	public static final int LUANCH_INSURANCE_MODE = 1; //保险调起
	
    public int mLuanchMode = LUANCH_FLIGHT_MODE;     //默认机票调起
	
	public CaBTCModel BTCModel;
    public CaCTBModel CTBModel;
    
    public CaBTCUModel BTCUMode;
}
