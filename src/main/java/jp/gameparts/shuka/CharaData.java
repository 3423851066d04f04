/*
 * One card in the shipping history, placed by slot in a 2-column grid. open fills the card from a
 * UsiParam, looking up the cow's picture and name by its growth ID and showing its price and rank
 * badge. open(null) hides every part, which is how empty slots and the starting state are shown.
 */
package jp.gameparts.shuka;

import android.graphics.Paint;

import com.app.base.Global;
import com.script.ScriptDatachara;
import com.script.ScriptManager;

import jp.gameparts.game.UsiParam;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 出荷履歴のカード（1ページ6枚、2列3段）
 */
public class CharaData extends Util
{
	/**
	 * Ranks 0..4 map to these badges in order.
	 */
	private static final String	LEVEL[] = { "level_s.png", "level_a.png", "level_b.png", "level_c.png", "level_d.png" };

	private E2dCharcter		_card = null;					//カード
	private E2dCharcter		_pic = null;					//牛の絵
	private E2dCharcter		_rank = null;					//ランク
	private MessagePacket	_name = null;					//名前
	private MessagePacket	_price = null;					//売値

	public CharaData(RenderHelper g, int slot)
	{
		// Columns are 314 px apart and rows 290 px apart; for example slot 3 gives x=327 and
		// y=455.
		int x = 13 + (slot % 2) * 314;
		int y = 165 + (slot / 2) * 290;
		_card = new E2dCharcter(g, false).path("rireki_card.png").x(x).y(y).zorder(1100);
		_pic = new E2dCharcter(g, false).x(x+150).y(y+90).center(true).scalex(1.2f).scaley(1.2f).zorder(1100);
		_rank = new E2dCharcter(g, false).x(x+8).y(y+8).w(56).h(56).zorder(1100);
		_name = new MessagePacket(g, new MessageFont(0xFF4A2A0A, 28, Global.font(), Paint.Align.CENTER), x+150, y+180, 1100);
		_price = new MessagePacket(g, new MessageFont(0xFFB03000, 30, Global.font(), Paint.Align.CENTER), x+150, y+225, 1100);
		// Starts hidden, so a card stays invisible until a cow is assigned to it.
		open(null);
	}

	@Override
	public void destroy()
	{
		remove(_card);
		remove(_pic);
		remove(_rank);
		remove(_name);
		remove(_price);
	}

	/**
	 * 出荷した牛を表示する。nullなら隠す
	 */
	public void open(UsiParam up)
	{
		boolean v = up != null;
		if(v)
		{
			// The lookup uses _growthID, so the card shows the character the cow grew into.
			ScriptDatachara.DATA d = ScriptManager._chara.search(up._growthID);
			_pic.path("usi/" + d.img);
			_name.setGameMes(d.name, 0);
			_price.setGameMes(up._price + "日元", 0);
			// 0がS、4がD、それ以外はE（出荷画面と同じ）
			_rank.path(0 <= up._rank && up._rank < LEVEL.length ? LEVEL[up._rank] : "level_e.png");
		}
		// All five parts are toggled together, so the card is either fully shown or fully hidden.
		_card.visible(v);
		_pic.visible(v);
		_rank.visible(v);
		_name.visible(v);
		_price.visible(v);
	}

	public void update(long time)
	{
		//動きはない
	}
}
