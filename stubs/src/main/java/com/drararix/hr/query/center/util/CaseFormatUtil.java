// Stand-in for the maker's HR service class com.drararix.hr.query.center.util.CaseFormatUtil: called members only, written from the callers.
package com.drararix.hr.query.center.util;

/**
 * Converts column names between lower_underscore and lowerCamel (hump) case; a name already in
 * the target case stays as it is.
 */
public class CaseFormatUtil {

    public static String caseHump(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(name.length());
        boolean upper = false;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                upper = sb.length() > 0;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }

    public static String caseLowerUnderscore(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(name.length() + 4);
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                if (sb.length() > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
