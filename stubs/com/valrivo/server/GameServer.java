package com.valrivo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the studio's servers, which cannot be reached here: one HTTP server on 127.0.0.1
 * answering, under /android/service/, the account service (account_login.php,
 * account_signup.php), the empire service (empire_stickman_signup_data.php,
 * empire_stickman_login_data.php, empire_stickman_send_data.php) and the list of the studio's
 * other apps (other_apps.php), in the formats the game parses. Accounts and empires live in
 * memory. Run: GameServer <port>; the game reaches it when the system property valrivo.server
 * is http://127.0.0.1:<port>.
 */
public class GameServer {

	// name and store address of the studio's other apps
	private static final String[][] APPS = {
			{"Valrivo Chess", "market://details?id=com.valrivo.chess"},
			{"Valrivo Solitaire", "market://details?id=com.valrivo.solitaire"}};

	private static class Account {
		int id;
		String mail, username, usertype, pass;
		JSONObject empire;
		JSONArray characters, houses;
	}

	private final List<Account> accounts = new ArrayList<Account>();
	private int lastId;

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** Starts a server with empty accounts on 127.0.0.1:port (0 picks a free port). */
	public static HttpServer start(int port) throws IOException {
		final GameServer game = new GameServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/android/service/", exchange -> game.handle(exchange));
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
		String answer;
		try {
			answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
		} catch (JSONException e) {
			answer = "{\"status\":\"false\"}";
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String php, Map<String, String> p) throws JSONException {
		Account a;
		switch (php) {
		case "account_login.php":
			a = find(p.get("user_mail"));
			return a == null ? "2004:" : a.pass.equals(p.get("pass")) ? "1000:" : "2005:";
		case "account_signup.php":
			for (Account o : accounts) {
				if (o.mail.equalsIgnoreCase(p.get("mail"))) return "2101:";
				if (o.username.equalsIgnoreCase(p.get("username"))) return "2102:";
			}
			a = new Account();
			a.id = ++lastId;
			a.mail = p.get("mail");
			a.username = p.get("username");
			a.usertype = p.get("usertype");
			a.pass = p.get("pass");
			accounts.add(a);
			return "1000:";
		case "empire_stickman_signup_data.php":
			a = find(p.get("user_mail"));
			if (a == null) return "2004:";
			if (!a.pass.equals(p.get("pass"))) return "2005:";
			if (a.empire == null) newEmpire(a);
			return "1000:";
		case "empire_stickman_login_data.php":
			a = find(p.get("user_mail"));
			if (a == null || a.empire == null) return "{\"status\":\"false\"}";
			JSONObject data = new JSONObject().put("empire", a.empire)
					.put("characters", a.characters).put("houses", a.houses);
			return new JSONObject().put("status", "true").put("data", data).toString();
		case "empire_stickman_send_data.php":
			a = find(p.get("user_mail"));
			if (a == null || !a.pass.equals(p.get("pass")) || a.empire == null) return "{\"status\":\"false\"}";
			JSONObject sent = new JSONObject(p.get("data"));
			copy(sent.getJSONObject("empire"), a.empire);
			store(sent.getJSONArray("characters"), a.characters);
			store(sent.getJSONArray("houses"), a.houses);
			return "{\"status\":\"true\"}";
		case "other_apps.php":
			JSONArray apps = new JSONArray();
			for (String[] app : APPS) {
				apps.put(new JSONObject().put("name", app[0]).put("url", app[1]));
			}
			return new JSONObject().put("status", "true").put("data", apps).toString();
		}
		return null;
	}

	// the account named by its e-mail or user name (the game sends either, lower-cased)
	private Account find(String mailOrName) {
		for (Account a : accounts) {
			if (a.mail.equalsIgnoreCase(mailOrName) || a.username.equalsIgnoreCase(mailOrName)) return a;
		}
		return null;
	}

	private void newEmpire(Account a) throws JSONException {
		a.empire = new JSONObject().put("id", ++lastId).put("user_id", a.id).put("version", 1)
				.put("level_cam", 1).put("coin", 10).put("hero_coin", 0);
		a.characters = new JSONArray();
		for (int type : new int[]{1, 2, 3, 4, 99}) {
			a.characters.put(new JSONObject().put("id", ++lastId).put("type", type)
					.put("health", 10).put("atk", 3).put("def", 0));
		}
		a.houses = new JSONArray();
		for (int type = 1; type <= 4; type++) {
			a.houses.put(new JSONObject().put("id", ++lastId).put("type", type).put("health", 100));
		}
	}

	// the sent items replace the values of the stored ones of their type; a new type is added
	private void store(JSONArray sent, JSONArray stored) throws JSONException {
		for (int i = 0; i < sent.length(); i++) {
			JSONObject item = sent.getJSONObject(i);
			JSONObject same = null;
			for (int j = 0; j < stored.length(); j++) {
				if (stored.getJSONObject(j).getInt("type") == item.getInt("type")) same = stored.getJSONObject(j);
			}
			if (same == null) {
				same = new JSONObject().put("id", ++lastId);
				stored.put(same);
			}
			copy(item, same);
		}
	}

	private static void copy(JSONObject from, JSONObject to) throws JSONException {
		for (Iterator<String> keys = from.keys(); keys.hasNext();) {
			String key = keys.next();
			to.put(key, from.get(key));
		}
	}

	// the fields of a body sent as application/x-www-form-urlencoded (ISO-8859-1, as the game sends)
	private static Map<String, String> form(String body) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
			}
		}
		return p;
	}
}
