/*
 * Robolectric tests that play the game through Play and then check player data, saving and the
 * script tables. The first test checks a fresh start. The second sets fields, switches scenes,
 * restarts the activity and compares every public field of two cattle entries as strings built by
 * reflection. The third checks that each table's search returns its own rows, that references
 * between tables resolve, that some fixed values hold, and that absent keys and out-of-range
 * indexes give null.
 */
package tw.talrolor.yougyujyo;

import static org.junit.Assert.*;

import com.app.base.Common;
import com.app.base._PlayerData;
import com.script.*;

import jp.gameparts.game.UsiParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game data, player data and saving. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	final Play p = new Play();

	/**
	 * Joins every public field as name=value, so two UsiParam can be compared by content as one
	 * string.
	 */
	static String f(UsiParam u) throws Exception {
		String s = "";
		for (java.lang.reflect.Field x : UsiParam.class.getFields()) s += x.getName() + "=" + x.get(u) + ",";
		return s;
	}

	@Test
	public void aNewPlayerHasGoldAnEmptyRanchAndSeesTheHelp() {
		// 130 frames lets startup settle before the scene is checked.
		p.start(); p.frames(130);
		assertEquals("Scene06Help", p.game.view().renderer().scene().getClass().getSimpleName());
		_PlayerData d = _PlayerData.instance();
		assertTrue(d._gold > 0);
		assertEquals(8, Common.usi().length);
		for (int i = 0; i < 8; i++) assertEquals(0, Common.usi()[i].usiparam()._babyID);
		for (UsiParam r : Common.rireki()) assertEquals(0, r._babyID);
		// A stocked food or a shipped friend would make the sum nonzero.
		for (int i = 0; i < 100; i++) assertEquals(0, d._foodstate[i]._stock + (d._friend[i]._syukka ? 1 : 0));
	}

	@Test
	public void progressIsSavedWhenAScenePausesAndLoadedAfterARestart() throws Exception {
		p.start(); p.frames(130); p.tap(320, 1000); p.dialog("不要");
		_PlayerData d = _PlayerData.instance();
		d._item[2] = 1;
		p.tap(320, 1086); p.tap(64, 1086);
		d._gold = 4321; d._item[11] = 1; d._ptimer = 600000;
		d._friend[5]._syukka = true; d._foodstate[3]._haveTane = true; d._foodstate[2]._stock = 7;
		UsiParam c = Common.usi()[0].usiparam(), r = Common.rireki()[1];
		// Two bottom-row taps leave the first cattle slot holding baby 2.
		assertEquals(2, c._babyID);
		c._param1 = 31; c._param2 = 32; c._param3 = 33; c._onaka = 44; c._byoukiStep = 2; c._price = 5; c._rank = 6;
		// The times are set relative to _liveTime, so the loaded values can be compared exactly.
		c._onakaTime = c._liveTime + 3600001; c._shitTime = c._liveTime + 3600002; c._byoukiTime = c._liveTime + 3600003;
		r._babyID = 2; r._growthID = 5; r._growth = 1; r._param2 = 30; r._price = 450; r._rank = 1; r._liveTime = 77;
		// Snapshots are taken before the restart and compared after it.
		String cow = f(c), hist = f(r);
		p.tap(320, 1086);
		p.restart();
		d = _PlayerData.instance();
		assertEquals(4321, d._gold);
		assertEquals(1, d._item[11]);
		assertTrue(d._ptimer > 500000);
		assertTrue(d._friend[5]._syukka && d._foodstate[3]._haveTane && !d._friend[4]._syukka);
		assertEquals(7, d._foodstate[2]._stock);
		assertEquals(cow, f(Common.usi()[0].usiparam()));
		assertEquals(hist, f(Common.rireki()[1]));
		// Slot 0 of the history stays empty; only slot 1 was filled.
		assertEquals(0, Common.rireki()[0]._babyID);
	}

	@Test
	public void everyRowTheGameSearchesForIsFoundAndAMissingOneIsNull() {
		p.start(); p.frames(130);
		ScriptDatachara ch = ScriptManager._chara;
		for (int i = 0; i < ScriptManager._baby.size(); i++) {
			ScriptDatababy.DATA b = ScriptManager._baby.get(i);
			// search must return the same object, not an equal copy.
			assertSame(b, ScriptManager._baby.search(b.id));
			ScriptDatachara.DATA first = null;
			for (int j = 0; j < ch.size(); j++)
				if (ch.get(j).baby == b.id && first == null) first = ch.get(j);
			assertEquals(0, first.param1 + first.param2 + first.param3);
		}
		for (int j = 0; j < ch.size(); j++) {
			assertSame(ch.get(j), ch.search(ch.get(j).id));
			assertNotNull(ScriptManager._baby.search(ch.get(j).baby));
			// '＠' must appear in the text but not as its first character.
			assertTrue(ch.get(j).after.indexOf('＠') > 0);
		}
		for (int j = 0; j < ScriptManager._eat.size(); j++) {
			ScriptDataeat.DATA e = ScriptManager._eat.get(j);
			assertSame(e, ScriptManager._eat.search(e.chara, e.food));
			assertNotNull(ch.search(e.chara));
			assertNotNull(ScriptManager._food.search(e.food));
			assertNotNull(ScriptManager._status_up.search(e.status_up));
		}
		assertEquals(10, ScriptManager._status_up.search("良い").param1);
		assertEquals(5, ScriptManager._status_up.search("普通").param2);
		for (String t : new String[] {"hungry", "unchi", "byouki"}) assertTrue(ScriptManager._time.search(t).interval > 0);
		assertEquals(0, ScriptManager._food.size() % 4);
		assertEquals("苜蓿", ScriptManager._food.search(8).name);
		assertEquals("S", ScriptManager._rank.get(0).name);
		assertEquals(6, ScriptManager._rank.size());
		assertNull(ch.search(0));
		assertNull(ScriptManager._baby.search(6));
		assertNull(ScriptManager._food.search(9));
		assertNull(ScriptManager._eat.search(1, 3));
		assertNull(ScriptManager._status_up.search("x"));
		assertNull(ScriptManager._time.search("x"));
		// get out of range returns null instead of throwing.
		assertNull(ch.get(ch.size()));
		assertNull(ch.get(-1));
	}
}
