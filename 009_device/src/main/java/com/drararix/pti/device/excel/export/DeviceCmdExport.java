/*
 * Async export task that turns one page of device command details into spreadsheet data. execTask
 * tags the thread's logging context with a fresh trace id, parses the JSON search request carried
 * in the task's bizCallback, puts the task's cid on it and passes the page number and size to
 * exportCmdDetail. That method converts the request into a DeviceCmdDetailQuery, fetches the page
 * through ICmdFacade, wraps it as a CustomPageResponse and lets SharedDataCustomPageHelper build
 * the sheet maps and total page count returned to the caller.
 */
package com.drararix.pti.device.excel.export;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.facade.device.ICmdFacade;
import com.drararix.pti.device.biz.facade.device.dto.CmdDetailDTO;
import com.drararix.pti.device.biz.facade.device.query.DeviceCmdDetailQuery;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import com.drararix.shared.asynctask.AbstractAsyncTaskItem;
import com.drararix.shared.asynctask.AsyncTaskParam;
import com.drararix.shared.asynctask.PageData;
import com.drararix.shared.excel.SharedPageData;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;
import com.drararix.shared.search.util.SharedDataCustomPageHelper;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceCmdExport extends AbstractAsyncTaskItem {

    private static final Logger log = LoggerFactory.getLogger(DeviceCmdExport.class);

    @Autowired
    private ICmdFacade cmdFacade;

    public DeviceCmdExport() {
        super("machine_cmd_record_export");
    }

    /**
     * SneakyThrows lets the checked InstantiationException and IllegalAccessException declared by
     * exportCmdDetail escape without a throws clause.
     */
    @Override
    @SneakyThrows
    public Object execTask(AsyncTaskParam asyncTaskParam) {
        // Each run gets its own trace id, so the start and end log lines for one page can be
        // matched.
        String traceId = IdUtil.objectId();
        MDC.put("traceId", traceId);
        log.info("设备指令导出_start request_data : {}", GsonUtil.toJson(asyncTaskParam));

        String params = asyncTaskParam.getBizCallback();
        CustomDataSearchRequest searchRequest = JsonUtil.toObj(params, CustomDataSearchRequest.class);
        // The task's cid replaces any cid carried in the callback JSON, so the query is built for
        // the task's company.
        searchRequest.setCid(asyncTaskParam.getCid());
        int pageIndex = asyncTaskParam.getPageIndex();
        int pageSize = asyncTaskParam.getPageSize();
        PageData pageData = exportCmdDetail(asyncTaskParam.getCid(), pageIndex, pageSize, searchRequest);
        log.info("设备指令导出_end pageIndex : {} pageSize: {}", pageIndex, pageSize);
        return pageData;
    }


    public PageData exportCmdDetail(Long cid, int pageIndex, int pageSize, CustomDataSearchRequest request) throws InstantiationException, IllegalAccessException {
        // A cid that is not positive yields an empty PageData without querying.
        if (Argument.isNotPositive(cid)) {
            return new PageData();
        }
        DeviceCmdDetailQuery query = DataTransferUtil.customDataSearchRequestToBean(request, DeviceCmdDetailQuery.class);
        query.setNowPageIndex(pageIndex);
        query.setPageSize(pageSize);
        // The privilege key and search key are set explicitly after the bean conversion, so the
        // query carries them whether or not the conversion copies them.
        query.setPrivilegeKey(request.getPrivilegeKey());
        query.setSearchKey(request.getSearchKey());
        PageList<CmdDetailDTO> pageList = cmdFacade.pageList4Detail(query);
        CustomPageResponse response = DataTransferUtil.pageList2CustomPageResponse(query, pageList);

        SharedPageData sharedPageData = SharedDataCustomPageHelper.buildSharedPageData(request, Response.success(response));
        // When the helper builds no sheet data, null is returned here, unlike the empty PageData
        // returned for a non-positive cid.
        if (sharedPageData == null) {
            return null;
        }
        PageData pageData = new PageData();
        pageData.setExcelMaps(sharedPageData.getExcelMaps());
        pageData.setTotalPage(sharedPageData.getTotalPage());
        return pageData;
    }


}
