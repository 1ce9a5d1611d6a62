/*
 * Keeps a link-form row per plan number filled from a saved travel plan. findByPlanNo fetches the
 * stored row for a plan number through the DAO. storeLinkFormBO reuses that row or starts a new
 * one, copies fields from the plan, one travel item and one traveller, then inserts or updates it
 * through the inherited create and update.
 */
package com.drararix.pti.ztrip.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.ztrip.biz.bo.TravelItemBO;
import com.drararix.pti.ztrip.biz.bo.TravelPlanSaveBO;
import com.drararix.pti.ztrip.biz.bo.TravellerBO;
import com.drararix.pti.ztrip.dal.dao.LinkFormDao;
import com.drararix.pti.ztrip.dal.model.LinkFormDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LinkFormService extends BaseService<LinkFormDao, LinkFormDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkFormService.class);

    @Autowired
    private LinkFormDao linkFormDao;

    /**
     * 根据单据NO获取LinkFormDO数据
     */
    public LinkFormDO findByPlanNo(String planNo){
        LinkFormDO query = new LinkFormDO();
        query.setPlanNo(planNo);
        // The probe has only planNo set, so the DAO list call is given nothing else to match on.
        List<LinkFormDO> list = linkFormDao.list(query);
        if(CollectionUtils.isNotEmpty(list)){
            // If several rows share the plan number, the first one in list order wins; an empty or
            // null list falls through to null.
            return list.get(0);
        }
        return null;
    }

    /**
     * 把出差计划数据写入到关联表中，已存在则更新
     */
    public void storeLinkFormBO(Long cid, TravelPlanSaveBO travelPlanSave, TravelItemBO travelItemBO,
                                TravellerBO travellerBO) {
        LinkFormDO linkFormDO = this.findByPlanNo(travelPlanSave.getPlanNo());
        if(linkFormDO == null) {
            linkFormDO = new LinkFormDO();
        }
        // Every field below is written on both paths, so an existing row ends up holding the
        // values of this call.
        linkFormDO.setCid(cid);
        linkFormDO.setLockVersion(0);
        linkFormDO.setPlanNo(travelPlanSave.getPlanNo());
        linkFormDO.setTravelStatus(travelPlanSave.getStatus());
        linkFormDO.setTravelType(travelPlanSave.getTravelType());
        linkFormDO.setOrgId(travelPlanSave.getOrgId());
        linkFormDO.setCostId(travelPlanSave.getCostId());
        linkFormDO.setCostOrgId(travelPlanSave.getCostOrgId());
        linkFormDO.setCostOrgName(travelPlanSave.getCostOrgName());
        linkFormDO.setApplicant(travelPlanSave.getApplicant());
        linkFormDO.setApplyDate(travelPlanSave.getApplyDate());
        // Only the single travel item and single traveller passed in are recorded, even when the
        // plan holds several.
        linkFormDO.setOrigin(travelItemBO.getOrigin());
        linkFormDO.setDestination(travelItemBO.getDestination());
        linkFormDO.setDepartureTime(travelItemBO.getDepartureTime());
        linkFormDO.setEndTime(travelItemBO.getEndTime());
        linkFormDO.setUserId(travellerBO.getUserId());
        linkFormDO.setFullname(travellerBO.getFullname());
        // A row without a bid is given a generated one and inserted; a row that already has a bid
        // is updated in place.
        if(linkFormDO.getBid() == null) {
            linkFormDO.setBid(Bid.gen("2200"));
            this.create(linkFormDO);
        } else {
            this.update(linkFormDO);
        }
    }
}
