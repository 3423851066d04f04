/*
 * Builds a screen's parts from a layout script and owns them. The constructor reads each row as
 * kind, name, x, y, offsets the position by the given origin, and files the part in _all and in a
 * per-kind map, skipping rows of an unknown kind. update passes the frame's touch to every button
 * in row order and reports the first tap. destroy tears down everything in _all, and the getters
 * look parts up by the name column.
 */
package lib.screen;

import java.util.ArrayList;
import java.util.HashMap;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;
import lib.system.script.ScriptData;
import lib.system.script.ScriptLoader;

/**
 * レイアウトファイル(assets、行は 種類,名前,x,y)から画面の部品を作る。
 * btn:ボタン(中心) pic:画像(左上) mes:文字の枠
 */
public class ScreenParts extends Util {
	/**
	 * Holds every created part in row order, so destroy reaches each one exactly once.
	 */
	private final ArrayList<Util>					_all = new ArrayList<Util>();
	private final ArrayList<E2dButton>				_btn = new ArrayList<E2dButton>();
	/**
	 * Keyed by the name column, so a repeated name keeps only the last button here, while both
	 * buttons stay in _btn and _all.
	 */
	private final HashMap<String,E2dButton>		_btnName = new HashMap<String,E2dButton>();
	private final HashMap<String,E2dCharcter>		_pic = new HashMap<String,E2dCharcter>();
	private final HashMap<String,MessagePacket>	_mes = new HashMap<String,MessagePacket>();

	public ScreenParts(RenderHelper helper,String file,int zorder,int x,int y,MessageFont font){
		ScriptLoader sl = new ScriptLoader(file);
		for(int i = 0; i < sl.getScriptCnt(); i++){
			ScriptData sd = sl.getData(i);
			String kind = sd._data.get(0).trim();
			String name = sd._data.get(1).trim();
			// Example: the row "btn,ok.png,100,50" with origin 20,30 puts the button's center at
			// 120,80. A non-numeric field throws NumberFormatException out of the constructor.
			int px = x + Integer.parseInt(sd._data.get(2).trim());
			int py = y + Integer.parseInt(sd._data.get(3).trim());
			if(kind.equals("btn")){
				E2dButton b = new E2dButton(helper, name, true, px, py, zorder, 1f);
				_btn.add(b);
				_btnName.put(name, b);
				_all.add(b);
			}
			else
			if(kind.equals("pic")){
				E2dCharcter c = new E2dCharcter(helper, true);
				c.path(name).x(px).y(py).zorder(zorder);
				_pic.put(name, c);
				_all.add(c);
			}
			else
			if(kind.equals("mes")){
				MessagePacket m = new MessagePacket(helper, font, px, py, zorder);
				_mes.put(name, m);
				_all.add(m);
			}
		}
	}
	@Override
	public void destroy(){
		for(Util u : _all){
			u.destroy();
		}
	}

	/**
	 * このフレームでタップされたボタンの今の画像パス。無ければ""。
	 */
	public String update(long time,int touch,int tx,int ty){
		String ret = "";
		for(E2dButton b : _btn){
			// Every button is updated even after a tap has been found, so each one keeps its own
			// press state. The ret.length() == 0 check keeps the earliest tapped button in layout
			// order.
			if(b.update(time, touch, tx, ty) && ret.length() == 0){
				ret = b.path();
			}
		}
		return ret;
	}
	public E2dButton getButton(String name){ return _btnName.get(name); }
	public E2dCharcter getChar(String name){ return _pic.get(name); }
	public MessagePacket getMessage(String name){ return _mes.get(name); }
}
