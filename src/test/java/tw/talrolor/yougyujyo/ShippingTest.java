/*
 * Checks shipping, selling, sharing and the shipping history by placing calves directly in
 * Common.usi() slots and tapping the scene's buttons. The scene pages through occupied slots one
 * at a time. A sale asks first, then a popup pays, writes Common.rireki() and empties the slot.
 * Sharing starts an ACTION_SEND handler if one resolves, else a web intent.
 */
package tw.talrolor.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.app.base.Common;
import com.app.base._PlayerData;
import com.script.ScriptManager;

import java.io.File;
import java.net.URLEncoder;

import jp.gameparts.game.UsiHero;
import jp.gameparts.game.UsiParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

/** Shipping and its history. */
@RunWith(RobolectricTestRunner.class)
public class ShippingTest {
	final Play p = new Play();

	void start() {
		p.start();
		p.frames(130);
		p.tap(320, 1000);
		p.dialog("不要");
	}

	/** A calf of that baby in the slot, grown into chara if chara > 0, params all p. */
	UsiParam cow(int slot, int baby, int chara, int p) {
		UsiHero h = Common.usi()[slot];
		// The birth time comes from Robolectric's shadowed clock.
		h.setNewHero(ScriptManager._baby, ScriptManager._chara, baby, ShadowSystem.currentTimeMillis());
		UsiParam u = h.usiparam();
		u._growth = chara > 0 ? 1 : 0;
		u._growthID = chara > 0 ? chara : u._growthID;
		u._param1 = u._param2 = u._param3 = p;
		return u;
	}

	void has(String... t) {
		String s = p.screen();
		for (String x : t) assertTrue(x + " in\n" + s, s.contains(x));
	}

	void ship() {
		p.tap(448, 1086);
		p.frames(3);
	}

	void sell() {
		p.tap(180, 680);
		p.dialog("出售");
	}

	int gold() {
		return _PlayerData.instance()._gold;
	}

	@Test
	public void showsOneOccupiedSlotAtATimeAndNextAndBackStepThroughThem() {
		start();
		// Taking 125 minutes off _liveTime shows as 02小时05分.
		cow(1, 1, 3, 80)._liveTime -= 125 * 60000L;
		cow(4, 1, 0, 10);
		// Slots 1, 4 and 6 are filled, so the pages read 1/3 to 3/3. The starved, sick cow in slot
		// 6 is still listed.
		UsiParam sick = cow(6, 1, 3, 80);
		sick._onaka = 0;
		sick._byoukiStep = 5;
		ship();
		has("「极品黑毛牛」", "usi/usi_3.png @250,200", "level_s.png", "「1200日元」", "「02小时05分」", "「80」 @260,445",
				"「80」 @260,545", "「1/3」", "「1000日元」 @610,35", "shuka_hint.png", "」 @50,785");
		p.tap(560, 260);
		has("「2/3」", "「黑毛小牛」", "usi/baby1.png @250,200", "「100日元」", "level_c.png", "「10」 @260,495");
		p.tap(560, 260);
		has("「3/3」", "「300日元」", "level_e.png");
		// Next from 3/3 wraps to 1/3, and back from 1/3 wraps to 3/3.
		p.tap(560, 260);
		has("「1/3」");
		p.tap(80, 260);
		has("「3/3」");
	}

	@Test
	public void sellingNeedsAGrownCowAndAYesThenPaysRecordsAndEmptiesTheSlot() {
		start();
		cow(0, 1, 0, 10);
		UsiParam u = cow(1, 1, 3, 80);
		ship();
		// Slot 0 holds an ungrown calf, so selling it only gives a toast, with no dialog.
		p.tap(180, 680);
		String s = p.screen();
		assertTrue(s, s.contains("toast: 没有成长为成牛是不可以出售的。") && !s.contains("dialog:"));
		p.tap(560, 260);
		p.tap(180, 680);
		has("dialog: 极品黑毛牛出售吗？  [出售] [中止]");
		p.dialog("中止");
		s = p.screen();
		assertTrue(s, !s.contains("dialog:") && !s.contains("shuka_popup") && u._babyID == 1);
		sell();
		has("toast: 出售！", "(footer hidden)", "shuka_popup.png", "sparkle.png", "「以『极品和牛』出售完成。」");
		// Nothing is paid until the popup's button at 200,730: 1000 + 1200 = 2200.
		assertEquals(1000, gold());
		p.tap(200, 730);
		assertEquals(2200, gold());
		UsiParam h = Common.rireki()[0];
		// The sale becomes history entry 0 and marks kind 3 as shipped in _friend.
		assertTrue(h._growthID == 3 && h._price == 1200 && _PlayerData.instance()._friend[3]._syukka);
		assertEquals(0, u._babyID);
		s = p.screen();
		// With slot 1 emptied, only the calf is left, so the list reads 1/1.
		assertTrue(s, s.contains("「1/1」") && s.contains("「黑毛小牛」") && !s.contains("sparkle"));
	}

