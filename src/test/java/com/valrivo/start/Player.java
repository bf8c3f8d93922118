package com.valrivo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.empirestickman.imp.StickmanFrame;
import com.valrivo.enginex.Camera;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.animation.Animator;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.component.button.ButtonStyleWar;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.sprite.SpriteTool;
import com.valrivo.login.ValrivoCredential;
import com.valrivo.server.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays a user's actions on the game as Robolectric hosts it, and keeps what a user would see:
 * scene changes, toasts, and the texts of dialogs and popups as they open.
 */
public class Player extends ExternalResource implements AutoCloseable {
	/** One engine step at the game's 33 fps. */
	static final long STEP_MS = 30;
	public static final int ENGINE_VIEW = 123456789;

	public final List<String> seen = new ArrayList<>();
	private ActivityController<Game> controller;
	private int scene = -1;
	private int toasts;
	private int musics;
	private Object dialog;
	private Object popup;
	private final HttpServer server;

	/**
	 * Starts the game-server stand-in and points the game's server setting at it. As a test's
	 * rule, it stops the server after the test.
	 */
	public Player() {
		try {
			server = GameServer.start(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.setProperty("valrivo.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@Override
	public void close() {
		server.stop(0);
		System.clearProperty("valrivo.server");
	}

	@Override
	protected void after() {
		close();
	}

	/** The user leaves the app for a moment and comes back to it. */
	public void away() {
		controller.pause().resume();
		steps(2);
	}

	/** Launches GameContext and Game from the manifest, as a phone with its own device id. */
	public Game launch() {
		newProcess();
		Phone.setUp();
		musics = 0;
		controller = Robolectric.buildActivity(Game.class).setup();
		steps(3);
		return controller.get();
	}

	/** The app starts in a new process: the game's singletons begin empty, as on a phone. */
	private static void newProcess() {
		for (Class<?> c : new Class<?>[] {EngineX.class, ConfigTool.class, SoundTool.class, ObjectTool.class,
				SpriteTool.class, Animator.class, StickmanFrame.class, DataUser.class, ValrivoCredential.class}) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == c) {
					ReflectionHelpers.setStaticField(field, null);
				}
			}
		}
	}

	/** Closes the app and opens it again; what it stored stays. */
	public Game restart() {
		controller.pause().stop().destroy();
		scene = -1;
		return launch();
	}

	/**
	 * A new guest's way into the game menu. Trained, the guest has then played past both
	 * tutorials (campaign level 3), saved that and opened the app again.
	 */
	public Game toGameMenu(boolean trained) {
		launch();
		tap(50, 40);
		click("btn_guest");
		waitScene(3);
		if (trained) {
			DataUser.getMe().levelCam = 3;
			DataUser.getMe().sendData();
			steps(10);
			restart();
			tap(50, 40);
			waitScene(3);
		}
		return game();
	}

	/** Steps until the game shows that scene, for at most 300 steps. */
	public void waitScene(int wanted) {
		for (int i = 0; i < 300 && game().currentScene != wanted; i++) {
			steps(1);
		}
		if (game().currentScene != wanted) {
			throw new AssertionError("Scene " + game().currentScene + " instead of " + wanted + "; seen " + seen);
		}
		steps(2);
	}

	public Game game() {
		return controller.get();
	}

	/** Lets the game run n steps, the server's answers arriving meanwhile. */
	public void steps(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			look();
		}
	}

	/** A tap at x, y percent of the screen. */
	public void tap(float x, float y) {
		drag(x, y, x, y);
	}

	/** A tap on the middle of an object, where it stands on the screen. */
	public void tap(Object2D object) {
		tap(Tool.pixelToPercentWidth(object.getX()),
				Tool.pixelToPercentHeight((object.getTop() + object.getBottom()) / 2));
	}

	/** A tap on a world object where the camera shows it. */
	public void tapWorld(Object2D object) {
		Camera camera = EngineX.getInstance().mainCamera;
		tap(Tool.pixelToPercentWidth(object.getX() - camera.getWorldLeft(true)),
				Tool.pixelToPercentHeight(object.getY() - camera.getWorldTop()));
	}

