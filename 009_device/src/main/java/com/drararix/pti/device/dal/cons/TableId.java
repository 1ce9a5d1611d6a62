/*
 * Gathers numeric table ids as String constants, one per device table. No two constants share an
 * id. Because the values are strings, compare them with equals, not as numbers.
 */
package com.drararix.pti.device.dal.cons;

/**
 * 表Id
 */
public interface TableId {
    String PTI_DEVICE = "1901";
    String PTI_DEVICE_STATISTICS = "4000";
    String PTI_DEVICE_LOGIN_LOG = "2436";
    String PTI_DEVICE_BIO_INFO = "1906";
    String PTI_DEVICE_EMP_BIO = "1912";
    String PTI_DEVICE_CMD = "1909";
    String PTI_DEVICE_CMD_BATCH = "2395";
    String PTI_DEVICE_TASK = "3611";
    String PTI_DEVICE_EMP_TASK = "4251";
    String PTI_DEVICE_BRAND = "1907";
    String PTI_DEVICE_BRAND_MODEL = "1908";
    String PTI_DEVICE_CONFIG = "1910";
    String PTI_DEVICE_EMP = "1911";
    String PTI_DEVICE_FIELD_MAPPING = "1913";
    String PTI_DEVICE_APP = "1902";
    String PTI_DEVICE_ATTLOG_TEMP = "1905";
    String PTI_DEVICE_APP_GROUP = "1903";
    String PTI_DEVICE_APP_MACHINE = "1904";
    String PTI_DEVICE_OFFLINEE_NOTICE_RECORD = "2344";
    String PTI_DEVICE_OFFLINE_NOTICE_TYPE = "2346";
    String PTI_DEVICE_ADVANCED_SETTING = "2345";
    String PTI_DEVICE_CAPACITY = "2347";
    String PTI_DEVICE_CUSTOM_EXT = "2460";
    String PTI_DEVICE_FACE_DETAIL = "3521";
    String PTI_DEVICE_FACE_TASK = "3522";
    String PTI_DEVICE_FILE_TEMPLATE = "3523";
    String PTI_DEVICE_TIMED_PUSH = "4025";


}
