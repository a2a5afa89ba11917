/*
 * Binder handed to clients of the service: each IPC method delegates to the target MspService,
 * which is held through a weak reference.
 */
package com.alipay.android.app;

import com.alipay.android.app.remote.MspServiceStub;
import com.alipay.android.app.remote.ServiceCallback;

import java.lang.ref.WeakReference;

public class MspServiceBinder extends MspServiceStub{

	final MspService service;

	/** Weak reference to the service */
	private WeakReference serviceRef;
	
	public MspServiceBinder(MspService mspService, MspService target) {
        super();
        this.service = mspService;
        serviceRef = new WeakReference(target);
    }

	@Override
    public String pay(String order){
    	return ((MspService)serviceRef.get()).pay(order);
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
	public String queryPayState(String order) {
		return ((MspService)serviceRef.get()).queryPayState(order);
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
