/*
 * Opens the base popup for a food, using the food's description text. Whether the food is known
 * follows the same seed-ownership rule as the grid cells.
 */
package jp.gameparts.zukan;

import com.script.ScriptDatafood;

import lib.system.Texture.RenderHelper;

/**
 * 食べ物図鑑のポップアップ。
 */
public class zukanPopupFood extends zukanPopup {

	public zukanPopupFood(RenderHelper screen){
		super(screen);
	}

	public void setFood(ScriptDatafood.DATA d){
		show(zukanParts.img(d),d.name,d.text);
	}
}
