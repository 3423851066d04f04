/*
 * Base game activity that ties the Android lifecycle to shared static state: a static context,
 * display-to-game coordinate scaling, activity settings, the texture manager and analytics. The
 * parameterised onCreate and onResume overloads do the real setup, while the plain overrides only
 * call the superclass. TextureManager.init in the setup onCreate creates the instance that
 * onPause, onResume and onDestroy later use, so that overload must run first. Pause drops the
 * static context and the keep-screen-on flag, and resume restores both.
 */
package lib.system.entry;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;

import lib.system.Texture.core.TextureManager;

public class BaseActivity extends Activity {
	@Override
	@Deprecated
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	@Deprecated
	protected void onResume() {
		super.onResume();
	}
	//アクティビティが画面に見えるようになったときに呼ばれる。
	protected void onStart(){
		super.onStart();
		EasyTracker.getInstance(getApplicationContext()).activityStart(this);
	}
	protected void onStop(){
		super.onStop();
		EasyTracker.getInstance(getApplicationContext()).activityStop(this);
 	}
	/**
	 * Requires a subclass's onCreate to call this in place of super.onCreate, passing the logical
	 * game size that screen positions are scaled to.
	 */
	protected void onCreate(Activity act,Bundle savedInstanceState,int gameW,int gameH,int fps,boolean loggingFile,boolean logging){
		super.onCreate(savedInstanceState);
		UtilWithConext.setStaticContext(act);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature has to be requested before any content view is set, so a subclass must
		// call setContentView only after this overload.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display dp = wm.getDefaultDisplay();
		// The display's pixel size is the hardware side of the mapping, so UtilPos scales game
		// coordinates from gameW by gameH onto these pixels.
		UtilPos.init(dp.getWidth(), dp.getHeight(),gameW,gameH);
		BaseActivityParam.instance().activitySetting(fps,loggingFile,logging);
		TextureManager.init();
		System.gc();
	}
	protected void onDestroy(){
		TextureManager.instance().destroy();
		UtilWithConext.viewHeap();
		// Clearing the static context after the heap report leaves no static reference to the
		// destroyed activity.
		UtilWithConext.setStaticContext(null);
		super.onDestroy();
	}
	protected void onPause(){
		TextureManager.instance().pause();
		System.gc();
		UtilWithConext.setStaticContext(null);
		// Keep-screen-on is held only while resumed; the resume overload adds it again.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPause();
	}
	protected void onResume(Activity act){
		super.onResume();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		UtilWithConext.setStaticContext(act);
		System.gc();	//ロード後のガベージコレクト
		TextureManager.instance().resume();
	}
}
