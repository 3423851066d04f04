/*
 * Food picture book that shows ScriptManager._food four entries per page in a 2x2 grid, with a
 * popup for one entry's details. Each frame the popup takes the touch first and is closed when its
 * update returns true. A change in its open state toggles the parent view, and _lastOpen is also
 * read by scene_resume to restore the matching view. While the popup is closed, the four
 * zukanParts are bound to the current page's foods and a tap opens the popup. Page buttons then
 * wrap around the pages. Finally the tab bar and the header may pick a new scene, and header
 * result 1 switches to Scene05ZukanFriend.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.base.Sound;
import com.app.base.__Game;
import com.script.ScriptDatafood;
import com.script.ScriptManager;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.gameparts.zukan.BarCont;
import jp.gameparts.zukan.BarZukanHeader;
import jp.gameparts.zukan.zukanParts;
import jp.gameparts.zukan.zukanPopupFood;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.yougyujyo.R;

public class Scene05ZukanFood extends _BaseScene {

    /**
     * Popup state seen on the previous frame, so viewVisible is called only when the state
     * changes.
     */
    private boolean _lastOpen = false;
    private BarZukanHeader _header  = null;
    private BarTab  _tab = null;
    private BarCont _cont = null;
    private Background _back = null;
    private zukanParts[] _parts = null;
    private zukanPopupFood _popup = null;
    /**
     * Food count taken once at boot and used only for the page count; the grid reads the live list
     * size.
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
        _back = new Background(drw, 10);
        _header = new BarZukanHeader(drw, 2);

        _maxChars = ScriptManager._food.size();
        _parts = new zukanParts[4];
        for (int ii=0; ii<_parts.length; ii++) {
            _parts[ii] = new zukanParts(drw);
        }

        _popup = new zukanPopupFood(drw);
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
        // Restores the view that matches the popup state saved in _lastOpen.
        if (_lastOpen) {
            // ポップアップが開いていたらタブ消す
            Context context = UtilWithConext.staticContext();
            if (context instanceof __Game) {
                __Game parent = (__Game)context;
                parent.viewVisible(1, 0, false, true);
            }
        } else {
            // タブ表示のみ (３＝ちずかん選択)
            Context context = UtilWithConext.staticContext();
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
            // A true result closes the popup in the same frame.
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
                if (_lastOpen) {
                    // タブ消す
                    Context context = UtilWithConext.staticContext();
                    if (context instanceof __Game) {
                        __Game parent = (__Game)context;
                        parent.viewVisible(1, 0, false, true);
                    }
                } else {
                    // タブ表示のみ (３＝ちずかん選択)
                    Context context = UtilWithConext.staticContext();
                    if (context instanceof __Game) {
                        __Game parent = (__Game)context;
                        parent.viewVisible(1, 3, false, true);
                    }
                }
            }
        }
        // The grid is skipped while the popup is open, so taps behind it are not counted.
        if (!_popup.isOpen()) {
            // ポップアップが開いていなければ、各アイテム状態を更新
            int tapedID = 0;
            for (int ii=0; ii<_parts.length; ii++) {
                zukanParts zfp = _parts[ii];
                ScriptDatafood.DATA sdf = null;
                // List index of a slot, e.g. slot 3 on page 2 is 3 + 8 = 11.
                int jj = ii + (_page * 4);
                if (jj<ScriptManager._food.size()) {
                    sdf = ScriptManager._food.get(jj);
                    zfp.setFood(sdf);
                } else {
                    zfp.setFood(null);
                }
                // Slot to screen position: slot 0 is at (170,235), slot 1 at (470,235), slot 3 at
                // (470,535).
                int x = ii % 2;
                int y = ii / 2;
                x *= 300;
                y *= 300;
                x += 170;
                y += 235;
                zfp.update(tt, x, y);
                // Empty slots have no food, so they cannot be tapped. If several slots report a
                // tap, the last one wins.
                if (null!=sdf && zfp.chktap(touch, tx, ty)) {
                    tapedID = sdf.id;
                }
            }

            // Zero means "nothing tapped", so a food whose id is 0 never opens the popup. The
            // entry is then looked up again by id.
            if (0!=tapedID) {
                ScriptDatafood.DATA sdf = ScriptManager._food.search(tapedID);
                _popup.setFood(sdf);
            }
        }
        // Checked again because a tap above may have opened the popup this frame, which then
        // blocks paging.
        if (!_popup.isOpen()) {
            // ページ送り
            int last = ((_maxChars-1) / 4)+1;

            // A part page counts too, e.g. 9 foods give 3 pages, numbered 0 to 2, and 12 give 3.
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
        // Header result 1 switches to the friend book.
        if (1==ll) {
            _changeScene = new Scene05ZukanFriend();
        }
    }


}
