/*
 * Bottom bar of eight food slots built from the player's stock. updateLook packs every food with
 * stock above zero into the slots in food-table order and blanks the rest. update reports the food
 * id of a tapped slot after taking one from its stock. The count labels change only in updateLook,
 * so it has to run after update to show the new stock.
 */
package jp.gameparts.game;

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
 * 在庫のある食べ物のバー。タップした食べ物を一つ使う。
 */
public class BarFood extends Util
{
	private static final int	SLOT = 8;

	private E2dCharcter		_back = null;
	private E2dButton		_btn[] = new E2dButton[SLOT];
	private MessagePacket	_num[] = new MessagePacket[SLOT];
	/**
	 * 0 marks an empty slot, and the stored id is also what updateLook compares to detect a
	 * change.
	 */
	private int				_id[] = new int[SLOT];			//枠ごとの食べ物ID

	public BarFood(RenderHelper helper){
		_back = new E2dCharcter(helper, true);
		_back.path("bar_food.png").x(0).y(930).zorder(1100);
		MessageFont font = new MessageFont(0xFFFFFFFF, 22, Global.font(), Paint.Align.CENTER);
		for( int i = 0; i < SLOT; i++ ){
			// Slots are 80 pixels apart starting at x 40, so slot 7 sits at x 600.
			_btn[i] = new E2dButton(helper, "", false, 40 + 80 * i, 968, 1100, 1.0f);
			_btn[i].w(64).h(64);
			_num[i] = new MessagePacket(helper, font, 40 + 80 * i, 1002, 1100);
		}
	}

	// 在庫のある食べ物を詰めて並べる（変わった所だけ書き換える）
	public void updateLook(){
		_PlayerData.FoodState st[] = _PlayerData.instance()._foodstate;
		int k = 0;
		// The scan stops once eight slots are filled, so any stocked foods after that are not
		// shown.
		for( int i = 0; i < ScriptManager._food.size() && k < SLOT; i++ ){
			ScriptDatafood.DATA d = ScriptManager._food.get(i);
			// Indexes _foodstate by food id, so food ids must be below 100.
			int n = st[d.id]._stock;
			if( n <= 0 ) continue;
			// A slot's image is set again only when its food changes; for example, when food 2
			// runs out, food 3 moves up into its slot.
			if( _id[k] != d.id ){
				_id[k] = d.id;
				_btn[k].path("food/" + d.img).visible(true);
			}
			_num[k].setGameMes("×" + n, 0);
			k++;
		}
		for( ; k < SLOT; k++ ){
			// Slots that are already empty are skipped.
			if( 0 != _id[k] ){
				_id[k] = 0;
				_btn[k].visible(false);
				_num[k].setGameMes("", 0);
			}
		}
	}

	/**
	 * タップした食べ物のIDを返し、在庫を一つ減らす。無ければ0。
	 */
	public int update(long time, int touch, int tx, int ty){
		int ret = 0;
		for( int i = 0; i < SLOT; i++ ){
			// update is called on every button, even empty ones, before the id check; if two slots
			// report a tap, both stocks drop and the last slot's id is returned.
			if( _btn[i].update(time, touch, tx, ty) && 0 != _id[i] ){
				_PlayerData.instance()._foodstate[_id[i]]._stock--;
				ret = _id[i];
			}
		}
		return ret;
	}

	@Override
	public void destroy(){
		remove(_back);
		remove(_btn);
		remove(_num);
	}
}
