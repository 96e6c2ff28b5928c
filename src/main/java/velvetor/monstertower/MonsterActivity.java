/*
 * Loads the native game library once per class load, and on each create hands itself to a new
 * JniListener.
 */
package velvetor.monstertower;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MonsterActivity extends Cocos2dxActivity {
	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new JniListener().setActivity(this);
	}
}
