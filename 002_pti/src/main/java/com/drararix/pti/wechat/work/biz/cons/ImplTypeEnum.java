package com.drararix.pti.wechat.work.biz.cons;

/**
 * @ClassName: ImplTypeEnum
 * @Description: 实现类选择开关
 */
public enum ImplTypeEnum {
    /**
     * 自带的实现类
     */
    JAVA,
    /**
     * groovy的实现类
     */
    GROORY
}
