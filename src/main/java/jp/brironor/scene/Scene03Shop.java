/*
 * Shop scene where gold buys calves, ranch expansions or a timed disease protection. scene_boot
 * builds one row per ITEM entry, taking calf names and prices from the baby table and fixed prices
 * for the other items, and adds the gold panel above the rows. Each frame, scene_update polls
 * every buy button and the tab bar. buy deducts gold, changes _PlayerData, plays a sound and
 * refreshes the labels through updateLook. Purchases reach storage only when the scene pauses.
 */
package jp.brironor.scene;

import android.content.Context;
import android.graphics.Paint;
import android.widget.Toast;

import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;
import com.script.ScriptDatababy;
import com.script.ScriptManager;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.yougyujyo.R;

/*
Scene03Shop
ショップシーン
子牛、牧場の拡張、病気予防を買う。
 */
public class Scene03Shop extends _BaseScene
{
	// 行ごとのアイテム：1～5 子牛、10～12 牧場拡張、0 病気予防
	private static final int	ITEM[] = { 1, 2, 3, 4, 5, 10, 11, 12, 0 };
	/**
	 * Indexed by item id minus 10, so ids 10, 11 and 12 cost 2000, 5000 and 10000.
	 */
	private static final int	STAGE_PRICE[] = { 2000, 5000, 10000 };	//牧場拡張 1～3
	private static final int	PROTECT_PRICE = 200;						//病気予防
	/**
	 * 600000 ms; buying again replaces any remaining time instead of adding to it.
	 */
	private static final long	PROTECT_TIME = 10 * 60 * 1000;				//病気予防の時間(10分)

	private Background		_back = null;							//背景
	private BarTab			_tab = null;							//タブ
	/**
	 * Sized ITEM.length+1: the extra last element, index len, is the gold panel, and the other
	 * elements are the rows.
	 */
	private E2dCharcter		_panel[] = null;						//行のパネル（0は所持金）
	/**
	 * Only calf rows get a picture; the other elements stay null.
	 */
	private E2dCharcter		_pic[] = null;							//子牛の絵
	private MessagePacket	_name[] = null;							//名前
	private MessagePacket	_price[] = null;						//値段
	private E2dButton		_buy[] = null;							//購入ボタン
	/**
	 * Price per row, filled in scene_boot and read by buy and updateLook.
	 */
	private int				_money[] = null;						//値段
	private E2dCharcter		_coin = null;							//コインマーク
	private MessagePacket	_gold = null;							//所持金

	@Override
	public void scene_boot(FunctionalView funcView,RenderHelper screen){
		//BGMを鳴らす
		Sound.instance().stop( R.raw.bgm_main );
		Sound.instance().stop( R.raw.bgm_farm );
		// Sound.play ignores a loop that is already sounding, so coming back to the shop does not
		// restart its music.
		Sound.instance().play( R.raw.bgm_shop,true );
		Sound.instance().stop( R.raw.bgm_syukka );
		Sound.instance().stop( R.raw.bgm_zukan );

		_back = new Background( screen,5 );
		_tab = new BarTab( screen,3 );

		int len = ITEM.length;
		_panel = new E2dCharcter[len+1];
		_pic = new E2dCharcter[len];
		_name = new MessagePacket[len];
		_price = new MessagePacket[len];
		_buy = new E2dButton[len];
		_money = new int[len];

		//所持金
		_panel[len] = new E2dCharcter(screen,true).path("shop_panel.png").x(20).y(10).zorder(1100);
		_coin = new E2dCharcter(screen,true).path("icon_coin.png").x(40).y(28).w(60).h(60).zorder(1100);
		_gold = new MessagePacket(screen,new MessageFont(0xFF4A2A0A,35,Global.font(),Paint.Align.LEFT),115,38,1100);

		MessageFont fname = new MessageFont(0xFF4A2A0A,30,Global.font(),Paint.Align.LEFT);
		MessageFont fprice = new MessageFont(0xFFB03000,26,Global.font(),Paint.Align.LEFT);
		for( int i = 0; i < len; i++ ){
			int id = ITEM[i];
			// Rows sit 102 pixels apart starting at y 112, so the last row, i 8, starts at 928.
			int y = 112 + i * 102;
			String name;
			_panel[i] = new E2dCharcter(screen,true).path("shop_panel.png").x(20).y(y).zorder(1100);
			// Id 0 or below is disease protection, ids 1 to 9 come from the baby table, and ids of
			// 10 and up are expansions.
			if( id <= 0 ){
				name = "疾病预防（10分钟）";
				_money[i] = PROTECT_PRICE;
			}
			else if( id < 10 ){
				// search returns null for an id missing from baby.csv, and d.name would then
				// throw, so every calf id in ITEM needs a row there.
				ScriptDatababy.DATA d = ScriptManager._baby.search(id);
				name = d.name;
				_money[i] = d.money;
				_pic[i] = new E2dCharcter(screen,true).path("usi/" + d.img).x(80).y(y+48).center(true).scalex(0.85f).scaley(0.85f).zorder(1100);
			}
			else{
				// Ids 10 to 12 show the numbers 1 to 3; for example, id 11 gives 牧场扩建2.
				name = "牧场扩建" + (id-9);
				_money[i] = STAGE_PRICE[id-10];
			}
			_name[i] = new MessagePacket(screen,fname,130,y+14,1100);
			_name[i].setGameMes(name,0);
			_price[i] = new MessagePacket(screen,fprice,130,y+56,1100);
			_buy[i] = new E2dButton(screen,"btn_buy.png",true,540,y+48,1100,1.0f);
		}
		// Fills in the price and gold labels, which were created empty above.
		updateLook();
	}

