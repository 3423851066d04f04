/*
 * Shows a panel, a message and an OK button that explain why a seed cannot be planted. enable
 * picks the text from a negative code and shows or hides the panel. update reports when OK was
 * tapped.
 */
package jp.gameparts.noen;

import android.graphics.Paint;

import com.app.base.Global;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 種を植えられないときのポップアップ。
 */
public class ErrorPopup extends Util {

	private E2dCharcter		_panel = null;
	private MessagePacket	_mes = null;
	private E2dButton		_ok = null;

	public ErrorPopup(RenderHelper helper){
		_panel = new E2dCharcter(helper, false);
		_panel.path("noen_popup.png").center(true).x(320).y(500).zorder(300);
		_mes = new MessagePacket(helper, new MessageFont(0xFF000000, 30, Global.font(), Paint.Align.CENTER), 320, 420, 250);
		_ok = new E2dButton(helper, "noen_ok.png", false, 320, 600, 200, 1.0f);
	}

	@Override
	public void destroy() {
		remove(_panel);
		remove(_mes);
		remove(_ok);
	}

	/**
	 * -1 未開放, -2 同じ種が栽培中, -3 畑がいっぱい, -4 お金が足りない, 0 消す
	 */
	public void enable(int code){
		// A code outside -1..-4 leaves the message empty. Any non-zero code still shows the panel,
		// and 0 hides it.
		String str = "";
		if( -1 == code ) str = "种子还未解锁\n出售更多的牛儿就可以解锁";
		if( -2 == code ) str = "同样的种子正在种植中";
		if( -3 == code ) str = "田地已经种满了";
		if( -4 == code ) str = "日元不够";
		_mes.setGameMes(str, 0);
		_panel.visible(0 != code);
		_ok.visible(0 != code);
	}

	/** 閉じるボタンが押されたら1 */
	public int update(long time, int touch, int tx, int ty){
		// Gives 1 on the frame the OK button reports a tap; closing the popup is left to the
		// caller, by calling enable(0).
		return _ok.update(time, touch, tx, ty) ? 1 : 0;
	}
}
