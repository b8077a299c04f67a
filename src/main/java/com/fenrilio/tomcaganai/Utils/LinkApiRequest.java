/*
 * Builds the photo-set URL from the base link once, when the class loads; reassigning the base
 * later leaves the set URL unchanged.
 */
package com.fenrilio.tomcaganai.Utils;

public class LinkApiRequest {

    public static String LINK_GET_PICTURE_PHOTOBUCKET = "https://www.flickr.com/photos/";
    public static String LINK_GET_PICTURE_PHOTOBUCKET_WOMANDAY = LINK_GET_PICTURE_PHOTOBUCKET
            + "00000000@N00/sets/00000000000000000/";

}
