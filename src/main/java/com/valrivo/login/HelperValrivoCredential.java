/*
 * Static helpers shared by the login and sign-up flows check the connection status before a
 * request, test that form fields are filled and that a password uses only accepted characters, and
 * turn a server reply code into an alert. defaultPreExecute and defaultComplete bracket a request:
 * the first stops it when there is no connection, and the second parses the reply and alerts on
 * anything but success, using responseInterpreter for the text.
 */
package com.valrivo.login;

import android.app.Activity;
import android.widget.EditText;

import com.valrivo.connection.UtilRequestStatus;
import com.valrivo.connection.Utils;
import com.valrivo.connection.component.UtilText;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;

public class HelperValrivoCredential {
	// Response codes returned by the account service
	public static final int MSGCODE_1000 = 1000;
	public static final int MSGCODE_1001 = 1001;
	public static final int MSGCODE_1002 = 1002;
	public static final int MSGCODE_2004 = 2004;
	public static final int MSGCODE_2005 = 2005;
	public static final int MSGCODE_2006 = 2006;
	public static final int MSGCODE_2011 = 2011;
	public static final int MSGCODE_2013 = 2013;
	public static final int MSGCODE_2101 = 2101;
	public static final int MSGCODE_2102 = 2102;

	/**
	 * Statuses are compared by their string form, ignoring case. Only NOCONNECTION alerts and
	 * yields false; any other status yields true, including one that is neither DATA nor WIFI.
	 */
	public static boolean defaultPreExecute(UtilRequestStatus urs) {
		boolean success = false;
		if (urs.toString().equalsIgnoreCase(UtilRequestStatus.NOCONNECTION.toString())) {
			Utils.log("CONEXION", "NO SE PUDO OBTENER LA CONEXION");
			Utils.alert2(Game.getMe().getString(R.string.MSGCODE_1001));
		} else {
			if (urs.toString().equalsIgnoreCase(UtilRequestStatus.DATA.toString())) {
				Utils.log("TIPO DE CONEXION", "DATA");
			} else if (urs.toString().equalsIgnoreCase(UtilRequestStatus.WIFI.toString())) {
				Utils.log("TIPO DE CONEXION", "WIFI");
			}
			success = true;
		}
		return success;
	}
	
	/**
	 * Both fields are tested without stopping early; the result is true only when neither is
	 * empty.
	 */
	public static boolean validateEmptyLoginForm(EditText etEmail, EditText etPassword) {
		boolean success = true;
		if (UtilText.isEmpty(etEmail)) {
			success = false;
		}
		if (UtilText.isEmpty(etPassword)) {
			success = false;
		}
		return success;
	}
	
	public static boolean validateEmptySignUpForm(EditText etEmail, EditText etUserName, EditText etPassword, EditText etPasswordConfirm) {
		boolean success = true;
		if (UtilText.isEmpty(etEmail)) {
			success = false;
		}
		if (UtilText.isEmpty(etUserName)) {
			success = false;
		}
		if (UtilText.isEmpty(etPassword)) {
			success = false;
		}
		if (UtilText.isEmpty(etPasswordConfirm)) {
			success = false;
		}
		return success;
	}
	
	/**
	 * The pattern is anchored and needs at least one character, so an empty string fails, as does
	 * a space or an accented letter; a null argument throws.
	 */
	public static boolean checkIfAllCharsAreValidForPassword(String stringToBeChecked) {
		boolean valrivoChar = false;
		// only letters, digits and a fixed set of symbols are accepted
		if (stringToBeChecked.matches("^[a-zA-Z0-9\\-.?\\[\\]_`~()!\"#$%&/=?]+$")) {
			valrivoChar = true;
		}
		return valrivoChar;
	}
	
	/**
	 * Returns -1 when the status is not SUCCESS or Utils.toPositiveInt returns -1. Code 1000 stays
	 * silent, and any other code, e.g. 2004, is alerted through responseInterpreter.
	 */
	public static int defaultComplete(Activity activity, UtilRequestStatus urs, String response)  {
		int responseValue = -1;
		if (urs.toString().equalsIgnoreCase(UtilRequestStatus.SUCCESS.toString())) {
			responseValue = Utils.toPositiveInt(response);
			if (responseValue == -1) {
				Utils.alert(Game.getMe().getString(R.string.MSGCODE_unknown));
			} else {
				if (responseValue == MSGCODE_1000) {
				} else {
					Utils.alert2(responseInterpreter(responseValue));

				}
			}
		} else {
            Utils.alert2(Game.getMe().getString(R.string.MSGCODE_1003));
        }
		return responseValue;
	}
	
	/**
	 * Starts from the unknown-code text and replaces it only for 1002, 2004, 2005 and 2013, so
	 * 1001 or 2006 get the unknown text; if the lookups throw, the result stays empty.
	 */
	public static String responseInterpreter(int codeReponse) {
		String result = "";
		try {
			result = Utils.appContext.getString(R.string.MSGCODE_unknown);
		} catch (Exception e) {
			Utils.logEx("Error 10001 [responseInterpreter] ",e);

		}
		switch (codeReponse) {
		case MSGCODE_1002:
			try {
				result = Game.getMe().getString(R.string.MSGCODE_1002);
			} catch (Exception e) {
				Utils.logEx("Error [responseInterpreter] ",e);

			}
			return result;
		case MSGCODE_2004:
			try {
				result = Game.getMe().getString(R.string.MSGCODE_2004);
			} catch (Exception e) {
				Utils.logEx("Error [responseInterpreter] ",e);

			}
			return result;
		case MSGCODE_2005:
			try {
				result = Game.getMe().getString(R.string.MSGCODE_2005);
			} catch (Exception e) {
				Utils.logEx("Error [responseInterpreter] ",e);

			}
			return result;
		case MSGCODE_2013:
			try {
				result = Game.getMe().getString(R.string.MSGCODE_2013);
			} catch (Exception e) {
				Utils.logEx("Error [responseInterpreter] ",e);

			}
			return result;
		}
		return result;

	}
}
