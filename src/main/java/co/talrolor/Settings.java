/*
 * Shows the settings preference screen with a medium-rectangle banner and an interstitial ad, and
 * sends taps on known preference keys to share, rate, feedback and store intents, logging an
 * analytics event for each. Boolean flags kept in the "Admob" shared preferences make the led and
 * bg taps and the back key show the interstitial only on every second use. The interstitial loads
 * once in onCreate and loads again each time it is closed.
 */
package co.talrolor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;
import com.prisanex.hai.marquee.AppLauncher;
import com.prisanex.hai.marquee.MyGdxGame;
import com.prisanex.hai.marquee.R;
import com.prisanex.hai.marquee.ToastAdListener;

@SuppressWarnings("deprecation")
public class Settings extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	public static int saveColor;
	static ListPreference listPreference;
	/**
	 * Static cache filled lazily by getPreferences, so every instance of this activity shares one
	 * default SharedPreferences object.
	 */
	protected static SharedPreferences pref;

	private Preference rate_preference;

	private AdView adView;
	private Preference shareapp_preference;

	private InterstitialAd mInterstitial;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences must be inflated before the findPreference calls below, which would
		// otherwise return null and fail on setOnPreferenceClickListener.
		addPreferencesFromResource(R.xml.settings);
		
		shareapp_preference = findPreference("share_app");
		rate_preference = findPreference("rate");
		// onPreferenceClick returns false, so Android goes on to onPreferenceTreeClick, where the
		// share and rate keys are actually handled.
		shareapp_preference.setOnPreferenceClickListener(this);
		rate_preference.setOnPreferenceClickListener(this);
		
		// The admob layout must contain the adViewLayout container that the banner is added to a
		// few lines below.
		setContentView(R.layout.admob);

		MobileAds.initialize(this, AppLauncher.getAdAppId());
		adView = new AdView(this);
		// Ad unit ids are built as prefix + publisher id + slot from AppLauncher, so the banner
		// and interstitial differ only in their slot.
		adView.setAdUnitId(AppLauncher.getAdUnitPrefix() + AppLauncher.getAdPublisherId()
				+ AppLauncher.getBannerSlot());
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		LinearLayout layout = findViewById(R.id.adViewLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(AppLauncher.getAdUnitPrefix() + AppLauncher.getAdPublisherId()
				+ AppLauncher.getInterstitialSlot());
		mInterstitial.loadAd(new AdRequest.Builder().build());
		// When the ad is closed a new one is requested at once, so the next alternating tap
		// normally finds an ad ready.
		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH").build();

		mInterstitial.loadAd(adRequest);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		adView.resume();
	}

	public void onPause() {
		// The banner is paused before super.onPause, mirroring onResume, where it resumes only
		// after super.onResume.
		adView.pause();
		super.onPause();
		MobclickAgent.onPause(this);
		// This runs on every pause, not only when leaving the screen, so the flag is also set when
		// another activity covers this one.
		MyGdxGame.setOpenSetting(true);
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * The first call stores the default preferences in the static field; later calls on any
	 * instance return that cached object.
	 */
	public android.content.SharedPreferences getPreferences() {
		if (pref == null)
			pref = PreferenceManager.getDefaultSharedPreferences(this);
		return pref;
	}

	/**
	 * Each key is tested in its own if block and every intent start is wrapped in try/catch, so a
	 * missing handler, such as no app for ACTION_SEND, is silently ignored.
	 */
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if (preference.getKey().equals("led")) {
			try {
				MobclickAgent.onEvent(this, "led");
				final SharedPreferences pref = getSharedPreferences("Admob",
						MODE_APPEND);
				final SharedPreferences.Editor editor = pref.edit();
				// "Adled" starts false: the first tap stores true and shows nothing, the second
				// stores false and shows the interstitial, and the cycle repeats.
				boolean ad = pref.getBoolean("Adled", false);
				if (ad == true) {
					editor.putBoolean("Adled", false);
					editor.commit();
					mInterstitial.show();
				} else {
					editor.putBoolean("Adled", true);
					editor.commit();
				}
			} catch (Exception e) {
			}

		}

		if (preference.getKey().equals("bg")) {
			try {
				MobclickAgent.onEvent(this, "bg");
				final SharedPreferences pref = getSharedPreferences("Admob",
						MODE_APPEND);
				final SharedPreferences.Editor editor = pref.edit();
				// Same alternation as for led, but with its own "AdBg" flag, so the led and bg
				// counts are independent.
				boolean ad = pref.getBoolean("AdBg", false);
				if (ad == true) {
					editor.putBoolean("AdBg", false);
					editor.commit();
					mInterstitial.show();
				} else {
					editor.putBoolean("AdBg", true);
					editor.commit();
				}
			} catch (Exception e) {
			}

		}

		if (preference.getKey().equals("more_app")) {
			try {
				// The store URI is read from the developer_name string resource, so that resource
				// must hold a URI for this intent to resolve.
				MobclickAgent.onEvent(this, "Settings_more");
				Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getResources().getString(
								R.string.developer_name)));
				startActivity(moreIntent);
			} catch (Exception e) {
			}

		}
		if (preference.getKey().equals("share_app")) {
			try {
				MobclickAgent.onEvent(this, "Settings_share");
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
						.getString(R.string.setting_subject));
				shareIntent.putExtra(Intent.EXTRA_TEXT, getResources()
						.getString(R.string.setting_extratext));
				shareIntent.setType("text/plain");
				startActivity(shareIntent);
			} catch (Exception e) {
			}
		}
		if (preference.getKey().equals("rate")) {
			try {
				MobclickAgent.onEvent(this, "Settings_rate");
				Intent rateIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(getResources().getString(
								R.string.setting_extratext)));
				startActivity(rateIntent);
			} catch (Exception e) {
			}

		}
		if (preference.getKey().equals("feedback")) {

			try {
				MobclickAgent.onEvent(this, "Settings_fb");
				Intent send = new Intent(Intent.ACTION_SEND);
				send.putExtra(
						Intent.EXTRA_EMAIL,
						new String[] { getResources()
								.getString(R.string.fb_email) });
				send.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.app_name));
				send.setType("text/plain");
				startActivity(send);
			} catch (Exception e) {
			}

		}
		// Returning false tells the framework the click was not consumed, so default handling,
		// such as opening nested screens, still runs.
		return false;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Every new value is accepted and saved unchanged.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}

	/**
	 * "Ads" defaults to true, so the very first back press shows the interstitial and stores
	 * false; the next one shows nothing and stores true.
	 */
	@Override
	public void onBackPressed() {
		final SharedPreferences pref = getSharedPreferences("Admob",
				MODE_APPEND);
		final SharedPreferences.Editor editor = pref.edit();
		boolean ad = pref.getBoolean("Ads", true);
		if (ad == true) {
			editor.putBoolean("Ads", false);
			editor.commit();
			mInterstitial.show();
		} else {
			editor.putBoolean("Ads", true);
			editor.commit();
		}
		// The activity finishes on every back press, whether or not an ad was shown.
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only on platform versions before ECLAIR is the back key sent here by hand, since later
		// versions call onBackPressed themselves.
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR)
				&& (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

}
