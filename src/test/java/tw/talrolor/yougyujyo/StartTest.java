/*
 * Checks the start sequence, help scrolling, tab switching with its music, how touches become
 * taps, and the texture reload after a pause. The current scene is named through the renderer's
 * scene class. Sounds are checked in the screen text Play returns.
 */
package tw.talrolor.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import jp.brironor.scene.Scene06Help;

import lib.system.Texture.core.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, the help, the tab bar and the music. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final Play p = new Play();

	String scene() {
		return p.game.view().renderer().scene().getClass().getSimpleName();
	}

	@Test
	public void newPlayerSeesSplashThenHelpThenRanchAndLaterStartsGoStraightToTheRanch() {
		p.start();
		p.frames(2);
		assertEquals("Scene00Splash", scene());
		assertTrue(p.screen().contains("back/splash.png"));
		// 130 frames in all take the splash to the help. A restart after leaving the help skips
		// both.
		p.frames(128);
		assertEquals("Scene06Help", scene());
		assertTrue(p.screen().contains("(footer hidden)"));
		p.tap(320, 1000);
		assertEquals("Scene01Game", scene());
		p.restart();
		assertEquals("Scene01Game", scene());
	}

	@Test
	public void helpScrollsWithinItsBoundsAndTheRanchHelpButtonOpensIt() {
		p.start();
		p.frames(130);
		assertEquals(8, p.at("help/help01.png")[1]);
		// An upward drag moves the strip up, so its y drops below 0.
		p.step("drag 300 900 100");
		int[] strip = p.at("help/help01.png");
		assertTrue(strip[1] < 0);
		for (int i = 0; i < 12; i++) p.step("drag 300 1000 0");
		// Twelve full drags reach the lower bound, 1136 − 5120 − 814 − 250 + 8 = −5040. Twelve
		// drags back restore the top at 8.
		assertEquals(1136 - 5120 - 814 - 250 + 8, p.at("help/help01.png")[1]);
		for (int i = 0; i < 12; i++) p.step("drag 300 0 1000");
		assertEquals(8, p.at("help/help01.png")[1]);
		p.tap(320, 1000);
		p.tap(600, 90);
		assertTrue(p.game.view().renderer().scene() instanceof Scene06Help);
	}

	@Test
	public void tabBarMovesBetweenScenesWithTheirMusicAndTheLitTabDoesNothing() {
		p.start();
		p.frames(130);
		p.tap(320, 1000);
		p.dialog("不要");
		String[][] tabs = {{"192", "Scene07Hatake", "bgm_farm"}, {"320", "Scene03Shop", "bgm_shop"},
				{"448", "Scene04Syukka", "bgm_syukka"}, {"576", "Scene05ZukanFriend", "bgm_zukan"},
				{"64", "Scene01Game", "bgm_main"}};
		// Each tab must play its own music and stop the last one. A second tap on the lit tab must
		// leave _changeScene null.
		String last = "bgm_main";
		for (String[] tab : tabs) {
			p.screen();
			p.tap(Integer.parseInt(tab[0]), 1086);
			assertEquals(tab[1], scene());
			String heard = p.screen();
			assertTrue(heard, heard.contains("sound: play " + tab[2]) && heard.contains("sound: stop " + last));
			last = tab[2];
			p.tap(Integer.parseInt(tab[0]), 1086);
			assertEquals(tab[1], scene());
			assertNull(p.game.view().renderer().scene()._changeScene);
		}
	}

	@Test
	public void aTapNeedsPressAndReleaseOnTheButtonAndAQuickOneBetweenFramesCounts() {
		p.start();
		p.frames(130);
		p.tap(320, 1000);
		p.dialog("不要");
		// Pressing on the tab and releasing elsewhere, or the reverse, switches nothing.
		p.touch(MotionEvent.ACTION_DOWN, 192, 1086);
		p.touch(MotionEvent.ACTION_MOVE, 192, 700);
		p.touch(MotionEvent.ACTION_UP, 192, 700);
		p.touch(MotionEvent.ACTION_DOWN, 192, 700);
		p.touch(MotionEvent.ACTION_MOVE, 192, 1086);
		p.touch(MotionEvent.ACTION_UP, 192, 1086);
		assertEquals("Scene01Game", scene());
		// A down and an up sent straight to the view, with no frame between, still make a tap once
		// frames run.
		p.game.view().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 192 / 1f, 1086, 0));
		p.game.view().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 192 / 1f, 1086, 0));
		p.frames(3);
		assertEquals("Scene07Hatake", scene());
	}

	@Test
	public void afterThePausedAppResumesItsTexturesAreLoadedAgainAndTheSceneGoesOn() {
		p.start();
		p.frames(130);
		p.tap(320, 1000);
		p.dialog("不要");
		p.controller.pause();
		// A pause leaves _name at 0. After resume and two frames it is nonzero again, which
		// GL10StandIn never hands out as 0.
		assertEquals(0, TextureManager.instance().get("back/bg_1.png")._name);
		p.controller.resume();
		p.frames(2);
		assertTrue(TextureManager.instance().get("back/bg_1.png")._name != 0);
		p.tap(192, 1086);
		assertEquals("Scene07Hatake", scene());
	}
}
