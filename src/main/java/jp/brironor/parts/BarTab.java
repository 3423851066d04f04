/*
 * Draws the bottom tab bar from scene/tab.csv over a tinted strip, lights the tab for the current
 * scene, and turns taps on the other tabs into a new scene. The constructor swaps the lit button's
 * image and keeps its name. update compares the action string returned by the ScreenParts with
 * that name and with the five tab image names. It returns null when none of them apply.
 */
package jp.brironor.parts;

import jp.brironor.scene.Scene01Game;
import jp.brironor.scene.Scene03Shop;
import jp.brironor.scene.Scene04Syukka;
import jp.brironor.scene.Scene05ZukanFriend;
import jp.brironor.scene.Scene07Hatake;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;
import lib.system.view.Iscene;

/**
 * タブバー。
 *
 */
public class BarTab extends Util {

	private ScreenParts _tab = null;					//タブバー
	private E2dCharcter	_back = null;					//タブバー
	private int				_current = -1;					//現在の選択状態。ボタン消灯チェック用
	private String			_litPath = "";

	public BarTab(RenderHelper screen,int stage){
		int gamey = UtilPos.gameScreenH();
		int barH = 100;
		// The bar is placed barH pixels above the bottom of the game screen; for example, a screen
		// height of 1136 gives a base_y of 1036.
		int base_y = gamey - barH;
		_tab = new ScreenParts(screen,"scene/tab.csv",500,0,base_y,null);

		int bar_w = 640;
		int bar_h = 102;
		_back = new E2dCharcter(screen,true);
		_back
			.path("btn_tab1.png")
			.x(0).y(1034).w(bar_w).h(bar_h)
			.visible(true).R(100).G(50).B(20)
			.zorder(501)
		;

		// stage picks the lit tab: stage 1 swaps btn_tab1.png for btn_tab1_highlighted.png, and
		// _litPath keeps that name. With no such button _litPath stays empty.
		_current = stage;
		String str = "btn_tab" + _current;
		String btnFile = str + ".png";
		String btnFile_ON = str + "_highlighted.png";
		E2dButton bt = _tab.getButton(btnFile);
		if( null != bt ){
			bt.path(btnFile_ON);
			_litPath = btnFile_ON;
		}

	}
	@Override
	public void destroy() {
		remove(_tab);
		remove(_back);
	}

	public Iscene update(long now,int touch,int tx,int ty){
		Iscene ret = null;
		
		String action = _tab.update(now,touch,tx,ty);
		// An action equal to _litPath is cleared, so the lit tab never changes scene.
		if( action.equals(_litPath) ){ action = ""; }
		// Each tab image name maps to one scene. An unmatched action, including one emptied above,
		// leaves ret null, so the caller keeps its current scene.
		if( action.equals("btn_tab1.png") ){
			ret = new Scene01Game();
		}
		else
		if( action.equals("btn_tab2.png") ){
			ret = new Scene07Hatake();
		}
		else
		if( action.equals("btn_tab3.png") ){
			ret = new Scene03Shop();
		}
		else
		if( action.equals("btn_tab4.png") ){
			ret = new Scene04Syukka(0);		//ここでは牛はゼロとする
		}
		else
		if( action.equals("btn_tab5.png") ){
			ret = new Scene05ZukanFriend();
		}
		return ret;
	}
}
