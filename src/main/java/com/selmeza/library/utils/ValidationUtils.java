package com.selmeza.library.utils;

import android.text.TextUtils;

public class ValidationUtils {

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean validatePhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * False for a password that is too simple: one character repeated, or a run that rises or
     * falls by one at every step (12345678, abcdefgh, 87654321).
     */
    public static boolean isDGCheckUKEYPinPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        boolean same = true, up = true, down = true;
        for (int i = 1; i < pwd.length(); i++) {
            int step = pwd.charAt(i) - pwd.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return pwd.length() == 1 || !(same || up || down);
    }
}
