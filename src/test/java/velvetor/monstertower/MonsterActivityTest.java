/*
 * Checks what creating MonsterActivity does at once and what waits for the SDK's posted init
 * answer; its logs helper is shared with JniListenerTest.
 */
package velvetor.monstertower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonsterActivityTest {
	/** The messages logged under tag; under "native", what the stand-in in stubs/ was handed. */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		// Keeps only the message text, in logging order, and drops priority and tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void startHandsLanguageAndMarketToNativeAndShowsInitResultOnceSdkAnswers() {
		Robolectric.buildActivity(MonsterActivity.class).create();
		assertEquals("[setlangageinfo(2), setmarketinfo(4)]", logs("native").toString());
		// No toast yet, because SMSPurchase posts its init answer instead of calling back inside
		// create.
		assertNull(ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
	}
}
