/*
 * Immutable limits for MessagePacket. The wrap width is compared with the unscaled measured text,
 * and the scales apply to the drawn sprite.
 */
package lib.system.core;

/**
 * 表示の決まり：最大文字数、折り返し幅(ゲーム座標)、横と縦の倍率。
 */
public class MessageRule {
	public final int	_length;
	public final int	_width;
	public final float	_scalex;
	public final float	_scaley;

	public MessageRule(int length,int width,float scalex,float scaley){
		_length = length;
		_width = width;
		_scalex = scalex;
		_scaley = scaley;
	}
}
