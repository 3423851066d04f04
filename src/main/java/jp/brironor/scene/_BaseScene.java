/*
 * Common base for the game scenes: it passes true to Iscene and gives destroy an empty default.
 */
package jp.brironor.scene;

import lib.system.view.Iscene;

/**
 * ゲーム内シーンの基底。テクスチャの読み込みを待ってから更新する。
 */
public abstract class _BaseScene extends Iscene {
	public _BaseScene(){
		super(true);
	}
	@Override
	public void destroy(){
	}
}
