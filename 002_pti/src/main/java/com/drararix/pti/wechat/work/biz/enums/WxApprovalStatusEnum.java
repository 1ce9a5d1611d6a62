/*
 * Approval states, each with a label and an integer status code; the codes skip 5, 8 and 9, so
 * they cannot be derived from ordinals.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum WxApprovalStatusEnum {

    /**
     * 一共有7个。1	"审批中"	;2	"已通过"	;3	"已驳回"	;4	"已撤销"	;6	"通过后撤销"	;7	"已删除";10	"已支付"
     */
    APPROVALING("审批中",1),
    APPROVAL_FINISH("已通过",2),
    APPROVAL_REJECT("已驳回",3),
    APPROVAL_REVOKE("已撤销",4),
    APPROVAL_FINISH_REJECT("通过后撤销",6),
    APPROVAL_DELETE("已删除",7),
    APPROVAL_PAID("已支付",10);

    private String statusName;
    private Integer statusValue;

    WxApprovalStatusEnum(String statusName, Integer statusValue) {
        this.statusName = statusName;
        this.statusValue = statusValue;
    }

    /**
     * E.g. APPROVAL_PAID returns 10, though its ordinal is 6.
     */
    public Integer getStatusValue() {
        return statusValue;
    }
}
