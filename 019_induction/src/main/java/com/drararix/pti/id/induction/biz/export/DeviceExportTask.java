/*
 * Async export task registered under the key given to the superclass. execTask reads a JSON search
 * request from the task's callback field, puts the task's cid on it, and asks exportCmdDetail for
 * the task's page. exportCmdDetail turns the search into a device page query through the transfer
 * facade, fetches that page of devices, and repackages it as Excel row maps plus a total page
 * count.
 */
package com.drararix.pti.id.induction.biz.export;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.biz.facade.ICustomDataTransferFacade;
import com.drararix.pti.id.induction.biz.facade.IDeviceFacade;
import com.drararix.pti.id.induction.domain.dto.bs.DeviceDto;
import com.drararix.pti.id.induction.domain.request.device.DeviceQueryPageRequest;
import com.drararix.shared.asynctask.AbstractAsyncTaskItem;
import com.drararix.shared.asynctask.AsyncTaskParam;
import com.drararix.shared.asynctask.PageData;
import com.drararix.shared.excel.SharedPageData;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.util.SharedDataCustomPageHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceExportTask extends AbstractAsyncTaskItem {

    private static final Logger log = LoggerFactory.getLogger(DeviceExportTask.class);

    public DeviceExportTask() {
        super("device_id_induction_export");
    }

    @Autowired
    private IDeviceFacade deviceFacade;
    @Autowired
    private ICustomDataTransferFacade transferFacade;


    @Override
    public Object execTask(AsyncTaskParam asyncTaskParam) {
        // A fresh objectId is put in the logging MDC as traceId so the log lines of this run can
        // be grouped.
        String traceId = IdUtil.objectId();
        MDC.put("traceId", traceId);

        log.info("设备导出任务 request_data : {}", GsonUtil.toJson(asyncTaskParam));
        String params = asyncTaskParam.getBizCallback();
        CustomDataSearchRequest searchRequest = JsonUtil.toObj(params, CustomDataSearchRequest.class);
        // The task's cid overwrites any cid from the callback JSON, so the query is scoped by the
        // task rather than by the payload.
        searchRequest.setCid(asyncTaskParam.getCid());

        int pageIndex = asyncTaskParam.getPageIndex();
        int pageSize = asyncTaskParam.getPageSize();

        return exportCmdDetail(asyncTaskParam.getCid(), pageIndex, pageSize, searchRequest);
    }

    /**
     * Returns an empty PageData when Argument treats cid as not positive, null when the shared
     * helper builds no page data, and otherwise the Excel maps with the total page count.
     */
    public PageData exportCmdDetail(Long cid, int pageIndex, int pageSize, CustomDataSearchRequest searchRequest) {
        if (Argument.isNotPositive(cid)) {
            return new PageData();
        }
        DeviceQueryPageRequest query = transferFacade.transfer(searchRequest);

        // Paging comes from the task, not the search request, so each task call fetches exactly
        // the page it was asked for.
        query.setNowPageIndex(pageIndex);
        query.setPageSize(pageSize);

        PageList<DeviceDto> pageList = deviceFacade.pageList(query);
        // The device page is first wrapped as a response named for the device list, then the
        // helper builds Excel maps from it against the original search request.
        SharedPageData sharedPageData = SharedDataCustomPageHelper.buildSharedPageData(searchRequest, transferFacade.transferPageList("设备管理", pageList));
        if (sharedPageData == null) {
            return null;
        }
        PageData pageData = new PageData();
        pageData.setExcelMaps(sharedPageData.getExcelMaps());
        pageData.setTotalPage(sharedPageData.getTotalPage());
        return pageData;
    }
}
