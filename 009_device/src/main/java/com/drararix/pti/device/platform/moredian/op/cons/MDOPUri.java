/*
 * Holds the relative request paths of the remote open API, grouped by area: account token,
 * department, member, permission group, verification record, server callback and device. Each
 * value starts with "/" and carries no host, so it is only the path part of an endpoint. The
 * member and record clients pass these constants as the second argument of basetApi.doPost.
 * Changing a value redirects every caller that uses that constant.
 */
package com.drararix.pti.device.platform.moredian.op.cons;

/**
 * Fields declared in an interface are implicitly public static final, and string literals make
 * them compile-time constants. Java inlines such constants into the classes that read them, so
 * after changing a path, every class that uses it must be recompiled, not just this one.
 */
public interface MDOPUri {

    /*************************************************************Account begin**********************************************************************/
    /**
     * 1.1 通过accessKey和secretKey获取token
     */
    String ACCESS_TOKEN_GET = "/account/member/getOpenApiToken";

    /************************************************************Account end*************************************************************************/


    /*************************************************************Dept begin**********************************************************************/

    /**
     * 2.1 部门新增/编辑
     */
    String DEPT_SAVE = "/dept/dept/saveDept";


    /**
     * 2.2 部门删除
     */
    String DEPT_DELETE = "/dept/dept/deleteDept";


    /**
     * 2.4 获取部门列表
     */
    String DEPT_LIST = "/dept/dept/listDeptNoConstructure";

    /************************************************************Dept end*************************************************************************/

    /*************************************************************Member begin**********************************************************************/

    /**
     * 3.1 成员新增/编辑
     */
    String MEMBER_SAVE = "/member/member/saveMember";

    /**
     * 3.2 成员删除
     */
    String MEMBER_DELETE_BY_JOB_NUM = "/member/member/deleteMemberByJobNum";


    /**
     * 3.3 根据工号获取成员信息
     */
    String MEMBER_GET_BY_JOB_NUM = "/member/member/getMemberDetailsByJobNum";


    /**
     * 3.4 分页获取成员列表
     */
    String MEMBER_LIST = "/member/member/memberList";

    /**
     * 3.5 文件上传
     */
    String MEMBER_FILE_SAVE_IMAGE = "/member/file/saveImage";


    /**
     * 3.6 通过任务编号获取提取特征结果
     */
    String MEMBER_QUERY_EXTRACT_FEATURE_RESULT = "/member/member/queryExtractFeatureResult";


    /**
     * 3.7 1. 终端拉取模式,设备定时调用接口
     * 2. 用户刚开始上传人脸图片, 后台开始调用mdProxy提取人脸特征
     * 3. 获取人脸特征并返回给设备
     * 4. 终端获取人脸特征模版储存在本地中
     */
    String MEMBER_EXTRACT_NOTICE = "/member/member/extractNotice";


    /************************************************************Member end*************************************************************************/

    /*************************************************************GroupAuth begin**********************************************************************/
    //保存权限组
    String GROUP_AUTH_SAVE = "/group/auth/saveGroupAuth";
    //删除权限组
    String GROUP_AUTH_DELETE = "/group/auth/deleteGroupAuth";
    //根据权限组id获取权限组
    String GROUP_AUTH_GET_BY_ID = "/group/auth/getGroupAuthById";
    //获取权限组列表
    String GROUP_AUTH_LIST = "/group/auth/groupAuthList";
    /************************************************************GroupAuth end*************************************************************************/


    /*************************************************************Record begin**********************************************************************/
    //获取人脸识别记录
    String RECORD_LIST = "/record/verify/recordList";
    /************************************************************Record end*************************************************************************/


    /*************************************************************CallBack begin**********************************************************************/
    //服务端回调注册
    String CALL_BACK_SAVE = "/server/callback/save";
    //删除服务端回调
    String CALL_BACK_DELETE = "/server/callback/delete";
    //根据标签获取服务端回调信息
    String CALL_BACK_GET_ONE_BY_TAG = "/server/callback/getOneByTag";

    /************************************************************CallBack end*************************************************************************/


    /*************************************************************Device begin**********************************************************************/

    //获取设备详情
    String DEVICE_DETAIL_BY_SN = "/device/device/deviceDetailBySn";

    //删除设备
    String DEVICE_DELETE_BY_SN = "/device/device/deleteDeviceByDeviceSn";

    //编辑设备
    String DEVICE_SAVE_CONFIG = "/device/device/saveDeviceConfig";
    /*************************************************************Device end************************************************************************/
}
