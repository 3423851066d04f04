/*
 * Runs the main feeding scene: it builds the background, bars, food drops, dirt, items and cow
 * graphics on boot, and each update routes touch through the popup, drops, dirt, food bar, cows
 * and tab bar in that order. Once an earlier part reports the touch as used (chk), later parts
 * receive touch 0. Cows with a nonzero _babyID advance by timers from ScriptManager tables and eat
 * nearby drops. scene_resume reloads drops and dirt, turns bought items into new cows and arms a
 * first-visit check; scene_pause saves the drops, dirt and player data.
 */
package jp.brironor.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.base.Common;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;
import com.script.ScriptDatababy;
import com.script.ScriptDatachara;
import com.script.ScriptDataeat;
import com.script.ScriptDatastatus_up;
import com.script.ScriptDatatime;
import com.script.ScriptManager;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.gameparts.game.BarFood;
import jp.gameparts.game.BarHeader;
import jp.gameparts.game.BarStoryStepButton;
import jp.gameparts.game.DropFood;
import jp.gameparts.game.InfoPopup;
import jp.gameparts.game.ItemDaifun;
import jp.gameparts.game.ItemKankisen;
import jp.gameparts.game.ShitYogore;
import jp.gameparts.game.UsiGraphic;
import jp.gameparts.game.UsiHero;
import jp.gameparts.game.UsiParam;

import lib.system.Texture.E2dButton;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.yougyujyo.R;

/*
Scene01Game
ゲームシーン
食べ物を与えるシーン。
 */
public class Scene01Game extends _BaseScene
{
	private Background	_back = null;							//背景
	private BarFood		_food = null;							//食べ物
	private BarHeader	_header = null;							//ヘッダー
	private BarTab		_tab = null;							//タブ
	private BarStoryStepButton		_button = null;				//ストーリー用のミニバー
	private ShitYogore	_shit = null;							//ウンチ＆虫
	private InfoPopup	_popup = null;							//情報ポップアップ
	private ItemKankisen	_kankisen = null;					//換気扇
	private ItemDaifun		_daifun = null;						//エアコン
	private DropFood	_dropFood[] = null;						//ドロップする食べ物
	private UsiGraphic	_usiGraphic[] = null;					//牛用の画像
	
	private E2dButton	_help = null;		//ヘルプ画面ボタン

	private int			_toolFlg = 0;
	private int			_selectTool = 0;
	private int			_foodSelect = 0;
	private int			_currentUsiIndex = 0;					//ポップアップを開いた牛のインデックス

	private int			_selectUsi = -1;
	private int			_firstOpen = 0;							//初期状態のオープン

	private boolean		_lastOpen = false;						//前回の状態
	
	@Override
	public void scene_boot(FunctionalView funcView,RenderHelper screen){
		//BGMを鳴らす
		Sound.instance().play(R.raw.bgm_main,true);
		Sound.instance().stop( R.raw.bgm_farm );
		Sound.instance().stop( R.raw.bgm_shop );
		Sound.instance().stop( R.raw.bgm_syukka );
		Sound.instance().stop( R.raw.bgm_zukan );
		// The stage is the highest owned item among 10 to 12, so owning item 12 gives stage 3
		// whatever else is held. With none of them owned the stage is 0.
		int stage = 0;
		if( 0 != _PlayerData.instance()._item[10] ){
			stage = 1;
		}
		if( 0 != _PlayerData.instance()._item[11] ){
			stage = 2;
		}
		if( 0 != _PlayerData.instance()._item[12] ){
			stage = 3;
		}
		_back = new Background( screen,stage );
		_food = new BarFood(screen);
		_header = new BarHeader(screen);
		// Tab 1 is lit, so tapping its own button does nothing in this scene.
		_tab = new BarTab(screen,1);
		_button = new BarStoryStepButton(screen);
		_shit = new ShitYogore(screen);
		_popup = new InfoPopup(screen);
		_kankisen = new ItemKankisen(screen);
		_daifun = new ItemDaifun(screen);
		// There are three drop slots. A food pick made while all three are live is discarded,
		// because the flag below is cleared anyway.
		_dropFood = new DropFood[3];
		for( int i = 0; i < _dropFood.length; i++ ){
			_dropFood[i] = new DropFood(screen);
		}
		int usilen = Common.usi().length;
		// There is one graphic per cow slot, indexed the same as Common.usi(); update pairs them
		// by index.
		_usiGraphic = new UsiGraphic[usilen];
		for( int i = 0; i < usilen; i++ ){
			_usiGraphic[i] = new UsiGraphic(screen);
		}

		_help = new E2dButton(screen, "btn_help.png", true, 600, 90, 1000, 1.0f);
		

	}
	@Override
	public void destroy() {
		super.destroy();

		Util.remove(_help);			//先にヘルプを消す
		
		//リソースを全部消しておく
		Util.remove(_back);
		Util.remove(_food);
		Util.remove(_header);
		Util.remove(_tab);
		Util.remove(_button);
		Util.remove(_shit);
		Util.remove(_popup);
		Util.remove(_kankisen);
		Util.remove(_daifun);
		Util.remove(_dropFood);
		Util.remove(_usiGraphic);
	}

