package com.drararix.pti.esb.wqcore.cons.enums;

/**
 * 常量
 * 直接实现这个接口，实现常量的调用
 * 如果还有，这里直接添加
 *
 **/
public interface IConstantsEnum {

    /**
     * 组织：根父咯
     */
    Integer WQ_ROOT_PARENT_DID = 0;
    /**
     * 组织：根节点
     */
    Integer WQ_ROOT_DID = 1;

    /**
     * 格式化：时间-字符串-具体到天
     */
    String FORMAT_DATE_STR = "yyyy-MM-dd";
}
