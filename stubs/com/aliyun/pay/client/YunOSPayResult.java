// Stand-in for the TV payment SDK's pay result: whether it was paid, and why not.
package com.aliyun.pay.client;

public class YunOSPayResult {
	private final boolean payResult;
	private final String payFeedback;

	public YunOSPayResult(boolean payResult, String payFeedback) {
		this.payResult = payResult;
		this.payFeedback = payFeedback;
	}

	public boolean getPayResult() {
		return payResult;
	}

	public String getPayFeedback() {
		return payFeedback;
	}
}
