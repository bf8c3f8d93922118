/*
 * Holds the signed-in player's empire state in one lazily created instance and moves it to and
 * from the game's web service. loginData fetches the empire, empties the character and house maps
 * and refills them keyed by type number as a string, then switches to the game menu. signUpEmpire
 * registers an account and, on success, chains into loginData. sendData serializes points,
 * version, camera level, four houses and the characters back to the server. Requests put a loading
 * overlay on the root view, and their callbacks remove it once the request fails or the reply has
 * been handled.
 */
package com.valrivo.empirestickman.imp;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valrivo.GameContext;
import com.valrivo.connection.UtilIListenerHttpRequest;
import com.valrivo.connection.UtilManagerHttpRequest;
import com.valrivo.connection.UtilRequestStatus;
import com.valrivo.connection.Utils;
import com.valrivo.connection.vo.UtilKeyValue;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;
import com.valrivo.login.HelperValrivoCredential;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUser {
	public static final int ACTION_HOUSE = 100;

	/**
	 * String forms of the unit type numbers; they match the map keys, which are built as "" +
	 * type.
	 */
	public static final String CHARACTER_HERO = "99";
	public static final String CHARACTER_VILLAGER = "1";
	public static final String CHARACTER_SWORDSMAN = "2";
	public static final String CHARACTER_ARCHER = "3";
	public static final String CHARACTER_HORSE = "4";
	
	/**
	 * Int forms of the same unit type numbers.
	 */
	public static final int CHARACTER_HEROX = 99;
	public static final int CHARACTER_VILLAGERX = 1;
	public static final int CHARACTER_SWORDSMANX = 2;
	public static final int CHARACTER_ARCHERX = 3;
	public static final int CHARACTER_HORSEX = 4;
	
	/**
	 * Numbers in a range apart from the unit types above, so the two sets never collide.
	 */
	public static final int CHARACTER_HARCHERYX = 1001;
	public static final int CHARACTER_HCAVALRYX = 1002;
	public static final int CHARACTER_HBARRACKX = 1003;
	public static final int CHARACTER_HCASTLEX = 1004;

	
	/**
	 * DATA_USER_VERSION_EMPIRE is the config key that signUpEmpire sets to 1.
	 */
	public static final String DATA_USER_VERSION_EMPIRE = "duve";
	public static final String DATA_POINT_E = "dpe";
	public static final String DATA_HOUSE_CASTLE_HP = "dhcsh";
	public static final String DATA_HOUSE_BARRACK_HP = "dhbh";
	public static final String DATA_HOUSE_ARCHERY_HP = "dhah";
	public static final String DATA_HOUSE_CAVALRY_HP = "dhch";

	/**
	 * These match the house map keys, which are the house type numbers as strings; sendData reads
	 * exactly these four.
	 */
	public static final String HOUSE_CASTLE = "1";
	public static final String HOUSE_BARRACK = "2";
	public static final String HOUSE_ARCHERY = "3";
	public static final String HOUSE_CAVALRY = "4";

	/**
	 * The login and save replies are parsed as JSON, while the signup reply is split on colons.
	 */
	private static final String urlLogin = "https://www.stickman-empire.example/android/service/empire_stickman_login_data.php";
	private static final String urlSaveData = "https://www.stickman-empire.example/android/service/empire_stickman_send_data.php";
	private static final String urlSignup = "https://www.stickman-empire.example/android/service/empire_stickman_signup_data.php";

	/**
	 * Created only by getMe.
	 */
	private static DataUser instance;
	/**
	 * Set from the empire's coin at login and sent back as coin by sendData.
	 */
	private int empirePoints;
	/**
	 * Set from hero_coin at login and sent back under the same name.
	 */
	private int heroPoints;
	private DataEmpire empire;
	private Map<String, DataCharacter> characters;
	private Map<String, DataHouse> houses;
	/**
	 * Loaded from the server's version, sent with each login request, and post-incremented each
	 * time sendData builds a payload.
	 */
	private int version;
	/**
	 * Loaded from level_cam; at login it decides which training flags are set.
	 */
	public int levelCam;
	/**
	 * The user_id from the login reply; the empire's own id is kept separately on DataEmpire.
	 */
	public int id;

	/**
	 * When true, any JSON reply to sendData switches the game to scene inQueuedValue.
	 */
	public boolean inQueued;
	public int inQueuedValue;

	/**
	 * Private, so instances come only from getMe, which fills in the empire and maps that this
	 * constructor leaves null.
	 */
	private DataUser() {

	}

	/**
	 * The first call creates the instance with an empty DataEmpire and empty maps, so callers can
	 * clear and fill the maps without null checks. Later calls return the same object, though the
	 * setters below can replace those maps.
	 */
	public static DataUser getMe() {
		if (instance == null) {
			instance = new DataUser();
			instance.empire = new DataEmpire();
			instance.characters = new HashMap<String, DataCharacter>();
			instance.houses = new HashMap<String, DataHouse>();
		}
		return instance;
	}

	// Loads fixed dummy data instead of logging in
	public void loginDatDummy() {
		// Writes through getMe() rather than this, so the shared instance is filled whichever
		// object this is called on.
		getMe().version = 111;
		getMe().levelCam = 2;
		getMe().empirePoints = 10;
		getMe().heroPoints = 0;
		getMe().getCharacters().clear();
		getMe().getHouses().clear();
		getMe().id = 1;
		getMe().getEmpire().id = 1;
		// Index 0 matches no branch, so this loop adds types 1 to 5, each with its id equal to its
		// type, atk 3, def 0 and health 10. No hero is added under "99".
		for (int i = 0; i < 6; i++) {
			if (i == 1) {

				DataCharacter dc = new DataCharacter();
				dc.id = 1;
				dc.atk = 3;
				dc.def = 0;
				dc.health = 10;
				dc.type = 1;

				getMe().getCharacters().put("" + dc.type, dc);
			}
			if (i == 2) {

				DataCharacter dc = new DataCharacter();
				dc.id = 2;
				dc.atk = 3;
				dc.def = 0;
				dc.health = 10;
				dc.type = 2;

				getMe().getCharacters().put("" + dc.type, dc);
			}
			if (i == 3) {

				DataCharacter dc = new DataCharacter();
				dc.id = 3;
				dc.atk = 3;
				dc.def = 0;
				dc.health = 10;
				dc.type = 3;

				getMe().getCharacters().put("" + dc.type, dc);
			}

			if (i == 4) {

				DataCharacter dc = new DataCharacter();
				dc.id = 4;
				dc.atk = 3;
				dc.def = 0;
				dc.health = 10;
				dc.type = 4;

				getMe().getCharacters().put("" + dc.type, dc);
			}
			if (i == 5) {

				DataCharacter dc = new DataCharacter();
				dc.id = 5;
				dc.atk = 3;
				dc.def = 0;
				dc.health = 10;
				dc.type = 5;

				getMe().getCharacters().put("" + dc.type, dc);
			}
		}

		// Same pattern for houses: types 1 to 5, each with health 100.
		for (int i = 0; i < 6; i++) {
			if (i == 1) {
				DataHouse dh = new DataHouse();
				dh.id = 1;
				dh.health = 100;
				dh.type = 1;

				getMe().getHouses().put("" + dh.type, dh);
			}

			if (i == 2) {
				DataHouse dh = new DataHouse();
				dh.id = 2;
				dh.health = 100;
				dh.type = 2;

				getMe().getHouses().put("" + dh.type, dh);
			}

			if (i == 3) {
				DataHouse dh = new DataHouse();
				dh.id = 3;
				dh.health = 100;
				dh.type = 3;

				getMe().getHouses().put("" + dh.type, dh);
			}

			if (i == 4) {
				DataHouse dh = new DataHouse();
				dh.id = 4;
				dh.health = 100;
				dh.type = 4;

				getMe().getHouses().put("" + dh.type, dh);
			}
			if (i == 5) {
				DataHouse dh = new DataHouse();
				dh.id = 5;
				dh.health = 100;
				dh.type = 5;

				getMe().getHouses().put("" + dh.type, dh);
			}
		}
	}

	public void loginData(final boolean animation) {
		EngineX.show("loginData");

		// Only the animated login shows the overlay, so every unlock below is guarded by the same
		// flag.
		if (animation) {
			Utils.lockWindow(Game.getMe(), Game.getMe().getRootView(), Game
					.getMe().getResources()
					.getDrawable(R.drawable.splahsloading), true,
					Color.BLACK, 110, Game.getMe().getString(
							R.string.context_app_connecting));
		}
		UtilManagerHttpRequest mRequest = new UtilManagerHttpRequest(Game
				.getMe().getApplicationContext(), urlLogin, true,
				new UtilIListenerHttpRequest() {

					@Override
					public void preExecute(UtilRequestStatus status) {
						// If the credential helper rejects the status before sending, the login is
						// abandoned: the overlay is removed, an alert shown and ym.login reset to
						// false, as on every failure path below.
						if (!HelperValrivoCredential.defaultPreExecute(status)) {
							if (animation) {
								Utils.unlockWindow(Game.getMe(), Game.getMe()
										.getRootView(), true);
							}
							EngineX.alert(Game.getMe().getString(
									R.string.MSGCODE_1003));
							Game.getMe().ym.login = false;
						} else {
							EngineX.show("loginData conexion");
						}
					}

					@Override
					public void complete(UtilRequestStatus status,
							String response,
							Map<String, UtilKeyValue> dataRequest) {

						if (Utils.responseJsonCorrect(status, response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								// Any status other than "true" (case ignored) is treated as a
								// refusal and handled in the else branch.
								if (jsonObject.getString("status")
										.equalsIgnoreCase("true")) {

									JSONObject data = jsonObject
											.getJSONObject("data");
									JSONObject dataEmpire = data
											.getJSONObject("empire");

									getMe().version = dataEmpire
											.getInt("version");

									getMe().levelCam = dataEmpire
											.getInt("level_cam");
									// For example, level_cam 3 sets both trainingEnd and
									// trainingEmpireEnd, level_cam 2 sets only trainingEnd, and 1
									// sets neither. Flags already true are never cleared here.
									if (getMe().levelCam > 1) {
										Game.getMe().training.trainingEnd = true;
									}
									if (getMe().levelCam > 2) {
										Game.getMe().training.trainingEmpireEnd = true;
									}
									if (getMe().levelCam == 2) {
									}

									getMe().empirePoints = dataEmpire
											.getInt("coin");
									getMe().heroPoints = dataEmpire
											.getInt("hero_coin");
									// Both maps are emptied before refilling, so any type absent
									// from the reply disappears locally. A JSONException after
									// this point leaves the fields and maps partly updated.
									getMe().getCharacters().clear();
									getMe().getHouses().clear();
									getMe().id = dataEmpire.getInt("user_id");
									getMe().getEmpire().id = dataEmpire
											.getInt("id");
									JSONArray dataCharacters = data
											.getJSONArray("characters");

									// Each character is stored under its type as a string,
									// matching the CHARACTER_ constants. A later entry with the
									// same type replaces an earlier one.
									for (int i3 = 0; i3 < dataCharacters
											.length(); i3++) {
										JSONObject jObject = (JSONObject) dataCharacters
												.get(i3);
										DataCharacter dc = new DataCharacter();
										dc.id = jObject.getInt("id");
										dc.atk = jObject.getInt("atk");
										dc.def = jObject.getInt("def");
										dc.health = jObject.getInt("health");
										dc.type = jObject.getInt("type");

										getMe().getCharacters().put(
												"" + dc.type, dc);
									}

									JSONArray dataHouses = data
											.getJSONArray("houses");

									// Houses follow the same rule: keyed by type, and the last
									// duplicate wins.
									for (int i3 = 0; i3 < dataHouses.length(); i3++) {
										JSONObject jObject = (JSONObject) dataHouses
												.get(i3);
										DataHouse dh = new DataHouse();
										dh.id = jObject.getInt("id");
										dh.health = jObject.getInt("health");
										dh.type = jObject.getInt("type");

										getMe().getHouses().put("" + dh.type,
												dh);

									}
									// The scene changes before the overlay is removed.
									Game.getMe().changeScene(GameContext.SCENE_GAME_MENU);
									if (animation) {
										Utils.unlockWindow(Game.getMe(), Game
												.getMe().getRootView(), true);
									}
								} else {
									Utils.alert(Utils.appContext
											.getString(R.string.MSGCODE_unknown));
									Game.getMe().ym.login = false;
									if (animation) {
										Utils.unlockWindow(Game.getMe(), Game
												.getMe().getRootView(), true);
									}
								}
							} catch (JSONException e) {
								Utils.alert2(Game.getMe().getString(
										R.string.MSGCODE_unknown));
								Game.getMe().ym.login = false;
								if (animation) {
									Utils.unlockWindow(Game.getMe(), Game
											.getMe().getRootView(), true);
								}
								e.printStackTrace();
							}
						} else {
							if (animation) {
								Utils.unlockWindow(Game.getMe(), Game.getMe()
										.getRootView(), true);
							}
							Utils.alert(Utils.appContext
									.getString(R.string.MSGCODE_1003));
							Game.getMe().ym.login = false;

						}
					}

					@Override
					public void complete(UtilRequestStatus status,
							Bitmap bitmap, Map<String, UtilKeyValue> dataRequest) {
						// do nothing

					}
				});
		// Sends the mail stored under config key ZEUDYX and the version now held, which is 0 on a
		// fresh instance until a login or the dummy data sets it.
		mRequest.addData("user_mail",
				ConfigTool.getMe().getConfig("ZEUDYX", ""));
		mRequest.addData("version", this.version);
		mRequest.execute(new String[] { "" });
	}

	// Registers a new empire for the given credentials, then logs in
	public void signUpEmpire(String pUsername, String pPassword) {
		EngineX.show("signUpEmpire");
		// Written before the request goes out, so it stays set whatever the signup outcome.
		ConfigTool.getMe().setConfig(DataUser.DATA_USER_VERSION_EMPIRE, 1);

		// Signup always shows the overlay, unlike loginData, where it is optional.
		Utils.lockWindow(Game.getMe(), Game.getMe().getRootView(), Game
				.getMe().getResources().getDrawable(R.drawable.splahsloading),
				true, Color.BLACK, 110, Game.getMe().getString(
						R.string.context_app_connecting));

		UtilManagerHttpRequest mRequest = new UtilManagerHttpRequest(Game
				.getMe().getApplicationContext(), urlSignup, true,
				new UtilIListenerHttpRequest() {

					@Override
					public void preExecute(UtilRequestStatus status) {
						// On a rejected status this only removes the overlay; unlike loginData, no
						// alert is shown here.
						if (!HelperValrivoCredential.defaultPreExecute(status)) {
							Utils.unlockWindow(Game.getMe(), Game.getMe()
									.getRootView(), true);

						}
					}

					@Override
					public void complete(UtilRequestStatus status,
							String response,
							Map<String, UtilKeyValue> dataRequest) {
						if (Utils.responsePhpCorrect(status, response)) {
							// Only the text before the first colon reaches the credential helper:
							// a reply "A:B" gives "A", and a reply with no colon is passed whole.
							String[] vals = response.split(":");
							if (HelperValrivoCredential.defaultComplete(
									Game.getMe(), status, vals[0]) == HelperValrivoCredential.MSGCODE_1000) {
								Utils.unlockWindow(Game.getMe(), Game.getMe()
										.getRootView(), true);
								EngineX.alert(Game
										.getMe()
										.getString(
												R.string.v_new_user_successfulx));
								// The overlay was just removed and loginData(true) puts it back,
								// so from here loginData owns unlocking it.
								DataUser.this.loginData(true);

							} else {
								Utils.unlockWindow(Game.getMe(), Game.getMe()
										.getRootView(), true);
							}

						} else {
							Utils.unlockWindow(Game.getMe(), Game.getMe()
									.getRootView(), true);
							Utils.alert(Utils.appContext
									.getString(R.string.MSGCODE_1003));

						}
					}

					@Override
					public void complete(UtilRequestStatus status,
							Bitmap bitmap, Map<String, UtilKeyValue> dataRequest) {
						// do nothing

					}
				});
		mRequest.addData("user_mail", pUsername);
		mRequest.addData("pass", pPassword);
		mRequest.execute(new String[] { "" });

	}

	public DataEmpire getEmpire() {
		return empire;
	}

	public void setEmpire(DataEmpire empire) {
		this.empire = empire;
	}

	public Map<String, DataCharacter> getCharacters() {
		return characters;
	}

	public void setCharacters(Map<String, DataCharacter> characters) {
		this.characters = characters;
	}

	public Map<String, DataHouse> getHouses() {
		return houses;
	}

	public void setHouses(Map<String, DataHouse> houses) {
		this.houses = houses;
	}

	public int getEmpirePoints() {
		return this.empirePoints;
	}

	public void setEmpirePoints(int empirePoints) {
		this.empirePoints = empirePoints;
	}

	public void setHeroPoints(int heroPoints) {
		this.heroPoints = heroPoints;
	}

	public int getHeroPoints() {
		return this.heroPoints;
	}

	// SEND ALL INFORMATION
	public void sendData() {

		// The overlay stays up until a callback removes it.
		Utils.lockWindow(Game.getMe(), Game.getMe().getRootView(), Game
				.getMe().getResources().getDrawable(R.drawable.splahsloading),
				true, Color.BLACK, 110, Game.getMe().getString(
						R.string.context_app_connecting));
		UtilManagerHttpRequest mRequest = new UtilManagerHttpRequest(Game
				.getMe().getApplicationContext(), urlSaveData, true,
				new UtilIListenerHttpRequest() {

					@Override
					public void preExecute(UtilRequestStatus status) {
						if (!HelperValrivoCredential.defaultPreExecute(status)) {
							Utils.unlockWindow(Game.getMe(), Game.getMe()
									.getRootView(), true);

						}
					}

					@Override
					public void complete(UtilRequestStatus status,
							String response,
							Map<String, UtilKeyValue> dataRequest) {
						if (Utils.responseJsonCorrect(status, response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								EngineX.show("RES: " + response);
								if (jsonObject.getString("status")
										.equalsIgnoreCase("true")) {
									// Only a status of "true" clears the game's dataChanged flag;
									// the overlay is removed either way.
									Game.getMe().se.dataChanged = false;
								}
								Utils.unlockWindow(Game.getMe(), Game.getMe()
										.getRootView(), true);
								// A queued scene change runs after any parsed reply, successful or
								// not, and re-enables touch input. inQueued is not reset here.
								if (inQueued) {
									Game.getMe().changeScene(inQueuedValue);
									EngineX.getInstance()
											.setTouchObjectActivated(true);
								}
							} catch (JSONException e) {
								Utils.alert2(Game.getMe().getString(
										R.string.MSGCODE_unknown));
								Utils.unlockWindow(Game.getMe(), Game.getMe()
										.getRootView(), true);

								e.printStackTrace();
							}
						} else {
							Utils.unlockWindow(Game.getMe(), Game.getMe()
									.getRootView(), true);
							Utils.alert(Utils.appContext
									.getString(R.string.MSGCODE_1003));

						}
					}

					@Override
					public void complete(UtilRequestStatus status,
							Bitmap bitmap, Map<String, UtilKeyValue> dataRequest) {
						// do nothing

					}
				});

		// The payload is built after the listener, but before execute, so the callbacks always see
		// a finished request.
		JSONObject jsonData = new JSONObject();
		JSONObject jsonEmpire = new JSONObject();
		JSONArray jsonHouses = new JSONArray();
		JSONArray jsonCharacters = new JSONArray();
		try {
			jsonData.put("empire", jsonEmpire);
			jsonData.getJSONObject("empire").put("coin", this.empirePoints);
			jsonData.getJSONObject("empire").put("hero_coin", this.heroPoints);
			// sends the current version, then increments it
			jsonData.getJSONObject("empire").put("version", this.version++);
			jsonData.getJSONObject("empire").put("level_cam", this.levelCam);

			// Put all houses

			JSONObject houseCastle = new JSONObject();
			// Houses are read by the keys "1" to "4" in castle, barrack, archery, cavalry order,
			// so all four must be present. A missing key makes get return null, and the field
			// access then throws NullPointerException, which the JSONException catch below does
			// not handle.
			houseCastle.put("type", this.houses.get("1").type);
			houseCastle.put("health", this.houses.get("1").health);
			jsonHouses.put(houseCastle);

			JSONObject houseBarrack = new JSONObject();
			houseBarrack.put("type", this.houses.get("2").type);
			houseBarrack.put("health", this.houses.get("2").health);
			jsonHouses.put(houseBarrack);

			JSONObject houseArchery = new JSONObject();
			houseArchery.put("type", this.houses.get("3").type);
			houseArchery.put("health", this.houses.get("3").health);
			jsonHouses.put(houseArchery);

			JSONObject houseCavalry = new JSONObject();
			houseCavalry.put("type", this.houses.get("4").type);
			houseCavalry.put("health", this.houses.get("4").health);
			jsonHouses.put(houseCavalry);

			jsonData.put("houses", jsonHouses);

			// Put all characters
			JSONObject c_swordsman = new JSONObject();
			// Characters go out in swordsman, archer, horse, villager order, by the keys "2", "3",
			// "4", "1". Any other key, such as "5" from the dummy data, is not sent.
			c_swordsman.put("type", this.characters.get("2").type);
			c_swordsman.put("health", this.characters.get("2").health);
			c_swordsman.put("atk", this.characters.get("2").atk);
			c_swordsman.put("def", this.characters.get("2").def);
			jsonCharacters.put(c_swordsman);

			JSONObject c_archer = new JSONObject();
			c_archer.put("type", this.characters.get("3").type);
			c_archer.put("health", this.characters.get("3").health);
			c_archer.put("atk", this.characters.get("3").atk);
			c_archer.put("def", this.characters.get("3").def);
			jsonCharacters.put(c_archer);

			JSONObject c_horse = new JSONObject();
			c_horse.put("type", this.characters.get("4").type);
			c_horse.put("health", this.characters.get("4").health);
			c_horse.put("atk", this.characters.get("4").atk);
			c_horse.put("def", this.characters.get("4").def);
			jsonCharacters.put(c_horse);

			JSONObject c_villager = new JSONObject();
			c_villager.put("type", this.characters.get("1").type);
			c_villager.put("health", this.characters.get("1").health);
			c_villager.put("atk", this.characters.get("1").atk);
			c_villager.put("def", this.characters.get("1").def);
			jsonCharacters.put(c_villager);

			// The dummy data and an empire loaded without its hero have no "99"; the rest is sent.
			if (this.characters.get("99") != null) {
				JSONObject c_hero = new JSONObject();
				c_hero.put("type", this.characters.get("99").type);
				c_hero.put("health", this.characters.get("99").health);
				c_hero.put("atk", this.characters.get("99").atk);
				c_hero.put("def", this.characters.get("99").def);
				jsonCharacters.put(c_hero);
			}

			jsonData.put("characters", jsonCharacters);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Credentials come from config keys ZEUDYX and ZPUDYX. The payload travels as one JSON
		// string in the data field, next to empire_id.
		mRequest.addData("user_mail",
				ConfigTool.getMe().getConfig("ZEUDYX", ""));
		mRequest.addData("pass", ConfigTool.getMe().getConfig("ZPUDYX", ""));
		String json = jsonData.toString();
		mRequest.addData("empire_id", this.empire.id);
		mRequest.addData("data", json);
		EngineX.show("JSON: " + json);
		mRequest.execute(new String[] { "" });

	}

	// aTK SYSTEM
	public int allAtkEmpire() {
		// Adds the atk of the villager, archer, swordsman and horse entries; the hero under "99"
		// and any other key are left out, and all four keys must be present. With the dummy data
		// this gives 3+3+3+3 = 12.
		int general = DataUser.getMe().getCharacters()
				.get(DataUser.CHARACTER_VILLAGER).atk
				+ DataUser.getMe().getCharacters().get(DataUser.CHARACTER_ARCHER).atk
				+ DataUser.getMe().getCharacters()
						.get(DataUser.CHARACTER_SWORDSMAN).atk
				+ DataUser.getMe().getCharacters().get(DataUser.CHARACTER_HORSE).atk;

		return general;
	}

	// DEF SYSTEM
	public int allDefEmpire() {
		// Same four entries, summing def; with the dummy data this gives 0.
		int general = DataUser.getMe().getCharacters()
				.get(DataUser.CHARACTER_VILLAGER).def
				+ DataUser.getMe().getCharacters().get(DataUser.CHARACTER_ARCHER).def
				+ DataUser.getMe().getCharacters()
						.get(DataUser.CHARACTER_SWORDSMAN).def
				+ DataUser.getMe().getCharacters().get(DataUser.CHARACTER_HORSE).def;

		return general;
	}

	// HEALT SYSTEM
	public int allHealtEmpire() {
		// Same four entries, summing health; with the dummy data this gives 10 × 4 = 40.
		int general = DataUser.getMe().getCharacters()
				.get(DataUser.CHARACTER_VILLAGER).health
				+ DataUser.getMe().getCharacters().get(DataUser.CHARACTER_ARCHER).health
				+ DataUser.getMe().getCharacters()
						.get(DataUser.CHARACTER_SWORDSMAN).health
				+ DataUser.getMe().getCharacters().get(DataUser.CHARACTER_HORSE).health;

		return general;
	}

}
