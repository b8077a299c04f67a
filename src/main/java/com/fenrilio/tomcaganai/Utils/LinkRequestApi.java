/*
 * Holds endpoint URLs. The register and unregister paths are compile-time joins with LINK_API, so
 * callers embed the joined strings and must be recompiled when LINK_API changes.
 */
package com.fenrilio.tomcaganai.Utils;

public class LinkRequestApi {

    public static final String LINK_API = "http://ads.com/api";

    public static final String LINK_CHECK_VERSION = "http://aaa";

    public static final String REGIST_PUSH_NOTIFICATION = LINK_API+"/device/register";
    public static final String UNREGIST_PUSH_NOTIFICATION = LINK_API+"/device/unregister";
}
