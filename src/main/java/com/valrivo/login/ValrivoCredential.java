/*
 * A single shared instance drives the account dialogs and the login and sign-up requests. login
 * either replays stored credentials with no dialog or shows one: the play-mode choice on the first
 * such call, and the login form after that. Each dialog replaces the one dialog field, and the
 * static EditText fields point at the form built last, which a typed login reads back to store
 * credentials on success. Request callbacks report through the EventLogin listener. Most failures
 * call login or showSignUpAgain, so a dialog reopens until a request succeeds.
 */
package com.valrivo.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivo.Common;
import com.valrivo.connection.UtilIListenerHttpRequest;
import com.valrivo.connection.UtilManagerHttpRequest;
import com.valrivo.connection.UtilRequestStatus;
import com.valrivo.connection.UtilSecurity;
import com.valrivo.connection.Utils;
import com.valrivo.connection.component.UtilText;
import com.valrivo.connection.vo.UtilKeyValue;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;

import java.util.Map;

public class ValrivoCredential {
	/**
	 * Codes passed to EventLogin.action: 0 to 3 for login, 10 to 13 for sign-up.
	 */
	public static final int RESPONSE_LOGIN_SHOWING = 0;
	public static final int RESPONSE_LOGIN_SUCCESSFUL = 1;
	public static final int RESPONSE_LOGIN_FAILURE_CONNECTION = 2;
	public static final int RESPONSE_LOGIN_FAILURE = 3;
	public static final int RESPONSE_SIGNIN_SHOWING = 10;
	public static final int RESPONSE_SIGNIN_SUCCESSFUL = 11;
	public static final int RESPONSE_SIGNIN_FAILURE_CONNECTION = 12;
	public static final int RESPONSE_SIGNIN_FAILURE = 13;

	/**
	 * ConfigTool keys for the remembered state: a flag set after a successful login or sign-up,
	 * the email or user name, and the encrypted password.
	 */
	public static final String DATA_USER_ACCESSED = "ZAUDYX";
	public static final String DATA_USER_EMAILORUSERNAME = "ZEUDYX";
	public static final String DATA_USER_PASSWORD = "ZPUDYX";
	/**
	 * True until the first login call that does not replay credentials; that call shows the
	 * play-mode choice, and later ones show the login form.
	 */
	boolean playmode = true;
	protected final static String urlLogin = "https://www.games-studio.example/android/service/account_login.php";
	protected final static String urlSignup = "https://www.games-studio.example/android/service/account_signup.php";

	private static String md5;
	/**
	 * Shared by the login and sign-up forms; each createWindow call rebinds them to its new
	 * dialog, so callbacks read whichever form was built last.
	 */
	private static EditText etEmail, etPassword, etUserName, etPasswordConfirm;

	private static ValrivoCredential instance;
	/**
	 * Last email typed or replayed, used to prefill the login form.
	 */
	private CharSequence tempEmail;
	private Dialog dialog;
	/**
	 * Set when a stored-credential request fails and cleared when one succeeds; login checks it,
	 * so a failed replay falls through to a dialog instead of being sent again.
	 */
	private boolean callFailed;//si es true sera porq la llamada failo


	/**
	 * Creates the shared instance on first call, so playmode, callFailed and the dialog state
	 * persist across calls.
	 */
	public static ValrivoCredential getMe() {
		if (instance == null) {
			instance = new ValrivoCredential();
		}
		return instance;
	}
	
	/**
	 * May be called several times in one flow, since a failure sends its code and then reopens a
	 * dialog.
	 */
	public interface EventLogin {
		void action(int codeMessage);
	}

	private EventLogin listenerLogin;

