/*
 * Shared base for the encyclopedia popups: a panel with a large picture, a name, a description and
 * a close button. Subclasses call show with the picture path, or null for an unknown entry. update
 * reports the close tap, and the caller then calls close().
 */
package jp.gameparts.zukan;

import android.graphics.Paint;

import com.app.base.Global;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;

/**
 * 図鑑のポップアップ（絵、名前、説明、閉じるボタン）。牛と食べ物で共通。
 */
abstract class zukanPopup extends Util {

	private E2dCharcter		_panel = null;
	private E2dCharcter		_pic = null;
	private MessagePacket	_name = null;
	private MessagePacket	_text = null;
	private E2dButton		_close = null;

	zukanPopup(RenderHelper screen){
		_panel = new E2dCharcter(screen,false).path("zukan_popup.png").x(320).y(520).center(true).zorder(300);
		_pic = new E2dCharcter(screen,false).path(zukanParts.UNKNOWN).x(320).y(350).w(300).h(300).center(true).zorder(250);
		_name = new MessagePacket(screen,new MessageFont(0xFF000000,40,Global.font(),Paint.Align.CENTER),320,520,250);
		_text = new MessagePacket(screen,new MessageFont(0xFF000000,28,Global.font(),Paint.Align.LEFT),70,580,250);
		_text.setRule(new MessageRule(9999,500,1f,1f));
		_close = new E2dButton(screen,"btn_zukan_close.png",false,320,820,200,1f);
		// Starts hidden, so the popup appears only after a show call.
		close();
	}
	@Override
	public void destroy() {
		remove(_panel);
		remove(_pic);
		remove(_name);
		remove(_text);
		remove(_close);
	}

	// 開く。img が null なら未知の見た目
	void show(String img,String name,String text){
		// A null picture masks all three fields, so nothing is revealed about an unknown entry.
		_pic.path(null==img ? zukanParts.UNKNOWN : img);
		_name.setGameMes(null==img ? "？？？" : name,0);
		_text.setGameMes(null==img ? "？？？" : text,0);
		visible(true);
	}

	/**
	 * 閉じるボタンが押されたら true。
	 */
	public boolean update(long time,int touch,int tx,int ty){
		return _close.update(time,touch,tx,ty);
	}
	public void close(){
		visible(false);
	}
	public boolean isOpen(){
		// Reads the panel's visibility; visible() always toggles all five parts together, so the
		// panel stands for the whole popup.
		return _panel.visible();
	}
	private void visible(boolean v){
		_panel.visible(v);
		_pic.visible(v);
		_name.visible(v);
		_text.visible(v);
		_close.visible(v);
	}
}
