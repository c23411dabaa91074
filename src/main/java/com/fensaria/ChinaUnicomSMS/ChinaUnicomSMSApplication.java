/*
 * Initializes the unipay SDK from Utils with this application and argument 0 when the process
 * starts.
 */
package com.fensaria.ChinaUnicomSMS;

import android.app.Application;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class ChinaUnicomSMSApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("MyApplication", "[unipay] call unipay sdk init");
		Utils.getInstances().initSDK(this,
				0);
	}
}