    /**
     * Example: with the flag stored true and callFailed false, the saved name and encrypted
     * password are sent with no dialog. Otherwise the first call shows the play-mode choice
     * without sending a code, and later calls show the login form and send LOGIN_SHOWING.
     */
    public void login(EventLogin listener) {
		listenerLogin = listener;
		boolean accessed = ConfigTool.getMe().getConfig(DATA_USER_ACCESSED, false);
		if (accessed && !callFailed) {
			tempEmail = ConfigTool.getMe().getConfig(DATA_USER_EMAILORUSERNAME, "");
            callServerLogin(false, ConfigTool.getMe().getConfig(DATA_USER_EMAILORUSERNAME, ""), ConfigTool.getMe().getConfig(DATA_USER_PASSWORD, ""));
        } else {
			if(playmode){
				createWindowPlayMode();
				playmode = false;
			}else{
				createWindowLogin();
				dialog.show();
				sendMessageToListener(RESPONSE_LOGIN_SHOWING);
			}
        }
	}

	/**
	 * Skips the call when no listener has been set.
	 */
	private void sendMessageToListener(int codeMessage){
		if(listenerLogin != null){
			listenerLogin.action(codeMessage);
		}
	}

	private void showSignIn(){
		createWindowSignUp();
		dialog.show();
		sendMessageToListener(RESPONSE_SIGNIN_SHOWING);
	}

	/** A failed sign-up goes back to where it began: a guest (type 1) to the play mode choice. */
	private void showSignUpAgain(int type){
		if (type == 1) createWindowPlayMode(); else showSignIn();
	}

