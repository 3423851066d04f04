/*
 * Calf table read from script/baby.csv. Each row becomes a DATA by column position, and search
 * scans linearly for an id and returns null when it is absent.
 */
package com.script;

import java.util.ArrayList;

/**
 * 子牛の種類（moneyはショップの値段）
 */
public class ScriptDatababy extends ScriptTable<ScriptDatababy.DATA>
{
	public static class DATA
	{
		public int		id;
		public String	name;
		public int		money;
		public int		param1, param2, param3;
		public String	img;			//usi/以下
	}

	public ScriptDatababy()
	{
		super("baby");
	}

	protected DATA row(ArrayList<String> d)
	{
		DATA r = new DATA();
		r.id = num(d, 0);
		r.name = str(d, 1);
		r.money = num(d, 2);
		r.param1 = num(d, 3);
		r.param2 = num(d, 4);
		r.param3 = num(d, 5);
		r.img = str(d, 6);
		return r;
	}

	public DATA search(int id)
	{
		for(int i=0; i<size(); i++)
		{
			// If ids repeat, the first matching row wins.
			if(get(i).id == id) return get(i);
		}
		return null;
	}
}
