package com.drararix.pti.wechat.work.biz.enums;

/**
 * XLSX is the 2007-and-later format and XLS the older binary one.
 */
public enum ExcelEnum {

    /**
     * excel2007 及以上
     */
    XLSX,

    /**
     * excel
     */
    XLS;
}
