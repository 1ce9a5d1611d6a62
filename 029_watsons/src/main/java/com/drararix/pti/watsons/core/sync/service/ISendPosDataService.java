/*
 * Single-method contract taking a cid and a list of PosDataBO, answering with a Response.
 */
package com.drararix.pti.watsons.core.sync.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.domain.bo.PosDataBO;

import java.util.List;

public interface ISendPosDataService {
    Response sendPosData(Long cid, List<PosDataBO> employeeThirds);
}
