/*
 * Gives enums that carry an option type and an option bid one shared reflective lookup.
 * getOptionBidByType resolves a type code to its constant through getByOptionType, then reads that
 * constant's bid.
 */
package com.drararix.pti.esb.sync.cons.enums;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public interface IOptionTypeBaseEmuns {

    String getOptionType();

    String getOptionBid();

    /**
     * enumClass must be an enum type, because its constants are read reflectively. An empty or
     * null code returns null without scanning, and matching is exact, with the first match
     * winning.
     */
    static <T extends IOptionTypeBaseEmuns> T getByOptionType(Class<T> enumClass, String code) {
        if (StringUtils.isNotEmpty(code)) {
            for (T each : enumClass.getEnumConstants()) {
                if (code.equals(each.getOptionType())) {
                    return each;
                }
            }
        }
        return null;
    }

    static <T extends IOptionTypeBaseEmuns> String getOptionBidByType(Class<T> enumClass, String code) {
        IOptionTypeBaseEmuns enums = getByOptionType(enumClass, code);
        if (Objects.isNull(enums)) {
            return null;
        }
        return enums.getOptionBid();
    }
}
