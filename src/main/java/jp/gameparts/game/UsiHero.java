/*
 * One ranch slot: the cow's saved parameters plus its position, walk target and the food it has
 * reached. update moves the cow toward a random target and draws it. foodSearch steers a hungry
 * cow to the nearest live food and links it on arrival, and updateLinkFood then applies the meal.
 * updateOnaka, updateShit and updateByouki advance by whole intervals from the time table, and
 * updateGrowth turns a calf into an adult once its growth minutes pass. A _babyID of 0 marks an
 * empty slot.
 */
package jp.gameparts.game;

import com.app.base._PlayerData;
import com.script.ScriptDatababy;
import com.script.ScriptDatachara;
import com.script.ScriptDataeat;
import com.script.ScriptDatastatus_up;
import com.script.ScriptDatatime;
import com.script.ScriptManager;

/**
 * 牧場の牛一頭（枠）。歩き回り、食べ、ウンチをし、病気になり、成長する。
 */
public class UsiHero
{
	/**
	 * Pixels per second; update caps each step at 100 ms of movement, so the cow moves at most 6
	 * pixels per call.
	 */
	private static final float	SPEED = 60f;		//歩く速さ（1秒あたり）

	private UsiParam	_param = new UsiParam();
	private float		_x = 0;
	private float		_y = 0;
	private float		_tx = 0;					//目的地
	private float		_ty = 0;
	private long		_last = 0;					//前回の時間
	/**
	 * Set only when the cow is within 8 pixels of the food; while it is set, update does not walk.
	 */
	private DropFood	_link = null;				//たどり着いた食べ物

	public UsiHero(){
		// A new cow starts out standing on its first target.
		newTarget();
		_x = _tx;
		_y = _ty;
	}

	public UsiParam usiparam(){
		return _param;
	}

	// 牧場の中の適当な場所を目的地にする
	private void newTarget(){
		_tx = 60 + (float)(Math.random() * 520);
		_ty = 300 + (float)(Math.random() * 580);
	}

	/**
	 * 子牛を入れる。_growthIDは系統の最初のキャラ（IDが一番小さいもの）。
	 */
	public void setNewHero(ScriptDatababy baby, ScriptDatachara chara, int babyId, long now){
		ScriptDatababy.DATA b = baby.search(babyId);
		_param.reset();
		_param._babyID = babyId;
		// Keeps the smallest chara id whose baby column matches, with 0 counting as unset; rows 7
		// and 4 for this calf give 4.
		for( int i = 0; i < chara.size(); i++ ){
			ScriptDatachara.DATA d = chara.get(i);
			if( d.baby == babyId && ( 0 == _param._growthID || d.id < _param._growthID ) ){
				_param._growthID = d.id;
			}
		}
		_param._param1 = b.param1;
		_param._param2 = b.param2;
		_param._param3 = b.param3;
		_param._onaka = 100;
		// All timers start at now, so no hunger, dung or illness is due right away.
		_param._liveTime = _param._onakaTime = _param._shitTime = _param._byoukiTime = now;
		_link = null;
	}

	// 今の姿の画像（usi/の下）
	public String getFrontImg(){
		if( 0 != _param._growth ){
			return ScriptManager._chara.search(_param._growthID).img;
		}
		return ScriptManager._baby.search(_param._babyID).img;
	}

	/**
	 * 歩いて、画像に反映する。空き枠は何も出さない。
	 */
	public void update(ScriptDatachara chara, UsiGraphic graphic, long now, long time){
		long dt = time - _last;
		_last = time;
		// Clamping dt to 0..100 ms keeps a long pause or a scene switch from making the cow jump.
		if( dt < 0 ) dt = 0;						//シーンが変わった直後
		if( 100 < dt ) dt = 100;
		if( 0 == _param._babyID ){
			graphic.hide();
			return;
		}
		if( null == _link ){
			float dx = _tx - _x;
			float dy = _ty - _y;
			float d = (float)Math.sqrt(dx * dx + dy * dy);
			float step = SPEED * dt / 1000f;
			// Within one step the cow snaps onto its target, then picks a new one with a 1% chance
			// per call, so it stands still for a while.
			if( d <= step ){
				_x = _tx;
				_y = _ty;
				if( Math.random() < 0.01 ) newTarget();		//少し休んでから次へ
			}
			else{
				// Moves step pixels along the unit direction toward the target.
				_x += dx * step / d;
				_y += dy * step / d;
			}
		}
		graphic.draw("usi/" + getFrontImg(), (int)_x, (int)_y, _param._byoukiStep);
	}

	public boolean near(int tx, int ty){
		// A 120 by 120 box centred on the cow's position.
		return Math.abs(tx - _x) < 60 && Math.abs(ty - _y) < 60;
	}

