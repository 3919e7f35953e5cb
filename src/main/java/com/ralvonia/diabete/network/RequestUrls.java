/*
 * Base hosts for each backend and for the web pages; the fields are public and non-final, so code
 * may reassign them at runtime.
 */
package com.ralvonia.diabete.network;

public class RequestUrls {

    public static String PERSONAL_INFO_HOST = "http://askapi.example";

    public static String CITY_HOST = "http://bj-api.example/";

    public static String DIABETES_HOST = "http://ncds-api.example/diabetes/";

    public static String DISCOVER_HOST = "http://ncds-api.example/discover/";

    public static String WEB_HOST = "http://sugar.example/";
}
