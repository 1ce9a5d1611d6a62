/*
 * Holds the app credentials, data keys and endpoint URLs of the travel platform's open API as
 * string constants.
 */
package com.drararix.pti.ztrip.util;

public class ConstantUtil {
    /**
     * Credentials for the client-credentials grant that grantType names.
     */
    public static final String clientId = "YOUR_CLIENT_ID";//客户端ID
    public static final String clientSecret = "YOUR_CLIENT_SECRET";//客户端密钥
    private static final String grantType = "client_credentials";//取值为client_credentials

    public static final String empKey = "YOUR_EMP_KEY";//员工数据
    public static final String deptKey = "YOUR_DEPT_KEY";//部门数据

    /**
     * Each endpoint here and below, except tokenUrl, ends in "access_token=", so the caller
     * appends the token string directly; for example, travelPlanSave plus a token gives
     * ".../travel-plan/save?access_token=" followed by that token.
     */
    public static final String travelPlanSave = "https://openapi.z-trip.cn/tmc/v1/travel-plan/save?access_token=";//出差申请
    public static final String travelType = "https://openapi.z-trip.cn/tmc/v1/travel-plan/travel-type?access_token=";//差旅类型列表
    public static final String expenseList = "https://openapi.z-trip.cn/tmc/v1/travel-plan/expense-list?access_token=";//费用中心列表
    public static final String travelPlanList = "https://openapi.z-trip.cn/tmc/v1/travel-plan/list?access_token=";//出差申请列表
    public static final String ssoUrl = "https://openapi.z-trip.cn/tmc/v1/sso-url?access_token=";//H5免登链接

    /**
     * Unlike the surrounding URLs, this one carries no access_token parameter.
     */
    public static final String tokenUrl = "https://openapi.z-trip.cn/bin/token";//获取access_token

    /**
     * Sync endpoints for departments, cost centres, users and the user hierarchy follow the same
     * append-the-token rule.
     */
    public static final String orgSync = "https://openapi.z-trip.cn/tmc/v1/org/sync?access_token=";//部门同步
    public static final String costCenterSync = "https://openapi.z-trip.cn/tmc/v1/cost-center/sync?access_token=";//成本中心同步
    public static final String userSync = "https://openapi.z-trip.cn/tmc/v1/user/sync?access_token=";//用户信息同步
    public static final String userInitPassword = "https://openapi.z-trip.cn/tmc/v1/user/init-password?access_token=";//初始化员工密码
    public static final String userLevelList = "https://openapi.z-trip.cn/tmc/v1/user/level-list?access_token=";//用户级别列表接口
    public static final String userCertType = "https://openapi.z-trip.cn/tmc/v1/user/cert-type?access_token=";//用户证件类型
    public static final String userRelationSync = "https://openapi.z-trip.cn/tmc/v1/user/relation/sync?access_token=";//用户上下级关系同步

}
