/*
 * Declares one test call that takes a company id and a device number.
 */
package com.drararix.pti.device.biz.facade.core;

import com.drararix.commons.web.response.Response;

public interface IHanvonFacade {
    Response test(String cid, String devNo);
}
