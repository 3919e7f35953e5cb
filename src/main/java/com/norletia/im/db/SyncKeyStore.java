/*
 * Keeps one global sync key plus a sync key per group id in memory, and mirrors them into a
 * private SharedPreferences file as a single JSON string under "sync_key". Callers run
 * loadFromPrefs to restore state, and each handler callback then updates memory and rewrites the
 * whole JSON string at once, so stored state never holds only part of an update.
 */
package com.norletia.im.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norletia.im.core.handler.SyncKeyHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncKeyStore implements SyncKeyHandler {

    private String prefsName;
    private Context context;
    private long syncKey;
    /**
     * Group id to last sync key; loadFromPrefs assigns a new map, so a reference returned earlier
     * by getGroupSyncKeys no longer sees later changes.
     */
    private HashMap<String, Long> groupSyncKeys = new HashMap();

    public SyncKeyStore(Context context, String prefsName) {
        this.prefsName = prefsName;
        this.context = context;
    }

    public long getSyncKey() {
        return syncKey;
    }

    public HashMap<String, Long> getGroupSyncKeys() {
        return groupSyncKeys;
    }

    /**
     * Stores key as the global sync key and persists everything; the result is the success flag
     * from saveToPrefs.
     */
    @Override
    public boolean isTimedOut(long key) {
        syncKey = key;
        return saveToPrefs();
    }

    /**
     * Records the key for one group id, overwriting any earlier key for that id, then persists the
     * whole state.
     */
    @Override
    public boolean isTimedOutFor(String id, long key) {
        groupSyncKeys.put(id, key);
        return saveToPrefs();
    }

    public void loadFromPrefs() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String keysStr = prefs.getString("sync_key", "");
        // Nothing stored yet leaves the zero sync key and the empty map as they are.
        if (TextUtils.isEmpty(keysStr)) {
            return;
        }

        // A stored string lacking "groups" or "sync_key" throws JSONException, which is only
        // logged; fields assigned before the failure keep their new values.
        try {
            JSONObject json = new JSONObject(keysStr);
            syncKey = json.getLong("sync_key");

            groupSyncKeys = new HashMap();
            JSONArray jsonArray = json.getJSONArray("groups");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject g = jsonArray.getJSONObject(i);
                groupSyncKeys.put(g.getString("group_id"), g.getLong("sync_key"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean saveToPrefs() {
        boolean success = false;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        try {
            JSONArray jsonArrayGroups = new JSONArray();
            JSONObject jsonGroup;
            // Example output for one group:
            // {"groups":[{"group_id":"g1","sync_key":7}],"sync_key":42}; an empty map gives
            // "groups":[].
            for (Map.Entry<String, Long> entry:groupSyncKeys.entrySet()) {
                jsonGroup = new JSONObject();
                jsonGroup.put("group_id", entry.getKey());
                jsonGroup.put("sync_key", entry.getValue());
                jsonArrayGroups.put(jsonGroup);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groups", jsonArrayGroups);
            jsonObject.put("sync_key", syncKey);
            editor.putString("sync_key", jsonObject.toString());
            // commit writes to disk synchronously on the calling thread before returning.
            editor.commit();
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

}
