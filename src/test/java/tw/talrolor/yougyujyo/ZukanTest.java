/*
 * Checks the cattle and food picture books after marking one kind shipped and one food's seed as
 * owned. Each book then shows one known entry and the rest as ？？？.
 */
package tw.talrolor.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.base._PlayerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picture books. */
@RunWith(RobolectricTestRunner.class)
public class ZukanTest {
	final Play p = new Play();

	void book() {
		p.start();
		p.frames(130);
		p.tap(320, 1000);
		p.dialog("不要");
		_PlayerData.instance()._friend[1]._syukka = true;
		_PlayerData.instance()._foodstate[2]._haveTane = true;
		p.tap(576, 1086);
	}

	/**
	 * Pattern.quote makes part literal, and the -1 limit also counts a match at the end.
	 */
	static int count(String s, String part) {
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void cattleBookShowsFourKindsAPageShippedOnesKnownAndPagesWrap() {
		book();
		String s = p.screen();
		assertTrue(s, s.contains("usi/usi_1.png") && s.contains("「黑毛牛」") && s.contains("「1/4」"));
		// Four kinds to a page. Only the shipped kind is known, so three show ？？？.
		assertEquals(3, count(s, "「？？？」"));
		for (String page : new String[] {"2/4", "3/4", "4/4", "1/4"}) {
			p.tap(530, 980);
			assertTrue(page, p.screen().contains("「" + page + "」"));
		}
		p.tap(110, 980);
		s = p.screen();
		// Previous from 1/4 wraps to 4/4, which holds a single kind.
		assertTrue(s, s.contains("「4/4」") && count(s, "zukan_frame.png") == 1);
	}

	@Test
	public void aKindsPopupAloneTakesTouchesUntilItsButtonClosesIt() {
		book();
		p.tap(170, 235);
		String s = p.screen();
		assertTrue(s, s.contains("「牛肉⏎朴实的黑毛牛。肉质紧实，做成烤肉很香。」") && s.contains("(footer hidden)"));
		// While the popup is open, taps on another kind and on next page change nothing.
		p.tap(470, 535);
		p.tap(530, 980);
		assertTrue(p.screen().contains("「牛肉⏎"));
		p.tap(320, 820);
		s = p.screen();
		assertTrue(s, !s.contains("zukan_popup") && !s.contains("hidden") && s.contains("「1/4」"));
		// An unknown kind's tile opens a popup too.
		p.tap(470, 235);
		s = p.screen();
		assertTrue(s, s.contains("zukan_popup") && count(s, "「？？？」") == 5);
	}

	@Test
	public void headerSwitchesToTheFoodBookOfUnlockedSeedsAndBack() {
		book();
		p.tap(470, 55);
		String s = p.screen();
		assertTrue(s, s.contains("ZukanFood") && s.contains("food/food2.png") && s.contains("「玉米」") && s.contains("「1/2」"));
		// Only food 2's seed is owned, so page 1 of 2 shows one known food and three ？？？.
		assertEquals(3, count(s, "「？？？」"));
		p.tap(470, 235);
		assertTrue(p.screen().contains("「甜甜的玉米。牛儿们都爱吃。」"));
		p.tap(320, 820);
		p.tap(110, 980);
		assertTrue(p.screen().contains("「2/2」"));
		p.tap(170, 55);
		assertTrue(p.screen().contains("ZukanFriend"));
	}
}
