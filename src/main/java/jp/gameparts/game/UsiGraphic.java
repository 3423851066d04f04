/*
 * Sprite for one ranch cow, drawn each frame by UsiHero.update and hidden for an empty slot.
 */
package jp.gameparts.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * 牧場の牛一頭分の画像。
 */
public class UsiGraphic extends Util
{
	private E2dCharcter	_chr = null;

	public UsiGraphic(RenderHelper helper){
		_chr = new E2dCharcter(helper, false);
		_chr.center(true).zorder(5000);
	}

	// 病気が進むほど顔色が悪くなる
	public void draw(String img, int x, int y, int byouki){
		// Red and blue each drop by 25 per disease step while green stays the same; step 5 gives
		// 130.
		int c = 255 - byouki * 25;
		_chr.path(img).x(x).y(y).R(c).B(c).visible(true);
	}

	public void hide(){
		_chr.visible(false);
	}

	@Override
	public void destroy(){
		remove(_chr);
	}
}
