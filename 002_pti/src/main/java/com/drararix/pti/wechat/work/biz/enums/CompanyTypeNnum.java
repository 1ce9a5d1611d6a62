/*
 * Lists company kinds as bare constants, carrying no labels or codes.
 */
package com.drararix.pti.wechat.work.biz.enums;

/**
 * 公司类型枚举
 */
public enum CompanyTypeNnum {

    wangwang,bobo, happytrack,independent
}
