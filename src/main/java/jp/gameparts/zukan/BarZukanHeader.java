/*
 * Builds the two encyclopedia tabs, using the lit version of the image for the selected tab.
 * update reports which tab was tapped.
 */
package jp.gameparts.zukan;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * 図鑑の上のタブ（1＝牛図鑑、2＝食べ物図鑑）。
 */
public class BarZukanHeader extends Util {

	private E2dButton[]	_tab = new E2dButton[2];

	public BarZukanHeader(RenderHelper screen,int lit){
		// 選択中のタブは点灯画像
		for( int ii=0; ii<_tab.length; ii++ ){
			// For example lit=2 gives "btn_zukan_tab1.png" and "btn_zukan_tab2_on.png"; a lit
			// outside 1..2 lights neither tab.
			String file = "btn_zukan_tab" + (ii+1) + (lit==ii+1 ? "_on" : "") + ".png";
			// The tabs sit at x=170 and x=470.
			_tab[ii] = new E2dButton(screen,file,true,170+ii*300,55,1100,1f);
		}
	}
	@Override
	public void destroy() {
		remove(_tab);
	}

	/**
	 * 1＝牛のタブ、2＝食べ物のタブが押された。それ以外は0。
	 */
	public int update(long time,int touch,int tx,int ty){
		int ret = 0;
		for( int ii=0; ii<_tab.length; ii++ ){
			if( _tab[ii].update(time,touch,tx,ty) ) ret = ii+1;
		}
		return ret;
	}
}
