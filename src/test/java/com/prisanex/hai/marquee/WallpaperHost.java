package com.prisanex.hai.marquee;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import gpu.StandInGL;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * Binds the wallpaper as Android does: Robolectric builds the service, and its engine gets a surface,
 * visibility, touch and offsets; the GPU stand-in draws the frames.
 */
final class WallpaperHost {
	final Wallpaper service = Robolectric.setupService(Wallpaper.class);
	final WallpaperService.Engine engine = service.onCreateEngine();

	WallpaperHost(int width, int height) throws Exception {
		// The system's side of the engine, which Robolectric does not make: it only tells that this
		// engine is no preview.
		Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", ((Unsafe) unsafe.get(null))
				.allocateInstance(Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper")));
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		StandInGL.surfaceChanged(service, width, height);
	}

	/** The group that the game's stage shows: the background, then the marquee. */
	static Group shown() {
		return (Group) ((Stage) Gdx.input.getInputProcessor()).getRoot().getChild(0);
	}

	MyGdxGame game() {
		return (MyGdxGame) service.getLiveWallpaper().getApplicationListener();
	}

	void frame() {
		StandInGL.drawFrame(service);
	}

	void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** As the system reports it: the engine's reported visibility changes, then it is told. */
	void visible(boolean visible) {
		ReflectionHelpers.setField(engine, "mReportedVisible", visible);
		engine.onVisibilityChanged(visible);
	}
}
