package com.valrivo.connection;

/**
 * States than may be present after searching for the connection Http
 */
public enum UtilRequestStatus {

	/**
	 * the request ended abruptly
	 */
	FAILURE,

	/**
	 * the request was successful
	 */
	SUCCESS,

	/**
	 * the user does not have internet access
	 */
	NOCONNECTION,

	/**
	 * Like WIFI, does not stop a request; only NOCONNECTION does.
	 */
	DATA,

	WIFI
}
