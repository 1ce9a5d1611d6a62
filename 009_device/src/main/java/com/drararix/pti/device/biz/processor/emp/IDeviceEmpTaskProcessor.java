/*
 * Contract for employee device task handlers: each supplies a per-task lock key and then executes
 * the task.
 */
package com.drararix.pti.device.biz.processor.emp;

import com.drararix.commons.web.response.Response;

public interface IDeviceEmpTaskProcessor {

	String getLockKey(Long cid, String bid);

	Response execute(Long cid, String bid);

}
