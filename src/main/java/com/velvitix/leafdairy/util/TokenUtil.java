package com.velvitix.leafdairy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvitix.leafdairy.common.LeafDiaryApplication;

/**
 * Tokens are stored under the phone number as key. ACTIVE_PHONE points at the entry getToken
 * returns.
 */
public class TokenUtil {

    private static final SharedPreferences sharedPreferences;

    private static final String LEAF_DIARY = "leaf-diary";

    private static final String ACTIVE_PHONE = "active_phone";

    static {
        // The application object must exist before this class is first used, because this runs at
        // class load.
        sharedPreferences = LeafDiaryApplication.getApplication().getSharedPreferences(
                LEAF_DIARY, Context.MODE_PRIVATE);
    }

    public static void saveToken(String phone, String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(phone, token);
        editor.putString(ACTIVE_PHONE, phone);
        editor.apply();
    }

    public static String getToken() {
        String phone = sharedPreferences.getString(ACTIVE_PHONE, null);
        return sharedPreferences.getString(phone, null);
    }

    public static void removeToken() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the active-phone pointer is cleared; the token saved under the phone key stays
        // stored.
        editor.putString(ACTIVE_PHONE, "");
        editor.apply();
    }
}
