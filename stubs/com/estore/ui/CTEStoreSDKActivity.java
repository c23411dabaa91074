// Stand-in for the China Telecom store's purchase screen. There is no store here: it reads the
// order it is started with and at once answers it unpaid.
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class CTEStoreSDKActivity extends Activity {
	static final int UNPAID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle order = getIntent().getExtras();
		Log.i("CTEStoreSDKActivity", "order " + order.getString("appcode") + " (" + order.getString("chargeName")
				+ ", price " + order.getString("price") + ", type " + order.getInt("priceType") + ") channel "
				+ order.getString("channelId") + ", horizontal " + order.getBoolean("ScreenHorizontal")
				+ ": not paid");
		Intent result = new Intent();
		result.putExtra("resultCode", UNPAID);
		result.putExtra("requestId", order.getString("requestId"));
		setResult(RESULT_CANCELED, result);
		finish();
	}
}
