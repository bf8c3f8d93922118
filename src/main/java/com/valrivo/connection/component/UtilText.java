/*
 * Static EditText helpers: a null field, null text or zero-length text counts as empty, and both
 * comparisons return false unless both fields hold text, then compare the strings exactly or
 * ignoring case.
 */
package com.valrivo.connection.component;

import android.widget.EditText;

public class UtilText {
	
	public static boolean isEmpty(EditText et){
		if(et==null || et.getText()==null || et.getText().length()<=0){
			return true;
		}else{
			return false;
		}
	}

	public static boolean equal(EditText et1, EditText et2) {
		if( isEmpty(et1) || isEmpty(et2)){
			return false;
		}else{
			return et1.getText().toString().equals(et2.getText().toString());
		}
	}

	public static boolean equalsIgnoreCase(EditText et1, EditText et2) {
		if( isEmpty(et1) || isEmpty(et2)){
			return false;
		}else{
			return et1.getText().toString().equalsIgnoreCase(et2.getText().toString());
		}
	}
}
