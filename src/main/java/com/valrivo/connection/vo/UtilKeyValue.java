/*
 * Pairs a public string value with an active flag that stays true unless the two-argument
 * constructor sets it.
 */
package com.valrivo.connection.vo;

public class UtilKeyValue {
	public String value;
	public boolean active = true;
	
	public UtilKeyValue(String value){
		this.value = value;
	}
	public UtilKeyValue(String value, boolean active){
		this.value = value;
		this.active = active;
	}
}
