/*
 * Receives the China Mobile SMS billing SDK's init and billing callbacks, turns each result into a
 * JSON string and sends it to the Unity object "ChinaSMSManager" through UnitySendMessage. The two
 * builder methods only format the JSON, while the two overrides pick the Unity method name from
 * the SDK code and fill in the builder's arguments.
 */
package com.fensaria.ChinaMobileSMS;

import com.fensaria.ArkLog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaMobileSMSListener implements OnSMSPurchaseListener {

	final String ChinaSMSTag = "ChinaSMSManager";

	// 计费回调参数解析
	public String csmsPurchaseResponseToJSON(String thirdParty, int code, String info1, String info2) {
		JSONObject jsonMap = new JSONObject();
		try {
			jsonMap.put("ThirdParty", thirdParty);
			// Callers pass string literals, which Java interns, so == matches them. For a failure
			// code the else branch runs, and info1 must then hold a decimal integer or
			// Integer.valueOf throws. Example: ("ChinaMobile", 1, "5", "msg") gives
			// {"ThirdParty":"ChinaMobile","Code":5,"Msg":"msg"}.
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
    
	@Override
	public void onInitFinish(int code) {

		// Only 1000 counts as a successful init; both branches send the same JSON shape and differ
		// only in the Unity method name.
		if (code == 1000) {
			String json = csmsInitResponseToJSON("ChinaMobile",code,SMSPurchase.getReason(code));
			UnityPlayer.UnitySendMessage(ChinaSMSTag, "initPurchaseSuccessful",json);
		} else {
			String json = csmsInitResponseToJSON("ChinaMobile",code,SMSPurchase.getReason(code));
			UnityPlayer.UnitySendMessage(ChinaSMSTag, "initPurchaseFailed",json);
		}
	}

	@Override
	public void onBillingFinish(int code, HashMap payInfo) {

		//支付成功
		if (code == 1001) {
			// A success code with a null payInfo sends nothing to Unity.
			if (payInfo != null) {
				String Paycode = (String) payInfo.get("Paycode");
				String Tradeid = (String) payInfo.get("TradeID");
				String json = csmsPurchaseResponseToJSON("ChinaMobile",0,Paycode,Tradeid);
				UnityPlayer.UnitySendMessage(ChinaSMSTag, "purchaseRequestFinished",json);
			}
		}

		else {
			// The code is passed as a string so the builder's failure branch can parse it back
			// into "Code".
			String json = csmsPurchaseResponseToJSON("ChinaMobile",1, Integer.toString(code), SMSPurchase.getReason(code));
			UnityPlayer.UnitySendMessage(ChinaSMSTag, "purchaseRequestFailed",json);
		}
	}

}
