/*
 * Defines 22 company profile switches. Each carries a key, a description, a show flag and the
 * values meaning on and off. Most switches use Y and N. REAL_DELETE and SYNC_ALL_REAL_DELETE use 1
 * and 0, and SYNC_DD_RECORD and SYNC_DD_CHECKIN use their own name as the on value with N as off.
 */
package com.drararix.pti.dingding.cons;

public enum CompanyProfileNameEnum {

    CHAT_SEND("CHAT_SEND","会话群消息发送","N","Y","N"),
    CHAT_NAME("CHAT_NAME","会话群名称","N","Y","N"),
    CHAT_USERIDS("CHAT_USERIDS","另外增加的userId","N","Y","N"),
    WELCOME_WORD("WELCOME_WORD","欢迎语","N","Y","N"),
    REAL_DELETE("REAL_DELETE","增量全量是否真删除","N","1","0"),
    LOGIN_SINGNATURE_TICKET("LOGIN_SINGNATURE_TICKET","登录","N","Y","N"),
    SYNC_ATTENDANCEGROUP("SYNC_ATTENDANCEGROUP","同步考勤组","N","Y","N"),
    DO_DECODE("DO_DECODE","不解码","N","Y","N"),
    WORKFLOW_SYNC_STARTTIME("WORKFLOW_SYNC_STARTTIME","工作流同步开始时间","N","Y","N"),
    SYNC_ALL_REAL_DELETE("SYNC_ALL_REAL_DELETE","全量同步时增删除 全量时是否增删除","N","1","0"),
    NOTICE_SEND("NOTICE_SEND","工作通知","Y","Y","N"),
    LANGUAGE_CHANGE("LANGUAGE_CHANGE","是否开启国际化","Y","Y","N"),
    SYNC_CORY_START("SYNC_CORY_START","是否开启公司全量同步","Y","Y","N"),
    SYNC_DD_RECORD("SYNC_DD_RECORD","同步钉钉打卡人员userid和eid关系到考勤记录中间表","N","SYNC_DD_RECORD","N"),
    SYNC_DD_CHECKIN("SYNC_DD_CHECKIN","同步钉钉签到","N","SYNC_DD_CHECKIN","N"),
    DEL_NOTEXIT_EMP("DEL_NOTEXIT_EMP","是否删除钉钉多余员工","Y","Y","N"),
    SYNC_PENDINGTOHIRE("SYNC_PENDINGTOHIRE","是否同步待入职","Y","Y","N"),
    SYNC_DDRECORD_WITHOUT_PHONE("SYNC_DDRECORD_WITHOUT_PHONE","无手机号拉取打卡记录","N","Y","N"),
    CREATELINK_BY_EMPCODE("CREATELINK_BY_EMPCODE","按工号建立示例平台与钉钉的员工关系","N","Y","N"),
    SYNC_CONCURRENT_POST_INFO("SYNC_CONCURRENT_POST_INFO","同步兼岗信息","N","Y","N"),
    SYNC_SIGN_IN_DONE("SYNC_SIGN_IN_DONE","同步钉钉考勤记录","N","Y","N"),
    COMPANY_EXECUTIVE_MODE("COMPANY_EXECUTIVE_MODE","高管模式","N","Y","N");


    /**
     * Holds the same text as the constant identifier in every entry, so getName returns what
     * name() would.
     */
    private String name;
    private String description;
    /**
     * Y on five entries (NOTICE_SEND, LANGUAGE_CHANGE, SYNC_CORY_START, DEL_NOTEXIT_EMP,
     * SYNC_PENDINGTOHIRE) and N on the rest.
     */
    private String isShow;
    /**
     * Compare stored values against open and close and not a fixed Y, because REAL_DELETE is on at
     * 1 and SYNC_DD_CHECKIN is on at its own name.
     */
    private String open;
    private String close;

    CompanyProfileNameEnum(String name,String description,String isShow,String open,String close) {
        this.name = name;
        this.description = description;
        this.isShow = isShow;
        this.open = open;
        this.close=close;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }
}
