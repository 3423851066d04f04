/*
 * Shows a splash image, then runs global setup and hands off to the help scene on the first launch
 * or to the game scene otherwise. scene_update advances a step counter that stops at 100. Nothing
 * further happens while TextureManager reports that textures are not ready. Step 100 calls
 * Global.create, and step 101 picks the next scene once textures are ready again, clearing the
 * first-open flag.
 */
package jp.brironor.scene;

import com.app.base.Global;
import com.app.base._PlayerData;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.core.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.view.Iscene;

public class Scene00Splash extends Iscene
{
	private final String	tex = "back/" + "splash.png";
	private int				_step = 0;
	private E2dCharcter	_back = null;			//背景

	public Scene00Splash(){
		super(false);
	}

	@Override
	public void scene_boot(FunctionalView funcView,RenderHelper set){
		TextureManager.instance().createTexture( tex );
			_back = new E2dCharcter( set,false );
			_back
				.path(tex)
				.x(0).y(0)
				.zorder(5)
				.visible(true)
			;
	}
	@Override
	public void destroy() {
		Util.remove(_back);
		TextureManager.instance().deleteTexture( tex );
	}

	@Override
	public void scene_update(FunctionalView funcView, RenderHelper renderHelper, long scene_total_runtime) {
		// The counter runs before the readiness check, so the 100-call wait overlaps any texture
		// loading.
		if(_step<100){ _step++; }
		if(!TextureManager.instance().chkTexSafe()){ return; }
		if(100 == _step){
			_step = 101;

			Global.create();
		}
		else
		if(101 == _step){
			//テクスチャが全て読み込み完了したら、次のシーンへ移る。
			if(!TextureManager.instance().chkTexSafe()){ return; }
			_step = 102;
			if(_PlayerData.instance()._firstOpen){
				_PlayerData.instance()._firstOpen = false;
				_changeScene = new Scene06Help();
			}
			else{
				_changeScene = new Scene01Game();
			}
		}
	}
}
