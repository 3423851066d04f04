/*
 * Asks whether to plant a given seed, showing its picture, price and name with yes and no buttons.
 * enable stores the food and shows the popup, or hides it on null. The caller reads the chosen
 * food back through script() once update returns 2.
 */
package jp.gameparts.noen;

import android.graphics.Paint;

import com.app.base.Global;
import com.script.ScriptDatafood;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 種を植えるかの確認ポップアップ。
 */
public class SelectPopup extends Util {

	private E2dCharcter			_panel = null;
	private E2dCharcter			_pic = null;
	private MessagePacket		_mes = null;
	private E2dButton			_yes = null;
	private E2dButton			_no = null;
	/**
	 * Stays set until the next enable call, so script() still returns the food after the yes tap.
	 */
	private ScriptDatafood.DATA	_food = null;		//表示中の種

	public SelectPopup(RenderHelper helper){
		_panel = new E2dCharcter(helper, false);
		_panel.path("noen_popup.png").center(true).x(320).y(500).zorder(300);
		_pic = new E2dCharcter(helper, false);
		_pic.w(100).h(100).center(true).x(320).y(410).zorder(250);
		_mes = new MessagePacket(helper, new MessageFont(0xFF000000, 28, Global.font(), Paint.Align.CENTER), 320, 470, 250);
		_yes = new E2dButton(helper, "noen_yes.png", false, 200, 600, 200, 1.0f);
		_no = new E2dButton(helper, "noen_no.png", false, 440, 600, 200, 1.0f);
	}

	@Override
	public void destroy() {
		remove(_panel);
		remove(_pic);
		remove(_mes);
		remove(_yes);
		remove(_no);
	}

	/** null で消す */
	public void enable(ScriptDatafood.DATA food){
		_food = food;
		boolean f = null != food;
		// The picture path is changed only for a real food; on null it keeps the last picture,
		// which is hidden anyway.
		if( f ){
			_pic.path("food/" + food.img);
		}
		// The ternary keeps food from being dereferenced when it is null; the message is then
		// cleared.
		_mes.setGameMes(f ? "要花" + food.money + "日元\n种植" + food.name + "吗？" : "", 0);
		_panel.visible(f);
		_pic.visible(f);
		_yes.visible(f);
		_no.visible(f);
	}

	public ScriptDatafood.DATA script(){
		return _food;
	}

	/** 2 植える, 1 やめる, 0 なし */
	public int update(long time, int touch, int tx, int ty){
		// Both buttons are updated every frame. If both report a tap in the same frame, "no" (1)
		// wins because it is checked last.
		int ret = 0;
		if( _yes.update(time, touch, tx, ty) ) ret = 2;
		if( _no.update(time, touch, tx, ty) ) ret = 1;
		return ret;
	}
}
