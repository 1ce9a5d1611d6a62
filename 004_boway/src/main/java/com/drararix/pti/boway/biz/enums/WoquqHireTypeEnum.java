/*
 * Pairs each employment type's Chinese label with an English code, covering full-time, part-time,
 * dispatched, intern, expatriate, inpatriate, flexible and rehired retiree workers; callers read
 * the fields directly, as no lookup method exists.
 */
package com.drararix.pti.boway.biz.enums;

public enum WoquqHireTypeEnum {


    QZ("全职", "FullTime"),
    JZ("兼职", "ContingentWorker"),
    LWG("劳务工", "Dispatch"),
    SXS("实习生", "Intern"),
    WPRY("外派人员", "Expatriate"),
    ZPRY("驻派人员", "Inpatriate"),
    LHYG("灵活用工", "FlexibleWorker"),
    TXFP("退休返聘", "Retriee");

    private String name;
    private String code;

    WoquqHireTypeEnum(String name, String code) {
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
