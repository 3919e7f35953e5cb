/*
 * Converts message content to and from JSON with the Gson instance from MessageContentManager.
 * Empty input is not parsed but replaced by a new instance of the declared class.
 */
package com.norletia.im.core.im;

import android.text.TextUtils;

import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.system.ABCSerializationMsg;
import com.google.gson.Gson;

public class ABCDefaultMsgSerialization extends ABCSerializationMsg<ABCMessageContent>{
    @Override
    public String convertMessage(ABCMessageContent obj) {
        Gson gson = MessageContentManager.getInstance().getGson();
        return gson.toJson(obj);
    }

    @Override
    public ABCMessageContent unConvertMessage(String jsonString, Class declareClass) {
        // TextUtils.isEmpty is true for both null and "". Either case uses the no-arg constructor,
        // and if that fails the caught exception leads to a null return.
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = MessageContentManager.getInstance().getGson();
            ABCMessageContent obj = (ABCMessageContent) gson.fromJson(jsonString, declareClass);
            return obj;
        } else {
            try {
                ABCMessageContent content = (ABCMessageContent) declareClass.newInstance();
                return content;
            } catch (InstantiationException | IllegalAccessException e) {
                // not instantiable: fall through to null
            }
        }
        return null;
    }
}
