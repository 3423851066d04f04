/*
 * Draws eight sparkles that circle and pulse around the shipping popup while it is open. The
 * caller passes the popup's open state every frame.
 */
package jp.gameparts.shuka;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * 出荷ポップアップのまわりのキラキラ
 */
public class Kirakira extends Util
{
	private E2dCharcter		_star[] = null;
	private int				_cnt = 0;

	public Kirakira(RenderHelper g)
	{
		_star = new E2dCharcter[8];
		for(int i=0; i<_star.length; i++)
		{
			_star[i] = new E2dCharcter(g, false).path("sparkle.png").center(true).zorder(240);
		}
	}

	@Override
	public void destroy()
	{
		remove(_star);
	}

	/**
	 * ポップアップが開いている間、まわりを回りながら瞬く
	 */
	public void update(boolean open)
	{
		// The counter resets while closed, so each opening starts the ring at the same angle.
		_cnt = open ? _cnt+1 : 0;
		for(int i=0; i<_star.length; i++)
		{
			// The stars are spaced 2π/8 apart and the ring turns 0.02 rad per frame.
			double a = _cnt * 0.02 + i * Math.PI * 2 / _star.length;
			// The scale swings between 0.2 and 1.0, and alpha follows it, from 51 to 255.
			float s = (float)(0.6 + 0.4 * Math.sin(_cnt * 0.15 + i * 1.7));
			// The ring is an ellipse centred at (320,530), 280 px wide and 320 px tall in radius.
			_star[i].x(320 + (int)(280 * Math.cos(a))).y(530 + (int)(320 * Math.sin(a)))
				.scalex(s).scaley(s).alpha((int)(255 * s)).visible(open);
		}
	}
}
