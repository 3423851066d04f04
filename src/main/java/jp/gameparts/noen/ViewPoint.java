/*
 * Shows the player's money as a number followed by a currency suffix, over a backing image at the
 * top of the screen. The caller passes the current gold to update each frame.
 */
package jp.gameparts.noen;

import android.graphics.Paint;

import com.app.base.Global;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 所持金の表示 (画面上部)。
 */
public class ViewPoint extends Util {

	private E2dCharcter		_back = null;
	private MessagePacket	_mes = null;

	public ViewPoint(RenderHelper helper){
		_back = new E2dCharcter(helper, true);
		_back.path("noen_point.png").x(170).y(20).zorder(1100);
		_mes = new MessagePacket(helper, new MessageFont(0xFFFFFFFF, 36, Global.font(), Paint.Align.CENTER), 320, 37, 1100);
	}

	@Override
	public void destroy() {
		remove(_back);
		remove(_mes);
	}

	public void update(long time, int gold){
		// The text is rebuilt on every call, so the display follows the gold value the caller
		// passes, even when it drops.
		String str = gold + "日元";
		_mes.setGameMes(str, 0);
	}
}
