// Stand-in for the China Unicom pay SDK. It keeps what the app sets up; there is no SMS or other
// billing here, so every payment is answered unpaid.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	static final int PAY_FAILED = 2;
	static final int PAY_ERROR = 3;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int code, String other);
	}

	private static Utils instance;
	private boolean sdkReady;
	private String appId;
	private boolean otherPays;
	private boolean sms;

	public static synchronized Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, int mode) {
		sdkReady = true;
	}

	public void init(Context context, String appId, String orderIdPrefix, String cpId, String cpName,
			String cpTel, String appName, String versionCode, UnipayPayResultListener listener) {
		this.appId = appId;
	}

	public void setBaseInfo(Context context, boolean otherPays, boolean sms, String info) {
		this.otherPays = otherPays;
		this.sms = sms;
	}

	/**
	 * Reports PAY_ERROR unless initSDK ran and init was given a non-null appId, and otherwise
	 * PAY_FAILED, never a paid result, where the real SDK can charge the order.
	 */
	public void pay(Context context, String processId, String otherProcessId, String productName,
			String price, String orderId, UnipayPayResultListener listener) {
		if (!sdkReady || appId == null) {
			listener.PayResult(processId, PAY_ERROR, "pay SDK not initialised");
		} else {
			listener.PayResult(processId, PAY_FAILED, "no " + (sms ? "SMS " : "") + (otherPays ? "or other " : "")
					+ "billing on this device, order " + orderId + " not paid");
		}
	}
}
