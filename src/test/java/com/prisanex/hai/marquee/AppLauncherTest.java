/*
 * Robolectric tests of the launcher activity. JUnit makes a new test instance for each test, so
 * each one gets a freshly built activity. Each test taps a view and reads the intent the activity
 * started next.
 */
package com.prisanex.hai.marquee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import co.talrolor.Settings;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views exist before any
	 * test touches them.
	 */
	private final AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class, RuntimeEnvironment.getApplication()
			.getPackageManager().getLaunchIntentForPackage("com.prisanex.hai.marquee")).setup().get();

	private Intent click(int id) {
		// getNextStartedActivity hands out started intents oldest first, once each, and gives null
		// when there are none.
		launcher.findViewById(id).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void opensWithSeventyThumbnailsAndTwoButtons() {
		GridView grid = launcher.findViewById(R.id.GridView01);
		// Thumbnails are counted by the drawable resource each one was made from, so two cells
		// showing the same image count once. Seventy means seventy different images.
		Set<Integer> thumbnails = new HashSet<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ImageView thumbnail = (ImageView) grid.getAdapter().getView(i, null, grid);
			thumbnails.add(shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
		}
		assertEquals(70, thumbnails.size());
		assertEquals("Set wallpaper", ((Button) launcher.findViewById(R.id.main_setwallpaper)).getText().toString());
		assertEquals("Settings", ((Button) launcher.findViewById(R.id.main_setting)).getText().toString());
	}

	@Test
	public void thumbnailOpensItsAppInTheStore() {
		GridView grid = launcher.findViewById(R.id.GridView01);
		// Clicks position 23 with item id 0, as the grid would when cell 23 is tapped.
		grid.performItemClick(grid.getAdapter().getView(23, null, grid), 23, 0);
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.prisanex.gamma.marquee", intent.getDataString());
	}

	@Test
	public void setWallpaperOpensTheLiveWallpaperPreview() {
		Intent intent = click(R.id.main_setwallpaper);
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		// The preview is told which live wallpaper to show through this extra, which holds the
		// component of this app's Wallpaper service.
		assertEquals(new ComponentName(launcher, Wallpaper.class),
				intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
	}

	@Test
	public void settingsButtonOpensSettings() {
		assertEquals(Settings.class.getName(), click(R.id.main_setting).getComponent().getClassName());
	}
}
