// Stand-in for the TV payment SDK's client. There is no payment service here: every order that
// can be started is answered unpaid, and one that cannot be started throws.
package com.aliyun.pay.client;

import android.content.Context;
import android.os.Bundle;

public class PayClient {
	public YunOSPayResult YunPay(Context context, String orderInfo, String sign, Bundle param) {
		if (context == null) {
			throw new IllegalStateException("no context to start the payment");
		}
		if (orderInfo == null || sign == null) {
			throw new IllegalArgumentException("no order to pay");
		}
		return new YunOSPayResult(false, "no payment service on this device, order not paid");
	}
}
