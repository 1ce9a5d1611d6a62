/*
 * Builds MainRequest objects for paged queries. One factory sets the config name, code and page
 * index, and the other also sets a start and end time. Both take the page size from ConstantUtil.
 */
package com.drararix.pti.boway.mdm.util;

import com.drararix.pti.boway.mdm.doman.request.MainRequest;

public class MdmUtil {
    public static MainRequest getMainRequest(String configName, String code, Integer pageIndex) {
        MainRequest request = new MainRequest();
        request.setConfig_name(configName);
        request.setCode(code);
        request.setPageSize(ConstantUtil.pageSize);
        request.setPageIndex(pageIndex);
        return request;
    }

    /**
     * Same as getMainRequest but adds a time window. startTime and endTime are stored exactly as
     * given, with no parsing or checks.
     */
    public static MainRequest getMainRequestByTime(String configName, String code, Integer pageIndex, String startTime, String endTime) {
        MainRequest request = new MainRequest();
        request.setConfig_name(configName);
        request.setCode(code);
        request.setPageSize(ConstantUtil.pageSize);
        request.setPageIndex(pageIndex);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        return request;
    }
}
