/*
 * Friend picture book that shows ScriptManager._chara four entries per page in a 2x2 grid, with a
 * popup for one character. The popup takes the touch first and closes when its update returns
 * true. A change in its open state toggles the parent view, and _lastOpen is kept so scene_resume
 * can restore the same view. While the popup is closed, the four zukanParts are bound to the
 * current page's characters and a tapped one is opened in the popup. Page buttons wrap around, and
 * the tab bar or header result 2, which leads to Scene05ZukanFood, may replace the scene.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.base.Sound;
import com.app.base.__Game;
import com.script.ScriptDatachara;
import com.script.ScriptManager;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.gameparts.zukan.BarCont;
import jp.gameparts.zukan.BarZukanHeader;
import jp.gameparts.zukan.zukanParts;
import jp.gameparts.zukan.zukanPopupFriend;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.yougyujyo.R;

public class Scene05ZukanFriend extends _BaseScene {

    /**
     * Popup state from the previous frame; it is compared each frame so the parent view changes
     * only on open or close.
     */
    private boolean _lastOpen = false;
    private BarZukanHeader _header  = null;
    private BarTab  _tab = null;
    private BarCont _cont = null;
    private Background _back = null;
    private zukanParts[] _parts = null;
    private zukanPopupFriend _popup = null;
    /**
     * Character count taken at boot; it sets the page count, while the grid reads the live list.
     */
    private int _maxChars = 0;
    private int _page     = 0;

    @Override
    public void scene_boot(FunctionalView rs, RenderHelper drw) {

        Sound.instance().stop(R.raw.bgm_main);
        Sound.instance().stop(R.raw.bgm_farm);
        Sound.instance().stop(R.raw.bgm_shop);
        Sound.instance().stop(R.raw.bgm_syukka);
        Sound.instance().play(R.raw.bgm_zukan, true);

        _tab = new BarTab(drw, 5);
        _cont = new BarCont(drw);
        _back = new Background(drw, 9);
        _header = new BarZukanHeader(drw, 1);

        _maxChars = ScriptManager._chara.size();
        _parts = new zukanParts[4];
        for (int ii=0; ii<_parts.length; ii++) {
            _parts[ii] = new zukanParts(drw);
        }

        _popup = new zukanPopupFriend(drw);
    }



    @Override
    public void destroy() {
        Util.remove(_cont);
        Util.remove(_tab);
        Util.remove(_back);
        Util.remove(_popup);
        Util.remove(_header);
        Util.remove(_parts);
    }



    @Override
    public void scene_resume() {
        super.scene_resume();
        Context context = UtilWithConext.staticContext();
        // Restores the view that matches whether the popup was open when the scene was left.
        if (_lastOpen) {
            // ポップアップが開いていたらタブ消す
            if (context instanceof __Game) {
                __Game parent = (__Game)context;
                parent.viewVisible(1, 0, false, true);
            }
        } else {
            // タブ表示のみ (３＝ちずかん選択)
            if (context instanceof __Game) {
                __Game parent = (__Game)context;
                parent.viewVisible(1, 3, false, true);
            }
        }
    }



    @Override
    public void scene_update(FunctionalView rs, RenderHelper drw, long tt)
    {
        boolean f = false;

        {
            // クリック状態を更新
            f = _popup.update(tt, touch, tx, ty);
            // A true result closes the popup at once.
            if (f) {
                _popup.close();
            }
        }
        {
            // ポップアップ状態を更新
            f = _popup.isOpen();
            if (_lastOpen!=f) {
                _lastOpen=f;
                // 開いたとき or 閉じられたとき
                Context context = UtilWithConext.staticContext();
                if (_lastOpen) {
                    if (context instanceof __Game) {
                        __Game parent = (__Game)context;
                        parent.viewVisible(1, 0, false, true);
                    }
                } else {
                    // タブ表示のみ (３＝ちずかん選択)
                    if (context instanceof __Game) {
                        __Game parent = (__Game)context;
                        parent.viewVisible(1, 3, false, true);
                    }
                }
            }
        }
        // Skipped while the popup is open, so the grid ignores touches under it.
        if (!_popup.isOpen()) {
            // ポップアップが開いていなければ、各アイテム状態を更新
            int tapedID = 0;
            for (int ii=0; ii<_parts.length; ii++) {
                zukanParts zfp = _parts[ii];
                ScriptDatachara.DATA sdc = null;
                // Slot index into the list, e.g. slot 2 on page 1 is 2 + 4 = 6.
                int jj = ii + (_page * 4);
                if (jj<ScriptManager._chara.size()) {
                    sdc = ScriptManager._chara.get(jj);
                    zfp.setFriend(sdc);
                } else {
                    zfp.setFriend(null);
                }
                // Two columns 300 apart starting at x 170 and two rows 300 apart starting at y
                // 235, e.g. slot 2 is at (170,535).
                int x = ii % 2;
                int y = ii / 2;
                x *= 300;
                y *= 300;
                x += 170;
                y += 235;
                zfp.update(tt, x, y);
                // Only filled slots can be tapped, and the last tapped slot in the loop wins.
                if (null!=sdc && zfp.chktap(touch, tx, ty)) {
                    tapedID = sdc.id;
                }
            }

            // A tapedID of 0 means no tap, so a character with id 0 is never opened. The entry is
            // looked up by id before open.
            if (0!=tapedID) {
                ScriptDatachara.DATA sdc = ScriptManager._chara.search(tapedID);
                _popup.open(sdc);
            }
        }
        // Checked again since the popup may have opened just above, and then paging is skipped.
        if (!_popup.isOpen()) {
            // ページ送り
            int last = (_maxChars / 4)+1;

            int ll = _cont.update(tt, touch, tx, ty, _page, last);
            if (1==ll) {
                --_page;
            }
            if (2==ll) {
                ++_page;
            }

            // 済まないが先頭と最後の少しの数と繰り返すようにする
            if (_page < 0   ) _page = last-1;
            if (last <= _page) _page = 0;
        }

        {
            // タブバー
            Iscene s = _tab.update(tt, touch, tx, ty);
            if (null!=s) _changeScene = s;
        }
        // ヘッダ更新
        int ll = _header.update(tt, touch, tx, ty);
        // Header result 2 switches to the food book.
        if (2==ll) {
            _changeScene = new Scene05ZukanFood();
        }
    }

}
