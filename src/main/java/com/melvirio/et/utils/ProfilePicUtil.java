package com.melvirio.et.utils;

/**
 * Util methods for managing profile images
 */
public class ProfilePicUtil {

    public static String placeholderProfile = "http://assets.example/ic_avatar.png";


    /**
     * Prefixes profile picture urls that do not start with https:// with the image host.
     */
    public static String getValidProfilePictureUrl(String inputUrl) {
        String outputUrl = inputUrl;
        String httpSecurityPrefix = "https://";
        String imageHostUrl = "https://lh5.googleusercontent.com";

        if (!inputUrl.startsWith(httpSecurityPrefix)) {
            outputUrl = imageHostUrl + inputUrl;
        }

        return outputUrl;
    }
}
