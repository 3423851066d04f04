/*
 * Builds one seed button per food entry in the script table, laid out in rows of four. Each button
 * shows the food's picture, its name and price, or a lock when the seed is not yet owned. update
 * reports which seed was tapped. updateLook marks the seeds that are currently planted, by
 * matching each button's stored ID against every plot's yasaiID().
 */
package jp.gameparts.noen;

import android.graphics.Paint;

import com.app.base.Global;
import com.app.base._PlayerData;
import com.script.ScriptDatafood;
import com.script.ScriptManager;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 種のバー。4列2段でタブバーの上に並べる。
 */
public class BarTane extends Util {

	private E2dButton[]		_btn = null;		//種の枠
	private E2dCharcter[]	_pic = null;		//野菜の絵
	private MessagePacket[]	_mes = null;		//名前と値段
	private E2dCharcter[]	_lock = null;		//未開放の鍵
	private E2dCharcter[]	_grow = null;		//栽培中の印
	/**
	 * Holds each seed's food ID, or -1 when its seed is locked.
	 */
	private int[]			_id = null;			//タップで返す値 (未開放は-1)

	public BarTane(RenderHelper helper){
		_PlayerData player = _PlayerData.instance();
		MessageFont font = new MessageFont(0xFF000000, 18, Global.font(), Paint.Align.LEFT);
		int count = ScriptManager._food.size();
		_btn = new E2dButton[count];
		_pic = new E2dCharcter[count];
		_mes = new MessagePacket[count];
		_lock = new E2dCharcter[count];
		_grow = new E2dCharcter[count];
		_id = new int[count];
		// The ownership state is read only here, so a seed unlocked later shows up only when a new
		// BarTane is built.
		for( int ii=0; ii<count; ii++ ){
			ScriptDatafood.DATA sdf = ScriptManager._food.get(ii);
			boolean have = player._foodstate[sdf.id]._haveTane;
			_id[ii] = have ? sdf.id : -1;
			// Four columns 160 px apart and rows 105 px apart; for example ii=5 gives column 1 and
			// row 1, so x=240 and y=985.
			int x = 80 + (ii % 4) * 160;
			int y = 880 + (ii / 4) * 105;
			_btn[ii] = new E2dButton(helper, "noen_tane.png", true, x, y, 1100, 1.0f);
			_pic[ii] = new E2dCharcter(helper, true);
			_pic[ii].path("food/" + sdf.img).w(64).h(64).center(true).x(x - 38).y(y).zorder(1100);
			_mes[ii] = new MessagePacket(helper, font, x - 2, y - 22, 1100);
			_mes[ii].setGameMes(sdf.name + "\n" + (have ? sdf.money + "日元" : "未解锁"), 0);
			_lock[ii] = new E2dCharcter(helper, !have);
			_lock[ii].path("noen_lock.png").center(true).x(x - 38).y(y).zorder(1100);
			_grow[ii] = new E2dCharcter(helper, false);
			_grow[ii].path("noen_grow.png").center(true).x(x).y(y + 34).zorder(1100);
			// Locked seeds are drawn with the colour dimmed to 80, underneath the lock icon.
			if( !have ){
				_pic[ii].R(80).G(80).B(80);
			}
		}
	}

	@Override
	public void destroy() {
		remove(_btn);
		remove(_pic);
		remove(_mes);
		remove(_lock);
		remove(_grow);
	}

	/**
	 * タップされた種の野菜ID、未開放の種は-1、なければ0。
	 */
	public int update(long time, int touch, int tx, int ty){
		int ret = 0;
		// Every button's update is called each frame, with no early exit. If more than one reports
		// a tap, the highest index wins.
		for( int ii=0; ii<_btn.length; ii++ ){
			if( _btn[ii].update(time, touch, tx, ty) ){
				ret = _id[ii];
			}
		}
		return ret;
	}

	/** 畑で栽培中の種に印を付ける */
	public void updateLook(Une[] une){
		// A seed gets the growing mark when any plot's yasaiID() equals its stored ID. Locked
		// seeds store -1, and an empty plot reports 0.
		for( int ii=0; ii<_grow.length; ii++ ){
			boolean f = false;
			for( Une u : une ){
				if( u.yasaiID() == _id[ii] ) f = true;
			}
			_grow[ii].visible(f);
		}
	}
}
