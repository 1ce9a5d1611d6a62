package com.drararix.pti.esb.form.controller;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.callback.ThirdFormCallBackApi;
import com.drararix.pti.esb.form.dal.dao.EsbFormRelationDao;
import com.drararix.pti.esb.form.dal.model.EsbFormRelationDO;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.form.dto.ThirdFormCallBackDto;
import com.drararix.pti.pickup.api.CommonFormCallbackApi;
import com.drararix.pti.pickup.domain.request.CommonFormCallbackReq;
import com.drararix.pti.pickup.domain.request.FormRelationByOtherReq;
import com.drararix.pti.pickup.domain.request.FormRelationByWqReq;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RestController;

/**
 * Serves 024's CommonFormCallbackApi (/esb/common/form/*) with the form callback and relation lookups of this part.
 */
@RestController
public class CommonFormCallbackController implements CommonFormCallbackApi {

    @Resource
    private ThirdFormCallBackApi thirdFormCallBackApi;
    @Resource
    private EsbFormRelationService esbFormRelationService;
    @Resource
    private EsbFormRelationDao esbFormRelationDao;

    /**
     * The request carries no group, so the callback gets none.
     */
    @Override
    public Response formCallback(CommonFormCallbackReq req) {
        ThirdFormCallBackDto callBackDto = new ThirdFormCallBackDto();
        callBackDto.setCid(req.getCid());
        callBackDto.setCategoryId(req.getWqCategoryId());
        callBackDto.setFormDataBid(req.getWqFormBid());
        callBackDto.setOtherId(req.getOtherId());
        callBackDto.setOpt(req.getOpt());
        return thirdFormCallBackApi.callBackFormOpt(callBackDto);
    }

    @Override
    public Response<Map<String, Object>> findByWqFormBid(Long cid, String group, String wqFormBid) {
        return Response.success(toMap(esbFormRelationService.findByWqFormBid(cid, group, wqFormBid)));
    }

    @Override
    public Response<Map<String, Object>> findByWqFormBidV1(FormRelationByWqReq req) {
        return findByWqFormBid(req.getCid(), req.getGroup(), req.getWqFormBid());
    }

    @Override
    public Response<Map<String, Object>> findRelationByOther(Long cid, String group, String otherFormId) {
        return Response.success(toMap(esbFormRelationDao.findRelationByOther(cid, group, otherFormId)));
    }

    @Override
    public Response<Map<String, Object>> findRelationByOtherV1(FormRelationByOtherReq req) {
        return findRelationByOther(req.getCid(), req.getGroup(), req.getOtherFormId());
    }

    private static Map<String, Object> toMap(EsbFormRelationDO relation) {
        return relation == null ? null : JSON.parseObject(JSON.toJSONString(relation));
    }
}
