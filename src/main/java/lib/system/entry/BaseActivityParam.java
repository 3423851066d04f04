/*
 * A single process-wide holder of the frame rate. GameRenderer divides 1000 by it every frame; the
 * default of 30 gives 33 ms per frame.
 */
package lib.system.entry;

/**
 * アクティビティの設定値。フレームループがfpsを読む。
 */
public class BaseActivityParam {
	private static final BaseActivityParam _instance = new BaseActivityParam();
	private int _fps = 30;

	public static BaseActivityParam instance(){
		return _instance;
	}
	public void activitySetting(int fps,boolean loggingFile,boolean logging){
		_fps = fps;
	}
	public int fps(){
		return _fps;
	}
}
