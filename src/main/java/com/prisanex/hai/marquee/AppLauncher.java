/*
 * A home screen that shows a three-column grid of thumbnails, where tapping a cell opens the store
 * page of the package at the same index, plus two buttons that open the live wallpaper picker and
 * the settings screen. An interstitial ad sits in front of each button action: onClick shows the
 * ad if it is loaded and otherwise runs the action at once. The ad's close callback reloads the ad
 * and then runs the action through beginPlayingGame, which reads the button stored in b. The
 * static getters supply the ad ids that Settings also uses.
 */
package com.prisanex.hai.marquee;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AppLauncher extends Activity implements View.OnClickListener {

	/**
	 * The last clicked button, set in onClick and read later by beginPlayingGame, possibly after
	 * an ad has been closed.
	 */
	Button b;
	private AdView adView;

	private InterstitialAd mInterstitial;

	/**
	 * Package names indexed by grid position; entry i must match thumbnail i in mThumbIds, and
	 * there must be at least as many names as thumbnails, or a tap throws an index error inside
	 * the catch.
	 */
	public String mName[] = { "com.prisanex.alpha.dev01.S10",
			"com.prisanex.alpha.dev01.SeaWave",
			"com.prisanex.alpha.dev01.Note10",
			"com.prisanex.alpha.dev01.iphone11",
			"com.prisanex.alpha.dev01.edge3",
			"com.alphadev01.hdwallpaper",
			"com.prisanex.alpha.dev01.edge2",
			"com.prisanex.alpha.dev01.edge4",
			"com.prisanex.alpha.dev01.edge",
			"com.prisanex.beta.edge2",
			"com.prisanex.beta.edge1",
			"com.prisanex.alpha.dev01.jesus",
			"com.prisanex.alpha.dev01.dinosaur",
			"com.prisanex.alpha.dev01.waterfall",
			"com.prisanex.studio.beta.shininglasersparticles",
			"com.prisanex.alpha.dev01.blackhole",
			"com.prisanex.studio.gamma.galaxycluster",
			"com.prisanex.alpha.dev01.space",
			"com.prisanex.alpha.dev01.shining",
			"com.prisanex.gamma.iPhoneXS",
			"com.prisanex.studio.gamma.blackhole",
			"com.prisanex.studio.beta.relaxbeach",
			"com.prisanex.alpha.dev01.cat",
			"com.prisanex.gamma.marquee",
			"com.prisanex.studio.beta.galaxyparticle",
			"com.prisanex.studio.gamma.Circuitboard",
			"com.prisanex.studio.gamma.shining",
			"com.prisanex.alpha.dev01.star",
			"com.prisanex.studio.beta.penguin",
			"com.prisanex.alpha.dev01.thunder",
			"com.prisanex.alpha.dev01.shark",
			"com.prisanex.alpha.dev01.money",
			"com.prisanex.alpha.dev01.love1",
			"com.prisanex.alpha.dev01.iphone",
			"com.prisanex.alpha.dev01.love2",
			"com.prisanex.alpha.dev01.butterfly",
			"com.prisanex.studio.gamma.newyear17",
			"com.prisanex.alpha.dev01.fireworks2",
			"com.prisanex.alpha.dev01.christmas2",
			"com.prisanex.alpha.dev01.christmas1",
			"com.prisanex.studio.beta.fireworks6",
			"com.prisanex.studio.beta.fireworks5",
			"com.prisanex.alpha.dev01.fireworks1",
			"com.prisanex.studio.beta.christmas12",
			"com.prisanex.studio.gamma.newyear16",
			"com.prisanex.alpha.dev01.fireworks3",
			"com.prisanex.studio.beta.snow16",
			"com.prisanex.alpha.dev01.snow7",
			"com.prisanex.alpha.dev01.snow5",
			"com.prisanex.alpha.dev01.snow6",
			"com.prisanex.studio.gamma.snow9",
			"com.prisanex.studio.gamma.snow8",
			"com.prisanex.alpha.dev01.snow8",
			"com.prisanex.alpha.dev01.fire",
			"com.prisanex.alpha.dev01.tower",
			"com.prisanex.alpha.dev01.sakura",
			"com.prisanex.alpha.dev01.longfo",
			"com.prisanex.alpha.dev01.frog",
			"com.prisanex.alpha.dev01.ocean",
			"com.prisanex.alpha.dev01.ink",
			"com.prisanex.alpha.dev01.clownfish",
			"com.prisanex.alpha.dev01.dog",
			"com.prisanex.alpha.dev01.dolphin",
			"com.prisanex.alpha.dev01.earth",
			"com.prisanex.alpha.dev01.underwaterworld",
			"com.prisanex.studio.gamma.football",
			"com.prisanex.alpha.dev01.football3",
			"com.prisanex.alpha.dev01.football2",
			"com.prisanex.studio.gamma.football2", "com.prisanex.alpha.dev01.football", };

	/**
	 * Thumbnails in grid order; the array's length alone sets how many cells the grid shows.
	 */
	private Integer[] mThumbIds = { R.drawable.s10, R.drawable.seawave,
			R.drawable.note10, R.drawable.iphone11, R.drawable.edge3,R.drawable.hdwallpaper, R.drawable.edge2, R.drawable.edge4, R.drawable.edge,
			R.drawable.zhilinedge2, R.drawable.zhilinedge,

			R.drawable.jesus, R.drawable.dinosaur, R.drawable.waterfall,
			R.drawable.shininglasersparticles, R.drawable.blackhole,
			R.drawable.galaxycluster, R.drawable.space, R.drawable.shining,
			R.drawable.haiiphone, R.drawable.haiblackhole,
			R.drawable.zhilinrelaxbeach, R.drawable.cat, R.drawable.marquee,
			R.drawable.zhilingalaxyparticle, R.drawable.circuitboard,
			R.drawable.haishining, R.drawable.star, R.drawable.zhilinpenguin,
			R.drawable.thunder, R.drawable.shark, R.drawable.money, R.drawable.love1,
			R.drawable.iphone,
			R.drawable.love2, R.drawable.butterfly, R.drawable.hainewyear17,
			R.drawable.fireworks2, R.drawable.christmas2, R.drawable.christmas1,
			R.drawable.zhilinfireworks6, R.drawable.zhilinfireworks5,
			R.drawable.fireworks1, R.drawable.zhilinchristmas12,
			R.drawable.hainewyear16, R.drawable.fireworks3,
			R.drawable.zhilinsnow16,
			R.drawable.snow7,
			R.drawable.snow5,
			R.drawable.snow6, R.drawable.haisnow9,R.drawable.haisnow8,R.drawable.snow8,
			R.drawable.fire,
			R.drawable.tower, R.drawable.sakura, R.drawable.longfo,
			R.drawable.frog, R.drawable.ocean, R.drawable.ink,
			R.drawable.clownfish, R.drawable.dog, R.drawable.dolphin,
			R.drawable.earth, R.drawable.underwaterworld, R.drawable.haifootball,
			R.drawable.football3,R.drawable.football2,R.drawable.haifootball2,R.drawable.football,  };
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.applauncher);

		GridView gridview = findViewById(R.id.GridView01);
		gridview.setAdapter(new ImageAdapter(this));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				try {

					Intent itemIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ mName[position]));
					startActivity(itemIntent);
				} catch (Exception e) {
				}
			}
		});
		findViewById(R.id.main_setwallpaper).setOnClickListener(this);
		findViewById(R.id.main_setting).setOnClickListener(this);

		// Must run before the interstitial below is created and loaded.
		MobileAds.initialize(this, getAdAppId());

		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getAdUnitPrefix() + getAdPublisherId() + getInterstitialSlot());
		// Loading is asynchronous, so the isLoaded check at the end of onCreate only shows an ad
		// that is already ready at that moment.
		requestNewInterstitial();
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();

				beginPlayingGame();
			}
		});
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}

	}

	/**
	 * Supplies one image view per thumbnail; its getItem and getItemId are placeholders, as the
	 * click listener only uses the position.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mThumbIds.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView1(int position, View convertView, ViewGroup parent) {

			return null;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Each cell is a third of the screen width minus 5 px, in a 9:16 shape: on a 1080 px
			// wide screen, width = 1080 / 3 - 5 = 355 and height = 355 * 16 / 9 = 631.
			int width = metrics.widthPixels / 3 - 5;

			// Size, scale type and padding are set only on new views; recycled views keep them and
			// only get a new image.
			if (convertView == null) { // if it's not recycled, initialize some
										// attributes
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(width,
						width * 16 / 9));

				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Padding is in pixels, so the visible image is 16 px smaller than the cell in
				// each direction.
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}

			imageView.setImageResource(mThumbIds[position]);
			return imageView;
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH").build();

		mInterstitial.loadAd(adRequest);

	}

	public void onClick(View v) {
		// The cast assumes that only the two Button views registered in onCreate route clicks
		// here.
		b = (Button) v;

		// If an ad is available, show it.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		} else {
			beginPlayingGame();
		}
	}

	/**
	 * Runs the action for the button in b, either directly from onClick or after the interstitial
	 * closes.
	 */
	protected void beginPlayingGame() {
		switch (b.getId()) {
		case R.id.main_setwallpaper:
			try {
				// From JELLY_BEAN on, the preview of this app's Wallpaper service opens directly;
				// older versions open the general chooser, and a toast tells the user which entry
				// to pick.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Intent intent = new Intent();
					final ComponentName component = new ComponentName(this,
							Wallpaper.class);
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(
							WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							component);
					startActivity(intent);
				} else {
					Toast.makeText(this, R.string.choose_app_label,
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(
							WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
				}

			} catch (Exception e) {
			}

			break;
		case R.id.main_setting:
			try {

				Intent gamesettingIntent = new Intent(this, Settings.class);
				startActivity(gamesettingIntent);
			} catch (Exception e) {
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The app id goes to MobileAds.initialize, while the other getters are joined by callers as
	 * getAdUnitPrefix() + getAdPublisherId() + a slot getter to form the unit ids.
	 */
	public static String getAdAppId() {
		return "ca-app-pub-0000000000000000~0000000000";
	}

	public static String getAdUnitPrefix() {
		return "ca-app-pub-";
	}

	public static String getAdPublisherId() {
		return "0000000000000000/";
	}

	public static String getBannerSlot() {
		return "0000000001";
	}

	public static String getInterstitialSlot() {
		return "0000000002";
	}

}
