/*
 * Java side of a native game bridge. The native methods below call into the engine, while the
 * private static On* and dialog methods have no Java callers in this class. setActivity must run
 * first: it stores the activity every static method uses, records the screen aspect ratio, sets
 * language and market in native code, and initializes WiGame. OnPurchase maps a numeric item to an
 * item code and places the order. A successful purchase is reported to native code through
 * purchaseitem.
 */
package velvetor.monstertower;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.dravatra.game.WiGame;
import com.dravatra.game.WiGamePaymentCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JniListener extends MonsterActivity {
	private static final String LOGTAG = "BannerTypeJava";
	/**
	 * Display width over height; for example, 1280 by 720 gives about 1.78.
	 */
	private static float ratio;
	/**
	 * Null until setActivity runs; every static method here dereferences it.
	 */
	static Cocos2dxActivity mActivity = null;
	
	public void setActivity(Cocos2dxActivity activity) {
		mActivity = activity;
		
		int width = ((WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    	int height = ((WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    	ratio = (float)width / height;

		
		setlangageinfo(langagueNo.L_CN);
		setmarketinfo(marketNo.C_WIYUM);
		
		// WiGame.init ignores the key arguments and takes the app id and key from manifest
		// meta-data.
		WiGame.init(mActivity, "YOUR_APP_KEY", "YOUR_SECRET_KEY","1.0");
	}
	
	/**
	 * Items 1 to 6 select codes "001" to "006", and 0 places no order. Any other value keeps the
	 * previous item_id and item_name, so item 7 right after item 2 orders "002" again.
	 */
	public static void OnPurchase(final int item) {
		switch(item) {
		case 1:
			{
				item_id = "001";
				item_name = "BAOWEIDD001";
				break;
			}
		case 2:
			{
				item_id = "002";
				item_name = "BAOWEIDD002";
				break;
			}
		case 3:
			{
				item_id = "003";
				item_name = "BAOWEIDD003";
				break;
			}
		case 4:
			{
				item_id = "004";
				item_name = "BAOWEIDD004";
				break;
			}
		case 5:
			{
				item_id = "005";
				item_name = "BAOWEIDD005";
				break;
			}
		case 6:
			{
				item_id = "006";
				item_name = "BAOWEIDD006";
				break;
			}
		}
		
		if(item!=0)
		{
			mActivity.runOnUiThread(new Runnable() {		
		    	@Override
			    public void run() {
			    		// The success callback always passes "0" to native code, whatever
			    		// productId it receives.
			    		WiGame.buy(item_id, item_name, new WiGamePaymentCallback() {
			    			
			    			@Override
			    			public void onBuyProductOK(String productId) {
			    				purchaseitem("0");
			    			}
			    			
			    			@Override
			    			public void onBuyProductFailed(String productId) {
			    				Log.d("WiGamePaymentCallback", "onBuyProductFailed");
			    			}
			    		});
		        }
		    });
		}
	}
	

	/**
	 * Static, so the posted runnable reads whatever the latest OnPurchase call stored by the time
	 * it runs.
	 */
	static String item_id = "";
	static String item_name = "";


	private static void OnExit()
	{
		// The posted runnable does nothing.
		mActivity.runOnUiThread(new Runnable() {		
	    	@Override
		    public void run() {
	        }
	    });
	}
	
	private static void OnNowcom(int item)
	{
	}

	
	static int Visible;
	private static void OnAdBanner(int bannerstate)
	{
	}
	
	// Closes the game when a "su" binary can be executed.
	private static void OnIsRooted(int Root)
	{
		int myProcessID = android.os.Process.myPid();
	    // Only process ids 1 to 3 reach fileList, and its result is discarded.
	    switch (myProcessID) {
	    
	    		case 1:
	    		case 2:
	    		case 3:
	    		{
	    			mActivity.fileList();
	    			break;
	    		}
			}
    	
		boolean isRoot = false;
		try
		{
			// Any exception from exec counts as not rooted, and the started process is never
			// waited on or read.
			Runtime.getRuntime().exec("su");
			isRoot = true;
		} catch(Exception e) {
			isRoot = false;
		}
		
		if (isRoot)
			mActivity.finish();

	}
	private static void OnKakao(int item_name)
	{
	}
	
	private static void OnAdFresca(int show)
	{
	}
	
	private static void OnEventTime() 
	{
	}

	
	private static void aboutGame(){
		
		// The dialog is built on the UI thread; its single button only dismisses it.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
				ab.setMessage(mActivity.getResources().getString(R.string.about));
				ab.setPositiveButton(R.string.yes, null);
				ab.show();
			}
		});
	}
	
	private static void helpGame(){
		
		// Same pattern as aboutGame, showing the help string instead.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
				ab.setMessage(mActivity.getResources().getString(R.string.help));
				ab.setPositiveButton(R.string.yes, null);
				ab.show();
			}
		});
	}

	
	/**
	 * Implemented in native code; purchaseitem receives "0" after every successful purchase.
	 */
	public static native void purchaseitem(String itemnum);
	public static native void eventTime(String starttime);
	public static native void setlangageinfo(int langage);
	public static native void setmarketinfo(int market);
	public static native void nowcomauthresult(String tx);
	public static native void kakao(String tx);						
	public static native void adfrescaresult(String tx);
	public static native void allsoundset(int sound);
	
	
	/**
	 * Values for setlangageinfo; setActivity passes L_CN.
	 */
	public class langagueNo 
	{
		public static final int L_EN = 0;
		public static final int L_KR = 1;
		public static final int L_CN = 2;
		public static final int L_JP = 3;
		public static final int L_FR = 4;
		public static final int L_DE = 5;
		public static final int L_IT = 6;
		public static final int L_ES = 7;
		public static final int L_TH = 8;
	}
	/**
	 * Values for setmarketinfo, declared out of numeric order; setActivity passes C_WIYUM.
	 */
	public class marketNo 
	{
		
		public static final int K_TSTORE = 0;
		public static final int K_OLLHE = 2;
		public static final int K_LGU = 1;
		public static final int K_GOOGLE = 3;
    public static final int C_WIYUM=4;
		public static final int C_CHINA_MOBLIE=5;
	}
	
}
