package com.valrivo.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.valrivo.connection.vo.UtilKeyValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * class to get the server's answers by POST or GET method
 */
public class UtilManagerHttpRequest extends AsyncTask<String, Integer, String>{

	private Context context;
	private UtilIListenerHttpRequest listener;

	private Map<String,UtilKeyValue> data = new HashMap<String, UtilKeyValue>();
	private String url;
	@SuppressWarnings("unused")
	private boolean useCaches;
	private boolean postData;
	private boolean returnIsBitmap;
	private UtilRequestStatus status;
	/**
	 * Cleared by a null listener, no connection or a failure in onPreExecute; afterwards nothing
	 * is sent and complete is never called.
	 */
	private boolean continueX = true;
	private String responseServer = "";
	private Bitmap responseBitmap;

	public UtilManagerHttpRequest(Context context, String url, boolean postDataX, UtilIListenerHttpRequest listener){
		this.context = context;
		// The system property valrivo.server (e.g. http://127.0.0.1:8099), when set, replaces the scheme and host.
		this.url = System.getProperty("valrivo.server") == null ? url : url.replaceFirst("^[^:/]+://[^/]+", System.getProperty("valrivo.server"));
		this.postData = postDataX;
		this.listener = listener;

		// The listener is not used here; the request just becomes a no-op.
		if(listener == null){
			Utils.log("ManagerHttpRequest", "The listener must not be null.");
			continueX = false;
		}
	}
	public UtilManagerHttpRequest(Context context, String url, boolean postDataX, UtilIListenerHttpRequest listener, boolean useCaches){
		this(context, url, postDataX, listener);
		this.useCaches = useCaches;
	}

	public UtilManagerHttpRequest(Context context, String url, boolean postDataX, UtilIListenerHttpRequest listener, boolean useCaches, boolean isImage){
		this(context, url, postDataX, listener, useCaches);
		this.returnIsBitmap = isImage;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(continueX){
			try{
				status = Utils.haveNetworkConnection(context);
				listener.preExecute(status);
				// Only NOCONNECTION stops the request; DATA and WIFI let it run.
				if(status.toString().equalsIgnoreCase(UtilRequestStatus.NOCONNECTION.toString())){
					continueX = false;
				}
			}catch (Exception e) {
				Utils.logEx("ManagerHttpRequest: (Error desconocido) ", e);
				continueX = false;
			}
		}
	}
	@Override
	protected String doInBackground(String... sUrl) {
		// With postDataX false nothing is sent, but complete still reports the network status.
		if(postData){
			methodPost();
		}else{
			methodGet();
		}
		// Results travel in fields, so onPostExecute always receives null; the passed URL is
		// ignored in favour of the constructor's.
		return null;
	}

	/**
	 * 	NOT IN USE - OBSOLETE CODE
	 */
	@Deprecated 
	private void methodGet() {}
	/**
	 * http post method with parameters
	 */
	private void methodPost(){

		if(continueX){
			
			//Set the timeout in milliseconds until a connection is established.
			HttpParams httpParameters = new BasicHttpParams();
			// Waits up to 5 s to connect, then up to 10 s between reads.
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			httppost.setParams(httpParameters);
			httppost.setHeader("Cache-Control", "no-cache; no-store");

			try {

				//Si hay datos agregar las variables de esta llamada del WS que van a ser pasadas
				//al servicio.
				if(data != null && data.size() > 0){
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(data.size());
					Set<String> keys = data.keySet(); 
					
					for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) { 
						String key = iterator.next(); 
						
						// Only value is sent; HashMap key order makes parameter order unspecified.
						nameValuePairs.add(new BasicNameValuePair(key, data.get(key).value));
						
						
					}
					// Add your data
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					
				}

				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				// With no body, status keeps the network status from onPreExecute.
				if (entity != null) {
					if(returnIsBitmap){
						try{
							// A body whose stream reports nothing available yet counts as FAILURE.
							if(entity.getContent().available() > 0){
								byte[] imageBitmap = Utils.ImageFromBase64(entity.getContent());
								Bitmap bm = BitmapFactory.decodeByteArray(imageBitmap, 0, imageBitmap.length);
								// A body that cannot be decoded throws here and is caught below as
								// FAILURE.
								Bitmap b = bm.copy(Bitmap.Config.ARGB_8888, true);
								responseBitmap = b;
								status = UtilRequestStatus.SUCCESS;
							}else{
								status = UtilRequestStatus.FAILURE;
							}
						}catch (Exception e) {
							status = UtilRequestStatus.FAILURE;
						}
					}else{
						String s = Utils.convertStreamToString(entity.getContent());
						responseServer = s;
						// Any HTTP status code counts as SUCCESS.
						status = UtilRequestStatus.SUCCESS;
					}
				}

			}catch (ClientProtocolException e) {
				Utils.logEx("ERROR IN REQUEST [ClientProtocolException]: ",e);
				status = UtilRequestStatus.FAILURE;
			} catch (IOException e) {
				Utils.logEx("ERROR IN REQUEST [IOException]: ",e);
				status = UtilRequestStatus.FAILURE;
			}
		}
	}
	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(continueX){
			if(listener != null){
				// Text and bitmap callbacks both run; data is the same map the request was built
				// from.
				listener.complete(status, responseServer, data);
				listener.complete(status, responseBitmap, data);
			}
		}
	}
	/**
	 * add parameters to the request
	 * @param variable: NAME of parameter
	 * @param value String type value.
	 */
	public void addDataTemp(String variable, String value) {
		// A repeated name overwrites the earlier value.
		data.put(variable, new UtilKeyValue(value, false));
	}
	/**
	 * add parameters to the request
	 * @param variable: NAME of parameter
	 * @param value BOOLEAN type value.
	 */
	public void addDataTemp(String variable, boolean value){
		// Sent as "1" or "0".
		if(value)
			data.put(variable, new UtilKeyValue("1", false));
		else
			data.put(variable, new UtilKeyValue("0", false));
	}
	/**
	 * add parameters to the request
	 * @param variable: NAME of parameter
	 * @param value INT type value.
	 */
	public void addDataTemp(String variable, int value){
		data.put(variable, new UtilKeyValue(value + "", false));
	}

	/**
	 * add parameters to the request
	 * @param variable: NAME of parameter
	 * @param value BOOLEAN type value.
	 */
	public void addData(String variable, boolean value){
		if(value){
			data.put(variable, new UtilKeyValue("1"));
		}else{
			data.put(variable, new UtilKeyValue("0"));
		}
	}
	/**
	 * add parameters to the request
	 * @param variable: NAME of parameter
	 * @param value INT type value.
	 */
	public void addData(String variable, int value){
		data.put(variable, new UtilKeyValue(value + ""));
	}
	/**
	 * add parameters to the request
	 * @param variable: NAME of parameter
	 * @param value String type value.
	 */
	public void addData(String variable, String value){
		data.put(variable, new UtilKeyValue(value));
	}
	/**
	 * Assign a new listener for the request
	 * @param listener
	 */
	public void assignListener(UtilIListenerHttpRequest listener){
		// Does not restore continueX, so a task built with a null listener still never runs.
		this.listener = listener;
	}
}
