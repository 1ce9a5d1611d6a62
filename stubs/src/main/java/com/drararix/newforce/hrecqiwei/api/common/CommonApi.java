// Stand-in for the maker's remote-service interface com.drararix.newforce.hrecqiwei.api.common.CommonApi: called members only, written from the callers.
package com.drararix.newforce.hrecqiwei.api.common;

import com.drararix.commons.web.response.Response;

/**
 * Clean-up after WeChat Work deletions: a deleted calendar, a deleted employee.
 */
public interface CommonApi {

    Response<Boolean> qwDeleteCalendarEventProcess(String calId);

    Response<Boolean> qwDeleteEmpEventProcess(Long cid, Integer eid);
}
