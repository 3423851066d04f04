/*
 * Static registry of every script table. load builds each table, and each constructor reads its
 * CSV at once, so the fields stay null until Global.create runs and are replaced entirely on any
 * later load.
 */
package com.script;

/**
 * 全スクリプト表
 */
public class ScriptManager
{
	public static ScriptDatachara		_chara = null;
	public static ScriptDatababy		_baby = null;
	public static ScriptDataeat			_eat = null;
	public static ScriptDatastatus_up	_status_up = null;
	public static ScriptDatatime		_time = null;
	public static ScriptDatarank		_rank = null;
	public static ScriptDatafood		_food = null;

	public static void load()
	{
		_chara = new ScriptDatachara();
		_baby = new ScriptDatababy();
		_eat = new ScriptDataeat();
		_status_up = new ScriptDatastatus_up();
		_time = new ScriptDatatime();
		_rank = new ScriptDatarank();
		_food = new ScriptDatafood();
	}
}
