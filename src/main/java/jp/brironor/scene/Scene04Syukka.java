/*
 * Drives the cattle shipping (sale) screen: it shows the selected cow's raised time, three stats,
 * a rank and a sale price, and lets the player page between occupied slots, sell, or open the sale
 * history. Each frame, scene_update runs the doTweet step machine first, then the popup, the
 * screen parts with paging, updateState and the tab bar, and each can swallow touches for the
 * parts after it. Confirming the sell dialog sets tweetStep to 1, which takes a screenshot, opens
 * a popup, credits the price, copies the cow into the history list and resets its slot. Choosing
 * to tweet then plays a coin animation and posts the screenshot with a message.
 */
package jp.brironor.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.widget.Toast;

import com.app.base.Common;
import com.app.base.Global;
import com.app.base.Sound;
import com.app.base._PlayerData;
import com.app.base.__Game;
import com.script.ScriptDatababy;
import com.script.ScriptDatachara;
import com.script.ScriptDatarank;
import com.script.ScriptDatastatus_up;
import com.script.ScriptManager;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.gameparts.game.UsiHero;
import jp.gameparts.game.UsiParam;
import jp.gameparts.shuka.Kirakira;
import jp.gameparts.shuka.ShukaPopup;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.core.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.ScreenShot;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;
import lib.system.view.Iscene;

import tw.talrolor.yougyujyo.R;

public class Scene04Syukka extends _BaseScene
{
	private Background					_back = null;
	private ScreenParts					_screen = null;
	private BarTab						_tab = null;
	private ShukaPopup					_popup = null;
	private Kirakira					_kirakira = null;

	private int							_currentUsiIndex = -1;
	/**
	 * Starts at -999 so it differs from any index and updateState refreshes the display on the
	 * first frame; doTweet sets it back to -999 after a sale to force another refresh.
	 */
	private int							_lastUsiIndex = -999;
	/**
	 * Set while the sell dialog is showing so repeated presses of the sell button open only one
	 * dialog; either dialog button clears it.
	 */
	private boolean						_openDialog = false;
	/**
	 * Last popup-open state that was applied to the view, so viewVisible is only called when the
	 * state changes, and scene_resume can apply it again.
	 */
	private boolean						_lastPopup = false;

	private UsiParam					_tweetUsiParam = null;
	/**
	 * Step of the sale and tweet sequence run by doTweet: 0 is idle, 1 to 11 are the stages, and
	 * 99 finishes and resets to 0.
	 */
	private int							tweetStep = 0;
	private boolean						_wantTweet = false;

	/**
	 * Texture path of the cow image shown now; this scene creates it and deletes it before a new
	 * one is made and in destroy.
	 */
	private String						_currentUsiTex = null;

	//コインマーク
	private E2dCharcter					_coin = null;
	/**
	 * Direction of the coin fade: true while _ccnt counts up to 50, false while it counts back
	 * down to 0.
	 */
	private boolean						_clive = false;
	private int							_ccnt = 0;
	/**
	 * Price credited by the last sale, kept for the coin step that follows.
	 */
	private int							_add_price = 0;

	/**
	 * コンストラクタ
	 * @param start			最初に表示する牛のインデックス
	 */
	public Scene04Syukka(int start)
	{
		_currentUsiIndex = start;
	}

//═══════════════════════════════════════════════════════════════════//
// ■ 牛出荷ダイアログ
//═══════════════════════════════════════════════════════════════════//

