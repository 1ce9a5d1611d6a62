package com.drararix.pti.esb.todo.config;

public enum TodoEvent {

    /**
     * 催办
     */
    URGE("urge", "催办"),

    /**
     * 抄送
     */
    CC("cc", "抄送"),


    /**
     * 管理员发起的审批通过
     */
    AUDIT_PASS("auditPass", "(管理员)审批通过"),

    /**
     * 管理员发起的审批终止
     */
    AUDIT_TERMINATE("auditTerminate", "(管理员)审批终止"),

    /**
     * 退回提交人
     */
    RET_TO_SUB("retToSub", "退回提交人，管理员操作，删除待办"),

    /**
     * 委托操作
     */
    DELEGATE("delegate", "委托操作"),

    /**
     * 拒绝操作
     */
    REJECT("reject", "拒绝操作"),

    /**
     * 同意操作
     */
    PASS("pass", "同意操作");

    /**
     * Short code for the event, for example "auditPass" for AUDIT_PASS.
     */
    private String abbreviation;

    private String desc;

    /**
     * Both values are set only here and have no setters, so each constant keeps the code and
     * description it was declared with.
     */
    TodoEvent(String abbreviation, String desc) {
        this.abbreviation = abbreviation;
        this.desc = desc;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getDesc() {
        return desc;
    }
}
