package com.melberex.rescue2.utils;

/** Checks an 18-digit resident ID number by its ISO 7064 MOD 11-2 check character. */
public class ISO7064Util {

    private static final String CHECK_CHARS = "10X98765432";

    public static boolean checkIDNo(String idNo) {
        if (idNo == null || !idNo.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int weight = (1 << (17 - i)) % 11;
            sum += (idNo.charAt(i) - '0') * weight;
        }
        return Character.toUpperCase(idNo.charAt(17)) == CHECK_CHARS.charAt(sum % 11);
    }
}
