/*
 * A 2D sprite that registers itself with the RenderHelper when constructed and unregisters in
 * destroy. The fluent setters return this for chaining, and path also asks TextureManager to load
 * the image. Width and height fall back to the texture's size. left, top and contains all work
 * from the same drawn rectangle, which is shifted by half its scaled size when the sprite is
 * centered.
 */
package lib.system.Texture;

import lib.system.Texture.core.TextureManager;
import lib.system.entry.Util;

/**
 * 2Dのスプライト。作ると描画リストに入り、destroyで抜ける。
 * 大きさを指定しなければ画像の大きさ。
 */
public class E2dCharcter extends Util {
	private final RenderHelper	_helper;
	private String		_path = "";
	private int			_x = 0, _y = 0;
	/**
	 * -1 means use the texture's size; any value of 0 or above overrides it.
	 */
	private int			_w = -1, _h = -1;
	/**
	 * These fields are package-visible so RenderHelper can sort and tint sprites directly.
	 */
	int					_zorder = 100;
	private boolean		_visible;
	int					_r = 255, _g = 255, _b = 255, _a = 255;
	float				_dim = 1f;					//押されたボタンを暗くする
	private boolean		_center = false;
	float				_scalex = 1f, _scaley = 1f;

	public E2dCharcter(RenderHelper helper,boolean visible){
		_helper = helper;
		_visible = visible;
		helper.add(this);
	}
	@Override
	public void destroy(){
		_helper.remove(this);
	}

	public E2dCharcter path(String path){
		_path = path;
		// An empty path means draw nothing, so no texture is requested.
		if(path.length() != 0){
			TextureManager.instance().createTexture(path);
		}
		return this;
	}
	public E2dCharcter x(int x){ _x = x; return this; }
	public E2dCharcter y(int y){ _y = y; return this; }
	public E2dCharcter w(int w){ _w = w; return this; }
	public E2dCharcter h(int h){ _h = h; return this; }
	public E2dCharcter zorder(int z){ _zorder = z; return this; }
	public E2dCharcter visible(boolean v){ _visible = v; return this; }
	public E2dCharcter R(int r){ _r = r; return this; }
	public E2dCharcter G(int g){ _g = g; return this; }
	public E2dCharcter B(int b){ _b = b; return this; }
	public E2dCharcter alpha(int a){ _a = a; return this; }
	public E2dCharcter center(boolean c){ _center = c; return this; }
	public E2dCharcter scalex(float s){ _scalex = s; return this; }
	public E2dCharcter scaley(float s){ _scaley = s; return this; }

	public String path(){ return _path; }
	public int x(){ return _x; }
	public int y(){ return _y; }
	public boolean visible(){ return _visible; }
	public int w(){
		TextureManager.Tex t = TextureManager.instance().get(_path);
		// While TextureManager has no entry for the path, the size is 0, so contains is false and
		// the sprite cannot be hit.
		return (0 <= _w) ? _w : (t == null ? 0 : t._w);
	}
	public int h(){
		TextureManager.Tex t = TextureManager.instance().get(_path);
		return (0 <= _h) ? _h : (t == null ? 0 : t._h);
	}
	/**
	 * Example: centered at x 320 with width 100 and scale 1.5, left is 320 - 75 = 245.
	 */
	float left(){ return _center ? _x - w() * _scalex / 2 : _x; }
	float top(){ return _center ? _y - h() * _scaley / 2 : _y; }

	/**
	 * 描かれている矩形の中ならtrue
	 */
	public boolean contains(int tx,int ty){
		float l = left(), t = top();
		// The rectangle is half-open: the left and top edges count, the right and bottom edges do
		// not. In the example above, 245 is inside and 395 is outside.
		return l <= tx && tx < l + w() * _scalex && t <= ty && ty < t + h() * _scaley;
	}
	@Override
	public String toString(){
		// The position is truncated to int. Play.at parses this "@x,y" text from the helper's
		// listing.
		return _path + " @" + (int)left() + "," + (int)top();
	}
}
