package com.fenrilio.tomcaganai.Utils;

/**
 * Parameter names are sent exactly as written, so "Time" and "time" would be different keys.
 */
public class ParamRequest {

    //param params version code and version name.
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_VERSION_NAME = "versionName";

    //param params request api
    public static final String KEY_DEVICE = "Device";
    public static final String PARAM_REQUEST_TIME = "Time";
    public static final String PARAM_REQUEST_SIGN = "Sign";

}
