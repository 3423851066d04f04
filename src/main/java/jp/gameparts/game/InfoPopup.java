/*
 * Popup with a cow's picture, name and stats, plus ship, close and shop buttons. open stores the
 * UsiHero and shows every part. While the popup is open, update rewrites the stats on each call
 * and returns a code for the pressed button; the caller acts on it and calls close. _hero doubles
 * as the open flag.
 */
package jp.gameparts.game;

import android.graphics.Paint;

import com.app.base.Global;
import com.script.ScriptManager;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 牛をタップした時の情報ポップアップ。
 */
public class InfoPopup extends Util
{
	private E2dCharcter		_panel = null;
	private E2dCharcter		_pic = null;
	private MessagePacket	_name = null;
	private MessagePacket	_info = null;
	private E2dButton		_ship = null;
	private E2dButton		_close = null;
	private E2dButton		_shop = null;
	private UsiHero			_hero = null;			//表示中の牛（nullは閉じている）

	public InfoPopup(RenderHelper helper){
		_panel = new E2dCharcter(helper, false);
		_panel.path("info_panel.png").x(40).y(180).zorder(300);
		_pic = new E2dCharcter(helper, false);
		_pic.center(true).x(320).y(330).scalex(1.5f).scaley(1.5f).zorder(250);
		_name = new MessagePacket(helper, new MessageFont(0xFF3A2410, 36, Global.font(), Paint.Align.CENTER), 320, 450, 250);
		_info = new MessagePacket(helper, new MessageFont(0xFF3A2410, 30, Global.font(), Paint.Align.LEFT), 150, 510, 250);
		_ship = new E2dButton(helper, "info_btn_ship.png", false, 150, 810, 200, 1.0f);
		_close = new E2dButton(helper, "info_btn_close.png", false, 320, 810, 200, 1.0f);
		_shop = new E2dButton(helper, "info_btn_shop.png", false, 490, 810, 200, 1.0f);
		show(false);
	}

	private void show(boolean v){
		_panel.visible(v);
		_pic.visible(v);
		_name.visible(v);
		_info.visible(v);
		_ship.visible(v);
		_close.visible(v);
		_shop.visible(v);
	}

	public void open(UsiHero hero, long now){
		_hero = hero;
		// The picture is set only on open, so a cow that grows while the popup is open keeps its
		// old picture, though look updates its name.
		_pic.path("usi/" + hero.getFrontImg());
		look(now);
		show(true);
	}

	// 牛の状態を書く
	private void look(long now){
		UsiParam up = _hero.usiparam();
		// A grown cow is named from the chara table by _growthID, otherwise from the baby table by
		// _babyID.
		String name = 0 != up._growth ? ScriptManager._chara.search(up._growthID).name : ScriptManager._baby.search(up._babyID).name;
		// The time line shows whole minutes since _liveTime, rounded down; 150000 ms shows 2分钟.
		String info = "体格　" + up._param1
			+ "\n肉质　" + up._param2
			+ "\n毛色　" + up._param3
			+ "\n饱腹　" + up._onaka + "/100"
			+ "\n病情　" + up._byoukiStep + "/5"
			+ "\n饲养　" + (now - up._liveTime) / 60000 + "分钟";
		_name.setGameMes(name, 0);
		_info.setGameMes(info, 0);
	}

	/**
	 * 1:出荷 2:閉じる 3:商店 それ以外0
	 */
	public int update(long systime, long time, int touch, int tx, int ty){
		// A closed popup uses no taps and skips its button updates.
		if( !isOpen() ) return 0;
		look(systime);
		int ret = 0;
		// If several buttons report true in one call, the later check wins: shop beats close, and
		// close beats ship.
		if( _ship.update(time, touch, tx, ty) ) ret = 1;
		if( _close.update(time, touch, tx, ty) ) ret = 2;
		if( _shop.update(time, touch, tx, ty) ) ret = 3;
		return ret;
	}

	public void close(){
		_hero = null;
		show(false);
	}

	public boolean isOpen(){
		return null != _hero;
	}

	@Override
	public void destroy(){
		remove(_panel);
		remove(_pic);
		remove(_name);
		remove(_info);
		remove(_ship);
		remove(_close);
		remove(_shop);
	}
}
