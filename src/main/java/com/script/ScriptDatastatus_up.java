/*
 * Table from script/status_up.csv of the stat gains from one meal, looked up by the name stored in
 * eat rows; UsiHero uses the row named 普通 when no eat row exists.
 */
package com.script;

import java.util.ArrayList;

/**
 * 1回の食事で上がるステータス（良い/普通/悪い）
 */
public class ScriptDatastatus_up extends ScriptTable<ScriptDatastatus_up.DATA>
{
	public static class DATA
	{
		public String	name;
		public int		param1, param2, param3;
	}

	public ScriptDatastatus_up()
	{
		super("status_up");
	}

	protected DATA row(ArrayList<String> d)
	{
		DATA r = new DATA();
		r.name = str(d, 0);
		r.param1 = num(d, 1);
		r.param2 = num(d, 2);
		r.param3 = num(d, 3);
		return r;
	}

	public DATA search(String name)
	{
		for(int i=0; i<size(); i++)
		{
			// The name match is exact and case-sensitive; search returns null if no row has this
			// name.
			if(get(i).name.equals(name)) return get(i);
		}
		return null;
	}
}
