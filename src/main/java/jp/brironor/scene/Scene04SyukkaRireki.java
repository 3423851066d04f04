/*
 * Shows the recorded history of UsiParam entries as pages of six, each shown through one of six
 * CharaData slots. scene_boot switches the looping music, loads the "scene/rireki.csv" layout and
 * copies every non-null history entry with a nonzero _babyID into _buf. scene_update reads which
 * layout image was tapped: the back button sets Scene04Syukka with the constructor's index, and
 * the page buttons move _page. Whenever _page differs from _lastpage it refills the six slots and
 * rewrites the "H" page label. The tab bar can also pick the next scene.
 */
package jp.brironor.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.app.base.Common;
import com.app.base.Global;
import com.app.base.Sound;
import com.app.base.__Game;

import java.util.Vector;

import jp.brironor.parts.BarTab;
import jp.gameparts.game.UsiParam;
import jp.gameparts.shuka.CharaData;

import lib.screen.ScreenParts;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.yougyujyo.R;

public class Scene04SyukkaRireki extends _BaseScene {

    private ScreenParts     _screen = null;
    private Vector<UsiParam> _buf    = null;
    private CharaData[]      _cd     = null;
    private BarTab           _tab    = null;
    /**
     * Kept only so the back button can build Scene04Syukka with the same index.
     */
    private int              _currentUsiIndex = -1;
    /**
     * Starts at -1, which never equals a valid _page, so the first scene_update always fills the
     * slots and the label.
     */
    private int              _lastpage = -1;
    private int              _page     = 0;

    public Scene04SyukkaRireki(int currentUsiIndex) {
        _currentUsiIndex = currentUsiIndex;
    }



    @Override
    public void scene_boot(FunctionalView rs, RenderHelper drw) {
        Sound.instance().stop(R.raw.bgm_main);
        Sound.instance().stop(R.raw.bgm_farm);
        Sound.instance().stop(R.raw.bgm_shop);
        Sound.instance().play(R.raw.bgm_syukka, true);
        Sound.instance().stop(R.raw.bgm_zukan);

        _screen = new ScreenParts(drw, "scene/rireki.csv", 9000, 0, 0, null);
        _tab = new BarTab(drw, 4);
        {
            // キャラデータ
            _cd = new CharaData[6];
            for (int ii=0; ii<_cd.length; ii++) {
                _cd[ii] = new CharaData(drw, ii);
            }
        }

        {
            // 履歴からバッファにコピー
            UsiParam[] param = Common.rireki();
            int length = param.length;
            _buf = new Vector<UsiParam>();
            for (int ii=0; ii<length; ii++) {
                // Null slots and zero _babyID entries are skipped, so the page count covers only
                // filled records.
                if (null==param[ii] || 0==param[ii]._babyID) continue;
                _buf.add(param[ii]);
            }
        }
    }



    @Override
    public void destroy() {
        Util.remove(_screen);
        Util.remove(_cd);
        Util.remove(_tab);
        // Besides its own parts, destroy also passes each buffered record to Util.remove.
        for (UsiParam obj : _buf) {
            Util.remove(obj);
        }
    }



    @Override
    public void scene_resume() {
        super.scene_resume();
        Context context = UtilWithConext.staticContext();
        if (context instanceof __Game) {
            __Game parent = (__Game)context;
            parent.viewVisible(1, 0, false, true);
        }
    }



    @Override
    public void scene_update(FunctionalView rs, RenderHelper drw, long tm) {
        {
            // スクリーン操作
            String name = _screen.update(tm, touch, tx, ty);

            // 戻るボタンをクリックした?
            if (name.equals("btn_modoru.png")) {
                _changeScene = new Scene04Syukka(_currentUsiIndex);
            }

            // 前のページボタンをクリックした?
            if (name.equals("btn_back_highlighted.png")) {
                --_page;
                // Clamped at the first page, so pressing back on page 0 does nothing.
                if (_page < 0) _page = 0;
            }

            // 次のページボタンをクリックした?
            if (name.equals("btn_next_highlighted.png")) {
                ++_page;
                // Same page count as the label below, e.g. 7 entries give (7-1)/6+1 = 2 pages, 6 give
                // 1 and 0 entries give 1, so _page stays within 0..max-1.
                int max = ((_buf.size()-1) / 6)+1;
                if ((max-1)<_page) _page = max - 1;
            }
        }



        // ページが変化した?
        if (_lastpage != _page) {
            _lastpage = _page;

            // 表示変更
            int basei = (_page * 6);
            int size  = _buf.size();
            for (int ii=0; ii<6; ii++) {
                UsiParam param = null;
                if ((basei+ii)<size) {
                    param = _buf.get(basei+ii);
                }
                // A null param is passed on for empty slots, e.g. the last four slots on page 1
                // when there are 8 entries.
                _cd[ii].open(param);
            }

            // ページ数を表示
            int curr = _page + 1;
            int last = ((_buf.size()-1) / 6)+1;
            // Written only on a page change, e.g. 13 entries on page index 2 show "3/3".
            MessagePacket mes = _screen.getMessage("H");
            mes.setFont(new MessageFont(Color.WHITE, 35, Global.font(), Paint.Align.CENTER));
            mes.setGameMes(""+curr+"/"+last, 0);
        }

        // Slots are updated every frame, not only when the page changes.
        for (CharaData obj : _cd) {
            obj.update(tm);
        }

        {
            // タブバー
            Iscene s = _tab.update(tm, touch, tx, ty);
            // Assigned after the back button's scene, so if both fire in one frame the tab bar's
            // choice wins.
            if (null!=s) _changeScene = s;
        }
    }


}
