/*
 * Drives JniListener's static entry points and checks their effects in Robolectric's log, toast
 * and dialog records. launch runs start-up and then wipes its log entries, and callFromNative
 * reaches methods the test cannot call directly. sdkSells swaps in an SDK that answers inside the
 * order, and idle drains the main looper, where SMSPurchase posts its answers.
 */
package velvetor.monstertower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvetor.monstertower.MonsterActivityTest.logs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.dravatra.game.WiGame;
import com.dravatra.game.WiGamePaymentCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Buying, the root check, about and help, each called as the game's native code calls it once MonsterActivity is launched. */
@RunWith(RobolectricTestRunner.class)
public class JniListenerTest {
	private final List<String> paycodesOrdered = new ArrayList<>();

	private static MonsterActivity launch() {
		MonsterActivity activity = Robolectric.setupActivity(MonsterActivity.class);
		// Start-up already logs native calls, so clearing here leaves only what the test itself
		// causes.
		ShadowLog.clear();
		return activity;
	}

	/**
	 * Invokes every declared method with that name on no instance, so each one must be static and
	 * accept args, or invoke throws.
	 */
	private static void callFromNative(String name, Object... args) throws Exception {
		for (Method method : JniListener.class.getDeclaredMethods())
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				method.invoke(null, args);
			}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the SDK sell, as only a test may: each order is recorded and answered 1001 with data. */
	private void sdkSells() throws Exception {
		// Replaces WiGame's static SDK field; the answer then arrives inside smsOrder, so no idle
		// is needed before asserting.
		Field sdk = WiGame.class.getDeclaredField("sPurchase");
		sdk.setAccessible(true);
		sdk.set(null, new SMSPurchase() {
			@Override
			public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
				paycodesOrdered.add(paycode);
				HashMap<String, String> data = new HashMap<>();
				data.put("Paycode", paycode);
				listener.onBillingFinish(1001, data);
			}
		});
	}

	@Test
	public void purchaseBeforeSdkInitAnswerShowsWaitToastAndOrdersNothing() {
		// Only create runs, and SMSPurchase keeps its init answer posted until idle, so the
		// purchase meets an SDK that is not yet ready.
		Robolectric.buildActivity(MonsterActivity.class).create();
		JniListener.OnPurchase(1);
		assertEquals("支付系统初始化还未完成，暂时不能支付", ShadowToast.getTextOfLatestToast());
		idle();
		// Idle lets code 100 through, and IAPListener logs nothing else, so the rejected purchase
		// got no billing answer.
		assertEquals("[Init finish, status code = 100]", logs("IAPListener").toString());
	}

	@Test
	public void purchaseUnpaidReachesOnBuyProductFailed() {
		launch();
		// SMSPurchase answers every order 1202 with null data and posts that answer to the looper,
		// hence the idle.
		JniListener.OnPurchase(2);
		idle();
		assertEquals("[onBuyProductFailed]", logs("WiGamePaymentCallback").toString());
		assertEquals("[]", logs("native").toString());
	}

	@Test
	public void purchasePaidOrdersPayconfigPaycodeAndHandsItemToNativeWhileZeroOrdersNothing() throws Exception {
		launch();
		sdkSells();
		JniListener.OnPurchase(0);
		// The two purchases must give one order and one native call, and that call's argument is
		// "0".
		JniListener.OnPurchase(3);
		assertEquals("[30000000000003]", paycodesOrdered.toString());
		assertEquals("[purchaseitem(0)]", logs("native").toString());
	}

	@Test
	public void buyWithDescriptionOrdersLikeShortForm() throws Exception {
		launch();
		sdkSells();
		final List<String> bought = new ArrayList<>();
		// Both the order and the callback happen inside buy, because sdkSells answers at once.
		WiGame.buy("005", "BAOWEIDD005", "desc", new WiGamePaymentCallback() {
			@Override
			public void onBuyProductOK(String productId) {
				bought.add(productId);
			}

			@Override
			public void onBuyProductFailed(String productId) {
			}
		});
		assertEquals("[30000000000005]", paycodesOrdered.toString());
		assertEquals("[005]", bought.toString());
	}

	@Test
	public void rootCheckFinishesActivityWhereSuRuns() throws Exception {
		MonsterActivity activity = launch();
		// Argument 1 must finish the activity at once, with no idle.
		callFromNative("OnIsRooted", 1);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutShowsAboutTextWithYesButton() throws Exception {
		assertDialogShows("aboutGame", R.string.about);
	}

	@Test
	public void helpShowsHelpTextWithYesButton() throws Exception {
		assertDialogShows("helpGame", R.string.help);
	}

	private static void assertDialogShows(String method, int text) throws Exception {
		MonsterActivity activity = launch();
		callFromNative(method);
		// The dialog must already be showing when the call returns, because nothing drains the
		// looper first.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(text), shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}
}
