/*
 * An immutable text style used by MessagePacket. The alignment decides both how lines sit in the
 * bitmap and which point of the text x refers to.
 */
package lib.system.core;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * 文字の色(ARGB)・大きさ(ゲーム座標)・書体・揃え。
 */
public class MessageFont {
	public final int			_argb;
	public final int			_size;
	public final Typeface		_font;
	public final Paint.Align	_align;

	public MessageFont(int argb,int size,Typeface font,Paint.Align align){
		_argb = argb;
		_size = size;
		_font = font;
		_align = align;
	}
}
