/*
 * One food item dropped on the ranch, where an id of 0 means the slot is empty. appendFood picks a
 * random spot and shows the food, update animates a 300 ms fall and reports touches, and eat
 * clears it. save and load store the id and position under index-based keys, so a drop survives a
 * scene change.
 */
package jp.gameparts.game;

import android.content.SharedPreferences;

import com.app.base._PlayerData;
import com.script.ScriptManager;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * 牧場に落とした食べ物ひとつ。
 */
public class DropFood extends Util
{
	private E2dCharcter	_chr = null;
	private int			_id = 0;				//食べ物ID（0は無し）
	private int			_x = 0;
	private int			_y = 0;
	private long		_start = 0;				//落下開始の時間

	public DropFood(RenderHelper helper){
		_chr = new E2dCharcter(helper, false);
		_chr.center(true).zorder(5500);
	}

	// 牧場の適当な場所に落とす
	public void appendFood(long time, int foodId){
		// x falls in 60..579 and y in 300..879, the same area UsiHero picks its walk targets from.
		_x = 60 + (int)(Math.random() * 520);
		_y = 300 + (int)(Math.random() * 580);
		_start = time;
		show(foodId);
	}

	private void show(int id){
		_id = id;
		_chr.path("food/" + ScriptManager._food.search(id).img).x(_x).y(_y).visible(true);
	}

	public boolean live(){
		return 0 != _id;
	}

	public int id(){
		return _id;
	}

	public int x(){
		return _x;
	}

	public int y(){
		return _y;
	}

	// 食べられた
	public void eat(){
		_id = 0;
		_chr.visible(false);
	}

	/**
	 * 上から落ちてくる。触っていたらタッチを取る。
	 */
	public boolean update(long time, int touch, int tx, int ty){
		if( !live() ) return false;
		// The drawn offset starts 300 pixels above the landing spot and shrinks by 1 per ms; 100
		// ms in it is 200 above, and the food lands after 300 ms.
		_chr.y(_y - (int)Math.max(0, 300 - (time - _start)));
		// Only a touch that is held down over the sprite counts.
		return 0 != touch && _chr.contains(tx, ty);
	}

	public void save(int i){
		_PlayerData.prefs().edit()
			.putInt("drop" + i + "_id", _id)
			.putInt("drop" + i + "_x", _x)
			.putInt("drop" + i + "_y", _y)
			.apply();
	}

	public void load(int i){
		SharedPreferences p = _PlayerData.prefs();
		_x = p.getInt("drop" + i + "_x", 0);
		_y = p.getInt("drop" + i + "_y", 0);
		// Setting the start to -300 draws the food already landed for any update time of 0 or
		// more.
		_start = -300;
		int id = p.getInt("drop" + i + "_id", 0);
		if( 0 != id ) show(id);
		else eat();
	}

	@Override
	public void destroy(){
		_id = 0;				//シーンが終わったら牛のリンクも切れる
		remove(_chr);
	}
}