	@Override
	public void scene_update(FunctionalView funcView,RenderHelper renderHelper,long scene_total_runtime){

		long systime = System.currentTimeMillis();

		{
			boolean chk = false;
			// Popup result 1 changes to Scene04Syukka for the cow the popup was opened on, 2
			// closes the popup, and 3 goes to the shop.
			int popup = _popup.update(systime,scene_total_runtime,touch,tx,ty);		//ポップアップが起動していると他はロックが掛かる
			if( 1 == popup ){
				_changeScene = new Scene04Syukka(_currentUsiIndex);
			}
			if( 2 == popup ){
				_popup.close();
			}
			if( 3 == popup ){
				_changeScene = new Scene03Shop();
			}
			if( _popup.isOpen() ){
				chk = true;
			}
			{
				//牛をタップしたようなときにフッターボタンを無効化する
				boolean open = _popup.isOpen();
				// The footer views switch only when the open state changes. scene_resume reapplies
				// the last state.
				if( _lastOpen != open ){
					_lastOpen = open;
					Context context = UtilWithConext.staticContext();
					if( context instanceof __Game ){
						__Game __game = (__Game)context;
						if( _lastOpen ){
							__game.viewVisible(1,0,false,false);
						}
						else{
							__game.viewVisible(1,4,false,false);
						}
					}
				}
			}
			for( DropFood e : _dropFood ){
				chk |= e.update(scene_total_runtime,(chk ? 0 : touch),tx,ty);
			}
			chk |= _shit.update(scene_total_runtime,(chk ? 0 : touch),tx,ty);
			_kankisen.update(systime, scene_total_runtime);
			_daifun.update(scene_total_runtime,_shit);

			_header.update(scene_total_runtime);
			_food.updateLook();
			int foodId = _food.update(scene_total_runtime,(chk ? 0 : touch),tx,ty);
			if( 0 != foodId ){
				_selectTool = 1;
				_foodSelect = foodId;
			}
			// A food pick becomes _toolFlg only while no tool is pending. The branch below then
			// places the food in the first drop that is not live and clears the flag in the same
			// update.
			if( _selectTool != _toolFlg ){
				if( 0 == _toolFlg ){
					_toolFlg = _selectTool;
					_selectTool = 0;
				}
			}
			if( 1 == _toolFlg ){
				for( DropFood e : _dropFood ){
					if( !e.live() ){
						e.appendFood(scene_total_runtime,_foodSelect);
						break;
					}
				}
				_toolFlg = 0;
			}

			UsiHero usis[] = Common.usi();
			for( int idx = 0; idx < usis.length; idx++ ){
				UsiHero e = usis[idx];
				if( null == e ){
					continue;
				}
				ScriptDatachara sdc = ScriptManager._chara;
				e.update(sdc,_usiGraphic[idx],systime,scene_total_runtime);
			

				UsiParam up = e.usiparam();
				// Slots with a _babyID of 0 only get the base update. The rest run the "hungry",
				// "unchi" and "byouki" timers, growth and food search.
				if( 0 != up._babyID ){

					ScriptDatachara.DATA growth = ScriptManager._chara.search(e.usiparam()._growthID);

					ScriptDataeat sde = ScriptManager._eat;
					ScriptDatastatus_up sds = ScriptManager._status_up;
					e.updateLinkFood(sdc,sde,sds,scene_total_runtime);
	
					ScriptDatatime.DATA time = ScriptManager._time.search("hungry");
					e.updateOnaka(time,systime,scene_total_runtime);

					time = ScriptManager._time.search("unchi");					//うんちの間隔
					e.updateShit(time,growth,systime,_shit,idx);

					time = ScriptManager._time.search("byouki");				//病気の種類・ウンチの間隔は必要になる。
					boolean protect = false;
					if( 0 < _PlayerData.instance()._ptimer ) protect = true;	//病気にかからない
					e.updateByouki(time,growth,systime,_shit,idx,scene_total_runtime,protect);

					e.updateGrowth(ScriptManager._chara,systime,_PlayerData.instance()._friend);

					//食べ物が近くにあれば食わせる
					e.foodSearch(scene_total_runtime, _dropFood);
				}
				
			} 
			if( !_popup.isOpen() ){
				//牛タップ
				int set = -1;
				// A cow is picked only by a touch not already used, only if its _babyID is nonzero
				// and it is near the touch point. The first match in array order wins.
				for( int idx = 0; idx < usis.length; idx++ ){
					UsiHero e = usis[idx];
					if( e != null && 0 != e.usiparam()._babyID && 0 != (chk ? 0 : touch) && e.near(tx,ty) ){
						set = idx;
						break;
					}
				}
				// The pick is stored each frame while touching and acted on when touch returns to
				// 0, so the popup opens on release. Sliding off the cow before release stores -1
				// and cancels it.
				if( 0 != touch ){
					_selectUsi = set;
				}
				else{
					set = _selectUsi;
					_selectUsi = -1;
					if( -1 != set ){
						UsiHero e = usis[set];
						if( e != null ){
							_currentUsiIndex = set;						//選択インデックスを記録しておく
							_popup.open(usis[set],systime);
							Sound.instance().play(R.raw.se_popup,false);	//決定
						}
					}
				}
			}

			Iscene tab = _tab.update(scene_total_runtime,(chk ? 0 : touch),tx,ty);
			if( null != tab ){
				_changeScene = tab;
			}
		}
		
		// The help button gets the raw touch rather than the filtered one, so it responds even
		// while the popup is open.
		_help.update(scene_total_runtime, touch, tx, ty);

		if( _help.chkTap() ){
			_help.resetTap(1);
			_changeScene = new Scene06Help();
		}

		
		
		//初めてのシーンオープンかどうかをここでチェックする
		if( 1 == _firstOpen ){
			// _firstOpen is set to 1 by scene_resume. This check turns it into 2 when no cow has a
			// _babyID of 1 or more, and into -1 otherwise. State 2 shows the dialog once, and
			// state 3 comes from the dialog's positive button.
			int cnt = 0;
			UsiHero usis[] = Common.usi();
			int usilen = usis.length;
			for( int idx = 0; idx < usilen; idx++ ){
				UsiHero e = usis[idx];
				cnt += 1 <= e.usiparam()._babyID ? 1 : 0;
			}
			// For example, three slots that all have _babyID 0 give a cnt of 0, so the state
			// becomes 2 and the dialog opens.
			_firstOpen = 0 == cnt ? 2 : -1;
		}
		//最初の状態の処理器処理
		if( 2 == _firstOpen ){
			_firstOpen = -1;
			openChkDialog();
		}
		//ここはダイアログ側からの入力を受け取って処理する部分
		if( 3 == _firstOpen ){
			_firstOpen = -1;
			_changeScene = new Scene03Shop();
		}

	}

