package com.drararix.pti.ws.zhendi.cons;

/**
 * @ClassName RequestType
 * @Description:请求类型
 */
public enum RequestType {
    /**
     * Names must match the incoming request type text exactly, because lookup uses name().
     */
    Register,  // 设备注册
    Login,  // 登录
    SetUserData,  // 设置用户资料
    SetUserPhoto,  // 设置用户照片
    SetFingerData,  // 设置指纹资料
    SetFaceData,  // 设置人脸资料
    GetFingerData,  // 获取指纹资料
    GetFaceData,  // 获取人脸模板
    GetUserPhoto,  // 获取用户照片
    GetAttendanceLog,  // 获取考勤记录
    ;

    /**
     * Exact name lookup; null or unknown text gives null.
     */
    public static RequestType getType (String val) {
        if (val == null) {
            return null;
        }
        for (RequestType item : RequestType.values()) {
            if (item.name().equals(val)) {
                return item;
            }
        }
        return null;
    }
}
