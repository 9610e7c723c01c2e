/*
 * Robolectric tests of the live wallpaper bound through WallpaperHost. Preferences are written
 * before the host is built, because the game reads them when it starts. Frames are drawn by hand,
 * and private fields of the marquee are read or set through reflection. The tests check the assets
 * shown, sizes, particle positions, touch, scrolling, reloads after Settings closes and rebuilding
 * after dispose.
 */
package com.prisanex.hai.marquee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.preference.PreferenceManager;
import android.view.MotionEvent;

import co.talrolor.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import gpu.StandInGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/**
	 * Saves the value as a string. commit() writes it at once, so choose("bg", 2) stores "2"
	 * before the next line runs.
	 */
	private static void choose(String key, Object value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(key, String.valueOf(value)).commit();
	}

	/**
	 * Only textures loaded from a file have a path. Any other texture data makes the cast throw.
	 */
	private static String file(Texture texture) {
		return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
	}

	private static Image background() {
		return (Image) WallpaperHost.shown().getChild(0);
	}

	private static Texture backgroundTexture() {
		return ((TextureRegionDrawable) background().getDrawable()).getRegion().getTexture();
	}

	/**
	 * Looks up the key frame the animation shows at its own state time, looping, and gives that
	 * frame's file.
	 */
	private static String marqueeFrame(MyGdxGame game) {
		Animation<TextureRegion> animation = ReflectionHelpers.getField(game.myMarquee, "mAnimation");
		float time = ReflectionHelpers.getField(game.myMarquee, "stateTime");
		return file(animation.getKeyFrame(time, true).getTexture());
	}

	@Test
	public void startsTheGameWithTheAppsPreferences() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		assertEquals("com.prisanex.hai.marquee", Wallpaper.pkName);
		assertSame(RuntimeEnvironment.getApplication(), Wallpaper.mC);
		assertSame(PreferenceManager.getDefaultSharedPreferences(Wallpaper.mC), Wallpaper.pref);
		assertSame(host.game(), Gdx.app.getApplicationListener());
	}

	@Test
	public void drawsTheChosenBackgroundScaledToTheWidthAndTheFireworkAtTheCentre() throws Exception {
		// The texture behind bg2 is 90 pixels wide. Scaling it to the 1080-pixel width multiplies
		// by 12, so a height of 2400 means the image is 200 pixels tall.
		choose("bg", 2);
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.frame();
		assertEquals("data/bg2.jpg", file(backgroundTexture()));
		assertEquals(90, backgroundTexture().getWidth());
		assertEquals(1080, background().getWidth(), 0.01);
		assertEquals(2400, background().getHeight(), 0.01);
		ParticleEmitter firework = host.game().particlelistYanHua.get(0).getEmitters().get(0);
		// The firework sits at the centre of the 1080 by 1920 surface, which is 540, 960.
		assertEquals(540, firework.getX(), 0.01);
		assertEquals(960, firework.getY(), 0.01);

		// Turning the screen rebuilds the scene in place of the old one, which is released.
		int textures = Texture.getNumManagedTextures(), shaders = ShaderProgram.getNumManagedShaderPrograms();
		// Rotated, the surface becomes 1920 by 1080. Unchanged counts of managed textures and
		// shaders show the old scene's were freed as the new ones were made.
		StandInGL.surfaceChanged(host.service, 1920, 1080);
		host.frame();
		assertEquals(1920, background().getWidth(), 0.01);
		assertEquals(textures, Texture.getNumManagedTextures());
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void marqueeLoopsItsFourFramesAtTheChosenSpeed() throws Exception {
		choose("led", 3);
		choose("time", 3);
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// Zeroing the state time makes the first frame drawn the first key frame, whatever time
		// passed during setup.
		ReflectionHelpers.setField(host.game().myMarquee, "stateTime", 0f);
		host.frame();
		assertEquals("data/31.txt", marqueeFrame(host.game()));
		// About 450 ms of real time between two frames is enough to move the looping animation
		// from the first file to the second at speed 3.
		Thread.sleep(450);
		host.frame();
		assertEquals("data/32.txt", marqueeFrame(host.game()));
	}

	@Test
	public void touchAddsFireUnderTheFingerWhileParticleIsOn() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.touch(MotionEvent.ACTION_DOWN, 100, 200);
		host.frame();
		host.frame();
		assertEquals(2, host.game().particlelistHuo.size());
		ParticleEmitter fire = host.game().particlelistHuo.get(0).getEmitters().get(0);
		assertEquals(100, fire.getX(), 0.01);
		// libGDX's y axis runs up from the bottom, so a touch 200 pixels from the top of a
		// 1920-pixel surface lands at 1720.
		assertEquals(1720, fire.getY(), 0.01);
		host.touch(MotionEvent.ACTION_UP, 100, 200);
		host.frame();
		// Lifting the finger removes the fires by the next frame.
		assertEquals(0, host.game().particlelistHuo.size());

		Wallpaper.pref.edit().putBoolean("Particle", false).commit();
		// Turning Particle off is not enough by itself. Setting the flag makes the game reload its
		// preferences on the next frame, and then the touch adds no fire.
		MyGdxGame.setOpenSetting(true);
		host.touch(MotionEvent.ACTION_DOWN, 100, 200);
		host.frame();
		assertEquals(0, host.game().particlelistHuo.size());
	}

	@Test
	public void swipingTheHomeScreensScrollsTheBackground() throws Exception {
		choose("bg", 3);
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// With an x offset of 0.5, the background moves half of its overflow: (2880 - 1080) * 0.5
		// = 900, so the group sits at -900.
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -540, 0);
		host.frame();
		assertEquals(2880, background().getWidth(), 0.01);
		assertEquals(-900, WallpaperHost.shown().getX(), 0.01);
	}

	@Test
	public void firstFrameAfterSettingsCloseReloadsTheChoices() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.frame();
		choose("bg", 2);
		choose("led", 2);
		host.frame();
		// Choices saved while Settings is closed are not read yet, so the default bg1 is still
		// shown.
		assertEquals("data/bg1.jpg", file(backgroundTexture()));

		int textures = Texture.getNumManagedTextures();
		// Building Settings and pausing it stands for closing it. The next frame reloads both
		// choices and frees the old background, so the texture count is unchanged.
		Robolectric.buildActivity(Settings.class).setup().pause();
		host.frame();
		assertEquals("data/bg2.jpg", file(backgroundTexture()));
		assertEquals(textures, Texture.getNumManagedTextures());
		TextureRegion[] marquee = ReflectionHelpers.getField(host.game().myMarquee, "keyFrames");
		// Marquee choice "2" gives frame files 21 to 24, starting with data/21.txt.
		assertEquals("data/21.txt", file(marquee[0].getTexture()));
	}

	@Test
	public void resumeAfterDisposeRebuildsTheScene() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.visible(true);
		host.frame();
		Stage disposed = (Stage) Gdx.input.getInputProcessor();
		TextureRegion[] marquee = ReflectionHelpers.getField(host.game().myMarquee, "keyFrames");
		host.visible(false);
		host.game().dispose();
		// Disposing deletes the marquee's GL textures, which leaves their handle at 0.
		assertEquals(0, marquee[0].getTexture().getTextureObjectHandle());
		// Coming back, libGDX waits for the GL thread's next frame to resume the game.
		Thread glThread = new Thread(() -> {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
			// The frame is drawn from another thread because visible(true) waits for it. join
			// waits at most 5 seconds, so a resume that never happens cannot hang the test.
			host.frame();
		});
		glThread.start();
		host.visible(true);
		glThread.join(5000);
		// A new Stage, with the default background loaded again, shows that the scene was built
		// anew and not reused.
		assertNotSame(disposed, Gdx.input.getInputProcessor());
		assertEquals("data/bg1.jpg", file(backgroundTexture()));
	}
}
