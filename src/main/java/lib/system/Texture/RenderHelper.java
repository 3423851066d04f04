/*
 * Holds the running scene's sprites and draws them each frame with OpenGL ES 1.x. draw sorts a
 * copy by zorder, largest first, so high zorders end up behind. The sort is stable, so equal
 * zorders keep creation order. Each sprite is drawn as a textured quad built in two reused direct
 * buffers, and toString walks the same order backwards to list visible sprites from front to back.
 */
package lib.system.Texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import lib.system.Texture.core.TextureManager;

/**
 * 実行中のシーンのスプライト一覧。zorderの大きい物(奥)から順に描く。
 * 同じzorderは作った順(後の物が手前)。
 */
public class RenderHelper {
	private final ArrayList<E2dCharcter>	_list = new ArrayList<E2dCharcter>();
	private final FloatBuffer				_vtx = buffer();
	private final FloatBuffer				_uv = buffer();

	void add(E2dCharcter c){ _list.add(c); }
	void remove(E2dCharcter c){ _list.remove(c); }

	private ArrayList<E2dCharcter> sorted(){
		// Sorting a copy leaves _list unchanged while sprites are added or removed.
		ArrayList<E2dCharcter> list = new ArrayList<E2dCharcter>(_list);
		Collections.sort(list, new Comparator<E2dCharcter>(){
			public int compare(E2dCharcter a,E2dCharcter b){
				// Comparing b before a gives descending order, and Collections.sort is stable.
				return Integer.compare(b._zorder, a._zorder);
			}
		});
		return list;
	}

	public void draw(GL10 gl){
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		for(E2dCharcter c : sorted()){
			if(!c.visible() || c.path().length() == 0){ continue; }
			TextureManager.Tex t = TextureManager.instance().get(c.path());
			// A path unknown to TextureManager is requested again and skipped this frame.
			if(t == null){
				TextureManager.instance().createTexture(c.path());
				continue;
			}
			// The texture is known but has no GL name yet, so the sprite is skipped until upload
			// gives it one.
			if(t._name == 0){ continue; }
			float l = c.left(), tp = c.top(), r = l + c.w() * c._scalex, b = tp + c.h() * c._scaley;
			// The image sits in the top-left of a power-of-two texture, so u and v crop it.
			// Example: a 100x60 image in a 128x64 texture gives u ≈ 0.78 and v ≈ 0.94.
			float u = (float)t._w / t._potW, v = (float)t._h / t._potH;
			// The vertex order left-top, left-bottom, right-top, right-bottom forms the quad as a
			// two-triangle strip.
			_vtx.put(new float[]{ l,tp, l,b, r,tp, r,b }).position(0);
			_uv.put(new float[]{ 0,0, 0,v, u,0, u,v }).position(0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, t._name);
			// _dim darkens only the color channels; alpha stays as set.
			gl.glColor4f(c._r * c._dim / 255f, c._g * c._dim / 255f, c._b * c._dim / 255f, c._a / 255f);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, _vtx);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _uv);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		}
	}
	private static FloatBuffer buffer(){
		// 8 floats × 4 bytes holds four 2D points.
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * 見えている物を手前から一行ずつ。
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		ArrayList<E2dCharcter> list = sorted();
		for(int i = list.size() - 1; i >= 0; i--){
			E2dCharcter c = list.get(i);
			// Sprites with alpha 0 are left out of the listing, although draw still draws them.
			if(c.visible() && c.path().length() != 0 && c._a > 0){
				sb.append("  ").append(c).append('\n');
			}
		}
		return sb.toString();
	}
}
