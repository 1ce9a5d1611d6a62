/*
 * Converts link-company configuration requests into a LinkCompanyConfigBO, and that BO into a
 * LinkCompanyConfigDO, building one new object per call and copying fields one at a time. The
 * usual path is request to BO to DO. Each method returns null for a null argument. Operator
 * context and paging values stay on the BO and are never copied to the DO. The DO also takes bid
 * and lockVersion from the BO, and neither request mapping sets those two fields.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.drararix.pti.dingding.biz.bo.LinkCompanyConfigBO;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigSaveRequest;

import org.springframework.stereotype.Component;

@Component
public class LinkCompanyConfigMapStructImpl implements LinkCompanyConfigMapStruct {

    /**
     * Builds a BO for saving from the operator context, cid, operator and all link fields. Bid,
     * lockVersion and paging stay at a new BO's defaults, so code updating an existing row must
     * set bid and lockVersion before mapping to a DO.
     */
    @Override
    public LinkCompanyConfigBO transfer(LinkCompanyConfigSaveRequest linkCompanyConfigSaveRequest) {
        if (linkCompanyConfigSaveRequest == null) {
            return null;
        }

        LinkCompanyConfigBO linkCompanyConfigBO = new LinkCompanyConfigBO();

        linkCompanyConfigBO.setOperatorEid(linkCompanyConfigSaveRequest.getOperatorEid());
        linkCompanyConfigBO.setOperatorLanguage(linkCompanyConfigSaveRequest.getOperatorLanguage());
        linkCompanyConfigBO.setOperatorTimeZone(linkCompanyConfigSaveRequest.getOperatorTimeZone());
        linkCompanyConfigBO.setOperatorUid(linkCompanyConfigSaveRequest.getOperatorUid());
        linkCompanyConfigBO.setCid(linkCompanyConfigSaveRequest.getCid());
        linkCompanyConfigBO.setOperator(linkCompanyConfigSaveRequest.getOperator());
        linkCompanyConfigBO.setLinkCid(linkCompanyConfigSaveRequest.getLinkCid());
        linkCompanyConfigBO.setLinkCname(linkCompanyConfigSaveRequest.getLinkCname());
        linkCompanyConfigBO.setSyncDirection(linkCompanyConfigSaveRequest.getSyncDirection());
        linkCompanyConfigBO.setAddressOut(linkCompanyConfigSaveRequest.getAddressOut());
        linkCompanyConfigBO.setAddressIn(linkCompanyConfigSaveRequest.getAddressIn());
        linkCompanyConfigBO.setTypeEnum(linkCompanyConfigSaveRequest.getTypeEnum());

        return linkCompanyConfigBO;
    }

    /**
     * Builds a BO for a search from the same fields as the save mapping plus nowPageIndex,
     * pageSize and countOrNot. The DO mapping drops these three, so they only matter to code that
     * reads the BO itself.
     */
    @Override
    public LinkCompanyConfigBO transfer(LinkCompanyConfigQueryRequest linkCompanyConfigQueryRequest) {
        if (linkCompanyConfigQueryRequest == null) {
            return null;
        }

        LinkCompanyConfigBO linkCompanyConfigBO = new LinkCompanyConfigBO();

        linkCompanyConfigBO.setOperatorEid(linkCompanyConfigQueryRequest.getOperatorEid());
        linkCompanyConfigBO.setOperatorLanguage(linkCompanyConfigQueryRequest.getOperatorLanguage());
        linkCompanyConfigBO.setOperatorTimeZone(linkCompanyConfigQueryRequest.getOperatorTimeZone());
        linkCompanyConfigBO.setOperatorUid(linkCompanyConfigQueryRequest.getOperatorUid());
        linkCompanyConfigBO.setCid(linkCompanyConfigQueryRequest.getCid());
        linkCompanyConfigBO.setOperator(linkCompanyConfigQueryRequest.getOperator());
        linkCompanyConfigBO.setNowPageIndex(linkCompanyConfigQueryRequest.getNowPageIndex());
        linkCompanyConfigBO.setPageSize(linkCompanyConfigQueryRequest.getPageSize());
        // countOrNot is read through its is-prefixed boolean accessor, not a get method.
        linkCompanyConfigBO.setCountOrNot(linkCompanyConfigQueryRequest.isCountOrNot());
        linkCompanyConfigBO.setLinkCid(linkCompanyConfigQueryRequest.getLinkCid());
        linkCompanyConfigBO.setLinkCname(linkCompanyConfigQueryRequest.getLinkCname());
        linkCompanyConfigBO.setSyncDirection(linkCompanyConfigQueryRequest.getSyncDirection());
        linkCompanyConfigBO.setAddressOut(linkCompanyConfigQueryRequest.getAddressOut());
        linkCompanyConfigBO.setAddressIn(linkCompanyConfigQueryRequest.getAddressIn());
        linkCompanyConfigBO.setTypeEnum(linkCompanyConfigQueryRequest.getTypeEnum());

        return linkCompanyConfigBO;
    }

    /**
     * Turns a BO into the DO by copying bid, cid, lockVersion and the link fields. Every operator
     * and paging field is left out, so BOs that differ only in those settings produce DOs with
     * identical field values.
     */
    @Override
    public LinkCompanyConfigDO transfer(LinkCompanyConfigBO linkCompanyConfigBO) {
        if (linkCompanyConfigBO == null) {
            return null;
        }

        LinkCompanyConfigDO linkCompanyConfigDO = new LinkCompanyConfigDO();

        // Bid and lockVersion come only from the BO. For a BO built by either request mapping they
        // pass through as unset defaults unless the caller filled them in.
        linkCompanyConfigDO.setBid(linkCompanyConfigBO.getBid());
        linkCompanyConfigDO.setCid(linkCompanyConfigBO.getCid());
        linkCompanyConfigDO.setLockVersion(linkCompanyConfigBO.getLockVersion());
        linkCompanyConfigDO.setLinkCid(linkCompanyConfigBO.getLinkCid());
        linkCompanyConfigDO.setLinkCname(linkCompanyConfigBO.getLinkCname());
        linkCompanyConfigDO.setSyncDirection(linkCompanyConfigBO.getSyncDirection());
        linkCompanyConfigDO.setAddressOut(linkCompanyConfigBO.getAddressOut());
        linkCompanyConfigDO.setAddressIn(linkCompanyConfigBO.getAddressIn());
        linkCompanyConfigDO.setTypeEnum(linkCompanyConfigBO.getTypeEnum());

        return linkCompanyConfigDO;
    }
}
