/*
 * Static helpers: one compares two strings, treating null and empty as equal, and the other checks
 * that named fields of a WqBaseDTO are filled. The check reads fields by reflection, first on each
 * superclass from the immediate parent up to Object, then on the runtime class itself. All results
 * go into one set of failing names, so a later class can add to or clear an earlier finding. The
 * outcome is a Response: an error naming each failing field, or success.
 */
package com.drararix.pti.esb.wqcore.utils;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.wqcore.base.WqBaseDTO;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanCompareUtils {

    private static final Logger log = LoggerFactory.getLogger(BeanCompareUtils.class);

    /**
     * Returns true when both are null or empty, or when newValue is non-empty and equals oldValue;
     * for example (null, "") gives true, ("a", "a") true, (null, "a") false and ("a", null) false.
     */
    public static boolean compareValue(String newValue, String oldValue){
        if(StringUtils.isEmpty(newValue) && StringUtils.isEmpty(oldValue)){
            return true;
        }
        if(StringUtils.isNotEmpty(newValue)){
            return newValue.equals(oldValue);
        }
        return false;
    }

    /**
     * Flags each name in fields whose value on param is null, an empty String or an empty List; a
     * name that matches no declared field anywhere in the hierarchy is silently skipped, not
     * reported.
     */
    public static Response checkValidIsNull(WqBaseDTO param, List<String> fields) {
        Set<String> errFieldSet = new HashSet<>();
        String emptyErrMsg = "\u5b57\u6bb5:%s\u4e0d\u80fd\u4e3a\u7a7a;";
        String notExistErrMsg = "\u5b57\u6bb5:%s\u4e0d\u5b58\u5728;";
        // A null param returns an error before any reflection, so fields is never read.
        if (Objects.isNull(param)) {
            return Response.error("\u8c03\u7528\u53c2\u6570\u4e0d\u80fd\u4e3anull");
        }
        StringBuilder errMsg = new StringBuilder();
        Class tclass = param.getClass();
        Class parentClass = tclass.getSuperclass();
        // getDeclaredField sees only one class's own fields, so inherited fields are found by
        // climbing until getSuperclass returns null above Object.
        while (parentClass != null) {
            for (String fieldName : fields) {
                try {
                    Field field = parentClass.getDeclaredField(fieldName);
                    // Needed to read private fields; without it field.get throws
                    // IllegalAccessException.
                    field.setAccessible(true);
                    Object object = field.get(param);
                    if (object == null) {
                        errFieldSet.add(fieldName);
                        continue;
                    }
                    if (object instanceof String) {
                        if (StringUtils.isEmpty((String) object)) {
                            errFieldSet.add(fieldName);
                        }
                        continue;
                    }
                    if (object instanceof List) {
                        List<Object> list = (List<Object>) object;
                        if (list.size() == 0) {
                            errFieldSet.add(fieldName);
                        }
                        continue;
                    }
                    // A present value of any other type clears an earlier failure for the same
                    // name, e.g. a field that is null in a superclass but shadowed by a set
                    // Integer lower down.
                    errFieldSet.remove(fieldName);
                } catch (NoSuchFieldException e) {
                    // field is not declared on this class
                } catch (IllegalAccessException e) {
                    // An access failure is printed and checking moves on to the next name.
                    e.printStackTrace();
                    errMsg.append("\u53c2\u6570\u6821\u9a8c\u53d1\u751f\u672a\u77e5\u5f02\u5e38;");
                }
            }
            parentClass = parentClass.getSuperclass();
        }
        // The same checks run on fields declared directly on the runtime class, after the
        // superclasses, so its results can clear theirs.
        for (String fieldName : fields) {
            try {
                Field field = tclass.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object object = field.get(param);
                if (object == null) {
                    errFieldSet.add(fieldName);
                    continue;
                }
                if (object instanceof String) {
                    if (StringUtils.isEmpty((String) object)) {
                        errFieldSet.add(fieldName);
                    }
                    continue;
                }
                if (object instanceof List) {
                    List<Object> list = (List<Object>) object;
                    if (list.size() == 0) {
                        errFieldSet.add(fieldName);
                    }
                    continue;
                }
                errFieldSet.remove(fieldName);
            } catch (NoSuchFieldException e) {
                // field is not declared on this class
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                errMsg.append("\u53c2\u6570\u6821\u9a8c\u53d1\u751f\u672a\u77e5\u5f02\u5e38;");
            }
        }
        if (errFieldSet.size() > 0) {
            // Every failure uses one message template with the field name substituted, joined with
            // no separator in HashSet order, so each name appears once in an unspecified order.
            return Response.error(errFieldSet.stream().map(item -> String.format("\u5b57\u6bb5:%s\u4e0d\u80fd\u4e3a\u7a7a;", item)).collect(Collectors.joining()));
        }
        return Response.success();
    }

}
