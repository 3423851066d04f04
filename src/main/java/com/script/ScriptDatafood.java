/*
 * Food table from script/food.csv. Its ids double as indexes into _PlayerData's _foodstate array,
 * and row order is the order in which BarFood lists stocked foods; search returns null for unknown
 * ids.
 */
package com.script;

import java.util.ArrayList;

/**
 * 食べ物（畑の種）
 */
public class ScriptDatafood extends ScriptTable<ScriptDatafood.DATA>
{
	public static class DATA
	{
		public int		id;
		public String	name;
		public int		money;			//種の値段
		public int		open;			//開放に必要な出荷数
		public int		time;			//育つまでの分
		public String	img;			//food/以下
		public String	text;
	}

	public ScriptDatafood()
	{
		super("food");
	}

	protected DATA row(ArrayList<String> d)
	{
		DATA r = new DATA();
		r.id = num(d, 0);
		r.name = str(d, 1);
		r.money = num(d, 2);
		r.open = num(d, 3);
		r.time = num(d, 4);
		r.img = str(d, 5);
		r.text = str(d, 6);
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
