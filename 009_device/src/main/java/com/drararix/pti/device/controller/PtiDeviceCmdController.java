/*
 * Serves paged lookups of device commands and retries of chosen commands. listPage maps the
 * request to a DeviceCmdQuery with beanMapStruct and fetches a PageList from DeviceCmdService. It
 * then turns that into a Page with DataTransferUtil.pageList2Page and rebuilds the page with DTO
 * rows. cmdRetry hands the company id and command bids to ICmdFacade.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.api.PtiDeviceCmdApi;
import com.drararix.pti.device.biz.core.cmd.DeviceCmdService;
import com.drararix.pti.device.biz.facade.device.ICmdFacade;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.request.device.PtiDeviceCmdQueryRequest;
import com.drararix.pti.device.domain.request.device.PtiDeviceCmdRetryRequest;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备命令查询与重试
 */
@RestController
public class PtiDeviceCmdController implements PtiDeviceCmdApi {

    @Autowired
    private DeviceCmdService deviceCmdService;

    @Autowired
    private ICmdFacade cmdFacade;

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Override
    public Response<Page<DeviceCmdDTO>> listPage( PtiDeviceCmdQueryRequest request) {
        DeviceCmdQuery query = beanMapStruct.transfer(request);
        PageList<DeviceCmdDO> pageList = deviceCmdService.listPage(query);
        Page<DeviceCmdDO> page = DataTransferUtil.pageList2Page(query, pageList);
        // The Page of DOs is copied into a new Page of DTOs with the same total item count, total
        // page count and page size, because only the row type changes between the two.
        Page<DeviceCmdDTO> result = new Page<>(page.getTotalItem(), page.getTotalPage(), page.getPageSize());
        result.setList(beanMapStruct.transferCmdDO(page.getList()));
        return Response.success(result);
    }

    @Override
    public Response cmdRetry( PtiDeviceCmdRetryRequest request) {
        // Success is returned once the facade call finishes without throwing; a failure reaches
        // the caller only as an exception from the facade.
        cmdFacade.retryByBids(request.getCid(), request.getBids());
        return Response.success();
    }
}
