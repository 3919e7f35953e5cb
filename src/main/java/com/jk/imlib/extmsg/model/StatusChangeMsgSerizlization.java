/*
 * Rebuilds a StatusChangeMessage from a JSON string. It reads the "extra" string and, when that
 * string is not empty, parses it as JSON to get conversationStatus. Conversion back to a string is
 * not implemented, because convertMessage returns an empty string for any input.
 */
package com.jk.imlib.extmsg.model;

import android.text.TextUtils;

import com.norletia.im.core.message.system.ABCSerializationMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusChangeMsgSerizlization extends ABCSerializationMsg<StatusChangeMessage> {
    /**
     * For example, the input {"extra":"{\"conversationStatus\":2}"} gives status 2 and extra set
     * to the inner string. A missing "extra" gives an empty extra and status left at its default.
     * A missing conversationStatus inside extra gives 0.
     */
    @Override
    public StatusChangeMessage unConvertMessage(String s, Class<StatusChangeMessage> aClass) {
        StatusChangeMessage message = new StatusChangeMessage();

        try {
            JSONObject jsonObject = new JSONObject(s);

            String extra = jsonObject.optString("extra");
            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonObject2 = new JSONObject(extra);
                message.setConversationStatus(jsonObject2.optInt("conversationStatus"));
            }
            // This runs after the inner parse, so if the inner parse throws, extra is never set.
            message.setExtra(extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    @Override
    public String convertMessage(StatusChangeMessage statusChangeMessage) {
        return "";
    }
}
