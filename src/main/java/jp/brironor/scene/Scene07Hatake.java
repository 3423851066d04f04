/*
 * Farm scene with four growing plots (Une), a pool of fifty harvest objects (Yasai), a seed bar
 * and two popups. scene_boot marks seeds as owned when enough history entries exist. Each frame
 * runs in this order: the popups, a seed tap (only when the select popup holds no food), the
 * plots, then the harvest objects and the tab bar. Planting takes gold from the _PlayerData
 * singleton. A finished plot hands an EntryInfo to the first free Yasai. scene_pause saves the
 * plots, every Yasai by index and the player data, and scene_resume loads them back. Plots get the
 * wall-clock time as well as the frame time.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.base.Common;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;
import com.script.ScriptDatafood;
import com.script.ScriptManager;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.gameparts.game.UsiParam;
import jp.gameparts.noen.BarTane;
import jp.gameparts.noen.EntryInfo;
import jp.gameparts.noen.ErrorPopup;
import jp.gameparts.noen.SelectPopup;
import jp.gameparts.noen.Une;
import jp.gameparts.noen.ViewPoint;
import jp.gameparts.noen.Yasai;

import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.yougyujyo.R;

public class Scene07Hatake extends _BaseScene {

    private Background  _back        = null;
    private BarTane     _tane        = null;
    private BarTab      _tab         = null;
    private ViewPoint   _point       = null;
    /**
     * Four plots; taneTap uses this length as the limit for how many can grow at once.
     */
    private Une[]       _une         = null;
    /**
     * Pool of 50; if every Yasai is live when a plot finishes, that entry is not appended
     * anywhere.
     */
    private Yasai[]     _yasai       = null;
    private ErrorPopup  _popupError  = null;
    private SelectPopup _popupSelect = null;

    @Override
    public void scene_boot(FunctionalView rs, RenderHelper drw) {

        Sound.instance().stop(R.raw.bgm_main);
        Sound.instance().play(R.raw.bgm_farm, true);
        Sound.instance().stop(R.raw.bgm_shop);
        Sound.instance().stop(R.raw.bgm_syukka);
        Sound.instance().stop(R.raw.bgm_zukan);

        // プレイヤーデータ取得
        _PlayerData player = _PlayerData.instance();

        {
            // 履歴から現在の個体数を取得
            int chars = 0;
            UsiParam[] param = Common.rireki();
            for (UsiParam obj : param) {
                // Counts history entries with a nonzero _babyID.
                if (0!=obj._babyID) {
                    ++chars;
                }
            }

            // データをフィルタリング
            int count = ScriptManager._food.size();
            for (int ii=0; ii<count; ii++) {
                ScriptDatafood.DATA sdf = ScriptManager._food.get(ii);
                int index = sdf.id;

                // 個体数による開放条件を満たしている？
                boolean flg = sdf.open <= chars;
                // The OR keeps a seed once owned, even if the count later drops. _foodstate is
                // indexed by the food id.
                flg = flg || player._foodstate[index]._haveTane;

                // 状態を更新
                player._foodstate[index]._haveTane = flg;
            }
        }

        _back = new Background(drw, 11);
        _tab = new BarTab(drw, 2);
        _tane = new BarTane(drw);
        _point = new ViewPoint(drw);
        _une = new Une[4];
        _une[0] = new Une(drw, 0);
        _une[1] = new Une(drw, 1);
        _une[2] = new Une(drw, 2);
        _une[3] = new Une(drw, 3);

        _popupError = new ErrorPopup (drw);
        _popupSelect = new SelectPopup(drw);

        _yasai = new Yasai[50];
        for (int ii=0; ii<_yasai.length; ii++) {
            // 野菜情報を作成
            _yasai[ii] = new Yasai(drw);
        }
    }

    @Override
    public void destroy() {
        Util.remove(_back);
        Util.remove(_tab);
        Util.remove(_tane);
        Util.remove(_point);
        Util.remove(_une);

        Util.remove(_popupError);
        Util.remove(_popupSelect);

        Util.remove(_yasai);
    }


    private void popupRun(long tm_real, long tm) {
        int r_select = _popupError.update(tm, touch, tx, ty);
        // Any nonzero result from the error popup closes it.
        if (0!=r_select) {
            _popupError.enable(0);
        }

        r_select = _popupSelect.update(tm, touch, tx, ty);
        // Result 2 plants the selected food, while result 1 below only closes the popup.
        if (2==r_select) {
            // まいたやさいをつくる
            ScriptDatafood.DATA sdf = _popupSelect.script();
            if (null!=sdf) {
                // プレイヤ―データ取得
                _PlayerData player = _PlayerData.instance();
                // Gold is checked again here; if it is short nothing is planted, but the popup is
                // still closed.
                boolean flg = sdf.money <= player._gold;
                if (flg) {
                    // お金引いて
                    player._gold -= sdf.money;

                    // 栽培場所に種を植える
                    for (Une une : _une) {
                        // The seed goes into the first plot whose live() is false.
                        if (!une.live()) {
                            une.enter(sdf, tm_real);
                            break;
                        }
                    }
                }
            }
            // ポップアップ消して
            _popupSelect.enable(null);
        }

        if (1==r_select) {
            // ポップアップ消して
            _popupSelect.enable(null);
        }
    }



    private void taneTap(long tm_real, long tm) {
        int r_tane = _tane.update(tm, touch, tx, ty);

        // A result of -1 from the seed bar shows error -1.
        if (-1==r_tane) {
            _popupError.enable(-1);
        }

        // A positive result is a food id. The checks that follow run in order: all plots busy
        // (-3), same food already growing (-2), not enough gold (-4); only the first failing one
        // shows.
        if (0<r_tane) {
            // たねをクリックした?
            boolean f = true;
            if (f) {
                // 栽培数に余裕は？
                int count = 0;
                for (Une une : _une) {
                    if (une.live()) ++count;
                }
                if (_une.length <= count) {
                    _popupError.enable(-3);
                    f = false;
                }
            }
            if (f) {
                // 同じ種を栽培中?
                for (Une une : _une) {
                    if (r_tane == une.yasaiID()) {
                        _popupError.enable(-2);
                        f = false;
                        break;
                    }
                }
            }
            if (f) {
                // プレイヤーデータ取得
                _PlayerData player_data = _PlayerData.instance();
                // お金は足りる?
                ScriptDatafood.DATA sdf = ScriptManager._food.search(r_tane);
                // If the id is not found, the gold check is skipped and the tap passes.
                if (null!=sdf && player_data._gold < sdf.money) {
                    _popupError.enable(-4);
                    f = false;
                }
            }
            if (f) {
                // ポップアップを表示する
                for (Une une : _une) {
                    if (!une.live()) {
                        ScriptDatafood.DATA sdf = ScriptManager._food.search(r_tane);
                        _popupSelect.enable(sdf);
                        break;
                    }
                }
            }
        }

    }



    private void uneRun(long tm_real, long tm) {
        for (Une une : _une) {
            // Each plot also gets the _yasai array; a non-null result means a crop is ready.
            EntryInfo entry = une.update(tm_real, tm, _yasai);
            if (null!=entry) {
                for (Yasai yasai : _yasai) {
                    // The result goes to the first free Yasai, and the loop stops there.
                    if (!yasai.live()) {
                        // 栽培完了データを渡す
                        yasai.append(entry);
                        break;
                    }
                }
            }
        }
    }



    private void yasaiRun(long tm) {
        for (Yasai yasai : _yasai) {
            yasai.update(tm, touch, tx, ty);
        }
    }


    @Override
    public void scene_update(FunctionalView rs, RenderHelper drw, long tm)
    {
        // Wall-clock milliseconds, passed separately from the frame time tm.
        long tm_real = System.currentTimeMillis();

        // 選択中の畑種を表示更新
        _tane.updateLook(_une);

        {
            // プレイヤーデータ取得
            _PlayerData player_data = _PlayerData.instance();
            // View更新(ポイント表示)
            _point.update(tm, player_data._gold);
        }

        // ポップアップ動作
        popupRun(tm_real, tm);

        // たねをクリック
        if (null==_popupSelect.script()) {
            taneTap(tm_real, tm);
        }

        // 栽培中の処理
        uneRun(tm_real, tm);

        // 栽培完了した野菜の処理
        yasaiRun(tm);

        // タブバー
        {
            Iscene isc = _tab.update(tm, touch, tx, ty);
            if (null!=isc) {
                _changeScene = isc;
            }
        }



    }
    @Override
    public void scene_pause() {
        super.scene_pause();
        for (Une une : _une) {
            // 栽培状況
            une.save();
        }
        for (int ii=0; ii<_yasai.length; ii++) {
            // 収穫できるやさい
            _yasai[ii].save(ii);
        }
        {// プレイヤーデータ取得
            _PlayerData player_data = _PlayerData.instance();
            // プレイヤーデータをセーブ
            player_data.save();
        }
    }


    @Override
    public void scene_resume() {
        super.scene_resume();

        Context context = UtilWithConext.staticContext();
        if (context instanceof __Game){
            __Game parent = (__Game)context;
            parent.viewVisible(1, 5, false, true);
        }

        // Plots and harvest slots are reloaded on every resume, pairing with the saves in
        // scene_pause.
        for (Une une : _une) {
            // 栽培状況
            une.load();
        }
        for (int ii=0; ii<_yasai.length; ii++) {
            // 収穫できるやさい
            _yasai[ii].load(ii);
        }

    }

}
