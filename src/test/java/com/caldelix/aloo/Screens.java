/*
 * Helps the tests drive screens under Robolectric, where nothing runs on the main thread unless
 * the test lets its looper run. open and idleUntil step the looper while background work such as
 * HTTP jobs finishes in real time. answer queues a button press for a dialog that has not opened
 * yet, and withStandInStopped takes the back end process down for a single check.
 */
package com.caldelix.aloo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

/** Test helpers: open a screen as the host does, run the main thread, answer modal boxes. */
final class Screens {
	static <T extends Activity> T open(Class<T> screen) {
		// setup() takes the activity through create, start and resume until it is visible; the
		// wait then covers the layout work posted after that.
		T activity = Robolectric.buildActivity(screen).setup().get();
		idleUntil(() -> screen == reporting.class ? reporting.afterFirstLayout : tackpictures.afterFirstLayout);
		return activity;
	}

	/** Runs the main thread's messages (posted and delayed) until the condition holds, for 20 seconds at most. */
	static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Each step moves the looper's clock on by 10 ms and runs the messages that come due,
			// so delayed posts fire. The 5 ms real sleep gives worker threads time to finish and
			// post their events.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean())
				return;
			// The limit is 20 s of real time, not looper time.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The texts of the TextViews under v, in order. */
	static List<String> texts(View v) {
		List<String> all = new ArrayList<>();
		// Buttons and edit fields are TextViews too, so their texts are included; the order is
		// depth first, each parent before its children.
		if (v instanceof TextView)
			all.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return all;
	}

	/** Stops the stand-in back end (by the PID that run-with-standin.sh wrote), runs the check, then starts it again. */
	static void withStandInStopped(ThrowingRunnable check) throws Throwable {
		Path pidFile = Path.of("target/standin.pid");
		// orElseThrow fails when no process has that PID.
		ProcessHandle old = ProcessHandle.of(Long.parseLong(Files.readString(pidFile).trim())).orElseThrow();
		// Taken while the process still runs, for the restart in the finally block.
		ProcessHandle.Info info = old.info();
		old.destroy();
		// Waits for the exit, so the check runs with the process gone.
		old.onExit().get();
		try {
			check.run();
		} finally {
			List<String> command = new ArrayList<>(List.of(info.command().orElseThrow()));
			command.addAll(List.of(info.arguments().orElseThrow()));
			Process p = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			Files.writeString(pidFile, String.valueOf(p.pid()));
			// Polls the port up to 300 times at 100 ms intervals, about 30 s, until the restarted
			// process accepts a connection; after that it returns even if none did.
			for (int i = 0; i < 300; i++) {
				try (Socket s = new Socket("127.0.0.1", 4889)) {
					break;
				} catch (IOException e) {
					Thread.sleep(100);
				}
			}
		}
	}

	/** Posts a press of the button `which` (DialogInterface.BUTTON_*) on the next box that opens (a progress box aside), after fill. */
	static void answer(int which, Consumer<AlertDialog> fill) {
		long end = System.currentTimeMillis() + 20000;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				Dialog d = ShadowDialog.getLatestDialog();
				// ProgressDialog extends AlertDialog, so it is excluded by name; the box must also
				// be showing, not just be the latest one created.
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
					fill.accept((AlertDialog) d);
					((AlertDialog) d).getButton(which).performClick();
				} else if (System.currentTimeMillis() < end) {
					// Reposts itself until a box opens or 20 s pass; the press only happens while
					// the test lets the looper run, e.g. inside idleUntil.
					handler.post(this);
				}
			}
		});
	}

	static void answer(int which) {
		answer(which, d -> { });
	}
}
