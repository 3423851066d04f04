/*
 * Turns the frame's touch into taps on a sprite. A press must start inside a visible button and
 * end inside it, and while the finger is held inside, the sprite is drawn darker. resetTap clears
 * the latched tap and mutes input for a number of frames.
 */
package lib.system.Texture;

/**
 * ボタン。中心で置く。中で押して中で離すとタップ。押している間は暗く表示する。
 */
public class E2dButton extends E2dCharcter {
	private boolean	_down = false;		//指が触れている
	private boolean	_press = false;		//押し始めがボタンの中
	private boolean	_tap = false;
	private int		_wait = 0;

	public E2dButton(RenderHelper helper,String path,boolean visible,int x,int y,int zorder,float scale){
		super(helper, visible);
		path(path).x(x).y(y).zorder(zorder).center(true).scalex(scale).scaley(scale);
	}

	/**
	 * タップが成立したフレームだけtrue
	 */
	public boolean update(long time,int touch,int tx,int ty){
		boolean fire = false;
		// While waiting, the frame's touch is forced to released and the press state is dropped,
		// so a finger already down cannot produce a tap.
		if(0 < _wait){
			_wait--;
			touch = 0;
			_down = _press = false;
		}
		if(0 != touch){
			// Only the first frame of a touch sets _press, so a finger that starts outside and
			// drags in never taps.
			if(!_down){
				_down = true;
				_press = visible() && contains(tx, ty);
				if(_press){ _tap = false; }
			}
		}
		else{
			if(_press && visible() && contains(tx, ty)){
				fire = true;
				_tap = true;
			}
			_down = _press = false;
		}
		// Example: while held inside, white is drawn as 255 × 0.6 = 153 grey.
		_dim = (_press && contains(tx, ty)) ? 0.6f : 1f;
		return fire;
	}
	public boolean chkTap(){
		return _tap;
	}
	/**
	 * タップを消し、waitフレームの間は入力を受けない。
	 */
	public void resetTap(int wait){
		_tap = false;
		_wait = wait;
	}
}
