package com.valrivo.start;

import android.view.KeyEvent;


import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game as a user would, from the actions in the file that the system
 * property actions names (src/test/resources/start.txt unless given), one a line:
 * tap X Y, drag X1 Y1 X2 Y2 (percent of the screen), key back|menu, click ID, type ID TEXT,
 * steps N, restart, shot NAME. It prints what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

	@Rule
	public final Player player = new Player();

	@Test
	public void play() throws Exception {
		player.launch();
		int printed = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("actions", "src/test/resources/start.txt")))) {
			String[] a = line.trim().split("\\s+", 3);
			if (a[0].isEmpty() || a[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			switch (a[0]) {
			case "tap":
				player.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
				break;
			case "drag":
				String[] to = a[2].split("\\s+");
				player.drag(Float.parseFloat(a[1]), Float.parseFloat(to[0]), Float.parseFloat(to[1]), Float.parseFloat(to[2]));
				break;
			case "key":
				player.key(a[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU);
				break;
			case "click":
				player.click(a[1]);
				break;
			case "type":
				player.type(a[1], a.length > 2 ? a[2] : "");
				break;
			case "steps":
				player.steps(Integer.parseInt(a[1]));
				break;
			case "restart":
				player.restart();
				break;
			case "shot":
				player.shot(a[1]);
				break;
			default:
				throw new IllegalArgumentException("Unknown action: " + line);
			}
			for (; printed < player.seen.size(); printed++) {
				System.out.println("  " + player.seen.get(printed));
			}
		}
	}
}
