/*
 * Holds app-wide settings as mutable statics: an ad position, two page addresses built on
 * API.DOMAIN_URL, a client id and subject labels.
 */
package com.melvirio.et.config;

import com.melvirio.et.data.API;

public class Configs {

    public static int FIRST_AD_POSITION = 5;
    public static String TOS_URL = API.DOMAIN_URL + "api/v1/method/app.terms.inc.php";
    public static String THANKS_URL = API.DOMAIN_URL + "api/v1/method/app.thanks.inc.php";
    public static String CLIENT_ID = "1";

    public static String[] subjects = new String[]{"All Subjects", "Computer", "English", "Math", "History", "Chemistry"};

}
