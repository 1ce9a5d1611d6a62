/*
 * Each constant gives one table a fixed string id; the shown values run from 1671 to 4123 in
 * clusters and are all distinct, so a new table needs a value not already listed.
 */
package com.drararix.pti.wechat.work.biz.cons;

/**
 * @program: pti
 * @description: t_app 表的固定id
 **/
public interface TableId {

    String APPLICATION = "1671";

    String APPLICATION_INSTALL = "1672";

    String LINK_COMPANY = "1673";

    String WX_ACCESS_TOKEN = "1674";

    String WX_CONVERT_TO_OPENID = "1675";

    String WX_NOTICE_AUTH = "1676";

    /**
     * The ids skip 1677 here, so the early block is not contiguous and an id cannot be inferred by
     * counting.
     */
    String WX_NOTICE_DEPARTMENT = "1678";

    String WX_NOTICE_USER = "1679";

    String LINK_DEPT = "1680";

    String LINK_EMP = "1681";

    String WX_CALLBACK_DATA = "1682";

    String WX_PERMANENT_CODE = "1683";

    String WX_PRE_AUTH_CODE = "1684";

    String WX_PROVIDER_TOKEN = "1685";

    String WX_PUSH_DEPARTMENT = "1686";

    String WX_PUSH_USER = "1687";

    String WX_SET_SESSION_INFO = "1688";

    String WX_SUITE_ACCESS_TOKEN = "1689";

    String WX_SUITE_TICKET = "1690";

    String WX_TMP_AUTH_CODE = "1691";

    String WXISV_PERMANENT_CODE_GET = "1692";

    String ORG_SYNC_ERR = "1693";

    String USER_GEN_OPEN = "1694";

    /**
     * 管理端 上传的永久素材文件信息表
     */
    String WX_PERMANENT_FILE = "1695";

    /**
     * 员工端 上传的临时素材文件信息表
     */
    String WX_PROVISIONAL_FILE = "1696";

    /**
     * 组织架构同步记录表
     */
    String ORG_SYNC_RECORD = "1697";

    /**
     * 订单数据表
     */
    String WX_ORDER_DATA = "1900";

    /**
     * 规则配置表
     */
    String SYNC_RULE = "1901";

    /**
     * 日志汇总表
     */
    String SYNC_LOG_SUMMARY = "1902";

    /**
     * 汇总子表
     */
    String SYNC_LOG_ITEM = "1903";

    /**
     * okr部门与m405关联表
     */
    String OKR_LINK_DEP = "1904";

    /**
     * Ids jump from the 1900 block to 3474, and 3477 follows with a gap.
     */
    String WX_MESSAGE_LOCK = "3474";

    /**
     *企业微信考勤机关联表
     */
    String WX_PUNCH_MACHINE_CONFIG = "3477";

    /**
     * The clone table and its log item table sit on consecutive ids 3537 and 3538.
     */
    String COMPANY_CLONE = "3537";

    String COMPANY_CLONE_LOG_ITEM = "3538";

    /**
     * 3572 and 3573 are consecutive, and the to-do message table takes 3574 right after them.
     */
    String PTI_DOCK_SYNC_TASK = "3572";

    String SYNC_RETRY = "3573";

    // 代办事项
    String WX_AGENCY_MESSAGE = "3574";

    String WX_CONTACT_ILLEGAL_CHANGE = "3629";

    String WX_CORPID_MANY_TO_ONE_CID = "3927";

    // 新增map 同步手机号中转表
    String SYNC_PHONE_TO_WOQU = "3971";

    // 新增 企业微信提醒消息redis 限制 多人编辑
    String SYNC_LIMIT_MESSAGE = "4033";

    //新增 企业微信提醒 redis 类型
    String SYNC_LIMIT_TYPE = "4040";

    // 新增表：员工编号映射表
    String SYNC_ENCRYPTION_USERID = "4080";

    /**
     * 4099, 4100 and 4101 form a consecutive run.
     */
    String LINK_ACTIVE_CODE = "4099";

    String WX_ACTIVE_CODE = "4100";

    String WX_ACTIVE_ORDER = "4101";

    /**
     * Highest id in the list; a new constant must not reuse any value above.
     */
    String SYNC_GRNERATE_USERID = "4123";
}
