/*
 * Names the source of a biometric record: device upload, API or app import, copy by attendance
 * type or by company, or a user's face upload.
 */
package com.drararix.pti.device.biz.cons;

public enum BioAction {

    /**
     * 机器上传
     */
    MACHINE_UPLOAD,
    /**
     * 接口导入
     */
    API_IMPORT,
    /**
     * APP端导入
     */
    APP_IMPORT,

    /**
     * 考勤类型维度复制
     */
    COPY_FROM_AM_TYPE,

    /**
     * 公司维度复制
     */
    COPY_FROM_OLD_EID,

    /**
     * 前端用户上传
     */
    USER_FACE_UPLOAD,
    ;

    /**
     * Returns the constant name, so stored values round-trip through valueOf.
     */
    public String getValue() {
        return name();
    }

    /**
     * 判断是否为机器上传
     *
     * @param action
     * @return
     */
    public static boolean isMachineUpload(BioAction action) {
        if (action == null) {
            return false;
        }
        return action == MACHINE_UPLOAD;
    }
}
