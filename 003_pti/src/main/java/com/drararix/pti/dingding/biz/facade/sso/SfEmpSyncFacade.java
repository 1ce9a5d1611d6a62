package com.drararix.pti.dingding.biz.facade.sso;

/**
 * Called with a mobile number when a sign-in finds no matching employee.
 */
public interface SfEmpSyncFacade {
    /**
     * 手机号登录，拿 SF 最新的数据到 HREC
     */
    void getSfEmp(String phone);
}
