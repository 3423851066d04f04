/*
 * Opens the base popup for a cow. Whether the cow is known follows the same shipped rule as the
 * grid cells, and the text is the cow's after field.
 */
package jp.gameparts.zukan;

import com.script.ScriptDatachara;

import lib.system.Texture.RenderHelper;

/**
 * 牛図鑑のポップアップ。
 */
public class zukanPopupFriend extends zukanPopup {

	public zukanPopupFriend(RenderHelper screen){
		super(screen);
	}

	// after は「製品＠説明」。＠で改行して出す
	public void open(ScriptDatachara.DATA d){
		show(zukanParts.img(d),d.name,d.after.replace("＠","\n"));
	}
}
