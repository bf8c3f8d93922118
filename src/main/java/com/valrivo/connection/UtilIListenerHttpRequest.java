/*
 * Callbacks for one request: preExecute receives the connectivity status first, then both complete
 * overloads run, carrying the text or bitmap result and the sent parameters.
 */
package com.valrivo.connection;

import android.graphics.Bitmap;

import com.valrivo.connection.vo.UtilKeyValue;

import java.util.Map;

public interface UtilIListenerHttpRequest {

	public abstract void preExecute(UtilRequestStatus status);
	
	public abstract void complete(UtilRequestStatus status, String response, Map<String, UtilKeyValue> data);
	
	/**
	 * Runs right after the String overload, so on text requests the bitmap arrives null.
	 */
	public abstract void complete(UtilRequestStatus status, Bitmap resposeBitmap, Map<String, UtilKeyValue> data);
}
