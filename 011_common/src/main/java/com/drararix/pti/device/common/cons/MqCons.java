/*
 * Holds messaging topic and tag names as interface constants. Several values differ from their
 * constant names, for example PTI_DEVICE_TOPIC holds HR_DATA_TOPIC and DEVICE_ADMIN_UPDATE_TAG
 * holds TIME_DEVICE_MACHINE_ADMIN_UPDATE, so renaming a constant leaves the string value
 * unchanged.
 */
package com.drararix.pti.device.common.cons;

public interface MqCons {

    String PTI_DEVICE_TOPIC = "HR_DATA_TOPIC";

    String CONSUME_CMD_TAG = "PTI_DEVICE_CMD_CONSUME_EVENT";

    String CLEAR_CMD_TAG = "PTI_DEVICE_CMD_CLEAR_EVENT";

    String DAHUA_DEVICE_UPDATE_TAG = "PTI_DEVICE_DAHUA_UPDATE_EVENT";

    String DEVICE_ADMIN_UPDATE_TAG = "TIME_DEVICE_MACHINE_ADMIN_UPDATE";

    String PTI_DEVICE_STATUS_EVENT = "PTI_DEVICE_STATUS_EVENT";

    /**
     * 检查ws 设备检查是否在线
     */
    String PTI_DEVICE_WS_CHECK_ONLINE = "PTI_DEVICE_WS_CHECK_ONLINE";

    /**
     * 员工信息变更
     */
    String EMP_CHANGE_TAG = "PTI_DEVICE_EMP_CHANGE";

    /**
     * 离职员工删除生物识别信息
     */
    String EMP_LEAVE_DEL_BIO="PTI_DEVICE_EMP_LEAVE_DEL_BIO";

    /**
     * A topic name separate from PTI_DEVICE_TOPIC.
     */
    String PTI_DEVICE_USER_TOPIC = "PTI_DEVICE_USER_TOPIC";

    String CUSTOM_MESSAGE="CUSTOM_MESSAGE";

    String HR_EMP_TOPIC="HR_EMP_TOPIC";

    String EMPLOYEE_EID_CHANGE_TAG="EMPLOYEE_EID_CHANGE_TAG";
}
