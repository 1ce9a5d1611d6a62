// Stand-in for the maker's remote-service enum com.drararix.time.device.cons.signin.AttendClockTypeEnum: called members only, written from the callers.
package com.drararix.time.device.cons.signin;

/**
 * Where an imported clock-in came from.
 */
public enum AttendClockTypeEnum {
    QI_YE_WEI_XIN("qi_ye_wei_xin"),
    DING_TALK("ding_talk"),
    OTHER_CLOCK("other_clock");

    private final String value;

    AttendClockTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant whose value or name matches, ignoring case; null when none does.
     */
    public static AttendClockTypeEnum getEnum(String value) {
        for (AttendClockTypeEnum item : values()) {
            if (item.value.equalsIgnoreCase(value) || item.name().equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
