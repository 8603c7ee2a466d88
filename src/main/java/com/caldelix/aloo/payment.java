/*
 * Holds the user name, password and extra texts as static strings shared between screens.
 * _process_globals empties them all, so any value set before it runs is lost; SearchTest sets the
 * user and password after the screen has opened.
 */
package com.caldelix.aloo;

/** The payment screen's process globals, which the login and payment screens set before the ID screen opens. */
public class payment {
public static String _app_unm = "";
public static String _app_pss = "";
public static String _extratexttwo = "";
public static String _extratextthree = "";
public static String _extratextfour = "";
public static String _extratextfive = "";
public static String  _process_globals() throws Exception{
_app_unm = "";
_app_pss = "";
_extratexttwo = "";
_extratextthree = "";
_extratextfour = "";
_extratextfive = "";
return "";
}
}
