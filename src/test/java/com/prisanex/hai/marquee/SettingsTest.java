/*
 * Robolectric tests of the Settings preference screen. Each test taps a preference by its key and
 * checks the intent it starts or the value it saves. Other tests check the ad slot, the asset
 * files behind each offered option, and the static flag that back and pause leave for MyGdxGame.
 */
package com.prisanex.hai.marquee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The controller is kept so a test can drive later lifecycle steps, such as the pause after
	 * back.
	 */
	private final ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
	private final Settings settings = controller.get();

	/** Taps the preference with this key in the settings' list. */
	private Intent click(String key) {
		// Finds the list row whose item is the very Preference object behind the key. If no row
		// matches, nothing is clicked and the returned intent is null.
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == settings.findPreference(key))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return shadowOf(settings).getNextStartedActivity();
	}

	private String string(int id) {
		return settings.getString(id);
	}

	@Test
	public void showsThePreferencesAndSavesAChoice() {
		LinearLayout adSlot = settings.findViewById(R.id.adViewLayout);
		assertTrue(adSlot.getChildAt(0) instanceof AdView);
		assertTrue(((CheckBoxPreference) settings.findPreference("Particle")).isChecked());
		for (String key : new String[] { "more_app", "share_app", "rate", "feedback" })
			assertTrue(key, settings.findPreference(key) != null);

		click("bg");
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picks the dialog's third entry, index 2, which the test expects to save "3".
		shadowOf(list).clickOnItem(2);
		list.dismiss(); // what the dialog posts to its window after the tap
		// Runs the main looper's queued work, so whatever the dismissal posted runs before the
		// saved value is read.
		shadowOf(Looper.getMainLooper()).idle();
		// An unsaved key falls back to "", which makes parseInt throw, so a choice that was never
		// saved fails the test.
		assertEquals(3, Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(settings).getString("bg", "")));
	}

	@Test
	public void everyBackgroundAndMarqueeOnOfferHasItsAssets() throws Exception {
		// Each value the bg list offers must open as data/bg<value>.jpg. A missing file throws
		// IOException and fails the test.
		for (CharSequence bg : ((ListPreference) settings.findPreference("bg")).getEntryValues())
			settings.getAssets().open("data/bg" + bg + ".jpg").close();
		// Each marquee value needs four frame files, so "3" needs data/31.txt through data/34.txt.
		for (CharSequence led : ((ListPreference) settings.findPreference("led")).getEntryValues())
			for (int frame = 1; frame <= 4; frame++)
				settings.getAssets().open("data/" + led + frame + ".txt").close();
	}

	@Test
	public void moreAppsOpensTheDeveloperLink() {
		Intent intent = click("more_app");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(string(R.string.developer_name), intent.getDataString());
	}

	@Test
	public void shareSendsSubjectAndText() {
		Intent intent = click("share_app");
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals(string(R.string.setting_subject), intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(string(R.string.setting_extratext), intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheStorePage() {
		Intent intent = click("rate");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(string(R.string.setting_extratext), intent.getDataString());
	}

	@Test
	public void feedbackMailsTheDeveloper() {
		Intent intent = click("feedback");
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertArrayEquals(new String[] { string(R.string.fb_email) }, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(string(R.string.app_name), intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void backClosesAndTellsTheWallpaperToReload() {
		// The static flag is cleared first, so the assertion shows that this test's back and pause
		// set it.
		MyGdxGame.setOpenSetting(false);
		settings.onBackPressed();
		// The flag is checked only after the pause that follows back.
		controller.pause();
		assertTrue(settings.isFinishing());
		assertTrue(MyGdxGame.openSetting);
	}
}
