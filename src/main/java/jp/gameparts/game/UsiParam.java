/*
 * Holds one cow's parameters as plain public fields, for use by the ranch slots and the shipping
 * history. The copy constructor, reset, save and load all cover the same fourteen fields, so a new
 * field must be added to all four. save and load build the same key names from a caller-given
 * prefix, so a slot saved under one prefix must be loaded with that same prefix.
 */
package jp.gameparts.game;

import android.content.SharedPreferences;

import lib.system.entry.Util;

/**
 * 牛一頭分のパラメータ。牧場の枠と出荷履歴で使う。
 */
public class UsiParam extends Util
{
	public int		_babyID = 0;			//子牛のID（0は空き）
	public int		_growthID = 0;			//成長先のキャラID（成長前は系統の最初のキャラ）
	public int		_growth = 0;			//0:子牛 1:成牛
	public int		_param1 = 0;
	public int		_param2 = 0;
	public int		_param3 = 0;
	public int		_onaka = 0;				//満腹度 0..100
	public int		_byoukiStep = 0;		//病気 0..5
	public int		_price = 0;				//売値
	public int		_rank = 0;				//評価
	public long		_liveTime = 0;			//生まれた時間
	public long		_onakaTime = 0;			//空腹のタイマー
	public long		_shitTime = 0;			//ウンチのタイマー
	public long		_byoukiTime = 0;		//病気のタイマー

	public UsiParam(){
	}

	/**
	 * Copies every field one by one, so later changes to the source do not affect this copy.
	 */
	public UsiParam(UsiParam c){
		_babyID = c._babyID;
		_growthID = c._growthID;
		_growth = c._growth;
		_param1 = c._param1;
		_param2 = c._param2;
		_param3 = c._param3;
		_onaka = c._onaka;
		_byoukiStep = c._byoukiStep;
		_price = c._price;
		_rank = c._rank;
		_liveTime = c._liveTime;
		_onakaTime = c._onakaTime;
		_shitTime = c._shitTime;
		_byoukiTime = c._byoukiTime;
	}

	/**
	 * Zeroes every field, the same state as a fresh object or a load under a prefix that was never
	 * saved.
	 */
	public void reset(){
		_babyID = _growthID = _growth = 0;
		_param1 = _param2 = _param3 = 0;
		_onaka = _byoukiStep = _price = _rank = 0;
		_liveTime = _onakaTime = _shitTime = _byoukiTime = 0;
	}

	/**
	 * Writes each field as "<key>_<fieldName>"; for example key "usi3" gives "usi3_onaka". It only
	 * fills the editor, so the caller must still apply or commit it.
	 */
	public void save(SharedPreferences.Editor e, String key){
		key += "_";
		e.putInt(key + "babyID", _babyID);
		e.putInt(key + "growthID", _growthID);
		e.putInt(key + "growth", _growth);
		e.putInt(key + "param1", _param1);
		e.putInt(key + "param2", _param2);
		e.putInt(key + "param3", _param3);
		e.putInt(key + "onaka", _onaka);
		e.putInt(key + "byoukiStep", _byoukiStep);
		e.putInt(key + "price", _price);
		e.putInt(key + "rank", _rank);
		e.putLong(key + "liveTime", _liveTime);
		e.putLong(key + "onakaTime", _onakaTime);
		e.putLong(key + "shitTime", _shitTime);
		e.putLong(key + "byoukiTime", _byoukiTime);
	}

	/**
	 * Any key that is missing reads back as 0, so loading a slot that was never saved gives the
	 * same values as reset().
	 */
	public void load(SharedPreferences p, String key){
		key += "_";
		_babyID = p.getInt(key + "babyID", 0);
		_growthID = p.getInt(key + "growthID", 0);
		_growth = p.getInt(key + "growth", 0);
		_param1 = p.getInt(key + "param1", 0);
		_param2 = p.getInt(key + "param2", 0);
		_param3 = p.getInt(key + "param3", 0);
		_onaka = p.getInt(key + "onaka", 0);
		_byoukiStep = p.getInt(key + "byoukiStep", 0);
		_price = p.getInt(key + "price", 0);
		_rank = p.getInt(key + "rank", 0);
		_liveTime = p.getLong(key + "liveTime", 0);
		_onakaTime = p.getLong(key + "onakaTime", 0);
		_shitTime = p.getLong(key + "shitTime", 0);
		_byoukiTime = p.getLong(key + "byoukiTime", 0);
	}

	// 値は残す（出荷履歴が破棄後も使う）
	@Override
	public void destroy(){
	}
}
