/*
 * The base of every scene. GameRenderer writes touch, tx and ty before each update and checks
 * _changeScene on the next frame. Setting _changeScene makes the renderer pause and destroy this
 * scene and then boot the next one. scene_pause and scene_resume do nothing unless overridden.
 */
package lib.system.view;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;

/**
 * シーンの基底。フレームループがtouch,tx,tyを書き込み、_changeSceneを読む。
 */
public abstract class Iscene extends Util {
	/**
	 * 1 while touched, or for one frame after a tap shorter than a frame; otherwise 0.
	 */
	public int		touch = 0;
	public int		tx = 0;
	public int		ty = 0;
	public Iscene	_changeScene = null;

	private final boolean	_waitTextures;

	/**
	 * @param waitTextures trueならテクスチャが全て読み込まれるまでscene_updateを呼ばない
	 */
	public Iscene(boolean waitTextures){
		_waitTextures = waitTextures;
	}
	public boolean waitTextures(){
		return _waitTextures;
	}

	public abstract void scene_boot(FunctionalView funcView,RenderHelper renderHelper);
	public abstract void scene_update(FunctionalView funcView,RenderHelper renderHelper,long scene_total_runtime);
	public void scene_pause(){}
	public void scene_resume(){}
}
