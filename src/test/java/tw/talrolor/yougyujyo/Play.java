/*
 * Drives the real activity under Robolectric, doing the GL thread's work by calling the renderer
 * directly on the test thread. start builds the activity and reports a 640x1136 surface. frames
 * calls onDrawFrame and drains the main looper after each frame, so posted UI work runs in step
 * with frames. Touches go through the view like real events. screen turns the sprite list, the
 * open dialog, new toasts and new "Sound" log lines into text for assertions.
 */
package tw.talrolor.yougyujyo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.app.base.__Game;

import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import lib.system.entry.GameRenderer;
import lib.system.entry.UtilPos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.GL10StandIn;

/**
 * The start: runs the game as a player would, on Robolectric, playing the GL thread with the GL10
 * stand-in. Steps come from -Dplay="step; step; ..." and after each one it prints what the player
 * sees. Steps: tap X Y | drag X Y1 Y2 | frames N | wait MINUTES | dialog BUTTON | restart.
 * Coordinates are game units (640 x 1136).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	final GL10 gl = GL10StandIn.create();
	ActivityController<__Game> controller;
	__Game game;
	int logs = 0;
	int toasts = 0;

	@Test
	public void play() {
		start();
		frames(130);
		show("start");
		// An empty property gives one blank step, which is skipped.
		for (String step : System.getProperty("play", "").split(";")) {
			if (!step.isBlank()) {
				step(step.trim());
				show(step.trim());
			}
		}
	}

	public void start() {
		controller = Robolectric.buildActivity(__Game.class).setup();
		game = controller.get();
		GameRenderer r = game.view().renderer();
		r.onSurfaceCreated(gl, null);
		// When the game size equals this surface, the UtilPos conversions leave coordinates
		// unchanged.
		r.onSurfaceChanged(gl, 640, 1136);
	}

	public void restart() {
		// The old activity goes through pause, stop and destroy before a new one is built, so its
		// pause handling runs first.
		controller.pause().stop().destroy();
		start();
		frames(130);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.view().renderer().onDrawFrame(gl);
			// Idling the main looper runs dialogs, toasts and other posted UI work between frames.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void touch(int action, int x, int y) {
		game.view().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
				UtilPos.getGAME2HW_X(x), UtilPos.getGAME2HW_Y(y), 0));
		// One frame per event lets the renderer see each down and up on its own frame.
		frames(1);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// The extra frames let scene changes and texture loads finish before the next step.
		frames(3);
	}

	/** Presses the shown dialog's button with that label. */
	public void dialog(String label) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			Button b = d.getButton(which);
			// Both buttons are checked, and only the one whose text equals the label is clicked.
			if (b != null && label.contentEquals(b.getText())) {
				b.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		frames(3);
	}

	public void step(String step) {
		String[] a = step.split("\\s+");
		switch (a[0]) {
			case "tap": tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
			case "drag":
				int x = Integer.parseInt(a[1]), y1 = Integer.parseInt(a[2]), y2 = Integer.parseInt(a[3]);
				touch(MotionEvent.ACTION_DOWN, x, y1);
				// Ten evenly spaced moves, one frame each. Example: from 100 to 300 the moves go
				// 120, 140, … 300.
				for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 10);
				touch(MotionEvent.ACTION_UP, x, y2);
				break;
			case "frames": frames(Integer.parseInt(a[1])); break;
			case "wait":
				// Advances the time that SystemClock reports, so the scene's running time jumps by
				// that many minutes.
				ShadowSystemClock.advanceBy(Long.parseLong(a[1]), TimeUnit.MINUTES);
				frames(2);
				break;
			case "dialog": dialog(a[1]); break;
			case "restart": restart(); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	/** Where the first shown picture or text whose line contains this name is: a point inside it. */
	public int[] at(String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(name)
				+ "[^\n]* @(-?\\d+),(-?\\d+)").matcher(screen(false));
		// Adding 8 moves from the top-left corner into the sprite; a name that is not listed gives
		// null.
		return m.find() ? new int[] {Integer.parseInt(m.group(1)) + 8, Integer.parseInt(m.group(2)) + 8} : null;
	}

	/** What the player sees and hears now. */
	public String screen() {
		return screen(true);
	}

	String screen(boolean all) {
		StringBuilder sb = new StringBuilder();
		sb.append("scene: ").append(game.view().renderer().scene().getClass().getSimpleName())
				.append(game.footerVisible() ? "" : "  (footer hidden)").append('\n');
		sb.append(game.view().renderer().helper());
		if (!all) return sb.toString();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			sb.append("dialog: ").append(shadowOf(d).getMessage()).append("  [")
					.append(d.getButton(DialogInterface.BUTTON_POSITIVE).getText()).append("] [")
					.append(d.getButton(DialogInterface.BUTTON_NEGATIVE).getText()).append("]\n");
		}
		// Only toasts shown since the last call are reported, and only the latest of them.
		if (toasts < ShadowToast.shownToastCount()) {
			toasts = ShadowToast.shownToastCount();
			sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		java.util.List<ShadowLog.LogItem> sound = ShadowLog.getLogsForTag("Sound");
		// logs counts the "Sound" lines already printed, so each line appears once.
		for (; logs < sound.size(); logs++) {
			sb.append("sound: ").append(sound.get(logs).msg).append('\n');
		}
		return sb.toString();
	}

	void show(String step) {
		System.out.println("== " + step + "\n" + screen());
	}
}
