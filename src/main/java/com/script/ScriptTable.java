/*
 * Base for the CSV tables: the constructor reads script/<name>.csv through ScriptLoader and turns
 * each row into an entry with the subclass's row method, keeping file order.
 */
package com.script;

import java.util.ArrayList;

import lib.system.script.ScriptLoader;

/**
 * script/<name>.csv を1行1DATAで読み込む表の共通部分
 */
public abstract class ScriptTable<T>
{
	private final ArrayList<T>	_list = new ArrayList<T>();

	protected ScriptTable(String name)
	{
		// row is called from this superclass constructor, before the subclass's own fields are
		// initialized, so implementations must rely only on their argument.
		ScriptLoader sl = new ScriptLoader("script/" + name + ".csv");
		for(int i=0; i<sl.getScriptCnt(); i++)
		{
			_list.add(row(sl.getData(i)._data));
		}
	}

	/** 1行分のフィールドからDATAを作る */
	protected abstract T row(ArrayList<String> d);

	public int size()
	{
		return _list.size();
	}

	public T get(int i)
	{
		// An out-of-range index gives null instead of throwing.
		return (0 <= i && i < _list.size()) ? _list.get(i) : null;
	}

	// 末尾の空フィールドは落とされるので、無い列は0か""
	static int num(ArrayList<String> d, int n)
	{
		// A field that is present but not numeric throws NumberFormatException.
		return n < d.size() ? Integer.parseInt(d.get(n)) : 0;
	}

	static String str(ArrayList<String> d, int n)
	{
		return n < d.size() ? d.get(n) : "";
	}
}
