/*
 * Asks whether to close the game: "yes" dismisses the dialog and finishes the Game activity, "no"
 * only dismisses it. The list shows each name in DownloadData.apps, and tapping an entry opens its
 * address with an ACTION_VIEW intent.
 */
package com.valrivo.menuclose;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks before closing the game and shows the studio's other apps that DownloadData fetched.
 */
public class DialogClose {

	public static void show() {
		final Dialog dialog = new Dialog(Game.getMe(), R.style.mydialogstyle);
		dialog.setContentView(R.layout.mc_popup);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Captured once per show; DownloadData replaces the list instead of editing it, so clicks
		// keep matching the names shown even if a new list arrives meanwhile. If nothing has
		// arrived yet, the list is empty.
		final List<String[]> apps = DownloadData.apps;
		List<String> names = new ArrayList<String>();
		for (String[] app : apps) {
			names.add(app[0]);
		}
		ListView listView = (ListView) dialog.findViewById(R.id.mcp_list_view);
		listView.setAdapter(new ArrayAdapter<String>(Game.getMe(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes apps directly because names was built from it in the same
				// order; [1] is the address.
				Game.getMe().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position)[1])));
			}
		});

		((Button) dialog.findViewById(R.id.mcp_btn_yes)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before finish() so the dialog's window does not outlive its activity.
				dialog.dismiss();
				Game.getMe().finish();
			}
		});
		((Button) dialog.findViewById(R.id.mcp_btn_no)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
