/*
 * A GLSurfaceView that owns the GameRenderer and records touches from the UI thread in volatile
 * fields, converted to game coordinates. Once per frame, the GL thread copies them into the scene
 * through touchTo.
 */
package lib.system.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import lib.system.entry.GameRenderer;
import lib.system.entry.UtilPos;
import lib.system.view.Iscene;

/**
 * ゲームを描くビュー(OpenGL ES 1.x)。タッチの状態をゲーム座標で持ち、
 * フレームごとの処理はGameRendererがGLスレッドで行う。
 */
public class FunctionalView extends GLSurfaceView {
	private final GameRenderer	_renderer;
	private volatile boolean	_down = false;
	private volatile boolean	_latch = false;		//フレームの間に押して離したタップも一度は渡す
	private volatile int		_tx = 0, _ty = 0;

	public FunctionalView(Context context,Iscene first){
		super(context);
		_renderer = new GameRenderer(this, first);
		setRenderer(_renderer);
	}
	public GameRenderer renderer(){
		return _renderer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e){
		_tx = (int)UtilPos.getHW2GAME_X(e.getX());
		_ty = (int)UtilPos.getHW2GAME_Y(e.getY());
		int act = e.getActionMasked();
		// MOVE events also count as down; only UP and CANCEL release.
		_down = (act != MotionEvent.ACTION_UP && act != MotionEvent.ACTION_CANCEL);
		// Example: DOWN and UP both arrive between two frames. _down is already false, but the
		// latch makes touchTo report 1 once and then 0 on the next frame, so E2dButton sees both a
		// press and a release.
		if(_down){ _latch = true; }
		return true;
	}
	/**
	 * GLスレッドから：このフレームのタッチ(1/0)をシーンに書き込む
	 */
	public void touchTo(Iscene scene){
		scene.touch = (_down || _latch) ? 1 : 0;
		_latch = false;
		scene.tx = _tx;
		scene.ty = _ty;
	}

	@Override
	public void onPause(){
		// The renderer gets the pause before GLSurfaceView pauses its thread.
		_renderer.pause();
		super.onPause();
	}
}
