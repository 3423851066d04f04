/*
 * Shipping rank table from script/rank.csv; it has no search method, so callers walk the rows by
 * index.
 */
package com.script;

import java.util.ArrayList;

/**
 * 出荷ランク（上から S..E、最後の行は必ず当てはまる）
 */
public class ScriptDatarank extends ScriptTable<ScriptDatarank.DATA>
{
	public static class DATA
	{
		public String	name;
		public int		hungry;
		public int		ill;
		public int		param1, param2, param3;
		public float	rate;
	}

	public ScriptDatarank()
	{
		super("rank");
	}

	protected DATA row(ArrayList<String> d)
	{
		DATA r = new DATA();
		r.name = str(d, 0);
		r.hungry = num(d, 1);
		r.ill = num(d, 2);
		r.param1 = num(d, 3);
		r.param2 = num(d, 4);
		r.param3 = num(d, 5);
		// rate is the only float column and is parsed directly rather than through num.
		r.rate = Float.parseFloat(str(d, 6));
		return r;
	}
}
