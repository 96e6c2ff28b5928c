/*
 * Feeds IAPListener raw billing answers and records which payment callback each one reaches.
 */
package com.dravatra.game;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAPListenerTest {
	@Test
	public void billingSucceedsOnlyOn1001Or1214WithData() {
		final List<String> answers = new ArrayList<>();
		IAPListener listener = new IAPListener();
		// Both callbacks name this id, since the answers carry no data that could name a product.
		listener.setLastBuyProductId("004");
		listener.setCallback(new WiGamePaymentCallback() {
			@Override
			public void onBuyProductOK(String productId) {
				answers.add("OK " + productId);
			}

			@Override
			public void onBuyProductFailed(String productId) {
				answers.add("failed " + productId);
			}
		});
		listener.onBillingFinish(1214, new HashMap());
		listener.onBillingFinish(1001, null);
		listener.onBillingFinish(1202, new HashMap());
		// Three answers give only two callbacks, an OK and then a failed, so at least one answer
		// reaches neither method.
		assertEquals("[OK 004, failed 004]", answers.toString());
	}
}
