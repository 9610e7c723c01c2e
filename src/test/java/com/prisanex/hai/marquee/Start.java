/*
 * Prints what the app shows instead of asserting anything. One run prints the launcher's view
 * tree. The other binds the wallpaper, draws ten frames, then prints each actor's place and size
 * and the particle counts.
 */
package com.prisanex.hai.marquee;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here, and prints what it shows (README: Start). Not one of
 * the tests: Maven runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Walks the tree depth first and indents each level two more spaces. The resource name is
	 * added only for views with an id, and quoted text only for TextViews, so the settings button
	 * prints as Button main_setting "Settings".
	 */
	private static void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}

	@Test
	public void launcher() {
		// Asks for the launch intent of the running app's own package, so the activity starts as
		// the home screen would start it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// visible() attaches the activity's window, so the printed tree is the laid-out content
		// view.
		print(Robolectric.buildActivity(AppLauncher.class, launch).setup().visible().get().findViewById(android.R.id.content), "");
	}

	@Test
	public void wallpaper() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.visible(true);
		// Ten frames 100 ms apart let time-driven animation and particles move on by about a
		// second.
		for (int i = 0; i < 10; i++) {
			host.frame();
			Thread.sleep(100);
		}
		for (Actor actor : WallpaperHost.shown().getChildren())
			System.out.println(actor.getClass().getSimpleName() + " at " + actor.getX() + "," + actor.getY() + " sized "
					+ actor.getWidth() + "x" + actor.getHeight());
		// The frame id counts the frames libGDX has drawn since it started.
		System.out.println("fireworks: " + host.game().particlelistYanHua.size() + ", fires: "
				+ host.game().particlelistHuo.size() + ", frames drawn: " + Gdx.graphics.getFrameId());
	}
}
