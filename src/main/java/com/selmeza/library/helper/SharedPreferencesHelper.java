/*
 * Stores and reads app settings through Android SharedPreferences, with each helper bound to one
 * preferences file. A factory picks the file (the default preferences, one named after the
 * package, or one named by the caller), records it and its editor in static fields, and hands back
 * a helper bound to that pair. Every put method writes with commit, so the value is on disk when
 * it returns. List methods pack the items into one string joined by "@@" and unpack it on read.
 */
package com.selmeza.library.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selmeza.library.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The static fields always point at the file chosen by the latest factory call, while each helper
 * reads and writes only through its own mPreferences and mEditor.
 */
public class SharedPreferencesHelper {
    static SharedPreferencesHelper instance;
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * 使用默认的Preferences
     *
     * @param context
     * @return
     */
    public static SharedPreferencesHelper getDefaultInstance(Context context) {
        // Only this factory returns the shared instance, and it rebinds it to the default file on
        // every call, so earlier holders of that instance follow the switch.
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        //使用默认的Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        instance.mPreferences = preferences;
        instance.mEditor = editor;
        return instance;
    }

    /**
     * 默认使用包名做文件存储名称,创建MODE_PRIVATE私有模式文件
     *
     * @param context
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        // instance is created if absent, yet the caller gets a fresh helper, so the shared
        // instance keeps whatever file it was bound to before.
        if (instance == null)
            instance = new SharedPreferencesHelper();
        // The package name becomes the file name, so every caller of this overload in one app
        // shares one file.
        String name = PackageUtils.getPackageInfo(context).packageName;
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);//创建MODE_PRIVATE私有模式文件
        editor = preferences.edit();
        SharedPreferencesHelper helper = new SharedPreferencesHelper();
        helper.mPreferences = preferences;
        helper.mEditor = editor;
        return helper;
    }

    /**
     * 自定义文件存储名称,创建MODE_PRIVATE私有模式文件
     *
     * @param preferencesName
     * @param context
     * @return
     */
    public static SharedPreferencesHelper getInstance(String preferencesName, Context context) {
        if (instance == null)
            instance = new SharedPreferencesHelper();
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        // As in the package-named overload, a new helper is returned that is bound to the named
        // file.
        SharedPreferencesHelper helper = new SharedPreferencesHelper();
        helper.mPreferences = preferences;
        helper.mEditor = editor;
        return helper;
    }

    /**
     * 保存String
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        // commit writes synchronously and its success result is dropped, so a failed write is not
        // reported.
        mEditor.putString(key, value).commit();
    }

    /**
     * 获取String
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        // A missing key reads as the empty string, the same as a stored empty string.
        return mPreferences.getString(key, "");
    }

    /**
     * 保存List<String>
     *
     * @param key
     * @param value
     */
    public void putList(String key, List<String> value) {
        // Each item is followed by "@@", so ["a","b"] becomes "a@@b@@", and a null or empty list
        // stores "". An item that contains "@@" reads back as several items.
        if (value != null && value.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Iterator<String> iterator = value.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next() + "@@");
            }
            putString(key, sb.toString());
        } else {
            putString(key, "");
        }
    }

    /**
     * 获取List<String>
     *
     * @param key
     * @return
     */
    public List<String> getStringList(String key) {
        // split drops trailing empty strings and the loop drops the rest, so "a@@b@@" gives
        // ["a","b"], a missing key or "" gives an empty list, and empty items stored earlier
        // vanish.
        String[] sourceStrArray = getString(key).split("@@");
        List<String> list = new ArrayList<>();
        for (String s : sourceStrArray) {
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        return list;
    }

    public void putBooleanList(String key, List<Boolean> value) {
        if (value != null && value.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (boolean va : value) {
                sb.append(va + "@@");
            }
            putString(key, sb.toString());
        } else {
            putString(key, "");
        }
    }

    public List<Boolean> getBooleanList(String key) {
        String[] sourceStrArray = getString(key).split("@@");
        List<Boolean> list = new ArrayList<>();
        for (String s : sourceStrArray) {
            if (!TextUtils.isEmpty(s)) {
                // Only the exact texts "true" and "false" become values; any other piece, such as
                // text written by putList under the same key, is skipped.
                if (s.equals("true")) {
                    list.add(true);
                } else if (s.equals("false")) {
                    list.add(false);
                }
            }
        }
        return list;
    }

    /**
     * 保存int
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        mEditor.putInt(key, value).commit();
    }

    /**
     * 获取int
     *
     * @param key
     * @param defValue
     * @return
     */
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    /**
     * 保存Long
     *
     * @param key
     * @param value
     */
    public void putLong(String key, long value) {
        mEditor.putLong(key, value).commit();
    }

    /**
     * 获取Long
     *
     * @param key
     * @param defValue
     * @return
     */
    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    /**
     * 保存Boolean
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value).commit();
    }

    /**
     * 获取boolean
     *
     * @param key
     * @param defValue
     * @return
     */
    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * 保存Float
     *
     * @param key
     * @param value
     */
    public void putFloat(String key, float value) {
        mEditor.putFloat(key, value).commit();
    }

    /**
     * 获取Float
     *
     * @param key
     * @param defValue
     * @return
     */
    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }


    /**
     * 检测SharedPreferences保存的内容中是否存在给定的key
     *
     * @param key
     * @return
     */
    public boolean contains(String key) {
        // A helper made without a factory has no backing file, so this returns false instead of
        // dereferencing null.
        if (mPreferences == null) {
            return false;
        } else {
            return mPreferences.contains(key);
        }
    }
}
