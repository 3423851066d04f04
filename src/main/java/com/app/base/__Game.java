/*
 * Launch activity: it sets up the base activity, hosts a FunctionalView that starts at the splash
 * scene, and forwards resume and pause to that view. It also posts work to the main thread for
 * other classes and keeps a footer-visibility flag that scenes set through viewVisible.
 */
package com.app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.brironor.scene.Scene00Splash;

import lib.system.core.FunctionalView;
import lib.system.entry.BaseActivity;

/**
 * 起動するアクティビティ。
 */
public class __Game extends BaseActivity {
	private FunctionalView	_view = null;
	private boolean			_footer = true;		//下部のフッター

	@Override
	protected void onCreate(Bundle savedInstanceState){
		onCreate(this, savedInstanceState, 640, 1136, 30, false, false);
		_view = new FunctionalView(this, new Scene00Splash());
		setContentView(_view);
	}
	@Override
	protected void onResume(){
		onResume(this);
		_view.onResume();
	}
	@Override
	protected void onPause(){
		_view.onPause();		//シーンを止めて保存する
		super.onPause();
	}

	/**
	 * UIスレッドで実行する(ダイアログ・トースト・ファイル・インテント)
	 */
	public static void callHandler(Runnable r){
		// The runnable is posted, not run, so even a call from the main thread returns before r
		// executes.
		new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * ポップアップやヘルプの間はフッターを隠す(二つ目が0)、それ以外は出す。
	 */
	public void viewVisible(int a,int mode,boolean b,boolean c){
		// Only mode is read and the other three arguments are ignored; Scene03Shop passes mode 2,
		// so the footer stays visible there.
		_footer = (0 != mode);
	}
	public boolean footerVisible(){
		return _footer;
	}
	public FunctionalView view(){
		return _view;
	}
}
