/*
 * Static facade over the SMS purchase SDK, and init must run first. init reads the app id and key
 * from manifest meta-data and loads the item-code-to-paycode JSON from the "payconfig" asset. It
 * then starts SDK init with one shared IAPListener and raises the pending flag. Until the listener
 * clears that flag, buy only shows a toast. After that, buy looks up the paycode and places the
 * order on the UI thread, and results come back through the listener.
 */
package com.dravatra.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONObject;

public class WiGame {
	static SMSPurchase sPurchase;
	private static IAPListener sListener;
	private static Context sContext;
	private static Activity sActivity;
	private static JSONObject sItemCodeMapping;
	/**
	 * True from init until IAPListener reports an init or billing result; buy refuses to order
	 * while it is set.
	 */
	private static boolean sDialogShow;
	private static String sAppId;
	public static void init(Context context, String appKey,String secretKey, String version) {
		sContext = context;
		// buy and showMessage post through sActivity, so they rely on init having been given an
		// Activity.
		if(context instanceof Activity)
			sActivity = (Activity)context;
		sListener = new IAPListener();
		sPurchase = SMSPurchase.getInstance();
		
		String sAppKey=null;
		PackageManager pm = sContext.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
			sAppId = String.valueOf(ai.metaData.get("sdk.mm.appid"));
			// Drops the first four characters of the meta-data value before using it as the app
			// id.
			sAppId = sAppId.substring(4);
			sAppKey = String.valueOf(ai.metaData.get("sdk.mm.appkey"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// If the package lookup throws, the key passed here stays null and the id keeps its
			// earlier value.
			sPurchase.setAppInfo(sAppId, sAppKey, 1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			InputStream is = sContext.getAssets().open("payconfig");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// Reads in 1 KB chunks until read returns no bytes, then parses the whole text as one
			// JSON object. Any failure is swallowed and leaves sItemCodeMapping unchanged.
			do{
				len = is.read(buf);
				if(len>0)
					baos.write(buf, 0, len);
			}while(len>0);
			String content = new String(baos.toByteArray());
			sItemCodeMapping =  new JSONObject(content);
		} catch (Exception e) {
			
		}
		try {
			sPurchase.smsInit(context, sListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared by IAPListener.onInitFinish, or by any billing result.
		showProgressDialog();
	}

	private static void showProgressDialog(){
		sDialogShow = true;
	}

	public static void buy(final String itemCode, final String name,
			final WiGamePaymentCallback callback) {	
		if (sDialogShow) {
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(sContext, "支付系统初始化还未完成，暂时不能支付",
							Toast.LENGTH_LONG).show();
				}
			});
		}else{
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Listener state is set before smsOrder so that the billing result reports
						// this item to this callback.
						sListener.setLastBuyProductId(itemCode);
						sListener.setCallback(callback);
						// optString yields an empty string when itemCode has no entry in
						// payconfig.
						String paycode = sItemCodeMapping.optString(itemCode);
						sPurchase.smsOrder(sContext, paycode, sListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * desc is dropped; behaves exactly like the three-argument buy.
	 */
	public static void buy(final String itemCode, final String name,
			final String desc, final WiGamePaymentCallback callback) {		
		buy(itemCode, name, callback);
	}

	public static void dismissProgressDialog() {
		sDialogShow = false;
	}

	/**
	 * Posts to the UI thread, so SDK callbacks on other threads can call it.
	 */
	public static void showMessage(final String result) {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(sContext, result, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
