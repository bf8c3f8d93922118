/*
 * Static helpers for an Android app: date differences and formatting, parsing numbers and emails,
 * network checks, logging gated by the debug flag, view visibility, image decoding and Base64, and
 * a full-screen lock overlay. Callers must pass a Context to initialize before using dpToPx,
 * alert, alert2 or lockWindow, because these read the shared appContext. The overlay is one
 * app-wide set of static fields. lockWindow builds a PopupWindow over the root view and may fade
 * its background in on a 35 ms Timer. unlockWindow fades that background out on its own timer and
 * dismisses the popup. Both post their work to the UI thread, and the lockAnimateRunning and alpha
 * fields coordinate the two fades.
 */
package com.valrivo.connection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Set by initialize and read by dpToPx, alert and alert2; until initialize runs it stays null
	 * and those calls fail.
	 */
	public static Context appContext = null; 

	public static void initialize(Context pContext) {
		Utils.appContext = pContext;
	}
	
	public enum DiffTypes {
		DIFFINSECOND, DIFFINMINUTE, DIFFINHOUR, DIFFINDAY
	}

	/**
	 * When false, log and logEx print nothing; logExpecial and the catch blocks in alert and
	 * alert2 still log.
	 */
	public static boolean debug = false;

	public static String FORMATDATE_DAY_MONTH_YEAR_HOUR_MINUTE = "dd-MM-yyyy HH:mm:ss";
	public static String FORMATDATE_YEAR_MONTH_DAY_HOUR_MINUTE = "yyyy-MM-dd HH:mm:ss";
	
	
	/**
	 * Takes the absolute difference in milliseconds, so argument order does not matter, and
	 * truncates by integer division: 90 seconds gives 1 for DIFFINMINUTE and 0 for DIFFINHOUR.
	 */
	public static long calculateDifInDates(Date pCal1,Date pCal2,DiffTypes diffType){

		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		
		cal1.setTime(pCal1);
		cal2.setTime(pCal2);
		long milis1 = cal1.getTimeInMillis();
		long milis2 = cal2.getTimeInMillis();
		long diff = 0;
		
		if (milis2 >= milis1) {
			diff = milis2 - milis1;
		} else {
			diff = milis1 - milis2;
		}

		if (diffType.equals(DiffTypes.DIFFINSECOND)) {
			return diff / 1000;
		} else if (diffType.equals(DiffTypes.DIFFINMINUTE)) { // 60 seconds
			return diff / (60 * 1000);
		} else if (diffType.equals(DiffTypes.DIFFINHOUR)) { // 60 minutes
			return diff / (60 * 60 * 1000);
		} else { // 24 hours
			return diff / (24 * 60 * 60 * 1000);
		}
	}

	public static void noTittleBar(Activity act) {
		// Android requires requestWindowFeature before setContentView, so call this before the
		// activity sets its layout.
		act.requestWindowFeature(Window.FEATURE_NO_TITLE);
		act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static boolean validateEmail(String email) {
		Pattern pattern;
		Matcher matcher;
		final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.toString();
		// matches() needs the whole string to fit the platform email pattern; the pattern is
		// compiled again on every call.
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}

	@SuppressLint("NewApi")
	public static Point getDisplaySize(Display display) {
		Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	public static boolean responsePhpCorrect(UtilRequestStatus result, String message) {
		// Returns true only when the status is SUCCESS and the body contains at least one colon; a
		// null status or message gives false.
		if ((result != null && result.equals(UtilRequestStatus.SUCCESS)) && (message != null && message.contains(":")))
			return true;
		return false;
	}

	public static boolean responseJsonCorrect(UtilRequestStatus result, String jsonMessage) {
		// Any non-empty body with SUCCESS counts as correct; the JSON itself is not parsed.
		if (result != null && result.equals(UtilRequestStatus.SUCCESS) && jsonMessage != null && jsonMessage.length() > 0)
			return true;
		return false;
	}

	public static String convertStreamToString(InputStream inputStream) throws IOException {

		StringBuilder total = null;
		if (inputStream != null) {
			total = new StringBuilder();

			try {
				BufferedReader r1 = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

				String line;
				// readLine drops line terminators, so lines are joined with nothing between them:
				// "a\nb" becomes "ab".
				while ((line = r1.readLine()) != null) {
					total.append(line);
				}
			} finally {
				// The stream is closed even when reading throws, and the IOException still reaches
				// the caller.
				inputStream.close();
			}

			Utils.log("RESPUESTA DEL SERVIDOR: " + total.length(), total.toString());
		}
		// A null stream yields an empty string, not null.
		String msg = "";
		
		if(total!=null)
			msg = total.toString();
		return msg;
	}
	
	/**
	 * Recurses through every nested ViewGroup, but sets clickable only on descendants, never on
	 * the viewgroup passed in; errors are logged through logEx rather than thrown.
	 */
	public static void disableClickViewGroup(ViewGroup viewgroup, boolean enabled, String TAG_LOG) {
		try {
			if (viewgroup != null) {
				int children = viewgroup.getChildCount();
				for (int inL = 0; inL < children; inL++) {
					View childs = viewgroup.getChildAt(inL);
					childs.setClickable(enabled);
					if (childs instanceof ViewGroup) {
						disableClickViewGroup((ViewGroup) childs, enabled, TAG_LOG);
					}
				}
			}
		} catch (Exception ex) {
			logEx(TAG_LOG, ex);
		}
	}

	public static int dpToPx(int dp) {
		float density = appContext.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: at density 1.5, 25 dp gives 37.5 and returns 38.
		return Math.round(dp * density);
	}

	public static void alert(String msg) {
		try {
			Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// Logged with Log.e directly, so this shows even when debug is false.
			Log.e("Utils", "Error in alert(String msg)"); 
		}
	}
	
	public static void alert2(String msg) {
		try {
			Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Log.e("Utils", "Error in alert2(String msg)"); 
		}
	}


	public static void logEx(String TAG, Exception ex) {
		if (debug == true) {
			String messageError = "";
			if (ex != null && ex.getMessage() != null)
				messageError = ex.getMessage();

			Log.e(TAG, messageError);
		}
	}

	public static void log(String TAG, String messageError) {
		if (debug == true) {
			String message = ".....";
			if (messageError != null)
				message = messageError;
			Log.e(TAG, message);
		}
	}

	public static void logExpecial(String TAG, String messageError) {
		String message = ".....";
		if (messageError != null)
			message = messageError;
		Log.e(TAG, message);
	}

	public static int toPositiveInt(String conv) {
		if (conv != null) {
			// Returns -1 for null, unparsable or non-positive input, so "0" and "abc" both give -1
			// and only values from 1 up pass through.
			int val = -1;
			try {
				val = Integer.valueOf(conv);
				if (val > 0)
					return val;
			} catch (Exception e) {
				return val;
			}
		}
		return -1;
	}

	public static int toInt(String conv) {
		// Null or unparsable input falls back to 0, so "12a" returns 0, the same as "0".
		int result = 0;
		if (conv != null) {
			try {
				result = Integer.valueOf(conv);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static UtilRequestStatus haveNetworkConnection(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();

			// Returns on the first connected network in the array's order whose type name is WIFI
			// or MOBILE, compared ignoring case; other connected types are skipped.
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
					return UtilRequestStatus.WIFI;
				}
				if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
					return UtilRequestStatus.DATA;
				}
			}
		} catch (Exception ex) {
			// Any failure here, such as a null context, is reported as NOCONNECTION.
			Utils.logEx("Error Trying to obtain connections: ", ex);
			return UtilRequestStatus.NOCONNECTION;
		}
		return UtilRequestStatus.NOCONNECTION;
	}

	public static void hideComponent(View v) {
		if (v != null)
			v.setVisibility(View.INVISIBLE);
	}

	public static void showComponent(View v) {
		if (v != null)
			v.setVisibility(View.VISIBLE);
	}

	public static void goneComponent(View v) {
		if (v != null)
			v.setVisibility(View.GONE);
	}

	/**
	 * Shared overlay state: one inflated layout, popup, fade values and timer for the whole app,
	 * so a new lock replaces the previous one.
	 */
	protected static RelativeLayout viewRootBlock;
	private static PopupWindow mWindowBlock;
	/**
	 * The alpha target of a lock fade-in and the starting alpha of the unlock fade-out, which
	 * lowers it by 10 per step.
	 */
	private static int unlockAlpha;
	private static Timer unlockTimer;
	private static int lockAlpha;
	private static Drawable mySplash;
	private static ImageView splash;
	private static TextView tvTextHint;

	public static void unlockWindow(final Activity act, final View root, final boolean animate) {
		// Logged even though it is not an error; this only prints when debug is true.
		Utils.log("Error info - unlockWindow", "1");

		root.post(new Runnable() { // This runs on the UI thread

			public void run() {
				try {
					if (animate) {
						Timer open = new Timer(true);
						// A later lockWindow stops it, so this fade-out can't dismiss that lock.
						unlockTimer = open;
						open.schedule(new TimerTask() { // Create Timer

							@Override
							public void run() {
								// Fade step runs on the UI thread
								root.post(new Runnable() {

									public void run() {
										try {
											// Fade-out steps wait while a lock fade-in is still
											// running, so the two timers do not fight over the
											// background alpha.
											if (lockAnimateRunning == false) {
												// With a starting alpha of 150, the popup is
												// dismissed after about fifteen 35 ms steps, once
												// unlockAlpha drops below 1.
												if (unlockAlpha < 1 && mWindowBlock != null) {

													try {
														mWindowBlock.dismiss();
														mWindowBlock = null;
													} catch (Exception e) {
														logEx("Error in - unlockWindow", e);
													}
												}
												if (viewRootBlock != null) {
													viewRootBlock.getBackground().setAlpha(unlockAlpha);
													viewRootBlock.invalidate();
												}
												unlockAlpha -= 10;
											}
										} catch (Exception ex) {
											logEx("Error", ex);
										}
									}
								});

								// This check runs on the timer thread and reads unlockAlpha as the
								// posted steps lower it, so the timer stops once a step has taken
								// it below 1.
								if (unlockAlpha < 1) {
									Utils.log("Error info - unlockWindow", "exit");
									act.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (splash != null)
												splash.setVisibility(View.INVISIBLE);
										}
									});
									open.cancel();
								}
							}
						}, 0, 35);
					} else {
						// Without animation the popup is dismissed at once; unlockAlpha and the
						// splash visibility are left unchanged.
						if (mWindowBlock != null) {
							mWindowBlock.dismiss();
							mWindowBlock = null;
						}
					}
				} catch (Exception e) {
					logEx("Error - lockWindow", e);
				}
			}
		});
	}

	public static void lockWindow(Activity act, View root, Drawable image, boolean animate, String textHint) {
		// The short form uses blue with alpha 0 and no delay; color only takes effect when the
		// layout is inflated.
		lockWindow(act, root, image, animate, Color.BLUE, 0, 0, textHint);
	}

	public static void lockWindow(Activity act, View root, Drawable image, boolean animate, int color, int alpha, String textHint) {
		lockWindow(act, root, image, animate, color, alpha, 0, textHint);
	}

	private static void removeLockWindow() {
		// Dismisses without clearing mWindowBlock, because lockWindow replaces the reference right
		// after.
		if (mWindowBlock != null) {
			try {
				mWindowBlock.dismiss();
			} catch (Exception e) {
				Utils.logEx("Error - removeLockWindow", e);
			}
		}
	}

	/**
	 * True while a lock fade-in is in progress; it is cleared when the fade ends or any step
	 * fails, so unlock steps can proceed.
	 */
	private static boolean lockAnimateRunning = false;

	public static void lockWindow(final Activity act, final View root, Drawable image, final boolean animate, final int color,
			final int alpha, final int delay, final String textHint) {
		mySplash = image;
		Utils.log("Error info - lockWindow", "1");
		// Both fades read these static values, so calling lockWindow again resets any fade already
		// under way.
		unlockAlpha = alpha;
		lockAlpha = 0;
		root.post(new Runnable() { // This runs on the UI thread

			public void run() {

				try {
					// The old popup and any pending fade-out are cleared before a new popup is
					// built, so only one overlay is shown.
					removeLockWindow();
					if (unlockTimer != null)
						unlockTimer.cancel();
					mWindowBlock = new PopupWindow(act);

					mWindowBlock.setBackgroundDrawable(new ColorDrawable(0));
					mWindowBlock.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
					mWindowBlock.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
					mWindowBlock.setTouchable(true);
					mWindowBlock.setFocusable(false);
					mWindowBlock.setOutsideTouchable(false);

					// The layout is inflated once per activity and reused by its later locks, so color
					// is applied only on its first call; later color arguments have no effect.
					if (viewRootBlock == null || viewRootBlock.getContext() != act) {
						LayoutInflater mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						viewRootBlock = (RelativeLayout) mInflater.inflate(R.layout.splash_lock_window, null);
						viewRootBlock.setBackgroundColor(color);
					}

					// Rotation splash
					RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, dpToPx(25), dpToPx(25));
					anim.setInterpolator(new LinearInterpolator());
					anim.setRepeatCount(Animation.INFINITE);
					// The pivot is 25 dp from the image's top-left corner in pixels, and the image
					// turns once every 900 ms at constant speed, forever.
					anim.setDuration(900);

					// findViewById runs on every call, because the reused layout may now hold a
					// new splash drawable and hint text.
					splash = (ImageView) viewRootBlock.findViewById(R.id.imageSplash);
					tvTextHint = (TextView) viewRootBlock.findViewById(R.id.hint);

					if (tvTextHint != null)
						tvTextHint.setText(textHint);

					if (mySplash != null)
						splash.setBackgroundDrawable(mySplash);

					if (animate) {
						// Already on the UI thread here, so runOnUiThread runs this at once.
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								splash.setVisibility(View.VISIBLE);
							}
						});
						splash.startAnimation(anim);
						// Animated locks start fully transparent, and the timer below raises the
						// alpha toward the target.
						viewRootBlock.getBackground().setAlpha(0);

					} else {
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								splash.setVisibility(View.INVISIBLE);
							}
						});
						// Without animation the target alpha is applied at once and the spinner is
						// hidden.
						viewRootBlock.getBackground().setAlpha(alpha);
					}

					mWindowBlock.setContentView(viewRootBlock);
					// The popup fills the whole window at its top-left corner and takes touches,
					// so the views below cannot be clicked while it shows.
					mWindowBlock.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);

					if (animate) {

						lockAnimateRunning = true;

						Timer open = new Timer(true);

						// Starts after delay ms and steps every 35 ms, raising alpha by 10; with
						// alpha 100 it ends after about eleven steps.
						open.schedule(new TimerTask() { // Create Timer

							@Override
							public void run() {
								// Fade step runs on the UI thread
								try {
									root.post(new Runnable() {

										public void run() {
											if (viewRootBlock != null) {
												viewRootBlock.getBackground().setAlpha(lockAlpha);
												lockAlpha += 10;

												viewRootBlock.invalidate();
											}
										}
									});

									// lockAlpha can pass the target by up to 10, so the final step
									// sets the background to exactly unlockAlpha.
									if (lockAlpha > unlockAlpha) {
										if (viewRootBlock != null) {
											act.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													viewRootBlock.getBackground().setAlpha(unlockAlpha);
												}
											});
										}

										lockAnimateRunning = false;
										Utils.log("Error info - lockWindow", "exxxxxx");

										open.cancel();
									}
								} catch (Exception e) {

									lockAnimateRunning = false;
								}
							}
						}, delay, 35);
					}
				} catch (Exception e) {
					lockAnimateRunning = false;
					Utils.logEx("Error - lockWindow", e);
				}
			}
		});
	}

	// Resolves the file system path of a content Uri
	@SuppressLint("NewApi")
	public static String getPath(Uri uri, Activity act) {
		String realPath = null;

		try {

			// From API 11 the CursorLoader is loaded on the calling thread through
			// loadInBackground, and the cursor is closed after reading the first row's DATA
			// column.
			if (Build.VERSION.SDK_INT > 10) {
				String[] projection = { MediaStore.Images.Media.DATA };
				CursorLoader loader = new CursorLoader(act.getApplicationContext(), uri, projection, null, null, null);
				loader.startLoading();
				Cursor cursor = loader.loadInBackground();
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				realPath = cursor.getString(column_index);
				cursor.close();

			} else {
				String[] projection = { MediaStore.Images.Media.DATA };
				// On older platforms the cursor is managed by the activity and is not closed here.
				Cursor cursor = act.managedQuery(uri, projection, null, null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					realPath = cursor.getString(column_index);
				}
			}
		} catch (Exception ex) {

			logEx("GET IMAGE", ex);

		}

		// Stays null when the Uri has no DATA column, the cursor is empty or any other step
		// throws.
		return realPath;
	}

	// Scale Image
	public static Bitmap getBitmap(byte[] bytesImg, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass only fills outWidth and outHeight; no pixels are allocated.
		BitmapFactory.decodeByteArray(bytesImg, 0, bytesImg.length, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// The second pass decodes pixels at the reduced size; BitmapFactory returns null for bytes
		// it cannot decode.
		return BitmapFactory.decodeByteArray(bytesImg, 0, bytesImg.length, options);

	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 2000x1000 image with a 500x500 request has width greater than height, so it
		// uses round(1000/500) = 2 and decodes to about 1000x500.
		if (height > reqHeight || width > reqWidth) {

			// Ratio of the smaller side to its requested size
			if (width > height)
				inSampleSize = Math.round((float) height / (float) reqHeight);
			else
				inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		// Images already within the request keep 1, which decodes at full size.
		return inSampleSize;
	}

	// Bitmap to Base64 string
	public static String ImageBase64(Bitmap b, Bitmap.CompressFormat cf) {
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		// The bitmap is compressed into memory at quality 100 in the given format.
		b.compress(cf, 100, bas);
		// Base64.DEFAULT wraps the output with line breaks, so receivers must accept wrapped
		// Base64.
		return Base64.encodeToString(bas.toByteArray(), Base64.DEFAULT);
	}

	// Reads a Base64 stream and returns the decoded bytes
	public static byte[] ImageFromBase64(InputStream in) {
		byte[] resultImage = null;
		try {

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;

			// Reads the whole stream into memory 1 KB at a time before decoding, so very large
			// payloads are held twice.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}

			// response image
			byte[] imageInByte = out.toByteArray();

			resultImage = Base64.decode(imageInByte, Base64.DEFAULT);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Null if reading failed; the stream is closed in every case.
		return resultImage;
	}

	public static String getStringFromDate(Date date, String format) {
		String result = "";
		if (date != null) {
			try {
				// Locale.US keeps digits and month names out of the device language; a null date
				// or a bad format pattern gives "".
				SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
				result = sdf.format(date);
			} catch (Exception ex) {
				logEx("Error formatting date", ex);
			}
		}
		return result;
	}

	public static String getStringFromDate(Calendar date, String format) {
		String result = "";
		if (date != null) {
			date.getTime();
			// The fields are copied into a calendar in the default time zone, so the output shows
			// the input's own clock values: a UTC calendar at 10:00 formats as 10:00 on a device
			// in any zone.
			Calendar Cal = Calendar.getInstance();
			Cal.set(Calendar.YEAR, date.get(Calendar.YEAR));
			Cal.set(Calendar.MONTH, date.get(Calendar.MONTH));
			Cal.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
			Cal.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY));
			Cal.set(Calendar.MINUTE, date.get(Calendar.MINUTE));
			Cal.set(Calendar.SECOND, date.get(Calendar.SECOND));
			Cal.set(Calendar.MILLISECOND, date.get(Calendar.MILLISECOND));
			result = getStringFromDate(Cal.getTime(), format);
		}

		return result;
	}

	public static Date getDateFromString(String dateString, String format) {
		Date result = null;
		if (dateString != null) {
			try {
				// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead
				// of failing; text that cannot be parsed gives null.
				SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
				result = sdf.parse(dateString);
			} catch (Exception ex) {
				logEx("Error creating date", ex);
			}
		}
		return result;
	}

	public static Calendar getCalendarFromString(String dateString, String format) {
		Calendar result = null;
		// Returns null whenever getDateFromString does, including for a null string or failed
		// parsing.
		Date subResult = getDateFromString(dateString, format);
		if (subResult != null) {
			result = Calendar.getInstance();
			result.setTime(subResult);
		}
		return result;
	}

}
