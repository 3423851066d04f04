/*
 * Shows a shipped cow's picture, its name and the product it sold as, with close and share
 * buttons. open fills and shows the popup, and update reports which button was tapped. Closing is
 * left to the caller through close(). _open tracks the visibility so that isOpen() can answer
 * without asking the sprites.
 */
package jp.gameparts.shuka;

import android.graphics.Paint;

import com.app.base.Global;
import com.script.ScriptDatachara;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 出荷結果のポップアップ。出荷した牛とその商品を見せる。
 */
public class ShukaPopup extends Util
{
	private E2dCharcter		_panel = null;					//パネル
	private E2dCharcter		_pic = null;					//牛の絵
	private MessagePacket	_name = null;					//牛の名前
	private MessagePacket	_item = null;					//商品
	private E2dButton		_close = null;					//閉じる
	private E2dButton		_share = null;					//シェアする
	private boolean			_open = false;

	public ShukaPopup(RenderHelper g)
	{
		_panel = new E2dCharcter(g, false).path("shuka_popup.png").x(60).y(220).zorder(300);
		_pic = new E2dCharcter(g, false).x(320).y(410).center(true).scalex(1.6f).scaley(1.6f).zorder(250);
		_name = new MessagePacket(g, new MessageFont(0xFF4A2A0A, 40, Global.font(), Paint.Align.CENTER), 320, 550, 250);
		_item = new MessagePacket(g, new MessageFont(0xFFB03000, 28, Global.font(), Paint.Align.CENTER), 320, 610, 250);
		_close = new E2dButton(g, "btn_close.png", false, 200, 730, 200, 1.0f);
		_share = new E2dButton(g, "btn_share.png", false, 440, 730, 200, 1.0f);
		visible(false);
	}

	@Override
	public void destroy()
	{
		remove(_panel);
		remove(_pic);
		remove(_name);
		remove(_item);
		remove(_close);
		remove(_share);
	}

	/**
	 * Keeps _open and all six parts in step; it is the only place _open changes.
	 */
	private void visible(boolean v)
	{
		_open = v;
		_panel.visible(v);
		_pic.visible(v);
		_name.visible(v);
		_item.visible(v);
		_close.visible(v);
		_share.visible(v);
	}

	/**
	 * 出荷した種類を表示して開く
	 */
	public void open(ScriptDatachara.DATA chara)
	{
		//商品名は「＠」の前
		String item = chara.after;
		// The product is the text before the first full-width "＠"; for example "A＠B" gives "A".
		// With no "＠" the whole string is used.
		int p = item.indexOf("＠");
		if(0 <= p) item = item.substring(0, p);

		_pic.path("usi/" + chara.img);
		_name.setGameMes(chara.name, 0);
		_item.setGameMes("以『" + item + "』出售完成。", 0);
		visible(true);
	}

	/**
	 * @return 1 閉じる、2 シェア、0 なにもなし
	 */
	public int update(long time, int touch, int tx, int ty)
	{
		// The close button is checked first. When it reports a tap, the share button's update is
		// not called in that frame.
		if(_close.update(time, touch, tx, ty)) return 1;
		if(_share.update(time, touch, tx, ty)) return 2;
		return 0;
	}

	public void close()
	{
		visible(false);
	}

	public boolean isOpen()
	{
		return _open;
	}
}
