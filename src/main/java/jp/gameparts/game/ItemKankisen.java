/*
 * Decoration whose horizontal scale follows the absolute cosine of time/150, between 0.2 and 1.0,
 * so the image keeps narrowing and widening; only the second time argument drives it.
 */
package jp.gameparts.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * 換気扇。羽根が回る。
 */
public class ItemKankisen extends Util
{
	private E2dCharcter	_fan = null;

	public ItemKankisen(RenderHelper helper){
		_fan = new E2dCharcter(helper, true);
		_fan.path("item_kankisen.png").center(true).x(540).y(220).zorder(8000);
	}

	public void update(long systime, long time){
		_fan.scalex(0.2f + 0.8f * (float)Math.abs(Math.cos(time / 150.0)));
	}

	@Override
	public void destroy(){
		remove(_fan);
	}
}