	/**
	 * Builds and shows, through a Runnable passed to __Game.callHandler, a dialog asking about
	 * buying a calf in the shop. setCancelable(false) means only its two buttons close it.
	 */
	private void openChkDialog()
	{
		Context context = UtilWithConext.staticContext();
		__Game.callHandler( new Runnable() {
			@Override
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(null);
				builder.setCancelable(false);
				builder.setMessage("需要在商店里购买小牛仔吗？");

				builder.setPositiveButton("要", new DialogInterface.OnClickListener()
				{
					@Override
									       public void onClick(DialogInterface dialog, int id)
									       {
						_firstOpen = 3;				//ここはダイアログのスレッドなので、シーン変更はupdate側で行う
					}
				});
				builder.setNegativeButton("不要", new DialogInterface.OnClickListener()
				{
					@Override
									       public void onClick(DialogInterface dialog, int id)
									       {
												// Cancel
						dialog.cancel();
					}
				});
				builder.show();
			}
		}
		);
	}
	@Override
	public void scene_resume(){
		super.scene_resume();
		// Each drop is loaded by its slot index, matching the index scene_pause saves it under.
		for( int i = 0; i < _dropFood.length; i++ ){
			_dropFood[i].load(i);
		}
		_shit.load();

		itemAdaptation();

		// The check is armed after itemAdaptation, so cows just created from items count and
		// suppress the dialog.
		_firstOpen = 1;
		
		
		//前回の状態
		{
			Context context = UtilWithConext.staticContext();
			if( context instanceof __Game ){
				__Game __game = (__Game)context;
				if( _lastOpen ){
					__game.viewVisible(1,0,false,false);
				}
				else{
					__game.viewVisible(1,4,false,false);
				}
			}
		}
	}
	@Override
	public void scene_pause(){
		super.scene_pause();
		for( int i = 0; i < _dropFood.length; i++ ){
			_dropFood[i].save(i);
		}
		_shit.save();
		
		_PlayerData.instance().save();
	}

	/**
	 * Turns bought item counts 1 to 5 into new cows. Each unit goes to the first slot whose
	 * _babyID is not positive, via setNewHero with the item index. Counts are zeroed before use,
	 * so a unit that finds no such slot is not kept.
	 */
	private void itemAdaptation()
	{
		long systime = System.currentTimeMillis();
		_PlayerData status = _PlayerData.instance();
		int index = 1;
		while( index <= 5 ){			//アイテムは５種類
			int cnt = status._item[index];
			status._item[index] = 0;
			while( 0 < cnt ){
				cnt--;
				UsiHero usis[] = Common.usi();
				for( UsiHero u : usis ){
					UsiParam up = u.usiparam();
					if( 0 < up._babyID ){ continue; }
					ScriptDatababy sdb = ScriptManager._baby;
					ScriptDatachara sdc = ScriptManager._chara;
					u.setNewHero(sdb,sdc,index,systime);
					break; 
				}
			}
			index++;
		}
	}

}
