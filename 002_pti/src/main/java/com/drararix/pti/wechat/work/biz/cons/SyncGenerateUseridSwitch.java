package com.drararix.pti.wechat.work.biz.cons;

/**
 * @program: pti
 * @description: 是否进行员工同步
 **/
public enum SyncGenerateUseridSwitch {
    /**
     * OFF is declared first, so its ordinal is 0 and ON is 1.
     */
    OFF,ON
}