	/**
	 * Builds just enough of a ResolveInfo for the shadow package manager to list: the class name
	 * as given and the package com.<name>.
	 */
	ResolveInfo app(String name) {
		ResolveInfo r = new ResolveInfo();
		r.activityInfo = new ActivityInfo();
		r.activityInfo.applicationInfo = new ApplicationInfo();
		r.activityInfo.name = name;
		r.activityInfo.packageName = r.activityInfo.applicationInfo.packageName = "com." + name;
		return r;
	}

	@Test
	public void shareShowsTheCoinAndSharesTheScreenshotToTwitterElseThroughTheWeb() {
		Application a = RuntimeEnvironment.getApplication();
		start();
		cow(0, 1, 3, 80);
		cow(1, 5, 12, 80);
		ship();
		sell();
		p.tap(440, 730);
		has("icon_coin.png @294,");
		p.frames(120);
		// With no ACTION_SEND handler, sharing falls back to a tweet web intent. Gold is 3400: the
		// 1000 start plus 2400 for sharing a 1200 sale.
		assertEquals(3400, gold());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString().startsWith("http://twitter.com/intent/tweet?text=" + URLEncoder.encode("『极品黑毛牛』以『极品和牛』")));
		for (String n : new String[] {"mail.Send", "twitter.Post"}) {
			// Two handlers now take image/png sends. twitter.Post is chosen, with the text and a
			// non-empty screenshot file attached.
			shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), app(n));
		}
		sell();
		p.tap(440, 730);
		p.frames(120);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals("twitter.Post", i.getComponent().getClassName());
		assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).startsWith("『彩虹短角牛』以『彩虹奶酪』出售完成。"));
		assertTrue(new File(((Uri) i.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	@Test
	public void withoutASavedPictureThePlayerIsToldSo() throws Exception {
		File d = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		d.mkdirs();
		// A plain file takes this name under Pictures, so nothing can be created beneath that
		// path, and the screenshot fails.
		new File(d, "tw.talrolor.yougyujyo").createNewFile();
		start();
		cow(0, 1, 3, 80);
		ship();
		sell();
		p.tap(440, 730);
		p.frames(120);
		has("toast: スクリーンショットが取得できませんでした");
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		p.tap(64, 1086);
		has("scene: Scene01Game");
	}

	@Test
	public void historyListsShippedCattleSixToAPageAndBackReturnsToShipping() {
		start();
		UsiParam[] h = Common.rireki();
		// Seven records fill two history pages of six, leaving i=6 alone on page 2 with price 106.
		for (int i = 0; i < 7; i++) {
			h[i]._babyID = 1;
			h[i]._growthID = 1 + i % 3;
			h[i]._price = 100 + i;
			h[i]._rank = i;
		}
		cow(0, 1, 0, 10);
		cow(2, 1, 0, 10);
		ship();
		// Shipping is left on 2/2 before the history opens at 460,680. Its back button at 85,75
		// returns to that same page.
		p.tap(560, 260);
		p.tap(460, 680);
		String s = p.screen();
		assertEquals(s, 6, s.split("rireki_card").length - 1);
		has("「1/2」", "「上等黑毛牛」", "usi/usi_2.png", "「100日元」", "level_s.png", "level_e.png");
		p.tap(540, 75);
		s = p.screen();
		assertEquals(s, 1, s.split("rireki_card").length - 1);
		assertTrue(s, s.contains("「2/2」") && s.contains("「106日元」") && s.contains("level_e.png"));
		// History pages don't wrap: next on 2/2, and back twice from there, stop at the ends.
		p.tap(540, 75);
		has("「2/2」");
		p.tap(260, 75);
		p.tap(260, 75);
		has("「1/2」");
		p.tap(85, 75);
		has("scene: Scene04Syukka", "「2/2」");
	}
}
