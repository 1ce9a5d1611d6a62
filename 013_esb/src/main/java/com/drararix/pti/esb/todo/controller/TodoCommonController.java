package com.drararix.pti.esb.todo.controller;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.todo.dto.query.CommonTodoHandleRequest;
import com.drararix.pti.esb.todo.dto.query.CustomTodoRequest;
import com.drararix.pti.esb.todo.dto.query.CustomTodoResp;
import com.drararix.pti.esb.todo.persistent.PersistentDbCheckService;
import com.drararix.pti.esb.todo.persistent.PersistentDbService;
import com.drararix.pti.esb.todo.persistent.dal.dao.EsbTodoSyncRecordDO;
import com.drararix.pti.esb.todo.persistent.dal.dao.EsbTodoSyncRecordDao;
import com.drararix.pti.esb.utils.bean.util.DataTransferUtil;
import com.drararix.shared.search.api.SharedDataCustomPageApi;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "待办通用接口")
@Slf4j
@RestController
public class TodoCommonController implements SharedDataCustomPageApi {

    @Autowired
    private PersistentDbService persistentDbService;
    @Autowired
    private EsbTodoSyncRecordDao esbTodoSyncRecordDao;
    @Autowired
    private PersistentDbCheckService persistentDbCheckService;

    @Override
    @SneakyThrows
    @ApiOperation("待办通用接口-待办记录")
    @PostMapping("/common/todo/record")
    public Response<CustomPageResponse> customDataSearch(CustomDataSearchRequest request) {
        CustomTodoRequest query = DataTransferUtil.customDataSearchRequestToBean(request, CustomTodoRequest.class);
        // Starts as an empty page with the requested paging; it is what gets returned when nothing
        // matches.
        PageList<CustomTodoResp> recordList = new PageList<>(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot());
        if (query.getGmtCreateStart() == null || query.getGmtCreateEnd() == null) {
            return Response.error("时间范围的开始和结束时间不能为空");
        }
        // abs makes a reversed range count too, and toDays truncates. So a gap of 7 days 23 hours
        // gives 7 and passes, while 8 days is rejected.
        Duration duration = Duration.between(query.getGmtCreateStart(), query.getGmtCreateEnd());
        long days = duration.abs().toDays();
        if (days > 7) {
            return Response.error("仅支持时间范围7天内的记录查询");
        }
        if (Argument.isNotBlank(query.getDataBid())) {
            List<String> todoIds = esbTodoSyncRecordDao.findTodoIdByWqBid(request.getCid(), query.getDataBid());
            if (Argument.isEmpty(todoIds)) {
                return Response.error(query.getDataBid() + "未能查询到同步记录");
            }
            query.setDataBid(null);
            query.setTodoIds(todoIds);
        }
        // Newest records come first, by descending id.
        query.setOrderBy("id desc");
        PageList<EsbTodoSyncRecordDO> recordPageList = persistentDbService.pageList(query);
        // Paging totals are copied only when records came back, since transferPageList builds a
        // page without them.
        if (Argument.isNotEmpty(recordPageList) && Argument.isNotEmpty(recordPageList.getResult())) {
            recordList = transferPageList(recordPageList);
            initPage(recordPageList, recordList);
        }
        CustomPageResponse response = DataTransferUtil.pageList2CustomPageResponse(query, recordList);
        return Response.success(response);
    }

    @ApiOperation("待办-手动触发逻辑")
    @PostMapping("/common/todo/re-sync")
    public Response<?> resyncFormHandle(@RequestBody CommonTodoHandleRequest request) {
        // The service reports both outcomes as message strings. Only these three exact texts count
        // as success; any other text, or a thrown exception, becomes an error response carrying
        // that text.
        List<String> successInfo = Arrays.asList("抄送成功", "删除成功", "同步成功");
        String msgInfo;
        try {
            msgInfo = persistentDbCheckService
                    .handlerSync(request.getCid(), request.getTodoId());
            if (successInfo.contains(msgInfo)) {
                return Response.success("", msgInfo);
            } else {
                return Response.error(msgInfo);
            }
        } catch (Exception e) {
            return Response.error(e.getMessage());
        }
    }

    /**
     * 组装返回的分页参数
     */
    public void initPage(PageList src, PageList target) {
        target.setNowPageIndex(src.getNowPageIndex());
        target.setPageSize(src.getPageSize());
        target.setPages(src.getPages());
        target.setTotal(src.getTotal());
    }

    /**
     * Each record is serialized to JSON and read back as CustomTodoResp, so fields map by JSON
     * name. The returned page holds only the items.
     */
    public PageList<CustomTodoResp> transferPageList(PageList<EsbTodoSyncRecordDO> recordDOList) {
        if (recordDOList == null) {
            return null;
        }
        PageList<CustomTodoResp> pageList = new PageList<>();
        for (EsbTodoSyncRecordDO todoDo : recordDOList) {
            String json = JsonUtil.toJson(todoDo);
            pageList.add(JsonUtil.toObj(json, CustomTodoResp.class));
        }
        return pageList;
    }

}
