/*
 * Static scale factors between the fixed game size and the surface size, stretched separately on
 * each axis. init runs on every surface change; until then every size is 1.
 */
package lib.system.entry;

/**
 * ゲーム座標(固定サイズ)と実画面の座標の変換。画面いっぱいに引き伸ばして表示する。
 */
public class UtilPos {
	private static int _hwW = 1;
	private static int _hwH = 1;
	private static int _gameW = 1;
	private static int _gameH = 1;

	public static void init(int hwW,int hwH,int gameW,int gameH){
		_hwW = hwW;
		_hwH = hwH;
		_gameW = gameW;
		_gameH = gameH;
	}
	public static int gameScreenW(){ return _gameW; }
	public static int gameScreenH(){ return _gameH; }

	//ゲーム座標 → 実画面
	public static float getGAME2HW_X(float v){ return v * _hwW / _gameW; }
	public static float getGAME2HW_Y(float v){ return v * _hwH / _gameH; }
	//実画面 → ゲーム座標(タッチ用)
	public static float getHW2GAME_X(float v){ return v * _gameW / _hwW; }
	public static float getHW2GAME_Y(float v){ return v * _gameH / _hwH; }

	/**
	 * 縦と横の拡大率の比。縦のドラッグ量を横と同じ見た目の量にそろえる。
	 */
	public static float rg(){
		// Example: a 640x1136 game on a 1080x1920 screen gives (1920/1136)/(1080/640) ≈ 1.0015.
		return ((float)_hwH / _gameH) / ((float)_hwW / _gameW);
	}
}
