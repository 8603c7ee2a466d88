/*
 * Holds one request's name, target module, link and result. _poststring hands the job and its
 * UTF-8 body to httputils2service, which sets _success and either _response or _errormessage on a
 * worker thread before jobdone is raised.
 */
package com.caldelix.aloo;

import anywheresoftware.b4a.BA;

/** One HTTP request; when it is done, jobdone(job) is raised in the module that started it. */
public class httpjob {
BA ba;
public String _jobname = "";
public boolean _success = false;
public Object _target = null;
public String _link = "";
public String _response = "";
public String _errormessage = "";
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
ba = _ba;
_jobname = _name;
this._target = _target;
return "";
}
// posts the text as a form body
public String  _poststring(String _link,String _text) throws Exception{
this._link = _link;
httputils2service._submitjob(this,_text.getBytes("UTF8"));
return "";
}
public String  _post(String _link,String _text) throws Exception{
return _poststring(_link,_text);
}
// the answer's text, or the error's when the job failed
public String  _getstring() throws Exception{
// Meant to be read after jobdone; before that _success is false, so this returns the still empty
// error text.
return _success ? _response : _errormessage;
}
public String  _getresponse() throws Exception{
return _getstring();
}
public String  _release() throws Exception{
_response = "";
return "";
}
}
