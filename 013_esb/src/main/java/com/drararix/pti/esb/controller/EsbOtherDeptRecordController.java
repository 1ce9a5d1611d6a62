/*
 * Pages third-party department records. The generic CustomDataSearchRequest is converted into an
 * OtherDeptRecordPageQuery, a taskBid is required, and EsbOtherDeptViewFacade returns a PageList.
 * That PageList is turned back into a CustomPageResponse together with the same query.
 */
package com.drararix.pti.esb.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.view.dto.EsbOtherDeptViewDTO;
import com.drararix.pti.esb.sync.view.facade.EsbOtherDeptViewFacade;
import com.drararix.pti.esb.sync.view.query.OtherDeptRecordPageQuery;
import com.drararix.pti.esb.utils.bean.util.DataTransferUtil;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 第三方部门数据
 */
@RestController
@RequestMapping("/esb")
public class EsbOtherDeptRecordController {

    @Autowired
    private EsbOtherDeptViewFacade facade;

    @ApiOperation(value = "第三方部门分页查询")
    @PostMapping(value = "/other-dept/pageList")
    public Response<CustomPageResponse> pageList(@RequestBody CustomDataSearchRequest request) throws Exception {

        // The taskBid check runs on the converted query, so it tests the field as DataTransferUtil
        // filled it. A null there stops the request before the facade is called.
        OtherDeptRecordPageQuery query = DataTransferUtil.customDataSearchRequestToBean(request, OtherDeptRecordPageQuery.class);
        if(query.getTaskBid() == null){
            return Response.error("taskBid is null");
        }
        PageList<EsbOtherDeptViewDTO> pageList = facade.pageList(query);
        return Response.success(DataTransferUtil.pageList2CustomPageResponse(query, pageList));
    }
}
