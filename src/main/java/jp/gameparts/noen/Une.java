/*
 * One of four farm plots laid out 2x2. A plot holds the food planted in it and its start time.
 * Each update counts down the food's time in minutes against the caller's clock. When the time
 * runs out, update hands back an EntryInfo and empties the plot. save and load keep the plot's
 * food ID and start time in the player preferences under keys numbered by plot.
 */
package jp.gameparts.noen;

import android.content.SharedPreferences;
import android.graphics.Paint;

import com.app.base.Global;
import com.app.base._PlayerData;
import com.script.ScriptDatafood;
import com.script.ScriptManager;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 畑ひとつ (2x2 の4つ)。植えた種は food の time 分で収穫できる野菜になる。
 */
public class Une extends Util {

	private E2dCharcter			_une = null;		//畑
	private MessagePacket		_mes = null;		//野菜の名前と残り時間
	private int					_plot = 0;			//畑番号 0..3
	private int					_x = 0;				//畑の中心
	private int					_y = 0;
	private ScriptDatafood.DATA	_food = null;		//栽培中の野菜 (null=空き)
	private long				_start = 0;			//植えた時刻 (実時間)

	public Une(RenderHelper helper, int plot){
		_plot = plot;
		// Plot 3, for example, gives x = 170 + 1*300 = 470 and y = 370 + 1*260 = 630.
		_x = 170 + (plot % 2) * 300;
		_y = 370 + (plot / 2) * 260;
		_une = new E2dCharcter(helper, true);
		_une.path("noen_une0.png").center(true).x(_x).y(_y).zorder(8000);
		_mes = new MessagePacket(helper, new MessageFont(0xFFFFFFFF, 30, Global.font(), Paint.Align.CENTER), _x, _y - 35, 8000);
	}

	@Override
	public void destroy() {
		remove(_une);
		remove(_mes);
	}

	/**
	 * The single place that changes the plot's state; it also swaps the image between the empty
	 * and the planted picture.
	 */
	private void set(ScriptDatafood.DATA food, long start){
		_food = food;
		_start = start;
		_une.path(null == food ? "noen_une0.png" : "noen_une1.png");
	}

	/** 種を植える */
	public void enter(ScriptDatafood.DATA food, long now){
		set(food, now);
	}

	public boolean live(){
		return null != _food;
	}

	/** 栽培中の野菜ID (空きは0) */
	public int yasaiID(){
		return null == _food ? 0 : _food.id;
	}

	/**
	 * 育ち終わったら野菜の情報を返して畑を空ける。それ以外は null。
	 */
	public EntryInfo update(long now, long time, Yasai[] yasai){
		EntryInfo ret = null;
		String str = "";
		if( null != _food ){
			// Remaining ms = the food's minutes × 60000 − elapsed; for example time=5 and an
			// elapsed 290000 ms leave 10000 ms.
			long rest = _food.time * 60000L - (now - _start);
			if( rest <= 0 ){
				// The EntryInfo is returned only once, because the plot is cleared right away and
				// later frames see it as empty.
				ret = new EntryInfo(_food.id, _x, _y);
				set(null, 0);
			}
			else{
				// Rounds up to whole seconds, so 1500 ms shows as 2 s and 1 ms never shows as 0.
				// The text then splits into minutes and seconds.
				long sec = (rest + 999) / 1000;
				str = _food.name + "\n还剩" + (sec / 60) + "分" + (sec % 60) + "秒";
			}
		}
		// The text is reset every frame, so an empty or just-harvested plot shows nothing.
		_mes.setGameMes(str, 0);
		return ret;
	}

	/**
	 * Stores the ID (0 when empty) and the start time under "une<plot>" and "une<plot>_time".
	 * apply() writes asynchronously.
	 */
	public void save(){
		_PlayerData.prefs().edit()
			.putInt("une" + _plot, yasaiID())
			.putLong("une" + _plot + "_time", _start)
			.apply();
	}

	/**
	 * Restores the food by looking up the saved ID and the saved start time. Time that passed
	 * while the game was closed therefore counts against the growth.
	 */
	public void load(){
		SharedPreferences p = _PlayerData.prefs();
		set(ScriptManager._food.search(p.getInt("une" + _plot, 0)), p.getLong("une" + _plot + "_time", 0));
	}
}
