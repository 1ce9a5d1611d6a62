/*
 * URL-encodes request parameter values as UTF-8 after a shared ParamExpander turns each value into
 * text. It also collapses a collection into one delimited string according to a collection format
 * name. The private constructor means the class is only used through its static methods.
 */
package com.drararix.pti.device.wosdk;

import com.drararix.pti.device.wosdk.util.ParamExpander;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class EncodingUtils {
    private static final ParamExpander paramExpander = new ParamExpander();

    private EncodingUtils() {
    }

    /**
     * Returns null for null input and drops null elements. With fewer than two values, or format
     * multi, the list itself is returned. Otherwise the values are joined after encoding, e.g. ["a
     * b", "c"] with csv gives "a+b,c"; unknown names fall to the comma default.
     */
    public static Object encodeCollection(Collection<?> parameters, String collectionFormat) {
        if (parameters == null) {
            return parameters;
        } else {
            List<String> stringValues = new ArrayList<>(parameters.size());
            Iterator iterator = parameters.iterator();

            while (iterator.hasNext()) {
                Object parameter = iterator.next();
                if (parameter != null) {
                    stringValues.add(encode(parameter));
                }
            }

            if (stringValues.size() < 2 || "multi".equals(collectionFormat)) {
                return stringValues;
            } else {
                String[] stringArray = stringValues.toArray(new String[0]);
                switch (collectionFormat) {
                    case "csv":
                    default:
                        return StringUtil.join(stringArray, ",");
                    case "tsv":
                        return StringUtil.join(stringArray, "\t");
                    case "ssv":
                        return StringUtil.join(stringArray, " ");
                    case "pipes":
                        return StringUtil.join(stringArray, "|");
                }
            }
        }
    }

    public static String encode(Object parameter) {
        if (parameter == null) {
            return null;
        } else {
            try {
                // URLEncoder turns spaces into + and percent-encodes reserved characters such as ,
                // and |.
                return URLEncoder.encode(paramExpander.expand(parameter), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is guaranteed by the platform, so the checked exception is wrapped
                // as unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
