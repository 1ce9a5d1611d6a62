/*
 * Maps its one constant, CHECK_IN, to a fixed agent id string returned by getAgentId.
 */
package com.drararix.pti.wechat.work.biz.cons;

/**
 * @program: pti
 * @description: 企业微信agentId
 **/
public enum  WxAgentIdEnum {
    /**
     * 签到
     */
    CHECK_IN("3010011");
    private String agentId;
    WxAgentIdEnum(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentId() {
        return agentId;
    }
}
