/*
 * Startup hook that loads the script tables and then the player data, and supplies the default
 * typeface that the shown text labels use.
 */
package com.app.base;

import android.graphics.Typeface;

import com.script.ScriptManager;

public class Global
{
	/**
	 * スクリプト表、プレイヤーデータ、牧場を読み込む
	 */
	public static void create()
	{
		ScriptManager.load();
		_PlayerData.load();
	}

	public static Typeface font()
	{
		return Typeface.DEFAULT;
	}
}
