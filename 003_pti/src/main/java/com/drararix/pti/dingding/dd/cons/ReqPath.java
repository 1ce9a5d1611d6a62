/*
 * Endpoint paths kept as interface constants; DingClient.getDefaultDingTalkClient appends the
 * chosen path to the configured domain to form the request URL. The paths are grouped by area:
 * token, department, user, messaging and callbacks, attendance, chat, work records, file storage
 * and approvals.
 */
package com.drararix.pti.dingding.dd.cons;

public interface ReqPath {
    /**
     * Each value starts with a slash because it is appended directly after the domain, with no
     * separator added.
     */
    String DEV_TOKEN_GET = "/gettoken";
    String DEPARTMENT_LIST_DID = "/department/list_ids";
    String DEPARTMENT_LIST = "/department/list";
    String DEPARTMENT_GET = "/department/get";
    String DEPARTMENT_CREATE = "/department/create";
    String DEPARTMENT_UPDATE = "/department/update";
    String DEPARTMENT_DELETE = "/department/delete";

    String USER_GETDEPTMEMBER = "/user/getDeptMember";
    String USER_LISTBYPAGE = "/user/listbypage";
    String USER_CREATE = "/user/create";
    String USER_UPDATE = "/user/update";
    String USER_DELETE = "/user/delete";
    String USER_GET = "/user/get";
    String USER_GETUSERINFO = "/user/getuserinfo";
    String SNS_GETUSERINFO_BYCODE = "/sns/getuserinfo_bycode";
    String USER_GET_BY_MOBILE = "/user/get_by_mobile";

    /**
     * Some paths sit under /topapi and others do not, so each constant must be copied exactly
     * rather than built from a shared prefix.
     */
    String TOPAPI_MESSAGE_CORPCONVERSATION_ASYNCSEND_V2 = "/topapi/message/corpconversation/asyncsend_v2";
    String CALL_BACK_REGISTER_CALL_BACK = "/call_back/register_call_back";
    String CALL_BACK_UPDATE_CALL_BACK = "/call_back/update_call_back";
    String CALL_BACK_GET_CALL_BACK = "/call_back/get_call_back";
    String CALL_BACK_DELETE_CALL_BACK = "/call_back/delete_call_back";

    String ATTENDANCE_GETUSERGROUP = "/topapi/attendance/getusergroup";
    String ATTENDANCE_GROUP_MEMBERUSERS_LIST = "/topapi/attendance/group/memberusers/list";
    String ATTENDANCE_GROUP_MEMBER_UPDATE = "/topapi/attendance/group/member/update";
    String ATTENDANCE_GROUP_SEARCH = "/topapi/attendance/group/search";

    /*获取jsticket*/
    String GET_JSAPI_TICKET = "/get_jsapi_ticket";
    /**
     * ATTENDANCE_RECORD keeps camel case and has no /topapi prefix, while CHECKIN has that prefix,
     * so the two attendance reads differ in both prefix and casing.
     */
    String ATTENDANCE_RECORD = "/attendance/listRecord";
    String CHECKIN = "/topapi/checkin/record/get";

    //创建群聊会话
    String CHAT_CREATE = "/chat/create";
    String CHAT_SEND = "/chat/send";

    /**
     * 工作记录
     */
    String WORKRECORD_ADD = "/topapi/workrecord/add";
    String WORKRECORD_UPDATE = "/topapi/workrecord/update";
    String WORKRECORD_GETBYUSERID = "/topapi/workrecord/getbyuserid";

    /**
     * 文件上传
     */
    String FILE_UPLOAD_SINGLE = "/file/upload/single";
    String CUSTOM_SPACE_GET = "/cspace/get_custom_space";
    String CUSTOM_SPACE_GRANT = "/cspace/grant_custom_space";
    String CSPACE_ADD = "/cspace/add";


    /**
     * 钉钉审批
     */
    String PROCESSINSTANCE_LISTIDS = "/topapi/processinstance/listids";
    String PROCESSINSTANCE_GET = "/topapi/processinstance/get";


}
