package com.drararix.pti.esb.utils.bean.cons;

/**
 * 类型
 */
public enum FormatType {
    /**
     * Chosen per field through BeanProperty.formatType, and COMMON is the default.
     */
    COMMON,//普通(可追加format 如 yyyy-MM-dd)
    TIME,//时间(可追加format 如 yyyy-MM-dd)
    JSON_STR,//json格式
    DEPT_SEARCH,//组织树
    OPTION_ITEM//options selectItem类型 {"name":"辅助岗位","value":58912}
}