	public void openSellDialog(final int id)
	{
		// Only one dialog at a time; an empty slot (_babyID not above 0) or a missing chara entry
		// opens nothing.
		if(!_openDialog)
		{
			UsiHero[] uh = Common.usi();

			UsiParam up = uh[id].usiparam();
			if(up != null)
			{
				if(0 < up._babyID)
				{
					ScriptDatachara.DATA d = ScriptManager._chara.search(up._growthID);
					if(d != null)
					{
						// A cow still at growth 0 can't be sold, so only a toast is shown.
						if(up._growth == 0)
						{
							final Context context = UtilWithConext.staticContext();
							// Toasts and dialogs are posted through __Game.callHandler, and the
							// listeners below change scene fields that scene_update reads on later
							// frames.
							__Game.callHandler(
								new Runnable()
								{
									public void run()
									{
										Toast.makeText(context, "没有成长为成牛是不可以出售的。", Toast.LENGTH_LONG).show();
									}
								});
						}
						else
						{
							_openDialog = true;

							final String mes = d.name + "出售吗？";

							final Context context = UtilWithConext.staticContext();
							__Game.callHandler(
								new Runnable()
								{
									public void run()
									{
										AlertDialog.Builder builder = new AlertDialog.Builder(context);
										builder.setTitle(null);
										builder.setCancelable(false);
										builder.setMessage(mes);
										builder.setPositiveButton("出售", new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int id)
											{
												_openDialog = false;

												Toast.makeText(context, "出售！", Toast.LENGTH_LONG).show();
												Sound.instance().play(R.raw.se_sold, false);
												// Does not sell directly: step 1 starts the doTweet
												// sequence on the next update, and the credit and
												// slot reset happen at step 6.
												tweetStep = 1;
											}
										});
										builder.setNegativeButton("中止", new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int id)
											{
												dialog.cancel();
												_openDialog = false;
											}
										});
										builder.show();
									}
								});
						}
					}
				}
			}
		}
	}

//═══════════════════════════════════════════════════════════════════//
// ■ Sceneの作成・破棄・一時停止・復帰
//═══════════════════════════════════════════════════════════════════//

	/**
	 *  Scene:Create
	 * ------------------------------------------------------------------------
	 * 出荷Scene:リソースの読み込み
	 * @param mainView
	 * @param g
	 */
	public void scene_boot(FunctionalView mainView, RenderHelper g)
	{
		//BGMの再生
		Sound.instance().stop(R.raw.bgm_main);
		Sound.instance().stop(R.raw.bgm_farm);
		Sound.instance().stop(R.raw.bgm_shop);
		Sound.instance().play(R.raw.bgm_syukka, true);
		Sound.instance().stop(R.raw.bgm_zukan);

		//リソースを読み込む
		_back = new Background(g, 13);

		//タブ制御
		_tab = new BarTab(g, 4);

		// Screen parts come from the CSV layout; updateState and contPage look up their messages
		// and images by the labels "A" to "J", "baby1.png" and "level_a.png".
		_screen = new ScreenParts(g,
								"scene/shuka_bg.csv",
								9000, 0, 0,
								new MessageFont(0xFFFFFFFF, 35, Global.font(), Paint.Align.CENTER));

		_popup = new ShukaPopup(g);
		_kirakira = new Kirakira(g);

		_coin = new E2dCharcter(g, false);
		_coin.path("icon_coin.png");
	}

	/**
	 * 破棄
	 */
	public void destroy()
	{
		//リソースの開放
		Util.remove(_screen);
		Util.remove(_back);
		Util.remove(_tab);
		Util.remove(_popup);
		Util.remove(_kirakira);
		Util.remove(_coin);

		// The cow texture was created by updateState, so it is deleted here.
		if(_currentUsiTex != null)
		{
			TextureManager.instance().deleteTexture(_currentUsiTex);
			_currentUsiTex = null;
		}

		_tweetUsiParam = null;

		// Clears any screenshot or tweet state left by doTweet if the scene ends mid-sequence.
		ScreenShot.resetScreenShot();
	}

	/**
	 * Scene一時停止
	 */
	public void scene_pause()
	{
		super.scene_pause();

		_PlayerData.instance().save();
	}

	/**
	 * Scene復帰
	 */
	public void scene_resume()
	{
		super.scene_resume();

		// Reapplies the view visibility for whether the popup was open when the scene paused, with
		// true as the last argument where scene_update passes false.
		if(_lastPopup)
		{
			Context c = UtilWithConext.staticContext();
			if(c instanceof __Game)
			{
				__Game g = (__Game)c;
				g.viewVisible(1, 0, false, true);
			}
		}
		else
		{
			Context c = UtilWithConext.staticContext();
			if(c instanceof __Game)
			{
				__Game g = (__Game)c;
				g.viewVisible(1, 1, true, true);
			}
		}
	}

