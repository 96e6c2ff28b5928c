// Stand-in for the phone operator's SMS billing SDK, which no registry serves: the members that the game calls.
// It answers later, on the main looper, never inside the call, and never sells: every order is answered unpaid.
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SMSPurchase {
	private static final int INIT_OK = 100;
	private static final int NOT_PAID = 1202;
	private static SMSPurchase sInstance;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static SMSPurchase getInstance() {
		if (sInstance == null)
			sInstance = new SMSPurchase();
		return sInstance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK: return "初始化成功";
		case NOT_PAID: return "订购失败：未付费";
		default: return "错误码 " + code;
		}
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, String paycode, final OnSMSPurchaseListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(NOT_PAID, null);
			}
		});
	}
}
