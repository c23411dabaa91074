// Stand-in for the TV payment SDK's order builder: it writes the order text from the values it
// is given and signs it with an HMAC of the app's private key.
package com.aliyun.pay.order;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class YunOSOrderManager {
	private String order;
	private String sign;

	public void GenerateOrder(String appPrivateKey, String cpKey, String skuId, String skuName,
			String price, String notifyUrl, String orderId) {
		order = "partner=" + cpKey + "&sku_id=" + skuId + "&sku_name=" + skuName + "&price=" + price
				+ "&notify_url=" + notifyUrl + "&order_no=" + orderId;
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(appPrivateKey.getBytes("UTF-8"), "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(order.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			sign = hex.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot sign the order: " + e.getMessage(), e);
		}
	}

	public String getOrder() {
		return order;
	}

	public String getSign() {
		return sign;
	}
}
