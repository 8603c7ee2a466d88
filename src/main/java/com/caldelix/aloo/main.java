/*
 * Guards the one-time run of the modules' process globals, in the order listed. The flag is set
 * before the calls, so a setup that throws is never retried, and its error reaches the caller
 * inside a RuntimeException.
 */
package com.caldelix.aloo;

public class main {
private static boolean processGlobalsRun = false;

/** Runs each module's process globals, once for the process. */
public static void initializeProcessGlobals() {
if (main.processGlobalsRun == false) {
	main.processGlobalsRun = true;
	try {
		main._process_globals();
		payment._process_globals();
		reporting._process_globals();
		tackpictures._process_globals();
		httputils2service._process_globals();
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}
}
public static String  _process_globals() throws Exception{
return "";
}
}
