/*
 * Maps ABCUserInfo to and from a four-key Gson JSON object. uid becomes id, displayName becomes
 * name, avatarUrl becomes portrait, and extra keeps its name. serialize writes all four keys.
 * deserialize reads them back through the string helper, so a missing key or a JSON-null key
 * becomes a null field.
 */
package com.norletia.im.core.im;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.norletia.im.mo.ABCUserInfo;

import java.lang.reflect.Type;

/**
 * 消息中的用户信息：{"id":"","name":"","portrait":"","extra":""}
 */
public class ABCUserInfoConverter implements JsonSerializer<ABCUserInfo>, JsonDeserializer<ABCUserInfo> {

    @Override
    public JsonElement serialize(ABCUserInfo src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty("id", src.getUid());
        json.addProperty("name", src.getDisplayName());
        json.addProperty("portrait", src.getAvatarUrl());
        json.addProperty("extra", src.getExtra());
        return json;
    }

    @Override
    public ABCUserInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A non-object element, such as a bare string or an array, yields null rather than an
        // exception.
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        ABCUserInfo userInfo = new ABCUserInfo(string(object, "id"), string(object, "name"), string(object, "portrait"));
        userInfo.setExtra(string(object, "extra"));
        return userInfo;
    }

    /**
     * Returns null for an absent key or an explicit JSON null; any other primitive is read with
     * getAsString.
     */
    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
