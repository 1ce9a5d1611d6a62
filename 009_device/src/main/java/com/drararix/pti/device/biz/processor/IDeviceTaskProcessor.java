/*
 * Contract for a handler that runs one device task and returns its outcome.
 */
package com.drararix.pti.device.biz.processor;

import com.drararix.commons.web.response.Response;

public interface IDeviceTaskProcessor {

    Response execute(Long cid, String bid);

}
