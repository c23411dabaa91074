/*
 * Starts the China Mobile SMS SDK and places orders through it, running each SDK call on the
 * Android main thread via a Handler. initChinaMobileSMS stores the SDK instance and listener on
 * the object, and chinaMobileSMSPurchaseRequest reads them, so a purchase must be requested on the
 * same object after init.
 */
package com.fensaria.ChinaMobileSMS;

import android.os.Handler;
import android.os.Looper;

import com.fensaria.ArkMainActivity;

import mm.sms.purchasesdk.SMSPurchase;

public class ChinaMobileSMSPlugin {
	
	static ChinaMobileSMSPlugin _instance = null;
	 
	ChinaMobileSMSListener chinaMobileSMSListener;
	SMSPurchase chinaMobileSMSPurchase;
	
	/**
	 * Each call builds a new object and replaces _instance, so a later call loses the state set by
	 * init.
	 */
	public static ChinaMobileSMSPlugin instance() {
		_instance = new ChinaMobileSMSPlugin();
        return _instance;
    }
	
	public void initChinaMobileSMS(final String appId, final String appKey, final int uiStyle) {

		chinaMobileSMSListener = new ChinaMobileSMSListener();
		
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
		        chinaMobileSMSPurchase = SMSPurchase.getInstance();
		        // Styles 1 to 3 are passed to the SDK; any other value uses the two-argument
		        // setAppInfo.
		        switch (uiStyle) {
		        case 1:
		        	chinaMobileSMSPurchase.setAppInfo(appId, appKey, 1);
		        	break;
		        case 2:
		        	chinaMobileSMSPurchase.setAppInfo(appId, appKey, 2);
		        	break;
		        case 3:
		        	chinaMobileSMSPurchase.setAppInfo(appId, appKey, 3);
		        	break;
		        default:
		        	chinaMobileSMSPurchase.setAppInfo(appId, appKey);
		        	break;
		        }

		        chinaMobileSMSPurchase.smsInit(ArkMainActivity.mContext, chinaMobileSMSListener);
			}
		});
	}
	
	public void chinaMobileSMSPurchaseRequest(final String sku) {

	    // Runnables posted to the main looper run in order, so a purchase posted after init runs
	    // after the SDK instance is set.
	    new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
            	chinaMobileSMSPurchase.smsOrder(ArkMainActivity.mContext, sku, chinaMobileSMSListener, ArkMainActivity.userID);
            }
	    });
	}
}
