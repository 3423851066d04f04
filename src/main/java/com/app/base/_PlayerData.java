/*
 * Keeps all persistent player state in one SharedPreferences file named "player". load builds a
 * new instance from the stored keys, with defaults of first-open true, 1000 gold and zero for
 * everything else. It also rebuilds Common's eight cow slots and sixty history entries from keys
 * with an index prefix, and save writes the same keys back. instance returns null until load has
 * run, and save walks Common's arrays, so load must come first. Key names are a field name plus an
 * index, so renaming a field or resizing an array changes which stored values are found.
 */
package com.app.base;

import android.content.Context;
import android.content.SharedPreferences;

import jp.gameparts.game.UsiHero;
import jp.gameparts.game.UsiParam;

import lib.system.entry.UtilWithConext;

/**
 * プレイヤーデータ（SharedPreferencesに保存）
 */
public class _PlayerData
{
	public static class Friend
	{
		public boolean	_syukka = false;		//出荷したことがある
	}

	public static class FoodState
	{
		public boolean	_haveTane = false;		//種が開放済み
		public int		_stock = 0;				//在庫数
	}

	private static _PlayerData	_instance = null;

	public boolean		_firstOpen;
	public int			_gold;
	/**
	 * Indexed directly by shop item id, so the length must stay above the largest id, 12.
	 */
	public int[]		_item = new int[13];		//1..5 子牛、10..12 牧場ステージ
	public long			_ptimer;					//病気予防の残りms
	public Friend[]		_friend = new Friend[100];
	/**
	 * _foodstate is indexed directly by food id, so food ids must stay below 100; load fills every
	 * element of both arrays.
	 */
	public FoodState[]	_foodstate = new FoodState[100];

	public static _PlayerData instance()
	{
		return _instance;
	}

	public static SharedPreferences prefs()
	{
		// DropFood and ShitYogore write to this same file, so their key names must not collide
		// with the keys used here.
		return UtilWithConext.staticContext().getSharedPreferences("player", Context.MODE_PRIVATE);
	}

	/**
	 * 保存データから作り直す（Common の配列も）
	 */
	static void load()
	{
		SharedPreferences p = prefs();
		// The new object is published only after its fields are read, so instance keeps returning
		// the previous data until then.
		_PlayerData d = new _PlayerData();
		d._firstOpen = p.getBoolean("_firstOpen", true);
		d._gold = p.getInt("_gold", 1000);
		d._ptimer = p.getLong("_ptimer", 0);
		for(int i=0; i<d._item.length; i++)
		{
			d._item[i] = p.getInt("_item" + i, 0);
		}
		// One loop fills both arrays because they share the length 100.
		for(int i=0; i<d._friend.length; i++)
		{
			d._friend[i] = new Friend();
			d._friend[i]._syukka = p.getBoolean("_syukka" + i, false);
			d._foodstate[i] = new FoodState();
			d._foodstate[i]._haveTane = p.getBoolean("_haveTane" + i, false);
			d._foodstate[i]._stock = p.getInt("_stock" + i, 0);
		}
		_instance = d;

		// The slot count 8 and the history count 60 also set how many keys save writes, because
		// save walks these arrays.
		Common._usi = new UsiHero[8];
		for(int i=0; i<Common._usi.length; i++)
		{
			Common._usi[i] = new UsiHero();
			// Slot i loads its parameters under the prefix usi0 through usi7.
			Common._usi[i].usiparam().load(p, "usi" + i);
		}
		Common._rireki = new UsiParam[60];
		for(int i=0; i<Common._rireki.length; i++)
		{
			Common._rireki[i] = new UsiParam();
			Common._rireki[i].load(p, "rireki" + i);
		}
	}

	public void save()
	{
		SharedPreferences.Editor e = prefs().edit();
		e.putBoolean("_firstOpen", _firstOpen);
		e.putInt("_gold", _gold);
		e.putLong("_ptimer", _ptimer);
		for(int i=0; i<_item.length; i++)
		{
			e.putInt("_item" + i, _item[i]);
		}
		for(int i=0; i<_friend.length; i++)
		{
			e.putBoolean("_syukka" + i, _friend[i]._syukka);
			e.putBoolean("_haveTane" + i, _foodstate[i]._haveTane);
			e.putInt("_stock" + i, _foodstate[i]._stock);
		}
		for(int i=0; i<Common._usi.length; i++)
		{
			Common._usi[i].usiparam().save(e, "usi" + i);
		}
		for(int i=0; i<Common._rireki.length; i++)
		{
			Common._rireki[i].save(e, "rireki" + i);
		}
		// apply commits to memory at once and writes to disk in the background, without reporting
		// failure.
		e.apply();
	}
}
