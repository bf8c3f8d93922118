package com.valrivo.start;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** What every phone has and Robolectric leaves out. */
public final class Phone {
	/** The media players the game made, the latest last. */
	public static final List<MediaPlayer> players = new ArrayList<>();

	private Phone() {
	}

	/** A device id, the networks' type names, which the game reads, and playable media. */
	public static void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		players.clear();
		// An hour long: Robolectric's looping players double their queued events with each loop.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}
}
