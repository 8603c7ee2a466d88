/*
 * Sends each job as a POST on its own new thread and raises jobdone with the job when it ends, so
 * jobs run side by side and finish in any order.
 */
package com.caldelix.aloo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends the jobs on a background thread and raises jobdone in the job's module. */
public class httputils2service {
public static String  _process_globals() throws Exception{
return "";
}
public static void  _submitjob(final httpjob _job,final byte[] _data) throws Exception{
new Thread(new Runnable() {
	public void run() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(_job._link).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			// The connect gives up after 30 s and each read after 60 s; either one becomes an
			// exception that fails the job.
			c.setConnectTimeout(30000);
			c.setReadTimeout(60000);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(_data);
			}
			int code = c.getResponseCode();
			String text = _readall(code < 300 ? c.getInputStream() : c.getErrorStream());
			// Any status below 300 counts as success. Above that, the body from the error stream
			// becomes the message, or the status text when that body is empty; e.g. a 401 with no
			// body gives its reason phrase.
			_job._success = code < 300;
			if (_job._success)
				_job._response = text;
			else
				_job._errormessage = text.isEmpty() ? c.getResponseMessage() : text;
		} catch (Exception e) {
			_job._success = false;
			_job._errormessage = e.toString();
		}
		_job.ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", true, new Object[] {_job});
	}
}).start();
}
private static String  _readall(InputStream _in) throws Exception{
// getErrorStream can return null when the server sent no body.
if (_in == null)
	return "";
ByteArrayOutputStream out = new ByteArrayOutputStream();
try (InputStream in = _in) {
	byte[] buffer = new byte[8192];
	for (int n; (n = in.read(buffer)) > 0;)
		out.write(buffer, 0, n);
}
return out.toString("UTF8");
}
}
