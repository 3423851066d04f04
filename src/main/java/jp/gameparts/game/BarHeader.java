/*
 * Top bar showing the gold and the remaining disease-protection time. update is also where _ptimer
 * counts down, by the time that has passed since the previous call.
 */
package jp.gameparts.game;

import android.graphics.Paint;

import com.app.base.Global;
import com.app.base._PlayerData;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 上のバー。所持金と病気予防の残り時間。
 */
public class BarHeader extends Util
{
	private E2dCharcter		_back = null;
	private MessagePacket	_gold = null;
	private MessagePacket	_protect = null;
	private long			_last = 0;				//前回の時間

	public BarHeader(RenderHelper helper){
		_back = new E2dCharcter(helper, true);
		_back.path("bar_header.png").x(0).y(0).zorder(1100);
		_gold = new MessagePacket(helper, new MessageFont(0xFFFFFFFF, 32, Global.font(), Paint.Align.LEFT), 20, 22, 1100);
		_protect = new MessagePacket(helper, new MessageFont(0xFFFFFF80, 32, Global.font(), Paint.Align.RIGHT), 620, 22, 1100);
	}

	public void update(long time){
		_PlayerData p = _PlayerData.instance();
		// On the first call _last is 0, so dt is the whole time value; a negative dt leaves the
		// timer unchanged.
		long dt = time - _last;
		_last = time;
		// 予防の時間を経過分だけ減らす
		if( 0 < p._ptimer && 0 < dt ) p._ptimer = Math.max(0, p._ptimer - dt);
		_gold.setGameMes("资金 " + p._gold + "日元", 0);
		// Rounds up to whole seconds, so 61001 ms shows 1:02 and 1 ms shows 0:01.
		long s = (p._ptimer + 999) / 1000;
		// The label is empty once protection has run out.
		_protect.setGameMes(0 < p._ptimer ? String.format("防病 %d:%02d", s / 60, s % 60) : "", 0);
	}

	@Override
	public void destroy(){
		remove(_back);
		remove(_gold);
		remove(_protect);
	}
}
