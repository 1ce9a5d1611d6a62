/*
 * Declares one check that, for a company id, returns an OtherDeptDTO inside a Response.
 */
package com.drararix.pti.dingding.biz.facade.test;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;

public interface DingdingInnerTestFacade {

    Response<OtherDeptDTO> testDingProxy(Long cid);
}
