/*
 * Help screen that loads seven help textures and shows six of them as a vertical strip that the
 * player drags to scroll. Each frame a held touch adds a smoothed velocity to _scroll, clamped
 * between a bottom limit and 0. Each strip is then placed at its fixed offset plus _scroll. The
 * close button returns to Scene01Game, and destroy deletes the textures and removes the parts.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.base.__Game;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.core.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;
import lib.system.entry.UtilWithConext;

public class Scene06Help extends _BaseScene {


    private final TextureManager tm = TextureManager.instance();
    private E2dCharcter      _back01 = null;
    private E2dCharcter      _back02 = null;
    private E2dCharcter      _back03 = null;
    private E2dCharcter      _back04 = null;
    private E2dCharcter      _back05 = null;
    private E2dCharcter      _back06 = null;
    private E2dButton        _button00 = null;
    /**
     * Touch y from the previous frame; 0 means no drag is in progress, so a touch exactly at y 0
     * starts a new drag.
     */
    private float _tappos = 0;
    /**
     * Offset added to every strip's y; it stays between the bottom limit and 0.
     */
    private float _scroll = 0;
    /**
     * Smoothed drag velocity; it keeps its value between drags.
     */
    private float _scrollv = 0;


    @Override
    public void scene_boot(FunctionalView rs, RenderHelper drw) {

        tm.createTexture("help/help00.png");
        tm.createTexture("help/help01.png");
        tm.createTexture("help/help02.png");
        tm.createTexture("help/help03.png");
        tm.createTexture("help/help04.png");
        tm.createTexture("help/help05.png");
        tm.createTexture("help/help06.png");

        _back01 = new E2dCharcter(drw, true);
        // These starting y values are replaced on every update by 0, 1024, ... 5120 plus _scroll.
        _back01.path("help/help01.png").x(0).y(1024).w(UtilPos.gameScreenW()).h(1024);

        _back02 = new E2dCharcter(drw, true);
        _back02.path("help/help02.png").x(0).y(2048).w(UtilPos.gameScreenW()).h(1024);

        _back03 = new E2dCharcter(drw, true);
        _back03.path("help/help03.png").x(0).y(3072).w(UtilPos.gameScreenW()).h(1024);

        _back04 = new E2dCharcter(drw, true);
        _back04.path("help/help04.png").x(0).y(4096).w(UtilPos.gameScreenW()).h(1024);

        _back05 = new E2dCharcter(drw, true);
        _back05.path("help/help05.png").x(0).y(5120).w(UtilPos.gameScreenW()).h(1024);

        _back06 = new E2dCharcter(drw, true);
        _back06.path("help/help06.png").x(0).y(6144).w(UtilPos.gameScreenW()).h(814);

        _button00 = new E2dButton(drw, "btn_close.png", true, 320, 1000, 10, 1);
    }

    @Override
    public void destroy() {
        tm.deleteTexture("help/help00.png");
        tm.deleteTexture("help/help01.png");
        tm.deleteTexture("help/help02.png");
        tm.deleteTexture("help/help03.png");
        tm.deleteTexture("help/help04.png");
        tm.deleteTexture("help/help05.png");
        tm.deleteTexture("help/help06.png");
        Util.remove(_back01);
        Util.remove(_back02);
        Util.remove(_back03);
        Util.remove(_back04);
        Util.remove(_back05);
        Util.remove(_back06);
        Util.remove(_button00);
    }

    @Override
    public void scene_resume() {
        super.scene_resume();
        Context context = UtilWithConext.staticContext();
        if (context instanceof __Game) {
            __Game parent = (__Game)context;
            // タブ消しておく
            parent.viewVisible(2, 0, false, false);
        }
    }

    @Override
    public void scene_update(FunctionalView rs, RenderHelper drw, long tt) {

        if (touch!=0) {
            // On the first frame of a drag the delta is zero.
            if (0==_tappos) {
                _tappos = ty;
            }
            float vv = ty - _tappos;
            // The finger delta is scaled by UtilPos.rg() before it is applied.
            vv = vv * UtilPos.rg();
            _scrollv += vv;
            // Halving blends the new delta with the old velocity, e.g. from rest a delta of 20
            // gives 10, and another 20 gives (10+20)/2 = 15.
            _scrollv *= 0.5f;
            _scroll += _scrollv;
            _tappos = ty;
            // At this limit the last strip, placed at 5120 plus its height, ends 250 above the
            // bottom of the screen.
            float last = 0 - 5120 - _back06.h() - 250 + UtilPos.gameScreenH();
            if (_scroll<last) _scroll = last;
            if (0<_scroll) _scroll = 0;
        } else {
            // Nothing moves while released, but _scrollv is kept, so the first frame of the next
            // drag still adds half of it.
            _tappos = 0;
        }
        _back01.y((int)(0+_scroll));
        _back02.y((int)(1024+_scroll));
        _back03.y((int)(2048+_scroll));
        _back04.y((int)(3072+_scroll));
        _back05.y((int)(4096+_scroll));
        _back06.y((int)(5120+_scroll));

        _button00.update(tt, touch, tx, ty);
        if (_button00.chkTap()) {
            // The tap is reset before the scene switches.
            _button00.resetTap(1);
            _changeScene = new Scene01Game();
        }
    }

}
