/*
 * Declares one handler that reads device data from a servlet request and writes the reply to the
 * response.
 */
package com.drararix.pti.device.biz.facade.device;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IZktDeviceRequestFacade {

    void handleRequestData(HttpServletRequest request, HttpServletResponse response);
}
