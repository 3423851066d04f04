/*
 * Tracks one texture per key, which is either an asset path or a key for a supplied Bitmap, and
 * moves pixels to GL only on the GL thread. Callers register entries and queue them. upload,
 * called each frame, first deletes the names queued for deletion, then decodes or takes the bitmap
 * for each queued key, pads it to power-of-two sizes and gives it a GL name. pause forgets the
 * names when the context is lost, and resume queues every key again.
 */
package lib.system.Texture.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import lib.system.core.MyAssest;

/**
 * テクスチャの管理。パス(assets内)ごとに大きさとGLの名前を持つ。
 * 読み込みはGLスレッドのupload()でまとめて行う。
 */
public class TextureManager {
	/**
	 * Set by init; instance() returns null before init has run.
	 */
	private static TextureManager _instance = null;

	public static class Tex {
		public int		_w, _h;				//画像の大きさ
		public int		_potW, _potH;		//GLに置いた大きさ(2のべき乗)
		public int		_name = 0;			//GLのテクスチャ名(0は未転送)
		Bitmap			_bitmap = null;		//文字など、assetsに無い画像
	}

	private final HashMap<String,Tex>	_tex = new HashMap<String,Tex>();
	private final ArrayList<String>		_queue = new ArrayList<String>();
	private final ArrayList<Integer>	_delete = new ArrayList<Integer>();

	public static void init(){
		_instance = new TextureManager();
	}
	public static TextureManager instance(){
		return _instance;
	}

	/**
	 * 転送待ちに入れる。既に知っているパスなら何もしない。
	 */
	public synchronized void createTexture(String path){
		if(_tex.containsKey(path)){ return; }
		// Only the bounds are decoded here, so the size is known before upload runs.
		byte[] data = MyAssest.load(path, false, "UTF-8", "UTF-8");
		// An unreadable asset gets no entry, so each later request tries to load it again.
		if(data == null){ return; }
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, op);
		Tex t = new Tex();
		t._w = op.outWidth;
		t._h = op.outHeight;
		_tex.put(path, t);
		_queue.add(path);
	}
	/**
	 * 画像から作る(文字用)。同じパスは置き換える。
	 */
	public synchronized void createTexture(String path,Bitmap bitmap){
		// deleteTexture queues the old GL name, so replacing a key frees its previous texture at
		// the next upload.
		deleteTexture(path);
		Tex t = new Tex();
		t._w = bitmap.getWidth();
		t._h = bitmap.getHeight();
		t._bitmap = bitmap;
		_tex.put(path, t);
		_queue.add(path);
	}
	public synchronized void deleteTexture(String path){
		Tex t = _tex.remove(path);
		// Removing the key from the queue keeps upload from reaching an entry that no longer
		// exists.
		_queue.remove(path);
		if(t != null && t._name != 0){
			_delete.add(t._name);
		}
	}
	/**
	 * 転送待ちが無ければtrue
	 */
	public synchronized boolean chkTexSafe(){
		return _queue.isEmpty();
	}
	public synchronized Tex get(String path){
		return _tex.get(path);
	}
	//GLのコンテキストが失われた：名前だけ忘れる
	public synchronized void pause(){
		for(Tex t : _tex.values()){
			// Names from a lost context no longer refer to anything, so no glDeleteTextures is
			// issued for them and _delete is cleared as well.
			t._name = 0;
		}
		_delete.clear();
	}
	//知っている全てのパスをもう一度転送する
	public synchronized void resume(){
		_queue.clear();
		// keySet includes the Bitmap-backed entries, which are rebuilt from their kept _bitmap.
		_queue.addAll(_tex.keySet());
	}
	public synchronized void destroy(){
		_tex.clear();
		_queue.clear();
		_delete.clear();
	}

	/**
	 * GLスレッドから毎フレーム呼ぶ。
	 */
	public synchronized void upload(GL10 gl){
		// Deletions run first, so names freed this frame can be reused by glGenTextures below.
		for(int name : _delete){
			gl.glDeleteTextures(1, new int[]{ name }, 0);
		}
		_delete.clear();
		for(String path : _queue){
			Tex t = _tex.get(path);
			Bitmap src = t._bitmap;
			if(src == null){
				byte[] data = MyAssest.load(path, false, "UTF-8", "UTF-8");
				src = (data == null) ? null : BitmapFactory.decodeStream(new ByteArrayInputStream(data));
				// If decoding fails, the entry keeps _name 0. Because the queue is cleared below,
				// it is not tried again until resume.
				if(src == null){ continue; }
			}
			// Example: a 100x60 image gets a 128x64 texture and is drawn at its top-left, leaving
			// the rest transparent.
			t._potW = pot(t._w);
			t._potH = pot(t._h);
			Bitmap pot = Bitmap.createBitmap(t._potW, t._potH, Bitmap.Config.ARGB_8888);
			new Canvas(pot).drawBitmap(src, 0, 0, null);
			int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			t._name = ids[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, t._name);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, pot, 0);
			pot.recycle();
			// A supplied Bitmap is kept for resume; only the bitmap decoded here is recycled.
			if(src != t._bitmap){ src.recycle(); }
		}
		_queue.clear();
	}
	/**
	 * Returns the smallest power of two at or above v: 0 and 1 give 1, 64 gives 64, and 65 gives
	 * 128.
	 */
	private static int pot(int v){
		int p = 1;
		while(p < v){ p <<= 1; }
		return p;
	}
}
