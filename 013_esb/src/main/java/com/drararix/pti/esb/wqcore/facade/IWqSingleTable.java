package com.drararix.pti.esb.wqcore.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.wqcore.base.IWqBase;
import com.drararix.pti.esb.wqcore.model.dto.req.singletable.WqQuerySingleTableDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.singletable.WqQuerySingleTableRespDTO;

/**
 * 单表接口
 */
public interface IWqSingleTable extends IWqBase {

    /**
     * 单表查询
     */
    Response<WqQuerySingleTableRespDTO> querySingleTable(WqQuerySingleTableDTO dto);
}
