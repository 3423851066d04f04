/*
 * Checks the ranch by driving the game through Play, then reading its screen text and the shared
 * game state. Each test starts a new player, leaves the help, answers the calf dialog, and then
 * writes _PlayerData or a UsiParam directly. The helpers read live state on every call: s() gives
 * the screen text, and cow(i) gives the UsiParam of slot i in Common.usi(). A value set through
 * them is therefore the one the running game uses.
 */
package tw.talrolor.yougyujyo;

import static org.junit.Assert.*;

import com.app.base.Common;
import com.app.base._PlayerData;

import jp.gameparts.game.UsiParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ranch. */
@RunWith(RobolectricTestRunner.class)
public class RanchTest {
	final Play p = new Play();

	String s() { return p.screen(); }
	String scene() { return p.game.view().renderer().scene().getClass().getSimpleName(); }
	_PlayerData d() { return _PlayerData.instance(); }
	UsiParam cow(int i) { return Common.usi()[i].usiparam(); }
	/**
	 * Counts matches of what as a regular expression. The -1 limit keeps trailing empty parts, so
	 * a match at the very end still counts: "x food/" splits into two parts and gives 1.
	 */
	int n(String what) { return s().split(what, -1).length - 1; }

	/** A new player on the ranch, these calves bought, back from the shop. */
	void ranch(int... babies) {
		p.start(); p.frames(130); p.tap(320, 1000); p.dialog("不要");
		// The calves go into _item by index before the taps on the shop tab (x 320) and back on
		// the ranch tab (x 64). The next test shows _item[1] at 0 after that return.
		for (int b : babies) d()._item[b]++;
		p.tap(320, 1086); p.tap(64, 1086);
	}

	void tapCow(String img) {
		int[] c = p.at(img);
		p.tap(c[0] + 47, c[1] + 40);
	}

	@Test
	public void withNoCattleTheRanchAsksOnceAndNoClosesTheDialog() {
		p.start(); p.frames(130); p.tap(320, 1000);
		assertTrue(s().contains("dialog: 需要在商店里购买小牛仔吗？"));
		p.dialog("不要");
		p.frames(30);
		assertFalse(s().contains("dialog:"));
		assertEquals("Scene01Game", scene());
	}

	@Test
	public void yesOpensTheShopAndBoughtCalvesAndStageComeToTheRanchAndWalk() {
		p.start(); p.frames(130); p.tap(320, 1000); p.dialog("要");
		assertEquals("Scene03Shop", scene());
		d()._gold = 9999;
		// Buy buttons sit at y 160+102r. Here 160 and 262 are calf rows 0 and 1, and 670 is row 5,
		// the first stage, hence baby1, baby2 and bg_2.png.
		p.tap(540, 160); p.tap(540, 262); p.tap(540, 670);
		p.tap(64, 1086);
		String sc = s();
		assertTrue(sc, sc.contains("usi/baby1.png") && sc.contains("usi/baby2.png") && sc.contains("back/bg_2.png"));
		assertFalse(sc.contains("dialog:"));
		assertEquals(0, d()._item[1]);
		String at = p.at("baby1")[0] + "," + p.at("baby2")[0];
		// Only the x of each calf is compared, so one calf moving is enough.
		p.frames(500);
		assertNotEquals(at, p.at("baby1")[0] + "," + p.at("baby2")[0]);
	}

	@Test
	public void foodsInStockDropThreeAtMostAndAHungryCowEatsThemByTheTables() {
		ranch(1);
		_PlayerData.FoodState[] f = d()._foodstate;
		// Four items over three foods, yet at most three foods are on screen.
		f[1]._stock = 1; f[2]._stock = 1; f[3]._stock = 2;
		UsiParam c = cow(0);
		c._onakaTime += 3600000;
		p.frames(1);
		assertEquals(3, n("food/"));
		assertTrue(s().contains("「×2」"));
		for (int i = 0; i < 4; i++) p.tap(40, 968);
		assertEquals(3, n("food/"));
		assertEquals(0, f[3]._stock);
		c._onaka = 0;
		for (int i = 0; i < 300 && n("food/") > 0; i++) p.frames(10);
		assertEquals(0, n("food/"));
		// 良い +10 (牧草), 悪い +1 (玉米), none in the eat table: 普通 +5 (胡萝卜)
		assertEquals(26, c._param1);
		assertEquals(26, c._param3);
		assertEquals(90, c._onaka);
	}

