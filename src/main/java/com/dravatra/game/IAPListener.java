/*
 * Turns the SMS purchase SDK's init and billing results into game-side outcomes. Before ordering,
 * WiGame.buy stores the item code and callback here. onBillingFinish then reports that stored item
 * to the callback as bought or failed. Both SDK callbacks clear WiGame's init-pending flag, which
 * is what lets later buy calls go through.
 */
package com.dravatra.game;

import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	private final String TAG="IAPListener";
	/**
	 * One shared field, so an order placed before the previous result arrives overwrites the item
	 * that result will report.
	 */
	private String sLastBuyProductId;
	private WiGamePaymentCallback mCallback;
	public void setCallback(WiGamePaymentCallback callback){
		mCallback = callback;
	}
	
	public void setLastBuyProductId(String id){
		sLastBuyProductId = id;
	}

	public IAPListener() {

	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + SMSPurchase.getReason(code);
		WiGame.dismissProgressDialog();
		WiGame.showMessage(result);
		
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		// Only codes 1001 and 1214 count as success. Any other code is reported as a failure with
		// the SDK's reason text. On success with a null map, no callback is made.
		if((code == 1001) || (code==1214)){
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if ((null == paycode) || (paycode.trim().length() == 0)) {
				} else {
					result += ",Paycode:" + paycode;
				}

				String tradeid = (String) arg1.get("TradeID");
				// Paycode and trade id only enrich the logged text and are never passed to the
				// callback.
				if ((null == tradeid) || (tradeid.trim().length() == 0)) {
				} else {
					result += ",tradeid:" + tradeid;
				}
				String productIdStr = sLastBuyProductId;
				if (mCallback != null){
					mCallback.onBuyProductOK(productIdStr);
				}
			}
		}else{
			result = "订购结果：" + SMSPurchase.getReason(code);
			String productIdStr = sLastBuyProductId;
			if (mCallback != null){
				mCallback.onBuyProductFailed(productIdStr);
			}
		}
		WiGame.dismissProgressDialog();
		Log.d(TAG, result);
	}
}
