/*
 * Decoration sprite that sways sideways around x 110, up to 6 pixels each way, moved only by the
 * time passed to update.
 */
package jp.gameparts.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * エアコン。ゆらゆら揺れる。
 */
public class ItemDaifun extends Util
{
	private E2dCharcter	_item = null;

	public ItemDaifun(RenderHelper helper){
		_item = new E2dCharcter(helper, true);
		_item.path("item_daifun.png").center(true).x(110).y(220).zorder(8000);
	}

	public void update(long time, ShitYogore shit){
		_item.x(110 + (int)(Math.sin(time / 400.0) * 6));
	}

	@Override
	public void destroy(){
		remove(_item);
	}
}
