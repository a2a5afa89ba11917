package com.alipay.android.app;

import com.alipay.android.app.remote.MspServiceStub;
import com.alipay.android.app.remote.ServiceCallback;

import java.lang.ref.WeakReference;

/**
 * Every call is forwarded to the MspService held in serviceRef. The service field is not used for
 * forwarding.
 */
public class MspServiceBinder extends MspServiceStub{

	final MspService service;

	/** Weak reference to the service */
	private WeakReference serviceRef;
	
	/**
	 * Only the second argument is the forwarding target. The first one only fills service.
	 */
	public MspServiceBinder(MspService mspService, MspService mspService1) {
        super();
        this.service = mspService;
        serviceRef = new WeakReference(mspService1);
    }

	@Override
    public String pay(String s){
    	return ((MspService)serviceRef.get()).pay(s);
    }
	@Override
	public void registerCallback(ServiceCallback callback) {
		((MspService)serviceRef.get()).registerCallback(callback);
	}
	@Override
	public boolean isReady() {
		return ((MspService)serviceRef.get()).isReady();
	}
	@Override
	public String getVersion() {
		return ((MspService)serviceRef.get()).getVersion();
	}
	@Override
	public String queryPayState(String s) {
		return ((MspService)serviceRef.get()).queryPayState(s);
	}
	@Override
	public void unregisterCallback(ServiceCallback callback) {
		((MspService)serviceRef.get()).unregisterCallback(callback);
	}
	@Override
	public boolean isSupported(String capability) {
		return ((MspService)serviceRef.get()).isSupported(capability);
	}
}