	public void tap(ButtonStyleWar button) {
		tap(Tool.pixelToPercentWidth(button.getX()), Tool.pixelToPercentHeight(button.getY()));
	}

	/** A finger put down at x1, y1 percent of the screen, moved to x2, y2 and lifted. */
	public void drag(float x1, float y1, float x2, float y2) {
		View view = game().findViewById(ENGINE_VIEW);
		float w = view.getWidth() / 100f, h = view.getHeight() / 100f;
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, x1 * w, y1 * h);
		steps(1);
		for (int i = 1; i <= 4 && (x1 != x2 || y1 != y2); i++) {
			touch(view, down, MotionEvent.ACTION_MOVE, (x1 + (x2 - x1) * i / 4) * w, (y1 + (y2 - y1) * i / 4) * h);
			steps(1);
		}
		touch(view, down, MotionEvent.ACTION_UP, x2 * w, y2 * h);
		steps(2);
	}

	private void touch(View view, long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode) {
		game().onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		steps(2);
	}

	/** Clicks the view of that id name in the open dialog or popup, else in the activity. */
	public void click(String idName) {
		find(idName).performClick();
		steps(2);
	}

	public void type(String idName, String text) {
		((EditText) find(idName)).setText(text);
	}

	public View find(String idName) {
		int id = game().getResources().getIdentifier(idName, "id", game().getPackageName());
		View view = null;
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (window != null && window.isShowing()) {
			view = window.getContentView().findViewById(id);
		}
		Dialog shown = ShadowDialog.getLatestDialog();
		if (view == null && shown != null && shown.isShowing()) {
			view = shown.findViewById(id);
		}
		if (view == null) {
			view = game().findViewById(id);
		}
		if (view == null) {
			throw new AssertionError("No view " + idName + " on the screen");
		}
		return view;
	}

	/** The texts of the open dialog, or "" when none is open. */
	public String dialogText() {
		Dialog shown = ShadowDialog.getLatestDialog();
		return shown != null && shown.isShowing() ? texts(shown.getWindow().getDecorView()) : "";
	}

	public String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Writes what the screen shows, the open dialog or popup on top, as a PNG. */
	public File shot(String name) throws Exception {
		View root = game().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (window != null && window.isShowing()) {
			over(canvas, window.getContentView().getRootView(), bitmap);
		}
		Dialog shown = ShadowDialog.getLatestDialog();
		if (shown != null && shown.isShowing()) {
			over(canvas, shown.getWindow().getDecorView(), bitmap);
		}
		File file = new File(System.getProperty("shots", "target/shots"), name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		seen.add("screenshot: " + file.getPath());
		return file;
	}

	private static void over(Canvas canvas, View view, Bitmap bitmap) {
		canvas.save();
		canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
		view.draw(canvas);
		canvas.restore();
	}

	private void look() {
		Game game = game();
		if (game.currentScene != scene) {
			scene = game.currentScene;
			seen.add("scene: " + scene);
		}
		if (ShadowToast.shownToastCount() != toasts) {
			toasts = ShadowToast.shownToastCount();
			seen.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (; musics < Phone.players.size(); musics++) {
			String source = ReflectionHelpers.getField(shadowOf(Phone.players.get(musics)).getDataSource(), "dataSource");
			int id = Integer.parseInt(source.substring(source.lastIndexOf('/') + 1));
			seen.add("music: " + game.getResources().getResourceEntryName(id));
		}
		Dialog latest = ShadowDialog.getLatestDialog();
		if (latest != null && latest.isShowing() && latest != dialog) {
			dialog = latest;
			seen.add("dialog: " + texts(latest.getWindow().getDecorView()));
		}
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (window != null && window.isShowing() && window != popup) {
			popup = window;
			seen.add("popup: " + texts(window.getContentView()));
		}
	}

	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		collect(view, all);
		return all.toString().trim();
	}

	private static void collect(View view, StringBuilder all) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				all.append(" [").append(text).append(']');
			}
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), all);
			}
		}
	}
}
