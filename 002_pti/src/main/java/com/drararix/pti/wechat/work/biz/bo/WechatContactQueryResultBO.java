/*
 * Pairs one user result with one department result; either may be null.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

/**
 * 企微通讯录搜索结果：成员与部门
 */
@Data
public class WechatContactQueryResultBO {
    private WechatContactQueryUserBO user;
    private WechatContactQueryDepartmentBO department;
}
