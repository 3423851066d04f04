/*
 * Draws the encyclopedia's previous and next buttons and a page label above the tab bar. update
 * takes a zero-based page and the page count, redraws the label and reports which button was
 * tapped. Changing the page is left to the caller.
 */
package jp.gameparts.zukan;

import android.graphics.Paint;

import com.app.base.Global;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 図鑑のページ送り（前へ・次へとページ番号）。タブバーのすぐ上。
 */
public class BarCont extends Util {

	private E2dButton[]		_btn = new E2dButton[2];			//0＝前へ 1＝次へ
	private E2dCharcter		_plate = null;
	private MessagePacket	_mes = null;

	public BarCont(RenderHelper screen){
		_btn[0] = new E2dButton(screen,"btn_zukan_back.png",true,110,980,1100,1f);
		_btn[1] = new E2dButton(screen,"btn_zukan_next.png",true,530,980,1100,1f);
		_plate = new E2dCharcter(screen,true);
		_plate.path("zukan_page.png").x(320).y(980).center(true).zorder(1100);
		_mes = new MessagePacket(screen,new MessageFont(0xFF000000,40,Global.font(),Paint.Align.CENTER),320,960,1100);
	}
	@Override
	public void destroy() {
		remove(_btn);
		remove(_plate);
		remove(_mes);
	}

	/**
	 * page+1 "/" last を表示。1＝前へ、2＝次へ、それ以外は0。
	 */
	public int update(long time,int touch,int tx,int ty,int page,int last){
		// Shows the page one-based; for example page=0 and last=3 give "1/3".
		_mes.setGameMes((page+1) + "/" + last,0);
		int ret = 0;
		for( int ii=0; ii<_btn.length; ii++ ){
			// Both buttons are updated every frame. If both report a tap, "next" (2) wins because
			// it comes later.
			if( _btn[ii].update(time,touch,tx,ty) ) ret = ii+1;
		}
		return ret;
	}
}
