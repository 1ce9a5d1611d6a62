/*
 * Declares command operations: paging command details and regenerating commands by bid so they are
 * sent again.
 */
package com.drararix.pti.device.biz.facade.device;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.facade.device.dto.CmdDetailDTO;
import com.drararix.pti.device.biz.facade.device.query.DeviceCmdDetailQuery;

import java.util.List;

public interface ICmdFacade {

    /**
     * Pages command details matching the given query.
     */
    PageList<CmdDetailDTO> pageList4Detail(DeviceCmdDetailQuery query);

    /**
     * 重新生成并下发指令
     *
     * @param cid
     * @param bids
     */
    void retryByBids(Long cid, List<String> bids);
}
