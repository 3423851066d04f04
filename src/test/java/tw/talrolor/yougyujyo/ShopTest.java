/*
 * Checks the shop. Each row's name, price and buy button are found in the screen text at fixed
 * positions, and purchases are checked through _PlayerData and later ranch play.
 */
package tw.talrolor.yougyujyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.base.Common;
import com.app.base._PlayerData;
import com.script.ScriptDatababy;
import com.script.ScriptManager;

import jp.gameparts.game.UsiParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop. Row r (calves 0-4, stages 5-7, protection 8) has its buy button at 540, 160+102r. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	final Play p = new Play();

	_PlayerData d() {
		return _PlayerData.instance();
	}

	void shop(int gold) {
		p.start();
		p.frames(130);
		p.tap(320, 1000);
		p.dialog("不要");
		d()._gold = gold;
		p.tap(320, 1086);
	}

	void buy(int row) {
		p.tap(540, 160 + 102 * row);
	}

	/**
	 * Rows are 102 apart. For row 5 this gives name y 636, price y 678 and button y 635, the
	 * numbers the purchase test checks.
	 */
	boolean row(String s, int r, String name, String price) {
		return s.contains("「" + name + "」 @130," + (126 + 102 * r)) && s.contains("「" + price + "」 @130," + (168 + 102 * r))
				&& s.contains("btn_buy.png @470," + (125 + 102 * r));
	}

	@Test
	public void listsCalvesStagesAndProtectionAtTheirPriceWithTheGold() {
		shop(1000);
		String s = p.screen();
		for (int i = 0; i < 5; i++) {
			ScriptDatababy.DATA b = ScriptManager._baby.get(i);
			assertTrue(s, row(s, i, b.name, b.money + "日元") && s.contains("usi/" + b.img));
		}
		assertTrue(s, row(s, 5, "牧场扩建1", "2000日元") && row(s, 6, "牧场扩建2", "5000日元")
				&& row(s, 7, "牧场扩建3", "10000日元") && row(s, 8, "疾病预防（10分钟）", "200日元"));
		assertTrue(s, s.contains("「1000日元」 @115,38"));
	}

	@Test
	public void buyingPaysAndTheRanchGetsTheCalfTheStageAndProtectionForItsTime() {
		shop(20000);
		buy(1);
		buy(5);
		buy(8);
		// 20000 − 17650 = 2350: 2000 for the stage, 200 for protection, leaving 150 for the row 1
		// calf.
		assertEquals(17650, d()._gold);
		String s = p.screen();
		// Once bought, row 5 shows 已购买 and has no button, and buying it again costs nothing.
		assertTrue(s, s.contains("「17650日元」") && s.contains("「已购买」 @130,678") && !s.contains("@470,635"));
		buy(5);
		assertEquals(17650, d()._gold);
		p.restart();
		s = p.screen();
		assertTrue(s, s.contains("usi/baby2.png") && s.contains("back/bg_2.png"));
		UsiParam u = Common.usi()[0].usiparam();
		// Under ten minutes of protection, dirt appears after 5 waits without illness. After 10
		// more waits, _byoukiStep reaches 5.
		p.step("wait 5");
		assertTrue(p.screen().contains("shit"));
		assertEquals(0, u._byoukiStep);
		p.step("wait 10");
		assertEquals(5, u._byoukiStep);
	}

	@Test
	public void withTooLittleGoldNothingIsBoughtAndThePlayerIsTold() {
		shop(150);
		p.screen();
		buy(5);
		String s = p.screen();
		assertTrue(s, s.contains("toast: 金钱不足。") && !s.contains("se_sold"));
		// With 150 gold the 2000 stage was refused. The 150 calf in row 1 is bought, leaving 0, so
		// the row 0 calf is refused and _item[2] holds the bought calf.
		buy(1);
		buy(0);
		assertTrue(p.screen().contains("toast: 金钱不足。"));
		assertEquals(0, d()._gold);
		assertEquals(0, d()._item[10] + d()._item[1]);
		assertEquals(1, d()._item[2]);
	}

	@Test
	public void tabBarLeavesTheShopAndItsMusicPlays() {
		p.start();
		p.frames(130);
		p.tap(320, 1000);
		p.dialog("要");
		String s = p.screen();
		assertTrue(s, s.contains("scene: Scene03Shop") && s.contains("sound: play bgm_shop"));
		p.tap(448, 1086);
		s = p.screen();
		assertTrue(s, s.contains("scene: Scene04Syukka") && s.contains("sound: stop bgm_shop"));
	}
}
