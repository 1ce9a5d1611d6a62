/*
 * Declares handlers for DingTalk callback events carried in a DingEventDTO; each returns a string
 * Response and may throw LinkException.
 */
package com.drararix.pti.dingding.biz.facade.callback;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.callback.DingEventDTO;
import com.drararix.pti.dingding.exp.LinkException;

public interface DingEventFacade {

    /**
     * A third receive entry point beside eventRecieve, with the same argument and result types.
     */
    Response<String> eventRecieveBanu(DingEventDTO dingEventDTO) throws LinkException;

    /**
     * 处理接收过来的数据
     * @param dingEventDTO
     * @return
     * @throws LinkException
     */
    Response<String> eventProcess(DingEventDTO dingEventDTO) throws LinkException;
    /**
     * 接收数据
     * @param dingEventDTO
     * @return
     * @throws LinkException
     */
    Response<String> eventRecieve(DingEventDTO dingEventDTO) throws LinkException;
}