//═══════════════════════════════════════════════════════════════════//
// ■ メインループ
//═══════════════════════════════════════════════════════════════════//

	/**
	 * Scene 更新 & 描画
	 * @param g
	 */
	public void scene_update(FunctionalView mainView, RenderHelper g, long tick)
	{
		long now_time = System.currentTimeMillis();
		//ツイート処理
		boolean touch_sw = doTweet();

		//ポップアップの更新
		{
			// Result 1 (close) skips the tweet and goes to step 6 to sell; result 2 goes to step
			// 5, which first copies the cow for the tweet text and then falls into step 6 in the
			// same call.
			int res = _popup.update(tick, touch_sw ? 0 : touch, tx, ty);

			if(1 == res)
			{//×ボタン
				_popup.close();

				_wantTweet = false;
				tweetStep = 6;
			}

			if(2 == res)
			{//ツイートするボタン
				_popup.close();

				_wantTweet = true;
				tweetStep = 5;
			}

			//ポップアップが出ていたら全タッチをスルーする
			if(_popup.isOpen())
			{
				// Any touch that reaches the parts below is ignored while the popup is open.
				touch_sw = true;
			}

			_kirakira.update(_popup.isOpen());
		}

		//モジュールの更新
		{
			String res = _screen.update(tick, touch_sw ? 0 : touch, tx, ty);

			//牛のページ制御
			contPage(res);

			//ボタン制御
			if(res.equals("btn_shuka.png"))
			{
				touch_sw = true;

				//出荷（売却）
				openSellDialog(_currentUsiIndex);
			}

			if(res.equals("btn_rireki.png"))
			{
				touch_sw = true;

				//出荷履歴に遷移
				_changeScene = new Scene04SyukkaRireki(_currentUsiIndex);
			}
		}

		//牛の状態更新
		updateState(now_time);

		//タブの更新
		{
			Iscene res = _tab.update(tick, touch_sw ? 0 : touch, tx, ty);

			//タブへの遷移
			if(res != null)
			{
				_changeScene = res;
			}
		}

		//ポップアップの時、下部タブを消す
		{
			boolean popup = _popup.isOpen();
			if(_lastPopup != popup)
			{
				_lastPopup = popup;

				Context c = UtilWithConext.staticContext();
				if(c instanceof __Game)
				{
					__Game game = (__Game)c;
					if(_lastPopup)
					{
						game.viewVisible(1, 0, false, false);
					}
					else
					{
						game.viewVisible(1, 1, true, false);
					}
				}
			}
		}
	}

	/**
	 * 選択中の牛の表示（飼育時間、ステータス、売値）を更新
	 */
	private void updateState(long time)
	{
		// Redraws only when the selection changed, so the random hint below and the cow texture
		// are chosen once per selection, not every frame.
		if(_lastUsiIndex != _currentUsiIndex)
		{
			_lastUsiIndex = _currentUsiIndex;

			int index = _currentUsiIndex;
			UsiHero[] uh = Common.usi();
			int cnt = uh.length;

			// After a sale _currentUsiIndex is -1, so it is clamped to 0 and the search starts at
			// the first slot.
			if(index < 0)
			{
				index = 0;
			}
			if(cnt-1 < index)
			{
				index = cnt-1;
			}

			//開始地点が有効かチェック
			for(int i=0; i<cnt; i++)
			{
				UsiParam up = uh[index].usiparam();
				if(up._babyID != 0)
				{
					break;
				}

				index++;
				index = index % cnt;
			}

			_currentUsiIndex = index;

			//---

			index = _currentUsiIndex;
			UsiHero hero = Common.usi()[index];
			if(hero != null)
			{
				UsiParam up = hero.usiparam();
				if(up != null)
				{
					//出荷、売却画面
					{
						//モジュール取得
						{
							//牛の番号
							{
								MessagePacket mes = _screen.getMessage("H");
								mes.setFont(new MessageFont(0xFFFFFFFF, 30, Global.font(), Paint.Align.CENTER));
							}

							//メッセージ
							{
								int hint;
								MessagePacket mes = _screen.getMessage("I");
								mes.setFont(new MessageFont(0xFF000000, 25, Global.font(), Paint.Align.LEFT));
								mes.setRule(new MessageRule(9999, 400, 1f, 1f));

								String[] strs = new String[12];
								strs[0] = "在这里，\n饲养的牛儿可以出售了";
								strs[1] = "越是认真努力饲养的牛儿，\n评价越高的。";
								strs[2] = "查询出售纪录，\n可以了解现在为止饲养的牛的资料";
								strs[3] = "出售牛儿后，\n可以收到审查评价出的金额";
								strs[4] = "饲养的相当好的牛啊";
								strs[5] = "审查评价等级有从S到E ，\nS是出售金额最高的。";
								strs[6] = "饲养各式各样的牛儿，\n建成出色的牧场吧";
								strs[7] = "今后也拜托出售牛儿吧";
								strs[8] = "我的审查评价是正确的 ，\n由各种要素决定的。";
								strs[9] = "对于评价，\n要考虑到牛儿的饱腹感和满足度";
								strs[10] = "出售的牛是在\n日本国内被运送的";
								strs[11] = "牛儿产生牛粪后，\n请清扫";

								// Picks a random hint: the random number is scaled to an int and
								// reduced modulo 12.
								hint = ((int)(Math.random()*99999999)) % strs.length;
								mes.setGameMes(strs[hint], 0);
							}

							//所持金
							{
								MessagePacket mes = _screen.getMessage("J");
								mes.setFont(new MessageFont(0xFFFFFFFF, 30, Global.font(), Paint.Align.RIGHT));
							}
							{
								MessagePacket mes = _screen.getMessage("B");
								mes.setFont(new MessageFont(0xFFFFFFFF, 30, Global.font(), Paint.Align.CENTER));
								mes.setGameMes("经过时间", 0);
							}
						}

						//飼育時間
						{
							// Whole minutes since _liveTime; e.g. 7,500,000 ms gives 125 minutes,
							// so hour 2 and min 5, shown as "02小时05分".
							long wari = (time-up._liveTime)/1000/60;

							int hour = (int)(wari/60);
							int min = (int)(wari%60);

							String timestr = "";

							String hourstr;
							if(hour < 10) hourstr = "0" + hour;
							else hourstr = "" + hour;

							String minstr;
							if(min < 10) minstr ="0"+ min;
							else minstr = "" + min;

							timestr = hourstr + "小时" + minstr + "分";

							{
								MessagePacket mes = _screen.getMessage("C");
								{
									mes.setFont(new MessageFont(0xFFFFFFFF, 30, Global.font(), Paint.Align.CENTER));
								}

								mes.setGameMes(timestr, 0);
							}
						}

						//ステータス、売値
						{
							ScriptDatababy.DATA bp = null;
							ScriptDatachara.DATA cp = null;
							ScriptDatastatus_up.DATA svp = null;

							boolean find = true;
							String name = "";
							int money = 0;
							int baby = up._babyID;
							if(baby <= 0) find = false;

							if(find)
							{
								// A grown cow uses the chara entry found by _growthID for its name
								// and base price, and a calf uses the baby entry found by _babyID.
								if(up._growth != 0)
								{
									int id = up._growthID;
									ScriptDatachara.DATA d = ScriptManager._chara.search(id);
									if(d == null) find = false;
									else
									{
										name = d.name;
										money = d.money;
									}
								}
								else
								{
									ScriptDatababy.DATA d = ScriptManager._baby.search(baby);
									if(d == null) find = false;
									else
									{
										name = d.name;
										money = d.money;
									}
								}
							}

							if(find)
							{
								bp = ScriptManager._baby.search(up._babyID);
								cp = ScriptManager._chara.search(up._growthID);
								svp = ScriptManager._status_up.search("良い");

								int p1 = 0;
								int p2 = 0;
								int p3 = 0;

								if(bp != null && cp != null && svp != null)
								{
									// Each stat is the cow's value minus the baby and chara base
									// values, divided by the "良い" step, minus cp.min/60; e.g. 130
									// minus 10 minus 20 is 100, divided by 10 gives 10, and with
									// cp.min 120 the result is 10 minus 2, so 8.
									int div1 = cp.min / 60;

									p1 = ((up._param1-bp.param1-cp.param1)/svp.param1) - div1;
									p2 = ((up._param2-bp.param2-cp.param2)/svp.param2) - div1;
									p3 = ((up._param3-bp.param3-cp.param3)/svp.param3) - div1;

									int b_cnt = ScriptManager._rank.size();
									
									// Without a match, the rank is the last entry and the rate
									// stays 0, so the price is clamped to 1.
									int rank = b_cnt-1;
									float mratio = 0;
									
									//条件を満たす最初のランクを採用
									for(int i=0; i<b_cnt; i++)
									{
										ScriptDatarank.DATA d = ScriptManager._rank.get(i);

										if(up._onaka >= d.hungry && 5-up._byoukiStep >= d.ill && p1 >= d.param1 && p2 >= d.param2 && p3 >= d.param3)
										{
											rank = i;
											mratio = d.rate;
											break;
										}
									}
									
									// Base price times the rank rate, truncated, with 1 as the
									// minimum; e.g. 1000 at rate 1.5 gives 1500.
									money = (int)(money * mratio);
									if(money < 1) money = 1;
									
									// Stored on the cow so that doTweet credits this price and the
									// rank goes into the history copy.
									up._price = money;
									up._rank = rank;
								}
							}
							
							if(find)
							{
								//新モジュール
								{
									// Frees the previous cow's texture before a new one is created
									// for this cow.
									if(_currentUsiTex != null)
									{
										TextureManager.instance().deleteTexture(_currentUsiTex);
										_currentUsiTex = null;
									}

									_currentUsiTex = "usi/" + hero.getFrontImg();
									TextureManager.instance().createTexture(_currentUsiTex);

									{
										E2dCharcter c = _screen.getChar("baby1.png");
										c.path(_currentUsiTex);
									}
								}

								{
									MessagePacket mes = _screen.getMessage("A");
									mes.setGameMes(name,0);
								}

								{
									MessagePacket mes = _screen.getMessage("D");
									mes.setFont(new MessageFont(0xFFFFFFFF, 27, Global.font(), Paint.Align.RIGHT));

									if(up._param1 > 0)
									{
										mes.setGameMes(up._param1 + "", 0);
									}
									else
									{
										mes.setGameMes("0", 0);
									}
								}

								{
									MessagePacket mes = _screen.getMessage("E");
									mes.setFont(new MessageFont(0xFFFFFFFF, 27, Global.font(), Paint.Align.RIGHT));

									if(up._param2 > 0)
									{
										mes.setGameMes(up._param2 + "", 0);
									}
									else
									{
										mes.setGameMes("0", 0);
									}
								}

								{
									MessagePacket mes = _screen.getMessage("F");
									mes.setFont(new MessageFont(0xFFFFFFFF, 27, Global.font(), Paint.Align.RIGHT));

									if(up._param3 > 0)
									{
										mes.setGameMes(up._param3 + "", 0);
									}
									else
									{
										mes.setGameMes("0", 0);
									}
								}

								//売値
								{
									MessagePacket mes = _screen.getMessage("G");
									mes.setFont(new MessageFont(0xFFFFFF00, 50, Global.font(), Paint.Align.CENTER));

									mes.setGameMes(up._price + "日元", 0);
								}

								//ランク
								{
									E2dCharcter c = _screen.getChar("level_a.png");

									// Rank 0 to 4 show S to D; any other value, including the
									// fallback last rank when there are six or more ranks, shows
									// E.
									switch(up._rank)
									{
										case 0:
										{
											c.path("level_s.png");
											break;
										}
										case 1:
										{
											c.path("level_a.png");
											break;
										}
										case 2:
										{
											c.path("level_b.png");
											break;
										}
										case 3:
										{
											c.path("level_c.png");
											break;
										}
										case 4:
										{
											c.path("level_d.png");
											break;
										}
										default:
										{
											c.path("level_e.png");
											break;
										}
									}
								}
							}
							//何もなかったら
							else
							{
								//モジュール
								{
									E2dCharcter c = _screen.getChar("baby1.png");
									c.path("");
								}

								{
									MessagePacket mes = _screen.getMessage("A");
									mes.setGameMes("",0);
								}

								{
									MessagePacket mes = _screen.getMessage("C");
									mes.setGameMes("-",0);
								}

								{
									MessagePacket mes = _screen.getMessage("D");
									mes.setGameMes("-",0);
								}
								{
									MessagePacket mes = _screen.getMessage("E");
									mes.setGameMes("-",0);
								}
								{
									MessagePacket mes = _screen.getMessage("F");
									mes.setGameMes("-",0);
								}
								{
									MessagePacket mes = _screen.getMessage("G");
									mes.setGameMes("-",0);
								}

								//ランク
								{
									E2dCharcter c = _screen.getChar("level_a.png");
									c.path("");
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * ページを操作
	 * @param res
	 */
	private void contPage(String res)
	{
		//手持ち金の更新
		{
			int gold = _PlayerData.instance()._gold;

			{
				MessagePacket mes = _screen.getMessage("J");
				
				mes.setGameMes(gold + "日元", 0);
			}
		}

		//全部の数を出す
		int all = 0;
		{
			UsiHero[] uh = Common.usi();

			// Counts occupied slots (_babyID of 1 or more) for the denominator of the "n/all"
			// label.
			for(UsiHero u : uh)
			{
				int occupied = 0;
				if(1 <= u.usiparam()._babyID)
				{
					occupied = 1;
				}

				all += occupied;
			}
		}

		if(res.equals("btn_next_highlighted.png"))
		{
			int index = _currentUsiIndex;
			UsiHero[] uh = Common.usi();
			int cnt = uh.length;

			// Next moves to the next occupied slot with wraparound; e.g. from 5 of 6 slots it
			// wraps to 0. If none is found, the selection stays.
			for(int i=0; i<cnt; i++)
			{
				index += 1;
				index = index % cnt;

				UsiParam up = uh[index].usiparam();
				if(up._babyID != 0)
				{
					_currentUsiIndex = index;
					break;
				}
			}
		}
		if(res.equals("btn_back_highlighted.png"))
		{
			int index = _currentUsiIndex;
			UsiHero[] uh = Common.usi();
			int cnt = uh.length;

			for(int i=0; i<cnt; i++)
			{
				index -= 1;
				// Adds cnt so that -1 becomes cnt-1, because Java's % keeps the sign of a negative
				// left side.
				while(index < 0)
				{
					index += cnt;
				}
				index = index % cnt;

				UsiParam up = uh[index].usiparam();
				if(up._babyID != 0)
				{
					_currentUsiIndex = index;
					break;
				}
			}
		}

		//ナンバーを出す
		{
			int babycnt = 0;
			UsiHero[] uh = Common.usi();

			// Position among occupied slots; e.g. with slots 0, 2 and 5 occupied and slot 2
			// selected it shows "2/3".
			for(int i=0; i<=_currentUsiIndex && i<uh.length; i++)
			{
				UsiParam up = uh[i].usiparam();

				if(up._babyID != 0) babycnt += 1;
			}

			{
				MessagePacket mes = _screen.getMessage("H");
				mes.setGameMes(""+babycnt+"/"+all,0);
			}
		}
	}

	/**
	 * Steps are checked in order inside one call, so a step that moves to a later one runs that
	 * one on the same frame (5 through 9 in one call). It returns true while the step should block
	 * touches to the rest of the scene.
	 */
	private boolean doTweet()
	{
		//ツイート処理
		boolean touch_sw = false;

		if(tweetStep != 0)
		{
			if(1 == tweetStep)
			{
				touch_sw = true;
				tweetStep = 2;

				//出荷画面のスクリーンショットの準備
				ScreenShot.takeScreenShot();
			}

			// Waits here across frames until the screenshot reports done.
			if(2 == tweetStep)
			{
				touch_sw = true;

				//スクリーンショットの準備が終わったら
				if(ScreenShot.chkEndScreenShot()) tweetStep = 3;
			}

			if(3 == tweetStep)
			{
				touch_sw = true;

				UsiHero[] uh = Common.usi();
				UsiParam up = uh[_currentUsiIndex].usiparam();

				if(up == null)
				{
					tweetStep = 99;
				}
				else
				{
					//ポップアップを開く
					_popup.open(ScriptManager._chara.search(up._growthID));
					Sound.instance().play(R.raw.se_fall, false);
					// Step 4 matches no branch, so doTweet returns false and the popup gets
					// touches until the player picks close or tweet.
					tweetStep = 4;
				}
			}

			//ツイートするを押した場合
			if(5 == tweetStep)
			{
				touch_sw = true;
				tweetStep = 6;

				UsiHero[] uh = Common.usi();
				UsiParam up = uh[_currentUsiIndex].usiparam();

				if(up == null)
				{
					tweetStep = 99;
				}
				else
				{
					// Copied before step 6 resets the slot, so step 10 can still find the cow's
					// chara entry.
					_tweetUsiParam = new UsiParam(up);
				}
			}

			//出荷
			if(6 == tweetStep)
			{
				touch_sw = true;

				tweetStep = 7;

				//現在の牛を出荷
				UsiHero[] uh = Common.usi();
				UsiParam up = uh[_currentUsiIndex].usiparam();

				if(up != null)
				{
					//出荷フラグをたてる
					_PlayerData.instance()._friend[up._growthID]._syukka = true;
			
					//お金を加算
					_add_price = up._price;
					_PlayerData.instance()._gold += _add_price;
					
					//記録にコピーする
					UsiParam[] list = Common.rireki();

					// Shifts the history one place down, dropping the last entry, so the new copy
					// at index 0 is always the newest.
					for(int i=list.length-2; i>=0; i--)
					{
						list[i+1] = list[i];
					}

					list[0] = new UsiParam(up);

					//初期化
					up.reset();

					// Forces updateState to pick the first occupied slot again, because this slot
					// is now empty.
					_lastUsiIndex = -999;
					_currentUsiIndex = -1;
				}
			}

			//ツイートするかどうか
			if(7 == tweetStep)
			{
				touch_sw = true;

				if(_wantTweet)
				{
					//ツイートされる
					_wantTweet = false;
					tweetStep = 8;
				}
				else
				{
					//ツイートされない
					tweetStep = 99;
				}
			}

			//コインを表示
			if(8 == tweetStep)
			{
				touch_sw = true;

				_clive = true;
				_ccnt = 0;

				// Step 9 sets alpha and y again in the same call, so these first values only fix
				// scale, centre and z order.
				_coin.x(320).y(400)
					.visible(true).alpha(0)
					.center(true).scalex(0.8f).scaley(0.8f).zorder(50);

				tweetStep = 9;
			}

			if(9 == tweetStep)
			{
				touch_sw = true;

				// Counts up to 50 and then back to 0, about 100 frames; alpha goes from 0 to 255,
				// and y goes from 600 up to 570 and back.
				_ccnt += (_clive)?1:-1;
				if(50f < _ccnt)
				{
					_ccnt = 50;
					_clive = false;
				}

				if(_ccnt < 0)
				{
					_ccnt = 0;
					tweetStep = 10;
				}

				_coin.alpha((int)(_ccnt*255/50f));
				_coin.y((int)(600f-_ccnt*30/50f));
			}

			if(10 == tweetStep)
			{
				tweetStep = 11;
				_coin.visible(false);

				//PlayerData更新
				_PlayerData.instance()._gold += _add_price;

				//スクリーンショット処理を開始
				ScriptDatachara.DATA data = ScriptManager._chara.search(_tweetUsiParam._growthID);
				String item = data.name;

				String addstr = "";
				{
					// Uses only the text before the first "＠" as the item text, and only when the
					// split gives two or more parts.
					String[] str = data.after.split("＠");

					if(2 <= str.length)
					{
						addstr = str[0];
					}
				}

				ScreenShot.doTweetWithScreenShot(
					"『" + item
					+ "』以『" + addstr + "』出售完成。"
					+"\n【免费】饲养游戏　养牛场\n");
			}

			if(11 == tweetStep)
			{
				touch_sw = true;

				//スクリーンショットが終わり、ツイートが終わったら消す。
				if(ScreenShot.chkEndTweet())
				{
					// Waits across frames until the tweet reports finished, then goes to 99.
					tweetStep = 99;
				}
			}

			if(99 == tweetStep)
			{
				touch_sw = true;

				tweetStep = 0;

				// Clears screenshot state so the next sale starts from step 1 with nothing left
				// over.
				ScreenShot.resetScreenShot();
			}
		}

		return touch_sw;
	}

}
