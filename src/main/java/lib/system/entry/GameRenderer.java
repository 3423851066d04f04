/*
 * The renderer that runs the game loop on the GL thread. Each frame it paces itself to the fps,
 * boots the first scene or switches to _changeScene, and resumes after a pause. It then copies the
 * touch in, updates the scene, uploads textures and draws. Each scene gets a fresh RenderHelper
 * and its own start time, so scene_update receives milliseconds since that scene booted.
 */
package lib.system.entry;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.system.Texture.RenderHelper;
import lib.system.Texture.core.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.view.Iscene;

/**
 * フレームループ。GLスレッドで一フレームに一回、シーンの切り替え・更新・描画を行う。
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	private final FunctionalView	_view;
	private Iscene					_scene = null;
	private Iscene					_first;
	private RenderHelper			_helper = null;
	private long					_boot = 0;
	private long					_last = 0;
	private boolean					_resume = false;

	public GameRenderer(FunctionalView view,Iscene first){
		_view = view;
		_first = first;
	}
	public synchronized Iscene scene(){ return _scene; }
	public synchronized RenderHelper helper(){ return _helper; }

	public void onSurfaceCreated(GL10 gl,EGLConfig config){
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}
	public void onSurfaceChanged(GL10 gl,int width,int height){
		UtilPos.init(width, height, UtilPos.gameScreenW(), UtilPos.gameScreenH());
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Maps game units to the whole viewport with the origin at the top-left and y pointing
		// down.
		gl.glOrthof(0, UtilPos.gameScreenW(), UtilPos.gameScreenH(), 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	//アプリの一時停止(UIスレッド)：シーンに保存させ、再開後の最初のフレームでscene_resume
	public synchronized void pause(){
		if(_scene != null){
			_scene.scene_pause();
			_resume = true;
		}
	}

	public synchronized void onDrawFrame(GL10 gl){
		//fpsに合わせて待つ
		long wait = _last + 1000 / BaseActivityParam.instance().fps() - SystemClock.uptimeMillis();
		if(0 < wait){ SystemClock.sleep(wait); }
		_last = SystemClock.uptimeMillis();

		if(_scene == null){
			boot(_first);
			// Clearing the reference keeps the first scene from being booted again.
			_first = null;
		}
		else
		if(_scene._changeScene != null){
			Iscene next = _scene._changeScene;
			// The old scene's sprites go with its RenderHelper, which boot replaces.
			_scene.scene_pause();
			_scene.destroy();
			boot(next);
		}
		// Set by pause: the scene got scene_pause on the UI thread and now gets scene_resume
		// before its next update.
		if(_resume){
			_resume = false;
			_scene.scene_resume();
		}
		_view.touchTo(_scene);
		// A scene that waits for textures is not updated while any texture is queued, but it is
		// still drawn.
		if(!_scene.waitTextures() || TextureManager.instance().chkTexSafe()){
			_scene.scene_update(_view, _helper, _last - _boot);
		}
		// Upload runs after the update, so textures created during the update are ready for this
		// frame's draw.
		TextureManager.instance().upload(gl);
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		_helper.draw(gl);
		if(ScreenShot.chkTakeScreenShot()){
			ScreenShot.tweetScreenShot(gl);
		}
	}
	private void boot(Iscene scene){
		_helper = new RenderHelper();
		_scene = scene;
		_boot = SystemClock.uptimeMillis();
		_scene.scene_boot(_view, _helper);
		// Every boot is followed by scene_resume, so resume code also runs when a scene first
		// starts.
		_scene.scene_resume();
	}
}
