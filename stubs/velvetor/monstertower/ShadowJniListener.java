// Stand-in for the game's native library, which can't be had here: a Robolectric shadow that logs each native call that Java makes.
package velvetor.monstertower;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Calls only log here, unlike the real ones, which enter the game's native code.
 */
@Implements(JniListener.class)
public class ShadowJniListener {
	private static final String TAG = "native";

	@Implementation
	public static void purchaseitem(String itemnum) {
		Log.d(TAG, "purchaseitem(" + itemnum + ")");
	}

	@Implementation
	public static void setlangageinfo(int langage) {
		Log.d(TAG, "setlangageinfo(" + langage + ")");
	}

	@Implementation
	public static void setmarketinfo(int market) {
		Log.d(TAG, "setmarketinfo(" + market + ")");
	}
}
