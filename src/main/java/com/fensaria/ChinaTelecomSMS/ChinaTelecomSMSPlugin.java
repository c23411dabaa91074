/*
 * Launches the China Telecom store payment activity for a purchase and reports its result to the
 * Unity object "ChinaSMSManager" as JSON. chinaTelecomSMSPurchaseRequest first registers a result
 * callback with ArkMainActivity. It then builds the launch Intent with product, channel and price
 * extras plus a generated request ID, and starts the activity with request code 10003. generateID
 * supplies that ID in one of two formats, depending on whether a user ID is set.
 */
package com.fensaria.ChinaTelecomSMS;

import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.fensaria.ArkLog;
import com.fensaria.ArkMainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaTelecomSMSPlugin {

	static ChinaTelecomSMSPlugin _instance = null;

	final String ChinaSMSTag = "ChinaSMSManager";
	/**
	 * Request code passed to startActivityForResult when launching the payment activity.
	 */
	final int CHINATELECOM_SMS_REQUEST = 10003;
	
	public static ChinaTelecomSMSPlugin instance() {
		_instance = new ChinaTelecomSMSPlugin();
        return _instance;
	}
		
	// 计费回调参数解析
	public String csmsPurchaseResponseToJSON(String thirdParty, int code, String info1, String info2) {
		JSONObject jsonMap = new JSONObject();
		try {
			jsonMap.put("ThirdParty", thirdParty);
			if (thirdParty == "ChinaMobile" && code == 0) {
				jsonMap.put("Sku", info1);
				jsonMap.put("TradeID", info2);
			}
			else if (thirdParty == "ChinaTelecom" && code == 0) {
				jsonMap.put("RequestID", info2);
			}
			else {
				jsonMap.put("Code", Integer.valueOf(info1));
				jsonMap.put("Msg", info2);
			}
		} catch (JSONException e) {
			ArkLog.i(ChinaSMSTag,"error encoding JSON: " + e.getMessage());
			return "{}";
		}
        
		return jsonMap.toString();
	}
	
	// 初始化回调参数解析
    public String csmsInitResponseToJSON(String thirdParty, int code, String reason) {
    	JSONObject jsonMap = new JSONObject();
        try {
            jsonMap.put("ThirdParty", thirdParty);
            jsonMap.put("Code", code);
            jsonMap.put("Msg", reason);
        } catch (JSONException e) {
        	ArkLog.i(ChinaSMSTag,"error encoding JSON: " + e.getMessage());
            return "{}";
        }
        
        return jsonMap.toString();
    }
    
	private void chinaTelecomSMSPurchaseRequest(String channelID, String sku, String skuName, String price,String screenHorizontal) {
		// Registered before the activity starts so the result reaches this callback. It reads the
		// payment SDK's "resultCode" extra and does not check the requestCode or resultCode
		// arguments.
		ArkMainActivity.registerOnActivityResultCallBack(new ArkMainActivity.cbEvent() {
			public void cbEvent(int requestCode, int resultCode, Intent data) {
				Bundle bdl = data.getExtras();
				int payResultCode = bdl.getInt("resultCode");
				// On 0, the builder's ChinaTelecom branch emits only ThirdParty and RequestID;
				// otherwise it emits Code and an empty Msg.
				if(payResultCode == 0) {
					String json = csmsPurchaseResponseToJSON("ChinaTelecom",0,Integer.toString(payResultCode), bdl.getString("requestId"));
					UnityPlayer.UnitySendMessage(ChinaSMSTag, "purchaseRequestFinished",json);
				}
				else {
					String json = csmsPurchaseResponseToJSON("ChinaTelecom",1,Integer.toString(payResultCode), "");
					UnityPlayer.UnitySendMessage(ChinaSMSTag, "purchaseRequestFailed",json);
				}
			}
		});
		
		Intent intent = new  Intent();
		intent.setClass(ArkMainActivity.mContext, CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", sku);
		bundle.putString("channelId", channelID);
		// Only the exact string "1" selects horizontal layout; any other value gives false.
		boolean isHorizontal = (screenHorizontal.compareTo("1") == 0);
		bundle.putBoolean("ScreenHorizontal", isHorizontal);
		bundle.putString("chargeName", skuName);
		bundle.putInt("priceType", 0);
		bundle.putString("price", price);
		
		String requestID;
		// Without a user ID, a time-based number is used; with one, a seven-digit random number is
		// placed in front of the user ID.
		if(ArkMainActivity.userID == "") {
			requestID = generateID(1);
		}
		else {
			requestID = generateID(2)+ArkMainActivity.userID;
		}
		bundle.putString("requestId", requestID);
		intent.putExtras(bundle);
		ArkMainActivity.mActivity.startActivityForResult(intent, CHINATELECOM_SMS_REQUEST);
	}
	
	/**
	 * Returns null for any versionCode other than 1 or 2.
	 */
	public String generateID(int versionCode){
        String str = null;
        switch(versionCode){
        case 1:
        	long twepoch = 1356048000000L;
        	// The counter is created on each call, so sequence is always 0 here and the result is
        	// the elapsed milliseconds times 12345. For example, 1000 ms past the offset gives
        	// "12345000".
        	AtomicInteger _sequence = new AtomicInteger(0);
        	int MAX_INCREMENT = 12345;
            long _lastTimestmap = (System.currentTimeMillis() - twepoch) * MAX_INCREMENT;
            long sequence = _sequence.getAndIncrement();
            _lastTimestmap += sequence;
            if(_sequence.get()>MAX_INCREMENT){
                _sequence.set(0);
            }
            str = String.valueOf(_lastTimestmap);
            break;
        case 2:
            // nextInt(9000000) yields 0..8999999, so adding 1000000 gives 1000000..9999999, always
            // seven digits. The generator is seeded with the current millisecond, so calls within
            // the same millisecond repeat the value.
            int orderid = new Random(System.currentTimeMillis()).nextInt(9000000)+1000000;
            str = String.valueOf(orderid);
            break;
        }
        return str;
    }
}
