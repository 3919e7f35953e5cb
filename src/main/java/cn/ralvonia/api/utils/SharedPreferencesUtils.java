/*
 * Wraps one named private SharedPreferences file with typed getters and setters that write
 * asynchronously through apply. Objects are stored as a Base64 string of their Java serialization,
 * so saveObj and getObj must use the same key, and getObj returns null if the stored text was not
 * written by saveObj or the stored class no longer matches.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 封装。saveObj / getObj 以 Java 序列化 + Base64 存取 Serializable 对象。
 */
public class SharedPreferencesUtils {

    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveStringKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String loadStringKey(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * 保存对象，对象须可序列化；传 null 时删除该 key
     */
    public void saveObj(String key, Object obj) {
        if (obj == null) {
            removeKey(key);
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // A non-serializable object makes writeObject throw NotSerializableException, an
            // IOException, which is logged and nothing is saved.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Closing the stream flushes its buffered bytes into bos, so toByteArray must come
            // after close.
            oos.close();
            // NO_WRAP keeps the encoded text on one line and must match the flag used for decoding
            // in getObj.
            preferences.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 读取 saveObj 保存的对象，没有或无法读出时返回 null
     */
    public Object getObj(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
