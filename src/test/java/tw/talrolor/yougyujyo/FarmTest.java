/*
 * Robolectric tests of the farm screen, played through Play and checked against the screen
 * listing. farm starts a game, answers the first dialog, grants the given seeds directly in player
 * data and taps into the farm. plant taps a seed in the four-wide grid and then the spot that
 * plants it. The tests read the listing by sprite paths, by text inside 「」 and by "@x,y"
 * positions.
 */
package tw.talrolor.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.base.Common;
import com.app.base._PlayerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The farm. */
@RunWith(RobolectricTestRunner.class)
public class FarmTest {
	final Play p = new Play();
	_PlayerData d;

	void farm(int... seeds) {
		p.start();
		p.frames(130);
		p.tap(320, 1000);
		p.dialog("不要");
		d = _PlayerData.instance();
		for (int s : seeds) d._foodstate[s]._haveTane = true;
		p.tap(192, 1086);
	}

	void plant(int seed) {
		// Seeds are numbered from 1, four to a row, 160 apart across and 105 down. Example: seed 6
		// gives (5 % 4) × 160 + 80 = 240 and (5 / 4) × 105 + 880 = 985.
		p.tap(80 + (seed - 1) % 4 * 160, 880 + (seed - 1) / 4 * 105);
		// 200,600 plants the seed, while 440,600 in the next test closes the popup without paying.
		p.tap(200, 600);
	}

	/** The vegetables: between the seed bar and the plots. */
	String veg() {
		String s = p.screen();
		// Cuts the listing from the first "@5,832" to the first "noen_une"; throws if either is
		// absent.
		return s.substring(s.indexOf("@5,832"), s.indexOf("noen_une"));
	}

	@Test
	public void farmShowsGoldPlotsAndSeedsThatUnlockByShippedCattle() {
		farm();
		String s = p.screen();
		assertTrue(s, s.contains("「1000日元」") && s.contains("「玉米⏎20日元」") && s.contains("「胡萝卜⏎未解锁」"));
		assertEquals(4, ZukanTest.count(s, "noen_une0.png"));
		assertEquals(6, ZukanTest.count(s, "noen_lock.png"));
		Common.rireki()[0]._babyID = 1;
		p.tap(320, 1086);
		p.tap(192, 1086);
		s = p.screen();
		assertTrue(s, s.contains("「胡萝卜⏎30日元」") && ZukanTest.count(s, "noen_lock.png") == 5);
	}

	@Test
	public void seedAsksItsPriceAndPlantsOrShowsItsError() {
		// Seeds 3 to 5 are granted so the error cases below can reach them.
		farm(3, 4, 5);
		p.tap(80, 880);
		assertTrue(p.screen().contains("「要花10日元⏎种植牧草吗？」"));
		p.tap(440, 600);
		String s = p.screen();
		assertTrue(s, !s.contains("noen_popup") && s.contains("「1000日元」"));
		plant(1);
		s = p.screen();
		assertTrue(s, s.contains("「990日元」") && s.contains("noen_une1.png @40,260") && s.contains("noen_grow"));
		int[][] taps = {{80, 880}, {240, 985}, {400, 880}, {80, 985}};
		String[] errors = {"同样的种子", "未解锁", "日元不够", "种满了"};
		for (int i = 0; i < 4; i++) {
			// Gold is 25 only in the third case, which taps seed 3; seed 3 costs 30, as the final
			// sum shows.
			d._gold = i == 2 ? 25 : 1000;
			if (i == 3) {
				plant(2);
				plant(3);
				plant(4);
			}
			p.tap(taps[i][0], taps[i][1]);
			s = p.screen();
			assertTrue(s, s.contains(errors[i]) && !s.contains("吗？"));
			p.tap(320, 600);
			assertTrue(!p.screen().contains("noen_popup"));
		}
		// Gold is reset to 1000 in each pass, so only seeds 2, 3 and 4, planted in the last case
		// for 20, 30 and 40, remain charged.
		assertEquals(1000 - 20 - 30 - 40, d._gold);
	}

	@Test
	public void seedGrowsIntoAVegetableHarvestedIntoTheRanchFoodBar() {
		farm();
		plant(1);
		plant(2);
		assertTrue(p.screen().contains("「牧草⏎还剩1分0秒」"));
		// Advancing the clock one minute ripens the first seed but not the second.
		p.step("wait 1");
		String s = veg();
		assertTrue(s, s.contains("food/food1") && !s.contains("food/food2"));
		assertTrue(p.screen().contains("「玉米⏎还剩1分0秒」 @470"));
		// Finds the first food sprite listed right after the "@5,832" line and taps 8 units inside
		// its top-left corner.
		int[] at = p.at("@5,832\n  food/food1.png");
		p.tap(at[0], at[1]);
		assertEquals(1, d._foodstate[1]._stock);
		assertTrue(!veg().contains("food/"));
		plant(1);
		assertTrue(p.screen().contains("「牧草⏎还剩1分0秒」 @170"));
		p.tap(64, 1086);
		assertTrue(p.screen().contains("「×1」"));
	}

	@Test
	public void plotsAndVegetablesStayAfterLeavingAndARestart() {
		farm();
		plant(1);
		plant(2);
		p.step("wait 1");
		String v = veg();
		p.tap(320, 1086);
		p.tap(192, 1086);
		// Leaving the farm and coming back shows the same vegetables.
		assertEquals(v, veg());
		p.restart();
		p.tap(192, 1086);
		String s = p.screen();
		assertTrue(s, s.contains(v) && s.contains("「玉米⏎还剩0分") && s.contains("「970日元」"));
		p.step("wait 1");
		assertTrue(veg().contains("food/food2"));
	}
}
