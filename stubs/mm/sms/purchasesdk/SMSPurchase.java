// Stand-in for the China Mobile SMS purchase SDK. It checks the app's id and key at init; there
// is no SMS billing here, so every order is answered unpaid.
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {
	static final int INIT_OK = 1000;
	static final int BILL_OK = 1001;
	static final int INIT_NO_APP_INFO = 1101;
	static final int BILL_NOT_INIT = 1201;
	static final int BILL_UNPAID = 1202;

	private static SMSPurchase instance;
	private String appId;
	private String appKey;
	private boolean initialised;

	public static synchronized SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
		initialised = false;
	}

	public void setAppInfo(String appId, String appKey, int uiStyle) {
		setAppInfo(appId, appKey);
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		initialised = appId != null && appId.length() > 0 && appKey != null && appKey.length() > 0;
		listener.onInitFinish(initialised ? INIT_OK : INIT_NO_APP_INFO);
	}

	/**
	 * Answers 1201 (BILL_NOT_INIT) if the last smsInit failed or setAppInfo was called after it,
	 * and otherwise 1202 (BILL_UNPAID), always with null payInfo and never 1001 (BILL_OK), where
	 * the real SDK can report a paid order.
	 */
	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		listener.onBillingFinish(initialised ? BILL_UNPAID : BILL_NOT_INIT, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case BILL_OK:
			return "order paid";
		case INIT_NO_APP_INFO:
			return "app id or app key missing";
		case BILL_NOT_INIT:
			return "not initialised";
		case BILL_UNPAID:
			return "no SMS billing on this device, order not paid";
		default:
			return "unknown code " + code;
		}
	}
}
