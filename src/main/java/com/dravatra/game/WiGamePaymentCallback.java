package com.dravatra.game;

/**
 * Receives the item code stored for the order when IAPListener gets the billing result.
 */
public interface WiGamePaymentCallback {
	public void onBuyProductOK(String productId);
	
	public void onBuyProductFailed(String productId);
}
