/*
 * Holds up to 20 droppings, each with a fly sprite, and removes one when it is pressed and
 * released over that same dropping. Positions live in parallel arrays whose first _count entries
 * are active, and a removal moves the last active entry into the freed index. update tracks the
 * press and animates the flies, and its return value tells the caller that the touch was used
 * here. save and load store the count and the positions in the shared player preferences.
 */
package jp.gameparts.game;

import android.content.SharedPreferences;

import com.app.base._PlayerData;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * 牧場のウンチとハエ。タップで掃除する。
 */
public class ShitYogore extends Util
{
	public static final int	MAX = 20;			//ウンチの上限

	private E2dCharcter	_shit[] = new E2dCharcter[MAX];
	private E2dCharcter	_hae[] = new E2dCharcter[MAX];
	private int			_x[] = new int[MAX];
	private int			_y[] = new int[MAX];
	private int			_count = 0;
	private int			_press = -1;			//押し始めたウンチ
	private int			_lastTouch = 0;

	public ShitYogore(RenderHelper helper){
		for( int i = 0; i < MAX; i++ ){
			_shit[i] = new E2dCharcter(helper, false);
			_shit[i].path("shit.png").center(true).zorder(6000);
			_hae[i] = new E2dCharcter(helper, false);
			_hae[i].path("hae.png").center(true).zorder(4900);
		}
	}

	public int count(){
		return _count;
	}

	public void append(int x, int y){
		// Droppings beyond 20 are ignored without notice.
		if( MAX <= _count ) return;
		_x[_count] = x;
		_y[_count] = y;
		_count++;
		look();
	}

	private void look(){
		for( int i = 0; i < MAX; i++ ){
			_shit[i].x(_x[i]).y(_y[i]).visible(i < _count);
			_hae[i].visible(i < _count);
		}
	}

	private int hit(int tx, int ty){
		for( int i = 0; i < _count; i++ ){
			if( _shit[i].contains(tx, ty) ) return i;
		}
		return -1;
	}

	/**
	 * ウンチを押している間と、離してそのウンチが消えた時にtrue。
	 */
	public boolean update(long time, int touch, int tx, int ty){
		boolean ret = false;
		if( 0 != touch ){
			// Only the first frame of a touch picks the target, so sliding onto a dropping later
			// does nothing.
			if( 0 == _lastTouch ) _press = hit(tx, ty);
			ret = -1 != _press;
		}
		else if( -1 != _press ){
			// Releasing over something else cancels. For example, with 5 droppings and index 1
			// released, entry 4 moves to index 1 and the count becomes 4.
			if( hit(tx, ty) == _press ){
				_count--;
				_x[_press] = _x[_count];
				_y[_press] = _y[_count];
				look();
			}
			_press = -1;
			// Returns true on release even when the removal was cancelled, so that release is also
			// claimed.
			ret = true;
		}
		_lastTouch = touch;
		// ハエはウンチの上を飛ぶ
		for( int i = 0; i < _count; i++ ){
			// Each fly has the phase offset i and circles 20 pixels to each side, bobbing 8
			// pixels, 30 pixels above its dropping.
			double a = time / 250.0 + i;
			_hae[i].x(_x[i] + (int)(Math.cos(a) * 20)).y(_y[i] - 30 + (int)(Math.sin(a * 2) * 8));
		}
		return ret;
	}

	public void save(){
		SharedPreferences.Editor e = _PlayerData.prefs().edit();
		e.putInt("shit_n", _count);
		for( int i = 0; i < _count; i++ ){
			e.putInt("shit" + i + "_x", _x[i]);
			e.putInt("shit" + i + "_y", _y[i]);
		}
		e.apply();
	}

	public void load(){
		SharedPreferences p = _PlayerData.prefs();
		// Only the first shit_n positions are read; leftover keys from an earlier, larger count
		// are ignored.
		_count = p.getInt("shit_n", 0);
		for( int i = 0; i < _count; i++ ){
			_x[i] = p.getInt("shit" + i + "_x", 0);
			_y[i] = p.getInt("shit" + i + "_y", 0);
		}
		_press = -1;
		look();
	}

	@Override
	public void destroy(){
		remove(_shit);
		remove(_hae);
	}
}
