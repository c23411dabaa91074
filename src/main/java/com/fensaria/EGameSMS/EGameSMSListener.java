/*
 * Turns EgamePay purchase callbacks into JSON messages for Unity: each callback builds a payload
 * from the item alias, sends a status line to the Main Camera object, then reports success or
 * failure to the ChinaSMSManager object.
 */
package com.fensaria.EGameSMS;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EGameSMSListener implements EgamePayListener {
	
	final String EGameTag = "ChinaSMSManager";
	final String TestObjTag = "Main Camera";
	
	/**
	 * Builds {"ThirdParty":"EGame","Code":n,"Sku":...}; a responseType of 1 omits Sku, but every
	 * caller here passes 0. On a JSON error it logs and returns "{}".
	 */
	String responseToJSON(int responseType, int responseCode, String sku) {
		String responseText = "{}";
		JSONObject obj = new JSONObject();
		try {
			obj.put("ThirdParty","EGame");
			obj.put("Code", responseCode);
			if (responseType != 1) {
				obj.put("Sku", sku);
			}
			responseText = obj.toString();
		} catch (JSONException e) {
			Log.i(EGameTag, "error encoding JSON: "+e.getMessage());
		}
		return responseText;
	}
	
	@Override
	public void payFailed(Map<String, String> arg0, int arg1) {
		// Code carries the SDK's failure code, while success uses 0 and cancel uses 1.
		String responseString = responseToJSON(0,arg1,arg0.get("toolsAlias"));
    	UnityPlayer.UnitySendMessage (TestObjTag, "GUIMessageText", "EGameSMSListener.payFailed, arg1=" + arg1);
    	UnityPlayer.UnitySendMessage(EGameTag, "purchaseFailed", responseString);
	}
	@Override
	public void paySuccess(Map<String, String> arg0) {
		String responseString = responseToJSON(0,0,arg0.get("toolsAlias"));
    	UnityPlayer.UnitySendMessage (TestObjTag, "GUIMessageText", "EGameSMSListener.paySuccess");
    	UnityPlayer.UnitySendMessage(EGameTag, "purchaseSuccessful", responseString);
	}
	@Override
	public void payCancel(Map<String, String> arg0) {
		String responseString = responseToJSON(0,1,arg0.get("toolsAlias"));
		UnityPlayer.UnitySendMessage (TestObjTag, "GUIMessageText", "EGameSMSListener.payCancel");
		// A cancel goes through purchaseFailed and is told apart only by Code 1.
		UnityPlayer.UnitySendMessage(EGameTag, "purchaseFailed", responseString);
	}
}
