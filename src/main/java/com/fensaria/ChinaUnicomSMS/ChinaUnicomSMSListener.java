/*
 * Handles the China Unicom SDK's payment result callback, maps the result code to a Unity method
 * name, and sends a JSON description to the Unity object "ChinaSMSManager". Only
 * csmsPurchaseResponseToJSON is called from within this class.
 */
package com.fensaria.ChinaUnicomSMS;

import com.fensaria.ArkLog;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaUnicomSMSListener implements Utils.UnipayPayResultListener {
	
	final String ChinaSMSTag = "ChinaSMSManager";
	
	// 计费回调参数解析
	public String csmsPurchaseResponseToJSON(String thirdParty, int code, String info1, String info2) {
		JSONObject jsonMap = new JSONObject();
		try {
			jsonMap.put("ThirdParty", thirdParty);
			// "ChinaUnicom" matches neither named branch, so every result from this class takes
			// the else branch: Code is parsed from info1 and Msg is info2.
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
	public void PayResult(String paycode, int code, String other) {
		// This check stands apart from the chain below, so code 9 is tested again there and
		// matches nothing. Codes other than 9, 15, 2, 3 and 6 send nothing.
		if (code == 9) {
			String json = csmsPurchaseResponseToJSON("ChinaUnicom",0,Integer.toString(code), other);
			UnityPlayer.UnitySendMessage(ChinaSMSTag, "purchaseRequestFinished",json);
		}
		
		// The 0, 1 or 2 passed as the builder's code does not change the JSON here, since the
		// carrier name alone picks the branch. For example, code 6 with other "x" gives
		// {"ThirdParty":"ChinaUnicom","Code":6,"Msg":"x"}.
		if (code == 15) {
			String json = csmsPurchaseResponseToJSON("ChinaUnicom",0,Integer.toString(code), other);
			UnityPlayer.UnitySendMessage(ChinaSMSTag, "otherPurchaseRequestFinished",json);
		}
		else if (code == 2) {
			String json = csmsPurchaseResponseToJSON("ChinaUnicom",1,Integer.toString(code), other);
			UnityPlayer.UnitySendMessage(ChinaSMSTag, "purchaseRequestFailed",json);
		}
		else if (code == 3) {
			String json = csmsPurchaseResponseToJSON("ChinaUnicom",1,Integer.toString(code), other);
			UnityPlayer.UnitySendMessage(ChinaSMSTag, "purchaseRequestFailed",json);
		}
		else if (code == 6) {
			String json = csmsPurchaseResponseToJSON("ChinaUnicom",2,Integer.toString(code), other);
			UnityPlayer.UnitySendMessage(ChinaSMSTag, "otherPurchaseRequestFinished",json);
		}
	}
}
