/*
 * Initializes the China Unicom SDK and starts payments, posting each SDK call to the Android main
 * thread. Init hands the SDK a new ChinaUnicomSMSListener and then reports success to Unity's
 * "ChinaSMSManager" itself. Each payment also passes a fresh listener, which delivers that
 * payment's result later.
 */
package com.fensaria.ChinaUnicomSMS;

import android.os.Handler;
import android.os.Looper;

import com.fensaria.ArkLog;
import com.fensaria.ArkMainActivity;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaUnicomSMSPlugin {

	static ChinaUnicomSMSPlugin _instance = null;
	
	final String ChinaSMSTag = "ChinaSMSManager";
	/**
	 * Shared formatter for order IDs; it is only used inside runnables on the main thread.
	 */
	Format format = new SimpleDateFormat("yyyyMMddHHmmss");
	
	public static ChinaUnicomSMSPlugin instance() {
		_instance = new ChinaUnicomSMSPlugin();
        return _instance;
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
	
    public void initChinaUnicomSMS(final String svrAppID,final String orderIDPrefix,final String svrCPID,final String cpName,final String cpTel,final String appName,final String gameVersionCode) {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Utils.getInstances().init(ArkMainActivity.mContext,svrAppID,orderIDPrefix,svrCPID,cpName,cpTel,appName,gameVersionCode, new ChinaUnicomSMSListener());
                // Success is sent as soon as init returns, with code 0 and "success", without
                // waiting for any SDK callback.
                String json = csmsInitResponseToJSON("ChinaUnicom",0, "success");
                UnityPlayer.UnitySendMessage(ChinaSMSTag, "initPurchaseSuccessful",json);
            }
        });
	}
	
	public void chinaUnicomSMSPurchaseRequest(final int otherpays,final int sms,final String processId,final String otherProcessId,final String productName,final String price) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
            	// Only 1 turns a flag on; any other integer means false.
            	boolean otherpaysBool = (otherpays == 1);
            	boolean smsBool = (sms == 1);
            	// Base info is set before every pay call, so these flags apply to this payment.
            	Utils.getInstances().setBaseInfo(ArkMainActivity.mContext,otherpaysBool,smsBool,"");
            	// The order ID is the current local time as fourteen digits, from year through
            	// second, so two payments started within the same second get the same ID.
            	Utils.getInstances().pay(ArkMainActivity.mContext, processId,otherProcessId,productName,price,format.format(new Date()), new ChinaUnicomSMSListener());
            }
        });
	}
}
