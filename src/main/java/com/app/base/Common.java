/*
 * Static holders for the ranch cow slots and shipping history; _PlayerData.load fills both arrays
 * and _PlayerData.save writes them back.
 */
package com.app.base;

import jp.gameparts.game.UsiHero;
import jp.gameparts.game.UsiParam;

/**
 * 牧場の牛と出荷履歴（_PlayerDataが読み書きする）
 */
public class Common
{
	static UsiHero[]	_usi = null;			//牧場の枠
	static UsiParam[]	_rireki = null;			//出荷履歴（新しい順）

	public static UsiHero[] usi()
	{
		return _usi;
	}

	public static UsiParam[] rireki()
	{
		return _rireki;
	}
}
