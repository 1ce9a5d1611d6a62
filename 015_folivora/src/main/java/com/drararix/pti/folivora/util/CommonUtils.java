/*
 * Reads birthday, age and sex from fixed character positions of an identity code; a null code
 * throws at the length check.
 */
package com.drararix.pti.folivora.util;

import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

    /**
     * Birthday (yyyy-MM-dd), age and sex ("1" male, "2" female) read from a 15- or 18-digit
     * identity code; an empty map for any other code.
     */
    public static Map<String, String> getBirAgeSex(String idCode) {
        Map<String, String> map = new HashMap<>();
        String birth;
        char sexDigit;
        if (idCode.length() == 18) {
            birth = idCode.substring(6, 14);
            sexDigit = idCode.charAt(16);
        } else if (idCode.length() == 15) {
            // A 15-digit code holds a two-digit year, so "19" is prefixed: "850312" becomes
            // 19850312 and then 1985-03-12.
            birth = "19" + idCode.substring(6, 12);
            sexDigit = idCode.charAt(14);
        } else {
            return map;
        }
        String birthday = birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
        map.put("birthday", birthday);
        // Whole years between the birthday and today; a birth part that is not a valid date makes
        // LocalDate.parse throw.
        map.put("age", String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()));
        // An odd digit gives "1" and an even one "2": '7' gives 7 % 2 = 1, so "1". A non-digit
        // still passes through this arithmetic without an error.
        map.put("sex", (sexDigit - '0') % 2 == 1 ? "1" : "2");
        return map;
    }
}
