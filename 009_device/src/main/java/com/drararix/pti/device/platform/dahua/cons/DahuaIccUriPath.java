/*
 * Relative gateway paths for adding, updating, deleting and querying devices, adding and deleting
 * persons, and getting attendance data.
 */
package com.drararix.pti.device.platform.dahua.cons;

public interface DahuaIccUriPath {

    String PATH_ADD_DEVICE = "/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/addDevice";

    String PATH_UPDATE_DEVICE = "/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/updateDevice";

    String PATH_DELETE_DEVICE = "/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/deleteDevice";

    /**
     * Unlike the other paths, device paging goes through the evo-brm service rather than
     * evo-xxwgw.
     */
    String PATH_QUERY_DEVICE = "/evo-apigw/evo-brm/1.0.0/device/subsystem/page";

    String PATH_ADD_PERSON = "/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/device/addPerson";

    String PATH_DEL_PERSON = "/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/deletePerson";

    String PATH_GET_ATTENDANCE_DATA = "/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/capture/getAttendanceData";

}
