/*
 * Declares an empty public class with no fields or methods.
 */
package com.valrivo.connection.component;

public class UtilsComponents {
}
