/*
 * Carries a grown vegetable's food ID and the plot centre it grew at, from Une.update to
 * Yasai.append.
 */
package jp.gameparts.noen;

/**
 * 栽培が終わった野菜の情報 (野菜IDと、育った場所)。
 */
public class EntryInfo {
	public int _id = 0;		//野菜ID
	public int _x = 0;		//育った場所
	public int _y = 0;

	public EntryInfo(int id, int x, int y){
		_id = id;
		_x = x;
		_y = y;
	}
}
