/*
 * Declares one entry point that handles a raw servlet request and writes the servlet response.
 */
package com.drararix.pti.device.biz.facade.device;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IYiTongRequestFacade {

    void execute(HttpServletRequest request, HttpServletResponse response);

}