	/**
	 * The dialog ignores back and outside touches, so leaving it takes one of its buttons.
	 */
	private void createWindowPlayMode(){
		dialog = new Dialog(EngineX.getInstance().getActivity(), R.style.mydialogstyle);
		dialog.setContentView(R.layout.playmode);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		Button btnGuest = (Button) dialog.findViewById(R.id.btn_guest);
		Button btnReadme = (Button) dialog.findViewById(R.id.btn_readme);
		Button btnAccount = (Button) dialog.findViewById(R.id.btn_account);

		btnGuest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The device id fills the email, user name and password alike, and type 1 marks a
				// guest so a failed sign-up returns here.
				String did = Common.getDeviceId();
				// Dismissed first: with no connection signUpInServer shows its next dialog at once.
				dialog.dismiss();
				signUpInServer(did,did,did,1);
			}
		});

		btnReadme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the policy page from a string resource; the play-mode dialog stays open
				// behind it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Game.getMe().getString(R.string.app_web_policy)));
				Game.getMe().startActivity(browserIntent);
			}
		});

		btnAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// createWindowLogin replaces the dialog field, so this dismiss must come first or
				// the old dialog could no longer be reached.
				dialog.dismiss();
				createWindowLogin();
				dialog.show();
				sendMessageToListener(RESPONSE_LOGIN_SHOWING);
			}
		});

		dialog.show();
	}

	/**
	 * Builds the login form but does not show it; each caller calls show afterwards.
	 */
	private void createWindowLogin() {
		dialog = new Dialog(EngineX.getInstance().getActivity(), R.style.mydialogstyle);
		dialog.setContentView(R.layout.login);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		etEmail = (EditText) dialog.findViewById(R.id.login_et_email);
		etEmail.setText(tempEmail);
		etPassword = (EditText) dialog.findViewById(R.id.login_et_password);
		ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				createWindowPlayMode();
			}
		});

		// Example: a landscape screen 1080 pixels tall gives 972, and a portrait one 1920 pixels
		// tall gives 1344.
		int dialogHeight = EngineX.getInstance().getActivity().getResources().getDisplayMetrics().heightPixels;
		if (EngineX.getInstance().isLandscapeMode()) {
			dialogHeight = (int) (dialogHeight * 0.9);// 90% screen
		} else {
			dialogHeight = (int) (dialogHeight * 0.7);// 70% screen
		}
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT , dialogHeight);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button btnLogIn = (Button) dialog.findViewById(R.id.login_btn_login);
		Button btnSigIn = (Button) dialog.findViewById(R.id.login_btn_createaccount);
		TextView tvForgotPassword = (TextView) dialog.findViewById(R.id.login_tv_problemlogin);

		btnLogIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With an empty field the form stays open; otherwise the form is dismissed and the
				// window is locked before the password check.
				if (HelperValrivoCredential.validateEmptyLoginForm(etEmail, etPassword)) {
					tempEmail = etEmail.getText().toString();
					dialog.dismiss();
					Utils.lockWindow(Game.getMe(), Game.getMe().getRootView(),
							Game.getMe().getResources().getDrawable(R.drawable.splahsloading), true, Color.BLACK,
							Gravity.BOTTOM, Game.getMe().getString(R.string.context_app_connecting));
					// Only an accepted password is encrypted and sent, with the name lower-cased;
					// on success the same encryption is applied again to store it.
					if (HelperValrivoCredential.checkIfAllCharsAreValidForPassword(etPassword.getText().toString())) {
						Utils.lockWindow(Game.getMe(), Game.getMe().getRootView(),
								Game.getMe().getResources().getDrawable(R.drawable.splahsloading), true, Color.BLACK,
								110, Game.getMe().getString(R.string.context_app_connecting));
						String md5 = UtilSecurity.encrypt(etPassword.getText().toString());
						callServerLogin(true, etEmail.getText().toString().toLowerCase(), md5);
					} else {
						Utils.alert2(Game.getMe().getString(R.string.MSGCODE_2012) + Game.getMe().getString(R.string.app_chars_supported));
						Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), false);
						// login reopens the login form here, or replays stored credentials that
						// have not yet failed.
						login(listenerLogin);
					}
				} else {
					Utils.alert2(Game.getMe().getString(R.string.MSGCODE_2009));
					Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), false);
				}
			}
		});
		btnSigIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (dialog != null) {
					dialog.dismiss();
				}

				showSignIn();
			}
		});

		SpannableString content = new SpannableString( Game.getMe().getString(R.string.v_login_problemlogin));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tvForgotPassword.setText(content);

		tvForgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * isCallForUser is true for a typed login and false for a stored-credential replay. A typed
	 * login unlocks the window and stores credentials on success, a replay only updates
	 * callFailed, and every failure sends a code and calls login again.
	 */
	private void callServerLogin(final boolean isCallForUser, String usernameoremail, String password) {
		UtilManagerHttpRequest mRequest = new UtilManagerHttpRequest(Game.getMe().getApplicationContext(), urlLogin, true, new UtilIListenerHttpRequest() {
			@Override
			public void preExecute(final UtilRequestStatus urs) {
				if (!HelperValrivoCredential.defaultPreExecute(urs)) {
					if(isCallForUser){
						Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), true);
					}else{
						callFailed = true;
					}
					sendMessageToListener(RESPONSE_LOGIN_FAILURE_CONNECTION);
					login(listenerLogin);
				}
			}

			@Override
			public void complete(UtilRequestStatus urs, String response, Map<String, UtilKeyValue> dataRequest) {
				if(Utils.responsePhpCorrect(urs,response)){
					// Only the part before the first colon is read as the code, e.g. "1000:x"
					// gives 1000; defaultComplete alerts for any code but 1000.
					String vals[] = response.split(":");
					int result = HelperValrivoCredential.defaultComplete(Game.getMe(), urs,vals[0]);
					if (result == HelperValrivoCredential.MSGCODE_1000) {
						if(isCallForUser){
							Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), true);
							// Values come from the login form's fields, not from the request
							// arguments, which works because these fields stay bound until another
							// form is built.
							ConfigTool.getMe().setConfig(DATA_USER_EMAILORUSERNAME, etEmail.getText().toString().toLowerCase());
							String md5 = UtilSecurity.encrypt(etPassword.getText().toString());
							ConfigTool.getMe().setConfig(DATA_USER_PASSWORD, md5);
							ConfigTool.getMe().setConfig(DATA_USER_ACCESSED, true);
						}else{
							callFailed = false;
						}
						sendMessageToListener(RESPONSE_LOGIN_SUCCESSFUL);
					} else {
						if(isCallForUser){
							Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), true);
						}else{
							callFailed = true;
						}
						sendMessageToListener(RESPONSE_LOGIN_FAILURE);
						login(listenerLogin);
					}
				}else{
					// Only a typed login alerts here; a replay fails with no message and falls
					// through to a dialog.
					if(isCallForUser){
						Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), true);
						Utils.alert(Utils.appContext.getString(R.string.MSGCODE_1003));
					}else{
						callFailed = true;
					}
					sendMessageToListener(RESPONSE_LOGIN_FAILURE_CONNECTION);
					login(listenerLogin);
				}
			}

			@Override
			public void complete(UtilRequestStatus urs, Bitmap bitmap, Map<String, UtilKeyValue> dataRequest) {
			}

		});
		// Parameters are added after the listener is attached, and execute starts the request.
		mRequest.addData("user_mail", usernameoremail);
		mRequest.addData("pass", password);
		mRequest.execute("");
	}

	/**
	 * Builds the sign-up form without showing it and rebinds the shared EditTexts to its four
	 * fields; it is sized as the login form is.
	 */
	private void createWindowSignUp() {
		dialog = new Dialog(EngineX.getInstance().getActivity(), R.style.mydialogstyle);
		dialog.setContentView(R.layout.signup);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		int dialogHeight = EngineX.getInstance().getActivity().getResources().getDisplayMetrics().heightPixels;
		if (EngineX.getInstance().isLandscapeMode()) {
			dialogHeight = (int) (dialogHeight * 0.9);// 90% screen
		} else {
			dialogHeight = (int) (dialogHeight * 0.7);// 70% screen
		}
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT , dialogHeight);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		etEmail = (EditText) dialog.findViewById(R.id.et_Email);
		etUserName = (EditText) dialog.findViewById(R.id.et_UserName);
		etPassword = (EditText) dialog.findViewById(R.id.et_Password);
		etPasswordConfirm = (EditText) dialog.findViewById(R.id.et_PasswordConfirm);
		Button btnCreate = (Button) dialog.findViewById(R.id.btn_Create);
		Button btnBack = (Button) dialog.findViewById(R.id.btn_Back);
		btnCreate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnCreateOnClick(v);
			}

			private void btnCreateOnClick(View v) {
				// Checks run in order and stop at the first failure, each with its own alert,
				// leaving the form open: email format, password of at least 6 characters, user
				// name of at most 15, accepted password characters, then a matching confirmation.
				// Example: a 5-character password fails even when the confirmation matches.
				if (HelperValrivoCredential.validateEmptySignUpForm(etEmail, etUserName, etPassword, etPasswordConfirm)) {
					if (Utils.validateEmail(etEmail.getText().toString()) == false) {
						Utils.alert2(Game.getMe().getString(R.string.MSGCODE_2001));
						Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), false);
					} else if (etPassword.length() < 6) {
						Utils.alert2(Game.getMe().getString(R.string.MSGCODE_2007));
						Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), false);
					} else if (etUserName.length() > 15) {
						Utils.alert2(Game.getMe().getString(R.string.MSGCODE_2103));
						Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), false);
					} else if (HelperValrivoCredential.checkIfAllCharsAreValidForPassword(etPassword.getText().toString()) == false) {
						Utils.alert2(Game.getMe().getString(R.string.MSGCODE_2012) + Game.getMe().getString(R.string.app_chars_supported));
						Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), false);
					} else if (!UtilText.equal(etPassword, etPasswordConfirm)) {
						Utils.alert2(Game.getMe().getString(R.string.MSGCODE_2008));
						Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), false);
					} else {
						dialog.dismiss();
						// Only the email is lower-cased; the password is passed unencrypted, and
						// signUpInServer encrypts it.
						signUpInServer(etEmail.getText().toString().toLowerCase(),
								etUserName.getText().toString(),
								etPassword.getText().toString(),0);
					}
				} else {
					Utils.alert(Game.getMe().getString(R.string.MSGCODE_2002));
					Utils.unlockWindow(Game.getMe(), Game.getMe().getRootView(), false);
				}

			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Back goes through login rather than showing the login form directly, so the same
				// stored-credential and play-mode checks apply.
				getMe().login(listenerLogin);
			}
		});
	}


	/**
	 * type is 0 for the form and 1 for a guest; it is sent as usertype and decides which dialog a
	 * failure reopens.
	 */
	public void signUpInServer(String pEmail,String pUserName,String pPassword,int type){
		final String pEmailF = pEmail;
		final String pUserNameF = pUserName;
		final String pPasswordF = pPassword;
		final int typeF = type;

		// The window is locked before the request, and every failing or completing branch below
		// unlocks it.
		Utils.lockWindow(Game.getMe(),Game.getMe().getRootView(),Game.getMe().getResources().getDrawable(R.drawable.splahsloading),true,Color.BLACK,110,80, Game.getMe().getString(R.string.context_app_connecting));
		UtilManagerHttpRequest mRequest = new UtilManagerHttpRequest(Game.getMe().getApplicationContext(), urlSignup,true, new UtilIListenerHttpRequest() {
			public void preExecute(UtilRequestStatus urs) {
				if (! HelperValrivoCredential.defaultPreExecute(urs)) {
					Utils.unlockWindow(Game.getMe(),Game.getMe().getRootView(),true);
					sendMessageToListener(RESPONSE_SIGNIN_FAILURE_CONNECTION);
					showSignUpAgain(typeF);

				}
			}

			public void complete(UtilRequestStatus urs, String response, Map<String, UtilKeyValue> dataRequest) {

				// The code is parsed here rather than by defaultComplete, so only these alerts
				// appear: 2101 and 2102 get their own text, and any other code, including -1, gets
				// the generic one.
				if (Utils.responsePhpCorrect(urs,response)){
					String vals[] = response.split(":");
					int responseValue = Utils.toPositiveInt(vals[0]);

					if (responseValue==HelperValrivoCredential.MSGCODE_1000){
						Utils.unlockWindow(Game.getMe(),Game.getMe().getRootView(),true);
						// Stored as a typed login stores them, so a later login call with
						// callFailed clear replays them without a dialog.
						ConfigTool.getMe().setConfig(DATA_USER_EMAILORUSERNAME, pEmailF);
						String md5 = UtilSecurity.encrypt(pPasswordF);
						ConfigTool.getMe().setConfig(DATA_USER_PASSWORD, md5);
						ConfigTool.getMe().setConfig(DATA_USER_ACCESSED, true);
						sendMessageToListener(RESPONSE_SIGNIN_SUCCESSFUL);
					}else if (responseValue==HelperValrivoCredential.MSGCODE_2101){
						Utils.unlockWindow(Game.getMe(),Game.getMe().getRootView(),true);
						Utils.alert(Utils.appContext.getString(R.string.MSGCODE_2101));
						sendMessageToListener(RESPONSE_SIGNIN_FAILURE);
						showSignUpAgain(typeF);
					}else if (responseValue==HelperValrivoCredential.MSGCODE_2102){
						Utils.unlockWindow(Game.getMe(),Game.getMe().getRootView(),true);
						Utils.alert(Utils.appContext.getString(R.string.MSGCODE_2102));
						sendMessageToListener(RESPONSE_SIGNIN_FAILURE);
						showSignUpAgain(typeF);
					} else {
						Utils.unlockWindow(Game.getMe(),Game.getMe().getRootView(),true);
						Utils.alert(Utils.appContext.getString(R.string.MSGCODE_1003));
						sendMessageToListener(RESPONSE_SIGNIN_FAILURE);
						showSignUpAgain(typeF);
					}

				}else{
					Utils.unlockWindow(Game.getMe(),Game.getMe().getRootView(),true);
					Utils.alert(Utils.appContext.getString(R.string.MSGCODE_1003));
					sendMessageToListener(RESPONSE_SIGNIN_FAILURE_CONNECTION);
					showSignUpAgain(typeF);
				}
			}

			public void complete(UtilRequestStatus urs, Bitmap bitmap, Map<String, UtilKeyValue> dataRequest) {

			}

		});

		// Only the encrypted password is sent; the plain one stays in the callbacks' copy for
		// storing on success.
		md5 = UtilSecurity.encrypt(pPasswordF);
		mRequest.addData("mail", pEmailF);
		mRequest.addData("username", pUserNameF);
		mRequest.addData("usertype",typeF);
		mRequest.addData("pass", md5);

		mRequest.execute("");
	}
}
