/*
 * Builds a two-layer backdrop: a fixed sky image plus a stage image picked by index from a local
 * table of file names under back/. Each texture is created through the shared TextureManager
 * before its sprite is set up. destroy removes both sprites and deletes both textures.
 */
package jp.brironor.parts;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.core.TextureManager;
import lib.system.entry.Util;

public class Background extends Util
{
	private E2dCharcter		_back01 = null;							//背景
	private E2dCharcter		_back02 = null;							//背景
	private String			_file = null;

	public Background(RenderHelper renderHelper,int stage){
		//背景
		String listBACK[] = {
			"bg_1.png",
			"bg_2.png",
			"bg_3.png",
			"bg_4.png",
			"bg_70black.png",
			"bg_shop.png",
			"bg_top2.png",
			"bg_top3.png",
			"bg_top.png",
			"bg_zukan1.png",
			"bg_zukan2.png",
			"food_bg_foodf.png",
			"list.txt",
			"shuka_bg.png",
		};
		// A stage at or past the table length creates neither layer, and both sprites stay null.
		if( stage < listBACK.length ){
			_file = "back/" + "bg_sora1.png";
			TextureManager.instance().createTexture(_file);
				_back01 = new E2dCharcter(renderHelper,true);
				_back01.path(_file).x(0).y(0).zorder(10000);
			// _file is overwritten here, so it ends up holding the stage image path; destroy
			// deletes it and the sky.
			_file = "back/" + listBACK[stage];
			TextureManager.instance().createTexture(_file);
				_back02 = new E2dCharcter(renderHelper,true);
				_back02.path(_file).x(0).y(0).zorder(9999);
		}
	}
	@Override
	public void destroy() {
		remove( _back02 );
		remove( _back01 );
		TextureManager.instance().deleteTexture(_file);
		TextureManager.instance().deleteTexture("back/" + "bg_sora1.png");
	}
}
