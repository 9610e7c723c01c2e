/*
 * Ad listener whose constructor ignores its context and which overrides nothing.
 */
package com.prisanex.hai.marquee;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

	public ToastAdListener(Context context) {
	}
}
