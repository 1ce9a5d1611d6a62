/*
 * Option-value lookup for an adapter. Unlike the other facades it does not extend IOtherBase, so
 * it has no context or filter hooks.
 */
package com.drararix.pti.esb.other.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.model.dto.req.options.OtherListOptionsDTO;
import com.drararix.pti.esb.other.model.dto.resp.options.OtherListOptionsRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

/**
 * 选项卡里的值获取接口
 */
public interface IOtherOptions {


    default Response<OtherListOptionsRespDTO> listOptions(OtherListOptionsDTO req, CallSyncParamDTO param) {
        return null;
    }

}
