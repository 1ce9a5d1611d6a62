/*
 * Pairs each status constant with a display name and a one-letter code, read through getName and
 * getCode; only the constructor assigns them.
 */
package com.drararix.pti.boway.mdm.enums;

/**
 * MDM record status (eff_status, position_status).
 */
public enum MdmStatus {
    YX("有效", "A"),
    WUX("无效", "I");

    private String name;
    private String code;

    MdmStatus(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
