/*
 * Holds the JSON key strings cover, name, open, path and favorite as compile-time constants, which
 * are copied into every class that uses them.
 */
package com.fenrilio.tomcaganai.Utils;

public class JSONParam {

    public static final String JSON_PARAM_COVER = "cover";
    public static final String JSON_PARAM_NAME = "name";
    public static final String JSON_PARAM_OPEN = "open";
    public static final String JSON_PARAM_PATH_LINK = "path";
    public static final String JSON_PARAM_GIRL_FAVORITE = "favorite";

}
