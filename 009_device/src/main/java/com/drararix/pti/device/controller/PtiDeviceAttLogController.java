/*
 * Serves paged queries over temporary attendance records and starts re-matching of records. Both
 * query endpoints map their request to a DeviceAttlogTempQuery and share page. page loads a
 * PageList from the service, converts it to a Page and maps the entries to DTOs.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.api.PtiDeviceAttLogApi;
import com.drararix.pti.device.biz.core.attlog.DeviceAttlogTempService;
import com.drararix.pti.device.biz.facade.core.IAttLogFacade;
import com.drararix.pti.device.biz.mapstruct.AttLogMapStruct;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.query.attlog.DeviceAttlogTempQuery;
import com.drararix.pti.device.domain.dto.attlog.DeviceAttLogTempDto;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLog4CreateTimeQueryRequest;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLogCheckAgainRequest;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLogQueryRequest;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 考勤记录查询与重新匹配
 */
@RestController
public class PtiDeviceAttLogController implements PtiDeviceAttLogApi {

    @Autowired
    private DeviceAttlogTempService attlogTempService;

    @Autowired
    private IAttLogFacade attLogFacade;

    @Autowired
    private AttLogMapStruct attLogMapStruct;

    @Override
    public Response<Page<DeviceAttLogTempDto>> pageList( DeviceAttLogQueryRequest request) {
        // Maps the general query request into the shared query type.
        return Response.success(page(attLogMapStruct.transfer(request)));
    }

    @Override
    public Response<Page<DeviceAttLogTempDto>> pageList4CreateTime( DeviceAttLog4CreateTimeQueryRequest request) {
        // A different mapper overload turns the creation-time request into the same query type, so
        // both endpoints share one paging path.
        return Response.success(page(attLogMapStruct.transfer(request)));
    }

    @Override
    public Response checkAgain( DeviceAttLogCheckAgainRequest request) {
        // Leaves re-matching entirely to the facade and returns success once it completes without
        // throwing.
        attLogFacade.checkAgain(request);
        return Response.success();
    }

    private Page<DeviceAttLogTempDto> page(DeviceAttlogTempQuery query) {
        PageList<DeviceAttlogTempDO> pageList = attlogTempService.listPage(query);
        // Combines the query's paging parameters with the loaded list to work out the totals.
        Page<DeviceAttlogTempDO> page = DataTransferUtil.pageList2Page(query, pageList);
        // Copies the total items, total pages and page size into a new Page of the DTO type,
        // because the element type changes and the list has to be set separately.
        Page<DeviceAttLogTempDto> result = new Page<>(page.getTotalItem(), page.getTotalPage(), page.getPageSize());
        result.setList(attLogMapStruct.transferList(page.getList()));
        return result;
    }
}
