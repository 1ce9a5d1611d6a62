/*
 * Serves plan data to the view layer: paged and filtered listing, lookup by plan code or bid, and
 * create-or-update, converting between request, data object and DTO through ViewMapStruct. The
 * detail lookup also loads the plan's message push settings and copies the QW and EMAIL targets
 * onto the plan before converting it. Validation failures throw BizException, while a missing plan
 * or a null save result is returned as null.
 */
package com.drararix.pti.esb.sync.view.facade;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.PlanMsgPushType;
import com.drararix.pti.esb.sync.dal.model.EsbMsgPushSettingDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.query.EsbPlanQuery;
import com.drararix.pti.esb.sync.dal.service.EsbMsgPushSettingService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.view.dto.EsbPlanViewDTO;
import com.drararix.pti.esb.sync.view.mapstruct.ViewMapStruct;
import com.drararix.pti.esb.sync.view.request.EsbPlanSaveOrUpdateRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbPlanViewFacade {

    @Autowired
    private EsbPlanService service;

    @Autowired
    private EsbMsgPushSettingService msgPushSettingService;

    @Autowired
    private ViewMapStruct mapStruct;

    /**
     * Lists one company's plans a page at a time. startPage is called right before the list call
     * so the paging it sets applies to that query, and the cast expects the service to return a
     * PageList.
     */
    public PageList<EsbPlanDO> pageList(long cid, int nowPageIndex, int pageSize) {
        PageHelper.startPage(nowPageIndex, pageSize);
        EsbPlanDO query = new EsbPlanDO();
        query.setCid(cid);
        return (PageList<EsbPlanDO>) this.service.list(query);
    }

    /**
     * When the service finds nothing, an empty list is returned without mapping.
     */
    public List<EsbPlanViewDTO> list(EsbPlanQuery query) {
        List<EsbPlanDO> list = this.service.listV2(query);
        if (Argument.isEmpty(list)) {
            return Collections.emptyList();
        }
        return list.stream()
                .map(i -> mapStruct.transfer(i))
                .collect(Collectors.toList());
    }

    public EsbPlanViewDTO findByPlanCode(Long cid, String planCode) {
        EsbPlanDO plan = service.findByPlanCode(cid, planCode);
        return mapStruct.transfer(plan);
    }

    /**
     * Requires a positive cid and a non-blank type and project code. A blank bid means a new plan
     * and goes to create; any other bid updates the existing plan selectively.
     */
    public EsbPlanViewDTO saveOrUpdate(EsbPlanSaveOrUpdateRequest request) {
        if (Argument.isNotPositive(request.getCid())
                || Argument.isBlank(request.getType())
                || Argument.isBlank(request.getProjectCode())) {
            throw new BizException("参数异常");
        }

        String bid = request.getBid();
        EsbPlanDO esbPlanDO = mapStruct.transfer(request);
        boolean isCreate = Argument.isBlank(bid);
        EsbPlanDO saveResp = isCreate ? service.create(esbPlanDO) : service.updateSelective(esbPlanDO);
        if (saveResp == null) {
            return null;
        }
        return mapStruct.transfer(saveResp);
    }

    /**
     * Requires a positive cid and a non-blank bid, and returns null when no plan has that bid.
     */
    public EsbPlanViewDTO detail(Long cid, String bid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) {
            throw new BizException("参数异常");
        }
        EsbPlanDO esbPlan = this.service.findByBid(cid, bid);
        if (esbPlan == null) {
            return null;
        }
        //查询消息推送配置
        List<EsbMsgPushSettingDO> msgPushSettingList = msgPushSettingService.listByPlanBid(cid, bid);
        if (Argument.isNotEmpty(msgPushSettingList)) {
            // Settings are keyed by type, and if two settings share a type the later one wins; for
            // example, two QW settings leave the second one's target. A type with no setting sets
            // its field to null, and with no settings at all the plan's fields stay as loaded.
            Map<String, String> settingMap = msgPushSettingList.stream()
                    .collect(Collectors.toMap(EsbMsgPushSettingDO::getType, i -> i.getTargetInfo(), (x, y) -> y));
            esbPlan.setQwNoticeUrl(settingMap.get(PlanMsgPushType.QW.name()));
            esbPlan.setEmailMemberInfo(settingMap.get(PlanMsgPushType.EMAIL.name()));
        }

        return mapStruct.transfer(esbPlan);
    }

    /**
     * Updates a plan selectively, with no validation and no result returned.
     */
    public void update(EsbPlanDO plan) {
        service.updateSelective(plan);
    }


}
