/*
 * Async export task that produces one page of employee biometric records as spreadsheet data,
 * leaving out the comparison photo column. execTask follows the same steps as the command export:
 * a fresh trace id in the logging context, the JSON search request from bizCallback, the task's
 * cid set on it, then exportCmdDetail for the given page. That method builds a
 * DevEmpBio4ManageQuery, limits it to the employee ids selected in the request, stops on any error
 * the query reports, fetches the page through IBioDataFacade and converts it with
 * SharedDataCustomPageHelper. It then finds the column titled "比对照片" (comparison photo) and strips
 * it from the titles and from every row.
 */
package com.drararix.pti.device.excel.export;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.facade.device.IBioDataFacade;
import com.drararix.pti.device.biz.facade.device.dto.DevEmpBio4ManageData;
import com.drararix.pti.device.biz.facade.device.query.DevEmpBio4ManageQuery;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import com.drararix.shared.asynctask.AbstractAsyncTaskItem;
import com.drararix.shared.asynctask.AsyncTaskParam;
import com.drararix.shared.asynctask.PageData;
import com.drararix.shared.excel.DynamicTitle;
import com.drararix.shared.excel.ExcelDataModel;
import com.drararix.shared.excel.ExcelMap;
import com.drararix.shared.excel.ExportMapEnum;
import com.drararix.shared.excel.SharedPageData;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;
import com.drararix.shared.search.util.SharedDataCustomPageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmpBioDataExport extends AbstractAsyncTaskItem {

    private static final Logger log = LoggerFactory.getLogger(EmpBioDataExport.class);

    @Autowired
    private IBioDataFacade bioDataFacade;

    public EmpBioDataExport() {
        super("emp_biodata_export");
    }

    /**
     * SneakyThrows lets the checked reflection exceptions from exportCmdDetail escape unchecked; a
     * BizException thrown for an invalid query also propagates out of this method.
     */
    @Override
    @SneakyThrows
    public Object execTask(AsyncTaskParam asyncTaskParam) {
        String traceId = IdUtil.objectId();
        MDC.put("traceId", traceId);
        log.info("员工BIO数据导出_start request_data : {}", GsonUtil.toJson(asyncTaskParam));

        String params = asyncTaskParam.getBizCallback();
        CustomDataSearchRequest searchRequest = JsonUtil.toObj(params, CustomDataSearchRequest.class);
        // The task's cid replaces any cid carried in the callback JSON, so the query is built for
        // the task's company.
        searchRequest.setCid(asyncTaskParam.getCid());
        int pageIndex = asyncTaskParam.getPageIndex();
        int pageSize = asyncTaskParam.getPageSize();
        PageData pageData = exportCmdDetail(asyncTaskParam.getCid(), pageIndex, pageSize, searchRequest);
        log.info("员工BIO数据导出_end pageIndex : {} pageSize: {} pageData: {}", pageIndex, pageSize, JsonUtil.toJson(pageData));
        return pageData;
    }


    public PageData exportCmdDetail(Long cid, int pageIndex, int pageSize, CustomDataSearchRequest request) throws InstantiationException, IllegalAccessException {
        // A cid that is not positive yields an empty PageData without querying.
        if (Argument.isNotPositive(cid)) {
            return new PageData();
        }

        // Each selected row arrives as a map whose "bid" entry holds an employee id.
        List<Map<String, String>> bids = request.getBids();
        DevEmpBio4ManageQuery query = DataTransferUtil.customDataSearchRequestToBean(request, DevEmpBio4ManageQuery.class);
        query.setNowPageIndex(pageIndex);
        query.setPageSize(pageSize);
        query.setPrivilegeKey(request.getPrivilegeKey());
        if (Argument.isNotEmpty(bids)) {
            // Entries with no "bid" key, or with a value that cannot be read as an Integer, become
            // null and are dropped. If rows were selected but none gave a usable id, an empty page
            // is returned instead of running the query without an id filter.
            List<Integer> eids = bids.stream().map(bidMap -> MapUtils.getInteger(bidMap, "bid", null))
                    .filter(Argument::isNotNull).collect(Collectors.toList());
            if (Argument.isEmpty(eids)) {
                return new PageData();
            }
            query.setEids(eids);
        }

        // The query supplies its own error message; a non-blank message aborts the task with a
        // BizException instead of fetching data.
        String errorMsg = query.getErrorMsg4CustomPage();
        if (Argument.isNotBlank(errorMsg)) {
            throw new BizException(errorMsg);
        }

        Page<DevEmpBio4ManageData> page = bioDataFacade.pageList4management(query);

        log.info("员工BIO数据导出_数据1 pageIndex : {} pageSize: {} CustomPageResponse: {}", pageIndex, pageSize, JsonUtil.toJson(page));

        CustomPageResponse response = DataTransferUtil.page2CustomPageResponse(query, page);

        SharedPageData sharedPageData = SharedDataCustomPageHelper.buildSharedPageData(request, Response.success(response));
        // When the helper builds no sheet data, the result is an empty PageData with zero total
        // pages rather than null.
        if (sharedPageData == null) {
            PageData pageData = new PageData();
            pageData.setTotalPage(0);
            return pageData;
        }
        List<ExcelMap<DynamicTitle>> excelMaps = sharedPageData.getExcelMaps();

        if (Argument.isNotEmpty(excelMaps)) {
            // The photo column's position is searched for sheet by sheet until a title matches,
            // then reused for every later sheet; -1 means it has not been found yet.
            int index = -1; //表格第一行有比对照片  给位置标记起来

            for (ExcelMap<DynamicTitle> excelMap : excelMaps) {
                Object dataTitlesObj = MapUtils.getObject(excelMap, ExportMapEnum.dataTitles.name()
                        , new ArrayList<>());
                Object dataListObj = MapUtils.getObject(excelMap, ExportMapEnum.dataList.name()
                        , new ArrayList<>());
                // Missing dataTitles or dataList entries fall back to fresh empty lists, so
                // nothing is removed for that sheet; the unchecked casts assume the element types
                // the helper puts in the map.
                List<List<ExcelDataModel>> dataModelList = (List<List<ExcelDataModel>>) dataListObj;
                List<DynamicTitle> dynamicTitleList = (List<DynamicTitle>) dataTitlesObj;

                // 找到比对照片字段的位置
                if (index < 0) {
                    for (int j = 0; j < dynamicTitleList.size(); j++) {
                        DynamicTitle dynamicTitle = dynamicTitleList.get(j);
                        if (dynamicTitle != null && StringUtils.equals(dynamicTitle.getTitle(), "比对照片")) {
                            index = j;
                            break;
                        }
                    }
                }

                //将集合中的这个字段数据  从其中remove掉
                if (index > 0 && Argument.isNotEmpty(dataModelList)) {
                    // Both removals require index greater than 0, so a photo column in the first
                    // position is kept; titles are trimmed only when the sheet has data rows.
                    dynamicTitleList.remove(index);
                }

                if (index > 0 && Argument.isNotEmpty(dataModelList)) {
                    for (List<ExcelDataModel> itemList : dataModelList) {
                        // Rows too short to reach the photo cell are left as they are; with the
                        // photo title at index 3, a 4-cell row loses its fourth cell and a 3-cell
                        // row keeps all of its cells.
                        if (itemList.size() >= index + 1) {
                            itemList.remove(index);
                        }
                    }

                }
            }
        }

        PageData pageData = new PageData();
        // The titles and rows were edited in place inside these maps, so the trimmed sheets go out
        // with the helper's total page count.
        pageData.setExcelMaps(excelMaps);
        pageData.setTotalPage(sharedPageData.getTotalPage());
        return pageData;
    }


}
