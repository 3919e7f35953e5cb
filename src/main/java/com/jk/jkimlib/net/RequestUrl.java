/*
 * Holds one base URL string used for network requests.
 */
package com.jk.jkimlib.net;

public class RequestUrl {
    public static final String DOCTOR_ASK_URL = "http://api.example/";

}
