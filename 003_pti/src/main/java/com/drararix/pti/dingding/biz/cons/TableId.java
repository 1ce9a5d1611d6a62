/*
 * Declares string identifier constants as interface fields, which makes them implicitly public,
 * static and final, one per name such as CORP_APP or LINK_EMP. No two current entries share a
 * value, and the values follow no order by name, so a new entry needs a string not already listed
 * here.
 */
package com.drararix.pti.dingding.biz.cons;

public interface TableId {

    String CORP_APP = "3605";
    String DING_ATTENDANCE_DETAIL = "3607";
    String DING_ATTENDANCE_RECORD = "1811";
    String LINK_COMPANY_CONFIG = "3604";
    String LINK_COMPANY = "3603";
    String LINK_DEPT = "1814";
    String LINK_EMP = "1815";
    String LINK_FIELD = "1816";
    String ORG_SYNC_RECORD = "1817";
    String CORP_TOKEN = "3606";
    String CORP_SYNC_ERR = "3608";
    String LINK_ATTENDANCE_EMP = "1922";
    String LINK_COMPANY_PROFILE = "1927";
    String LINK_EMP_CHAT = "1928";
    String WORKRECORD_LOG = "1947";
    String LINK_ATTENDANCE_STATUS = "1923";
    String LINK_COMPANY_FILE = "2327";
    String LINK_EMP_FILE_AUTH = "2328";
    String LINK_EMP_FILE = "2329";
    String LINK_MQ_DATA = "2359";
    String LINK_WORKFLOW_INSTANCE = "2371";
    String LINK_WORKFLOW_CONFIG = "2372";
    String LINK_WORKFLOW_INSTANCE_ATTACH = "2392";
    String LINK_COMPANY_EXECUTIVE = "3524";
    String LINK_COMPANY_LEAVE_EXECUTIVE = "3525";


}
