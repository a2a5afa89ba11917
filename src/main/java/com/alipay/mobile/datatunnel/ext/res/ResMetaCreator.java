/*
 * Parcelable creator that rebuilds a ResMeta through its Parcel constructor and allocates typed
 * arrays for the framework.
 */
package com.alipay.mobile.datatunnel.ext.res;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从Parcel还原ResMeta
 */
class ResMetaCreator implements Parcelable.Creator<ResMeta> {

	@Override
	public ResMeta createFromParcel(Parcel in) {
		return new ResMeta(in);
	}

	@Override
	public ResMeta[] newArray(int size) {
		return new ResMeta[size];
	}
}
