package com.gardevio.zombiemarshmallows.ui;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.gardevio.zombiemarshmallows.DesktopInterface;
import com.gardevio.zombiemarshmallows.Game;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the real Game with DesktopInterface on libGDX's headless backend, one frame per call, with
 * scripted touches in the 800x480 design space. GL is a test double that draws nothing and
 * reports every shader compiled and linked.
 */
class Harness {
	/**
	 * Game time moves exactly one FRAME per frame(), whatever the wall clock does.
	 */
	static final float FRAME = 1 / 30f;
	static HeadlessApplication app;

	final List<String> links = new ArrayList<String>();
	final TestInput input = new TestInput();
	final int width, height;
	Game game;

	/** Starts the game on a window of the given size, with no saved preferences. */
	Harness(int width, int height) {
		this.width = width;
		this.height = height;
		// One headless application per JVM, shared by every harness; it provides Gdx.app and
		// Gdx.files.
		if (app == null)
			app = new HeadlessApplication(new ApplicationAdapter() {});
		// Cleared so the high-score table and settings start from their defaults.
		Gdx.app.getPreferences(".zombiemarshmallow").clear();
		restart();
	}

	/** A new start of the program: a new Game on the same preferences. */
	void restart() {
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return width; }
			public int getHeight() { return height; }
			public float getRawDeltaTime() { return FRAME; }
		};
		Gdx.input = input;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
			// Shader status queries get 1 written to their out buffer, so every compile and link
			// check passes.
			if (method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv"))
				((IntBuffer) args[2]).put(0, 1);
			Class<?> type = method.getReturnType();
			// glGetError gives 0, no error; other int calls give 1, so created handles are never
			// 0.
			if (type == int.class) return method.getName().equals("glGetError") ? 0 : 1;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			return type == String.class ? "" : null;
		});
		// Links are recorded instead of opened.
		game = new Game(new DesktopInterface() {
			public void OpenLink(String url) { links.add(url); }
		}, true, false);
		game.create();
		frame();
	}

	Screen screen() {
		try {
			// Read by field name, so renaming Game's screen field breaks this only when run.
			Field field = Game.class.getDeclaredField("screen");
			field.setAccessible(true);
			return (Screen) field.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void frame() {
		if (input.pending != null && input.answer != null) {
			Input.TextInputListener listener = input.pending;
			// Cleared before answering, so a prompt the listener opens in turn stays pending.
			input.pending = null;
			listener.input(input.answer);
		}
		game.render();
		// justTouched holds for exactly one frame.
		input.just_touched = false;
	}

	void frames(float seconds) {
		// Adding FRAME in float can fall just short of seconds, so this may run one frame more
		// than seconds / FRAME.
		for (float t = 0; t < seconds; t += FRAME)
			frame();
	}

	/** Renders frames until the condition holds, for at most 30 seconds of play. */
	void until(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// 30 s of play is 900 frames.
			if (i > 30 / FRAME)
				throw new AssertionError("condition not reached");
			frame();
		}
	}

	/** Presses for one frame at a design-space point, then releases there for one frame. */
	void click(float x, float y) {
		press(x, y);
		input.touched = false;
		frame();
	}

	void click(Rectangle r) {
		click(r.x + r.width / 2, r.y + r.height / 2);
	}

	/** Holds a touch for half a second on an ad banner placed at the top left. */
	void holdAd() {
		// The banner spans y 427 to 480 of the design space; (10, 470) lies inside it for 15
		// frames.
		Game.ad_rectangle.set(0, 427, 320, 53);
		press(10, 470);
		frames(0.5f);
	}

	void press(float x, float y) {
		input.x = (int) (x * width / Game.ORIGINAL_SCREEN_WIDTH);
		// Design y grows upward, screen y downward: on 960x540, (400, 240) becomes (480, 270).
		input.y = (int) (height - y * height / Game.ORIGINAL_SCREEN_HEIGHT);
		input.touched = input.just_touched = true;
		frame();
	}

	static class TestInput extends MockInput {
		int x, y;
		boolean touched, just_touched, back;
		String answer;
		Input.TextInputListener pending;

		public int getX() { return x; }
		public int getY() { return y; }
		public boolean isTouched() { return touched; }
		public boolean justTouched() { return just_touched; }
		public boolean isKeyPressed(int key) { return back && key == Input.Keys.BACK; }
		/**
		 * Kept instead of shown; frame() answers it when an answer is scripted.
		 */
		public void getTextInput(Input.TextInputListener listener, String title, String text, String hint) {
			pending = listener;
		}
	}
}