	@Test
	public void hungerFallsDirtMakesIllnessUnlessProtectedAndTapsCleanIt() {
		ranch(1);
		UsiParam c = cow(0);
		p.step("wait 3");
		assertEquals(55, c._onaka);
		assertEquals(2, n("shit.png"));
		assertEquals(3, c._byoukiStep);
		assertTrue(s().contains("「资金 1000日元」"));
		p.tap(p.at("shit.png")[0], p.at("shit.png")[1]);
		p.tap(p.at("shit.png")[0], p.at("shit.png")[1]);
		assertEquals(0, n("shit.png"));
		p.step("wait 1");
		assertEquals(2, c._byoukiStep);
		// 600,000 ms is ten minutes. One wait later the label reads 9:00, and _byoukiStep stays 2
		// although new dirt lies there.
		d()._ptimer = 600000;
		p.step("wait 1");
		assertEquals(1, n("shit.png"));
		assertEquals(2, c._byoukiStep);
		assertTrue(s().contains("「防病 9:00」"));
	}

	@Test
	public void afterItsTimeACalfGrowsIntoTheKindItsParamsAboveTheBaseEarn() {
		ranch(1, 1);
		UsiParam a = cow(0), b = cow(1);
		// Only _param1 differs: 50 gives kind 3, while 49 gives kind 2 with _growth 1.
		a._param1 = 50; a._param2 = 40; a._param3 = 50;
		b._param1 = 49; b._param2 = 40; b._param3 = 50;
		p.step("wait 1");
		assertEquals(2, n("usi/baby1.png"));
		p.step("wait 1");
		assertEquals(3, a._growthID);
		assertEquals(2, b._growthID);
		assertEquals(1, b._growth);
		assertTrue(s().contains("usi/usi_3.png") && s().contains("usi/usi_2.png"));
	}

	@Test
	public void tappingACowOpensItsInfoThatBlocksTouchesAndItsButtonsShipShopOrClose() {
		ranch(1, 2);
		cow(0).reset();
		d()._foodstate[1]._stock = 1;
		tapCow("usi/baby2.png");
		String sc = s();
		for (String t : new String[] {"「花斑小牛」", "体格　10", "肉质　20", "饱腹　100/100", "病情　0/5", "饲养　0分钟", "(footer hidden)"})
			assertTrue(sc, sc.contains(t));
		// With the panel open, the food button and shop tab are ignored, so the stock and the
		// scene are unchanged.
		p.tap(40, 968);
		p.tap(320, 1086);
		assertEquals(1, d()._foodstate[1]._stock);
		assertEquals("Scene01Game", scene());
		// 320,810 closes the panel, 490,810 opens the shop and 150,810 opens shipping.
		p.tap(320, 810);
		sc = s();
		assertFalse(sc, sc.contains("info_panel.png") || sc.contains("footer hidden"));
		tapCow("usi/baby2.png");
		p.tap(490, 810);
		assertEquals("Scene03Shop", scene());
		p.tap(64, 1086);
		tapCow("usi/baby2.png");
		p.tap(150, 810);
		assertEquals("Scene04Syukka", scene());
		assertTrue(s().contains("「1/1」"));
	}

	@Test
	public void droppedFoodAndDirtStayAfterLeavingTheRanchAndAfterARestart() {
		ranch(1);
		d()._foodstate[1]._stock = 1;
		cow(0)._onakaTime += 3600000;
		p.step("wait 2");
		p.tap(40, 968);
		p.frames(15);
		// (?m) makes ^ match at every line start. Every line mentioning neither shit.png nor food/
		// is dropped, leaving only those lines to compare.
		String k = "(?m)^(?!.*(shit\\.png|food/)).*\n", before = s().replaceAll(k, "");
		assertEquals(2, before.split("\n").length);
		p.tap(320, 1086); p.tap(64, 1086);
		assertEquals(before, s().replaceAll(k, ""));
		p.restart();
		assertEquals(before, s().replaceAll(k, ""));
	}
}
