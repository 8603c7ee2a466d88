package de.torviro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Wraps the FirebaseRemoteConfig instance for B4A. The only event it raises is
 * <eventname>_onfetchcomplete.
 */
@BA.Author("Sample Dev (wrapper)")
@BA.ShortName("RemoteConfig")
@BA.Version(1.0F)
public class FirebaseRemoteConfigWrapper extends AbsObjectWrapper<FirebaseRemoteConfig>  {
    private String eventName;
    private BA ba;
    
    /**
     * Must run before any other member, since they all act on the object set here.
     */
    public void Initialize(BA ba, String EventName) {
        // Lowercased with BA.cul so the subExists and raise lookups match B4A's lowercase sub
        // names.
        this.eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;
        setObject(FirebaseRemoteConfig.getInstance());
    }
    
    /**
     * Activates the last fetched config values
     * @return boolean
     */
    public boolean activateFetched() {
        return getObject().activateFetched();        
    }
    
    /**
     * Get the RemoteConfigInfo Object to access information about the settings (last fetched ... )
     * @return FirebaseRemoteConfigInfo
     */
    public FirebaseRemoteConfigInfo getInfo() {
        return getObject().getInfo();        
    }
    
    /**
     * Looks up the id of the given defaults resource and logs it
     */
    @BA.Hide
    public void setDefaults(String resourceName) {
        // Find Resource value
        BA.Log("Calling SetDefaults... "+resourceName);
        // Returns 0 when no defaults XML of that name exists under res/xml.
        int resourceId = BA.applicationContext.getResources().getIdentifier(resourceName, "xml", BA.packageName);
        BA.Log("resourceID="+resourceId);    
    }
    
    /**
     * cacheExpirationSeconds is passed straight to Firebase. Both success and failure raise
     * onfetchcomplete with the success flag. When the sub does not exist, the outcome is only
     * logged.
     */
    public void fetch(int cacheExpirationSeconds) {
        Task<Void> theTask = getObject().fetch(cacheExpirationSeconds);
        theTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    BA.Log("Fetch Succeeded");
                    if (! ba.subExists(eventName + "_onfetchcomplete") ) 
                    {
                        BA.Log("lib: NOTFOUND '"+eventName +"_onfetchcomplete");
                    } else {
                        BA.Log("lib:Raising.. " + eventName +"_onfetchcomplete()");
                        // The flag is always true in this branch and false in the failure branch.
                        // The sender is the listener instance, not this wrapper.
                        ba.raiseEventFromDifferentThread(this, null, 0, eventName +"_onfetchcomplete", true,
                            new Object[]{task.isSuccessful()});
                    }
                } else {
                    BA.LogError("Fetch failed");
                    if (! ba.subExists(eventName + "_onfetchcomplete") ) 
                    {
                        BA.Log("lib: NOTFOUND '"+eventName +"_onfetchcomplete");
                    } else {
                        BA.Log("lib:Raising.. " + eventName +"_onfetchcomplete()");
                        ba.raiseEventFromDifferentThread(this, null, 0, eventName +"_onfetchcomplete", true,
                            new Object[]{task.isSuccessful()});
                    }
                }
            }
        });
    }
    
    
    /**
     * Unwraps the B4A Map and hands the underlying java.util.Map to Firebase as in-app default
     * values.
     */
    public void Defaults(Map defaults) {
        getObject().setDefaults((java.util.Map)defaults.getObject());
    }
    
    /**
     * Same as Defaults, but the values apply to the given namespace.
     */
    public void setDefaults2(Map defaults, String namespace) {
        getObject().setDefaults((java.util.Map)defaults.getObject(), namespace);
    }
    
    /**
     * Set the config settings in the FirebaseRemoteConfig Object
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        getObject().setConfigSettings(settings);
    }
    
    public FirebaseRemoteConfigValue getValue(String key) {
        return getObject().getValue(key);
    }
    
    /**
     * Methods ending in 2 take a namespace; the others use Firebase's default one.
     */
    public FirebaseRemoteConfigValue getValue2(String key, String namespace) {
        return getObject().getValue(key, namespace);
    }
    
    public byte[] getByteArray(String key) {
        return getObject().getByteArray(key);
    }
    
    public byte[] getByteArray2(String key, String namespace) {
        return getObject().getByteArray(key, namespace);
    }
    
    public String getString(String key) {
        return getObject().getString(key);
    }
    
    public String getString2(String key, String namespace) {
        return getObject().getString(key, namespace);
    }
    
    public double getDouble(String key) {
        return getObject().getDouble(key);  
    }
    
    public double getDouble2(String key, String namespace) {
        return getObject().getDouble(key, namespace);  
    }
    
    public boolean getBoolean(String key) {
        return getObject().getBoolean(key);
    }
    
    public boolean getBoolean2(String key, String namespace) {
        return getObject().getBoolean(key, namespace);
    }
    
    public long getLong(String key) {
        return getObject().getLong(key);
    } 
    
    public long getLong2(String key, String namespace) {
        return getObject().getLong(key, namespace);
    } 
    

    /**
     * The fetch hasn't been performed yet
     */
    public final static int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    /**
     * The last fetch was successful
     */
    public final static int LAST_FETCH_STATUS_SUCCESS = -1;
    /**
     * The last fetch failed
     */
    public final static int LAST_FETCH_STATUS_FAILURE = 1;
    /**
     * The last fetch attempt was throttled
     */
    public final static int LAST_FETCH_STATUS_THROTTLED = 2;
    
    
    /**
     * Indicates the source the value is coming from
     * The value is a static default
     */
    public final static int VALUE_SOURCE_STATIC = 0;
    /**
     * The value was retrieved from the on-device default configuration
     */
    public final static int VALUE_SOURCE_DEFAULT = 1;
    /**
     * The value was retrieved from the remote service
     */
    public final static int VALUE_SOURCE_REMOTE = 2;

    
    /**
     * The boolean default value for the FirebaseRemoteConfigValue
     */
    public final static boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    
    /**
     * The double default value for the FirebaseRemoteConfigValue
     */
    public final static double DEFAULT_VALUE_FOR_DOUBLE = 0d;
    /**
     * The Long default value for the FirebaseRemoteConfigValue
     */    
    public final static long DEFAULT_VALUE_FOR_LONG = 0l;
    /**
     * The String default value for the FirebaseRemoteConfigValue
     */
    public final static String DEFAULT_VALUE_FOR_STRING = "";
    
}
