/*
 * Pairing table from script/eat.csv that names the status_up row for a given chara eating a given
 * food. search needs both ids to match and returns null otherwise, and UsiHero then uses its
 * default row.
 */
package com.script;

import java.util.ArrayList;

/**
 * 牛と食べ物の相性（無ければ"普通"）
 */
public class ScriptDataeat extends ScriptTable<ScriptDataeat.DATA>
{
	public static class DATA
	{
		public int		chara;
		public int		food;
		public String	status_up;
	}

	public ScriptDataeat()
	{
		super("eat");
	}

	protected DATA row(ArrayList<String> d)
	{
		DATA r = new DATA();
		r.chara = num(d, 0);
		r.food = num(d, 1);
		r.status_up = str(d, 2);
		return r;
	}

	public DATA search(int charaId, int foodId)
	{
		for(int i=0; i<size(); i++)
		{
			if(get(i).chara == charaId && get(i).food == foodId) return get(i);
		}
		return null;
	}
}