	/**
	 * お腹が空いていたら一番近い食べ物へ向かう。着いたらリンクする。
	 */
	public void foodSearch(long time, DropFood[] foods){
		// Cows that are already linked or full are skipped; a fullness of 100 means no search.
		if( null != _link || 100 <= _param._onaka ) return;
		DropFood target = null;
		float best = 0;
		for( DropFood f : foods ){
			if( !f.live() ) continue;
			float d = (float)Math.hypot(f.x() - _x, f.y() - _y);
			// Keeps the nearest food; on a tie, the earlier one stays.
			if( null == target || d < best ){
				target = f;
				best = d;
			}
		}
		if( null == target ) return;
		// update walks the cow toward this spot, and a later search links it once the distance
		// measured before moving is under 8 pixels.
		_tx = target.x();
		_ty = target.y();
		if( best < 8 ) _link = target;
	}

	/**
	 * リンクした食べ物を食べる。効果は食べ物と牛の組み合わせ（無ければ「普通」）。
	 */
	public void updateLinkFood(ScriptDatachara chara, ScriptDataeat eat, ScriptDatastatus_up status_up, long time){
		if( null == _link ) return;
		// Another cow may have eaten the food first, in which case only the link is cleared.
		if( _link.live() ){
			// Uses the current _growthID, which for a calf is the first chara of its line.
			ScriptDataeat.DATA e = eat.search(_param._growthID, _link.id());
			ScriptDatastatus_up.DATA s = status_up.search(null != e ? e.status_up : "普通");
			_param._param1 += s.param1;
			_param._param2 += s.param2;
			_param._param3 += s.param3;
			// Each meal adds 30 fullness, capped at 100, so 80 becomes 100.
			_param._onaka = Math.min(100, _param._onaka + 30);
			_link.eat();
		}
		_link = null;
	}

	// 前回からintervalが何回過ぎたか（呼んだ側がタイマーを進める）
	private static long passed(ScriptDatatime.DATA time, long now, long last){
		// Counts whole intervals only: with an interval of 60 and 150 s elapsed it gives 2, and
		// the 30 s remainder carries over because callers advance their timer by exactly n
		// intervals; negative elapsed time gives 0.
		long n = (now - last) / (time.interval * 1000L);
		return Math.max(0, n);
	}

	public void updateOnaka(ScriptDatatime.DATA time, long now, long t){
		long n = passed(time, now, _param._onakaTime);
		_param._onakaTime += n * time.interval * 1000L;
		// Fullness drops by value for each interval and never goes below 0.
		_param._onaka = (int)Math.max(0, _param._onaka - n * time.value);
	}

	public void updateShit(ScriptDatatime.DATA time, ScriptDatachara.DATA chara, long now, ShitYogore shit, int idx){
		long n = passed(time, now, _param._shitTime);
		_param._shitTime += n * time.interval * 1000L;
		// Adds at most 20 per call, each 40 pixels below the cow, and ShitYogore ignores any
		// beyond its total of 20.
		for( long i = 0; i < n && i < ShitYogore.MAX; i++ ){
			shit.append((int)_x, (int)_y + 40);
		}
	}

	public void updateByouki(ScriptDatatime.DATA time, ScriptDatachara.DATA chara, long now, ShitYogore shit, int idx, long t, boolean protect){
		long n = passed(time, now, _param._byoukiTime);
		_param._byoukiTime += n * time.interval * 1000L;
		// Any dropping on the ranch, whether or not this cow left it, raises illness by value per
		// interval up to 5; with none, illness falls by 1 per interval down to 0.
		if( 0 < shit.count() ){
			// Protection stops the rise but does not lower the step while droppings remain.
			if( !protect ) _param._byoukiStep = (int)Math.min(5, _param._byoukiStep + n * time.value);
		}
		else{
			_param._byoukiStep = (int)Math.max(0, _param._byoukiStep - n);
		}
	}

	/**
	 * 時間が来たら、系統の中でパラメータ（子牛の基本値より上の分）を満たす一番IDの大きいキャラに成長する。
	 */
	public void updateGrowth(ScriptDatachara chara, long now, _PlayerData.Friend[] friend){
		if( 0 != _param._growth ) return;
		ScriptDatachara.DATA best = chara.search(_param._growthID);
		// Waits min minutes from _liveTime; min 30 means 1800000 ms.
		if( now - _param._liveTime < best.min * 60000L ) return;
		ScriptDatababy.DATA b = ScriptManager._baby.search(_param._babyID);
		// Only the gains above the calf's base stats count toward the thresholds.
		int p1 = _param._param1 - b.param1;
		int p2 = _param._param2 - b.param2;
		int p3 = _param._param3 - b.param3;
		for( int i = 0; i < chara.size(); i++ ){
			ScriptDatachara.DATA d = chara.get(i);
			// Because each new pick must have a higher id, the result is the highest qualifying id
			// in the line, whatever the row order; if nothing qualifies, the first chara stays.
			if( d.baby == _param._babyID && best.id < d.id && d.param1 <= p1 && d.param2 <= p2 && d.param3 <= p3 ){
				best = d;
			}
		}
		// Growth happens only once; afterwards updateGrowth returns at its first check.
		_param._growth = 1;
		_param._growthID = best.id;
	}
}
