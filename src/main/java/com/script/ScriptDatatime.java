/*
 * Timer table from script/time.csv, looked up by name. UsiHero multiplies interval by 1000 to get
 * milliseconds and applies value once for each whole interval that has passed.
 */
package com.script;

import java.util.ArrayList;

/**
 * 空腹・うんち・病気の間隔（秒）と量
 */
public class ScriptDatatime extends ScriptTable<ScriptDatatime.DATA>
{
	public static class DATA
	{
		public String	name;
		public int		interval;
		public int		value;
	}

	public ScriptDatatime()
	{
		super("time");
	}

	protected DATA row(ArrayList<String> d)
	{
		DATA r = new DATA();
		r.name = str(d, 0);
		r.interval = num(d, 1);
		r.value = num(d, 2);
		return r;
	}

	public DATA search(String name)
	{
		for(int i=0; i<size(); i++)
		{
			if(get(i).name.equals(name)) return get(i);
		}
		return null;
	}
}
