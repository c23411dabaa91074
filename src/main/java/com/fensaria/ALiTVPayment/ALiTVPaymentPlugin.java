/*
 * Bridges Unity to the YunOS TV payment client. Unity first calls initALiTVPayment to store the
 * provider ID, notify URL and private key, then calls aLiTVPaymentPurchaseRequest for each
 * purchase. The purchase runs on the main looper: generateOrder builds a signed order from the
 * stored fields, PayClient.YunPay is called, and the outcome goes back through UnitySendMessage to
 * the ALiTVPaymentManager object as purchaseSuccessful or purchaseFailed, with a JSON body. The
 * order_id field is shared between the purchase runnable and createPurchaseFinished, which reads
 * it for the success payload, and init must run on the same object before any purchase.
 */
package com.fensaria.ALiTVPayment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.pay.client.PayClient;
import com.aliyun.pay.client.YunOSPayResult;
import com.aliyun.pay.order.YunOSOrderManager;
import com.fensaria.ArkLog;
import com.fensaria.ArkMainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ALiTVPaymentPlugin {
	final String ALiTVTag = "ALiTVPaymentManager";
	static ALiTVPaymentPlugin _instance;
	String contentProviderID;
	String contentProviderNotifyURL;
	String appPrivateKey;
	String order_id;

	/**
	 * Each call builds a new plugin and overwrites _instance, so the credentials stored by
	 * initALiTVPayment exist only on the object it was called on.
	 */
	public static ALiTVPaymentPlugin instance() {
		_instance = new ALiTVPaymentPlugin();
		return _instance;
	}

	public void initALiTVPayment(String cpID, String cpURL, String ppKey) {
		// initiate here
		contentProviderID = cpID;
		contentProviderNotifyURL = cpURL;
		appPrivateKey = ppKey;
		// Init reports success to Unity without checking the key, ID or URL.
		String resultJSON = createInitRequestFinished();
		UnityPlayer.UnitySendMessage("ALiTVPaymentManager",
				"initPurchaseSuccessful", resultJSON);
	}

	public void aLiTVPaymentPurchaseRequest(final String skuID, final String skuName,
			final String skuPrice, final String orderID) {

		// Posted to the main thread, so the method returns before payment starts, and the result
		// reaches Unity only through the messages sent below.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				// With no caller ID, a random UUID with its dashes removed gives a 32-character
				// hex order ID.
				if (orderID == null) {
					order_id = UUID.randomUUID().toString().replaceAll("-", "");
				} else {
					order_id = orderID;
				}

				PayClient payer = new PayClient();
				String orderInfo = null;
				String sign = null;
				// generate order
				YunOSOrderManager orderMgr = generateOrder(skuID, skuName,
						skuPrice, order_id);
				// The order text and its signature come from the same manager, so they match each
				// other.
				orderInfo = orderMgr.getOrder();
				sign = orderMgr.getSign();
				// puchase request and validation
				YunOSPayResult payRet = null;
				Bundle payParam = new Bundle();
				payParam.putString("provider", "alipay");
				String resultJSON = null;
				if (null != payer) {
					try {
						payRet = payer.YunPay(ArkMainActivity.mContext,
								orderInfo, sign, payParam);
					} catch (Exception e) {
						// When YunPay throws, payRet stays null, and the failure JSON built here
						// is what the else branch below sends.
						resultJSON = createPurchaseFailed(e.getMessage(),
								e.getLocalizedMessage());
					}

				}
				// payRet == null The payment request is invalid
				if (null != payRet) {
					String msgStr = "";
					if (payRet.getPayResult()) {
						msgStr = "付款成功";
					} else {
						msgStr = "付款失败," + payRet.getPayFeedback();
					}
					// On success the JSON carries order_id; on failure it carries the message
					// built above, which appends the client's feedback text after the fixed
					// prefix.
					resultJSON = createPurchaseFinished(payRet.getPayResult(),
							msgStr);
					if (payRet.getPayResult()) {
						// send result to unity
						UnityPlayer.UnitySendMessage("ALiTVPaymentManager",
								"purchaseSuccessful", resultJSON);
					} else {
						// send result to unity
						UnityPlayer.UnitySendMessage("ALiTVPaymentManager",
								"purchaseFailed", resultJSON);
					}
				} else {
					// send result to unity
					UnityPlayer.UnitySendMessage("ALiTVPaymentManager",
							"purchaseFailed", resultJSON);
				}

			}
		});
	}

	YunOSOrderManager generateOrder(String skuId, String skuName,
			String skuPrice, String orderId) {

		YunOSOrderManager orderMgr = new YunOSOrderManager();
		// Argument order is private key, provider ID, sku ID, sku name, price, notify URL, then
		// order ID, all taken from the stored fields or the purchase request.
		orderMgr.GenerateOrder(appPrivateKey, // app secret key
				contentProviderID/* CP key */,
				skuId/* sku_id */, skuName/* sku_name */,
				skuPrice.toString()/* price */,
				contentProviderNotifyURL/*
										 * content provider notify
										 * url
										 */, orderId/* optional */
		);
		return orderMgr;
	}

	String createInitRequestFinished() {
		// Starts as "{}" so that a JSONException still returns valid, empty JSON.
		String s_req = "{}";
		JSONObject pda = new JSONObject();
		try {
			pda.put("ThirdParty", "ALiTV");
			pda.put("Msg", "success");
			s_req = pda.toString();
			return s_req;
		} catch (JSONException e) {
			ArkLog.i(ALiTVTag, "error encoding JSON: " + e.getMessage());
		}
		return s_req;
	}

	String createPurchaseFinished(boolean statusCode, String aErrorMsg) {
		String s_req = "{}";
		JSONObject pda = new JSONObject();
		try {
			pda.put("ThirdParty", "ALiTV");

			// The success payload has only ThirdParty and OrderID; the failure payload has an
			// empty Code and the message instead.
			if (statusCode) {
				pda.put("OrderID", order_id);
			} else {
				pda.put("Code", "");
				pda.put("Msg", aErrorMsg);
			}

			s_req = pda.toString();
			return s_req;
		} catch (JSONException e) {
			ArkLog.i(ALiTVTag, "error encoding JSON: " + e.getMessage());
		}
		return s_req;
	}
	
	String createPurchaseFailed(String aErrorCode, String aErrorMsg) {
		String s_req = "{}";
		JSONObject pda = new JSONObject();
		try {
			pda.put("ThirdParty", "ALiTV");
			pda.put("Code", "");
			// Msg1 gets the fixed prefix plus the exception message, passed in as aErrorCode; Msg2
			// gets the localized message.
			pda.put("Msg1", "支付调起失败 :" + aErrorCode);
			pda.put("Msg2", aErrorMsg);
			s_req = pda.toString();
			return s_req;
		} catch (JSONException e) {
			ArkLog.i(ALiTVTag, "error encoding JSON: " + e.getMessage());
		}
		return s_req;
	}
}