	@Override
	public void destroy() {
		Util.remove(_back);
		Util.remove(_tab);
		Util.remove(_panel);
		Util.remove(_pic);
		Util.remove(_name);
		Util.remove(_price);
		Util.remove(_buy);
		Util.remove(_coin);
		Util.remove(_gold);
	}

	/**
	 * 所持金と値段の表示（買った牧場拡張は「已购买」）
	 */
	private void updateLook(){
		_PlayerData status = _PlayerData.instance();
		_gold.setGameMes(status._gold + "日元",0);
		for( int i = 0; i < ITEM.length; i++ ){
			int id = ITEM[i];
			// Only expansions, id 10 or more, can be owned; calves and protection can be bought
			// again and again.
			boolean bought = 10 <= id && 0 != status._item[id];
			// An owned expansion shows 已购买 and hides its button, so it cannot be bought a second
			// time.
			_price[i].setGameMes(bought ? "已购买" : _money[i] + "日元",0);
			_buy[i].visible(!bought);
		}
	}

	/**
	 * 購入。お金が足りなければトーストで知らせる
	 */
	private void buy(int i){
		_PlayerData status = _PlayerData.instance();
		// Gold is checked before anything changes, so a refused purchase leaves all state
		// untouched.
		if( status._gold < _money[i] ){
			final Context context = UtilWithConext.staticContext();
			// A Toast must be shown from the UI thread, so it is posted through callHandler.
			__Game.callHandler( new Runnable() {
				@Override
				public void run()
				{
					Toast.makeText(context, "金钱不足。", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		status._gold -= _money[i];
		int id = ITEM[i];
		if( id <= 0 ){
			// This sets the time instead of adding to it: buying with 4 minutes left restarts the
			// timer at 10 minutes.
			status._ptimer = PROTECT_TIME;		//病気にかからない
		}
		else if( id < 10 ){
			// Calves are counted, so buying id 3 twice leaves _item[3] at 2.
			status._item[id] += 1;				//牧場に戻ると牛になる
		}
		else{
			// An expansion is a flag, set to 1 on purchase.
			status._item[id] = 1;
		}
		Sound.instance().play(R.raw.se_sold,false);
		updateLook();
	}

	@Override
	public void scene_update(FunctionalView funcView,RenderHelper renderHelper,long scene_total_runtime){
		// Purchases run inside this loop, so the gold and price labels change on the same frame as
		// the tap.
		for( int i = 0; i < _buy.length; i++ ){
			if( _buy[i].update(scene_total_runtime,touch,tx,ty) ){
				buy(i);
			}
		}

		// The tab bar returns the scene to switch to, or null to stay; a non-null result is stored
		// in the inherited _changeScene field.
		Iscene tab = _tab.update(scene_total_runtime,touch,tx,ty);
		if( null != tab ){
			_changeScene = tab;
		}
	}

	@Override
	public void scene_resume(){
		super.scene_resume();
		Context context = UtilWithConext.staticContext();
		if( context instanceof __Game ){
			__Game __game = (__Game)context;
			// Mode 2 is not zero, so the footer stays visible in the shop.
			__game.viewVisible(1,2,false,true);
		}
	}

	@Override
	public void scene_pause(){
		super.scene_pause();
		// This is the only place the shop writes purchases to storage; buy does not save.
		_PlayerData.instance().save();
	}
}
