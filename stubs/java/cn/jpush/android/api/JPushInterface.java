// Stand-in for the JPush SDK (cn.jpush.android), which is not served: called members only.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps a device registration id, the stopped flag and the alias in SharedPreferences, and on
 * init tells the app's receiver the registration id by a broadcast in the app's own package.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "jpush.standin.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "jpush.standin.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "jpush.standin.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "jpush.standin.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "jpush.standin.REGISTRATION_ID";
    public static final String EXTRA_MSG_ID = "jpush.standin.MSG_ID";
    public static final String EXTRA_TITLE = "jpush.standin.TITLE";
    public static final String EXTRA_MESSAGE = "jpush.standin.MESSAGE";
    public static final String EXTRA_EXTRA = "jpush.standin.EXTRA";
    public static final String EXTRA_ALERT = "jpush.standin.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "jpush.standin.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "jpush.standin.NOTIFICATION_TITLE";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            // The id is made locally at random and kept across runs, whereas the SDK gets its
            // registration id from the JPush server.
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        prefs.edit().putBoolean(KEY_STOPPED, false).apply();
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void stopPush(Context context) {
        // This only records a flag, whereas the SDK stops receiving pushes.
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // The sequence is ignored, and the alias is stored only locally rather than sent to the
        // JPush server.
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }
}
