/*
 * Adult cow table from script/chara.csv, with columns mapped in this order: id, name, money, min,
 * three params, img, after and baby. search scans linearly and returns null for an unknown id.
 */
package com.script;

import java.util.ArrayList;

/**
 * 成牛の種類
 */
public class ScriptDatachara extends ScriptTable<ScriptDatachara.DATA>
{
	public static class DATA
	{
		public int		id;
		public String	name;
		public int		money;
		public int		min;			//成長までの分
		public int		param1, param2, param3;
		public String	img;			//usi/以下
		public String	after;			//"産物＠説明"
		/**
		 * Links a chara row to the calf id it grows from; UsiHero matches this value against
		 * _babyID when it picks the first and the grown form.
		 */
		public int		baby;			//子牛の系統
	}

	public ScriptDatachara()
	{
		super("chara");
	}

	protected DATA row(ArrayList<String> d)
	{
		DATA r = new DATA();
		r.id = num(d, 0);
		r.name = str(d, 1);
		r.money = num(d, 2);
		r.min = num(d, 3);
		r.param1 = num(d, 4);
		r.param2 = num(d, 5);
		r.param3 = num(d, 6);
		r.img = str(d, 7);
		r.after = str(d, 8);
		r.baby = num(d, 9);
		return r;
	}

	public DATA search(int id)
	{
		for(int i=0; i<size(); i++)
		{
			if(get(i).id == id) return get(i);
		}
		return null;
	}
}
