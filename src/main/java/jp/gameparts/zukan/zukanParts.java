/*
 * One encyclopedia cell with a frame, a picture and a name, for either a cow or a food. The static
 * img helpers decide whether an entry is known: a shipped cow or an owned seed. Unknown entries
 * show the placeholder picture and "？？？". update positions the cell around a centre. chktap must
 * be called every frame, because it tracks press and release by comparing with the previous
 * frame's touch.
 */
package jp.gameparts.zukan;

import android.graphics.Paint;

import com.app.base.Global;
import com.app.base._PlayerData;
import com.script.ScriptDatachara;
import com.script.ScriptDatafood;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;

/**
 * 図鑑のマス一つ（絵と名前）。まだ知らないものは「？」で出す。
 */
public class zukanParts extends Util {

	static final String		UNKNOWN = "zukan_unknown.png";	//未知の絵

	private E2dCharcter		_frame = null;
	private E2dCharcter		_pic = null;
	private MessagePacket	_name = null;
	private int				_touch = 0;							//前フレームのタッチ
	private boolean			_press = false;						//枠の中で押し始めた

	// 出荷済みの牛だけ絵を返す。未知なら null
	static String img(ScriptDatachara.DATA d){
		// Looks up the friend flags by the data's id, so the id must be a valid index.
		return _PlayerData.instance()._friend[d.id]._syukka ? "usi/" + d.img : null;
	}
	// 種を持っている食べ物だけ絵を返す。未知なら null
	static String img(ScriptDatafood.DATA d){
		// Looks up the food state by the data's id, so the id must be a valid index.
		return _PlayerData.instance()._foodstate[d.id]._haveTane ? "food/" + d.img : null;
	}

	public zukanParts(RenderHelper screen){
		_frame = new E2dCharcter(screen,false).path("zukan_frame.png").center(true).zorder(1100);
		_pic = new E2dCharcter(screen,false).path(UNKNOWN).w(180).h(180).center(true).zorder(1100);
		_name = new MessagePacket(screen,new MessageFont(0xFF000000,28,Global.font(),Paint.Align.CENTER),0,0,1100);
		_name.visible(false);
	}
	@Override
	public void destroy() {
		remove(_frame);
		remove(_pic);
		remove(_name);
	}

	// null は非表示
	public void setFriend(ScriptDatachara.DATA d){
		set(null!=d, null==d ? null : img(d), null==d ? null : d.name);
	}
	public void setFood(ScriptDatafood.DATA d){
		set(null!=d, null==d ? null : img(d), null==d ? null : d.name);
	}
	/**
	 * When v is false the picture path is still updated but hidden, and the name text is replaced
	 * but hidden.
	 */
	private void set(boolean v,String img,String name){
		_frame.visible(v);
		_pic.path(null==img ? UNKNOWN : img).visible(v);
		_name.setGameMes(null==img ? "？？？" : name,0);
		_name.visible(v);
	}

	/**
	 * x,y を中心に置く。
	 */
	public void update(long time,int x,int y){
		// The picture sits 25 px above the centre and the name 80 px below it.
		_frame.x(x).y(y);
		_pic.x(x).y(y-25);
		_name.x(x);
		_name.y(y+80);
	}

	/**
	 * 枠の中で押して枠の中で離したフレームだけ true。
	 */
	public boolean chktap(int touch,int tx,int ty){
		boolean in = _frame.contains(tx,ty);
		boolean ret = false;
		// The press is latched only on the frame a touch begins, and only when it begins inside
		// the frame.
		if( 0==_touch && 0!=touch ) _press = in;
		// True only on the release frame, and only if the touch both started and ended inside the
		// frame.
		if( 0!=_touch && 0==touch ) ret = _press && in;
		_touch = touch;
		return ret;
	}
}
