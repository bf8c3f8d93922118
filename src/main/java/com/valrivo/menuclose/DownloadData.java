package com.valrivo.menuclose;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valrivo.connection.UtilIListenerHttpRequest;
import com.valrivo.connection.UtilManagerHttpRequest;
import com.valrivo.connection.UtilRequestStatus;
import com.valrivo.connection.Utils;
import com.valrivo.connection.vo.UtilKeyValue;
import com.valrivo.empirestickman.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the list of the studio's other apps (name and store address) that DialogClose shows.
 */
public class DownloadData extends AsyncTask<String, Integer, String> {

	private static final String urlApps = "https://www.games-studio.example/android/service/other_apps.php";

	/**
	 * name ([0]) and store address ([1]) of each app; empty until the list arrives
	 */
	public static List<String[]> apps = new ArrayList<String[]>();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The request is an AsyncTask itself, so it is started here, on the UI thread.
		UtilManagerHttpRequest mRequest = new UtilManagerHttpRequest(Game.getMe().getApplicationContext(), urlApps, true, new UtilIListenerHttpRequest() {
			@Override
			public void preExecute(UtilRequestStatus status) {
			}

			@Override
			public void complete(UtilRequestStatus status, String response, Map<String, UtilKeyValue> data) {
				if (Utils.responseJsonCorrect(status, response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.getString("status").equalsIgnoreCase("true")) {
							JSONArray list = jsonObject.getJSONArray("data");
							List<String[]> read = new ArrayList<String[]>();
							for (int i = 0; i < list.length(); i++) {
								JSONObject app = list.getJSONObject(i);
								read.add(new String[]{app.getString("name"), app.getString("url")});
							}
							apps = read;
						}
					} catch (JSONException e) {
						Utils.logEx("DownloadData: ", e);
					}
				}
			}

			@Override
			public void complete(UtilRequestStatus status, Bitmap bitmap, Map<String, UtilKeyValue> data) {
			}
		});
		mRequest.execute("");
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}
}
