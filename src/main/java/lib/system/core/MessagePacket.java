/*
 * Renders a string into a Bitmap-backed texture under its own key and shows it through an
 * E2dCharcter. Changing the text, font or rule calls make, which wraps the text, draws it and
 * re-registers the texture. Changing x or y calls only place, which recomputes the sprite's left
 * edge from the alignment. The sprite's toString shows the text, with newlines as ⏎, and the
 * anchor point; Play.screen lists this text.
 */
package lib.system.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.core.TextureManager;
import lib.system.entry.Util;

/**
 * 文字列を画像にして、指定位置に描く。
 * xはフォントの揃えで左端・中央・右端、yは一行目の上端。
 */
public class MessagePacket extends Util {
	/**
	 * A counter shared by all packets so that each one gets a distinct texture key.
	 */
	private static int	_serial = 0;

	private final String		_key = "#mes" + (_serial++);
	private final E2dCharcter	_char;
	private MessageFont			_font;
	private MessageRule			_rule = null;
	private String				_text = "";
	private int					_x, _y;

	public MessagePacket(RenderHelper helper,MessageFont font,int x,int y,int zorder){
		// Without a font, the text is white, size 30, in the default typeface, and centered.
		_font = (font != null) ? font : new MessageFont(0xFFFFFFFF, 30, Typeface.DEFAULT, Paint.Align.CENTER);
		_x = x;
		_y = y;
		_char = new E2dCharcter(helper, true){
			@Override
			public String toString(){
				return "「" + _text.replace("\n", "⏎") + "」 @" + _x + "," + _y;
			}
		};
		_char.zorder(zorder);
	}
	@Override
	public void destroy(){
		Util.remove(_char);
		TextureManager.instance().deleteTexture(_key);
	}

	public void setFont(MessageFont font){
		_font = font;
		make();
	}
	public void setRule(MessageRule rule){
		_rule = rule;
		make();
	}
	/**
	 * @param start 何文字目から出すか(0で全部)
	 */
	public void setGameMes(String text,int start){
		// A start past the end gives an empty string, which hides the sprite.
		text = text.substring(Math.min(start, text.length()));
		// Unchanged text does not rebuild the bitmap.
		if(text.equals(_text)){ return; }
		_text = text;
		make();
	}
	public void x(int x){ _x = x; place(); }
	public void y(int y){ _y = y; place(); }
	public void visible(boolean v){ _char.visible(v); }

	//文字列を画像にしてテクスチャを差し替える
	private void make(){
		if(_text.length() == 0){
			// Empty text clears the sprite's path and leaves the keyed texture registered.
			_char.path("");
			return;
		}
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(_font._argb);
		p.setTextSize(_font._size);
		p.setTypeface(_font._font);
		// The rule's length cuts characters before wrapping.
		String text = (_rule != null && _rule._length < _text.length()) ? _text.substring(0, _rule._length) : _text;
		//改行と折り返し
		ArrayList<String> lines = new ArrayList<String>();
		for(String line : text.split("\n", -1)){
			// At least one character stays on each line, so a single glyph wider than the width
			// still lets the loop advance.
			while(_rule != null && 1 < line.length() && _rule._width < p.measureText(line)){
				int n = line.length() - 1;
				// Shrinks n one character at a time until the prefix fits. Example: with width 100
				// and a line measuring 130, trailing characters are dropped until the prefix
				// measures 100 or less, and the remainder starts the next line.
				while(1 < n && _rule._width < p.measureText(line, 0, n)){ n--; }
				lines.add(line.substring(0, n));
				line = line.substring(n);
			}
			lines.add(line);
		}
		// The bitmap is at least 1 pixel in each direction, because a zero-size Bitmap cannot be
		// created.
		int bw = 1;
		for(String line : lines){
			bw = Math.max(bw, (int)Math.ceil(p.measureText(line)));
		}
		// Each line gets the font spacing, and its baseline sits at the line top minus ascent,
		// which is negative.
		int lh = (int)Math.ceil(p.getFontSpacing());
		Bitmap bmp = Bitmap.createBitmap(bw, Math.max(1, lh * lines.size()), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		for(int i = 0; i < lines.size(); i++){
			float lw = p.measureText(lines.get(i));
			// Each line is aligned within the width of the widest line, in the same way place
			// aligns the sprite at x.
			float dx = (_font._align == Paint.Align.CENTER) ? (bw - lw) / 2 : (_font._align == Paint.Align.RIGHT) ? bw - lw : 0;
			c.drawText(lines.get(i), dx, i * lh - p.ascent(), p);
		}
		TextureManager.instance().createTexture(_key, bmp);
		// Scale comes only from the rule; the bitmap itself is unscaled.
		_char.path(_key).scalex((_rule != null) ? _rule._scalex : 1f).scaley((_rule != null) ? _rule._scaley : 1f);
		place();
	}
	//揃えに合わせて置く(描き直さない)
	private void place(){
		float w = _char.w() * ((_rule != null) ? _rule._scalex : 1f);
		// Example: centered text at x 320, a bitmap 200 wide and scalex 1.5 give left = 320 - 150
		// = 170.
		int left = (_font._align == Paint.Align.CENTER) ? (int)(_x - w / 2) : (_font._align == Paint.Align.RIGHT) ? (int)(_x - w) : _x;
		_char.x(left).y(_y);
	}
}
