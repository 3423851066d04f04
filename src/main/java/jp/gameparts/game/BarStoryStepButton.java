/*
 * Draws one fixed story image near the top left at z-order 8000 and removes it on destroy; it
 * takes no input.
 */
package jp.gameparts.game;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * ストーリー用のミニバー（動かない絵）。
 */
public class BarStoryStepButton extends Util
{
	private E2dCharcter	_pic = null;

	public BarStoryStepButton(RenderHelper helper){
		_pic = new E2dCharcter(helper, true);
		_pic.path("btn_story.png").x(10).y(90).zorder(8000);
	}

	@Override
	public void destroy(){
		remove(_pic);
	}
}
