/*
 * One harvestable vegetable sprite. It appears through append when a plot finishes growing. A
 * press that starts on it and is released on it adds one to that food's stock and hides it. save
 * and load keep its ID and position under keys numbered by the caller's index.
 */
package jp.gameparts.noen;

import android.content.SharedPreferences;

import com.app.base._PlayerData;
import com.script.ScriptManager;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * 収穫できる野菜。タップすると食べ物のストックに入る。
 */
public class Yasai extends Util {

	private E2dCharcter	_chr = null;
	private int			_id = 0;			//野菜ID (0=なし)
	private boolean		_press = false;		//野菜の上で押し始めた
	private int			_lastTouch = 0;

	public Yasai(RenderHelper helper){
		_chr = new E2dCharcter(helper, false);
		_chr.w(96).h(96).center(true).zorder(5500);
	}

	@Override
	public void destroy() {
		remove(_chr);
	}

	/**
	 * An ID of 0 hides the sprite and leaves its position as it was.
	 */
	private void show(int id, int x, int y){
		_id = id;
		if( 0 != id ){
			_chr.path("food/" + ScriptManager._food.search(id).img).x(x).y(y);
		}
		_chr.visible(0 != id);
	}

	public void append(EntryInfo entry){
		// 重ならないように少しずらす
		show(entry._id, entry._x + (int)(Math.random() * 120) - 60, entry._y + (int)(Math.random() * 100) - 50);
	}

	public boolean live(){
		return 0 != _id;
	}

	public void update(long time, int touch, int tx, int ty){
		if( 0 != touch ){
			// The press is recorded only on the frame a touch begins, so dragging onto the
			// vegetable does not count.
			if( 0 == _lastTouch ){
				_press = live() && _chr.contains(tx, ty);
			}
		}
		else if( _press ){
			_press = false;
			// Harvesting needs the release point to still be on the sprite.
			if( live() && _chr.contains(tx, ty) ){
				// 収穫
				_PlayerData.instance()._foodstate[_id]._stock += 1;
				show(0, 0, 0);
			}
		}
		_lastTouch = touch;
	}

	/**
	 * The position is saved even when the ID is 0; load then hides the sprite anyway.
	 */
	public void save(int i){
		_PlayerData.prefs().edit()
			.putInt("yasai" + i, _id)
			.putInt("yasai" + i + "_x", _chr.x())
			.putInt("yasai" + i + "_y", _chr.y())
			.apply();
	}

	public void load(int i){
		SharedPreferences p = _PlayerData.prefs();
		show(p.getInt("yasai" + i, 0), p.getInt("yasai" + i + "_x", 0), p.getInt("yasai" + i + "_y", 0));
	}
}
