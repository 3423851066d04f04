/*
 * A static holder for the Context that MyAssest uses to open assets; it must be set before any
 * asset is read. viewHeap logs the used and maximum heap in KB under the tag "heap".
 */
package lib.system.entry;

import android.content.Context;
import android.util.Log;

/**
 * アプリ全体で使うコンテキストを保持する。
 */
public class UtilWithConext {
	private static Context _context = null;

	public static void setStaticContext(Context context){
		_context = context;
	}
	public static Context staticContext(){
		return _context;
	}
	//ヒープの使用量をログに出す
	public static void viewHeap(){
		Runtime rt = Runtime.getRuntime();
		Log.d("heap", "used " + ((rt.totalMemory() - rt.freeMemory()) / 1024) + "KB / max " + (rt.maxMemory() / 1024) + "KB");
	}
}
