/*
 * Maps executive requests to a LinkCompanyExecutiveBO and that BO to a LinkCompanyExecutiveDO,
 * building one new object per call by copying fields. Each request type fills a different subset.
 * Save carries eid and executiveName, delete carries only bid, and query carries eid,
 * executiveName and paging. All three also copy the shared operator context, cid and operator.
 * Each method returns null for a null argument. Callers inject the interface type and receive this
 * component.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.drararix.pti.dingding.biz.bo.LinkCompanyExecutiveBO;
import com.drararix.pti.dingding.dal.model.LinkCompanyExecutiveDO;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyExecutiveDeleteRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyExecutiveQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyExecutiveSaveRequest;

import org.springframework.stereotype.Component;

@Component
public class LinkCompanyExecutiveMapStructImpl implements LinkCompanyExecutiveMapStruct {

    /**
     * Builds a BO for saving from the operator context plus eid and executiveName. Bid and
     * lockVersion are not set here, so a DO mapped from this BO carries their defaults unless the
     * caller sets them first.
     */
    @Override
    public LinkCompanyExecutiveBO transfer(LinkCompanyExecutiveSaveRequest linkCompanyExecutiveSaveRequest) {
        if (linkCompanyExecutiveSaveRequest == null) {
            return null;
        }

        LinkCompanyExecutiveBO linkCompanyExecutiveBO = new LinkCompanyExecutiveBO();

        linkCompanyExecutiveBO.setOperatorEid(linkCompanyExecutiveSaveRequest.getOperatorEid());
        linkCompanyExecutiveBO.setOperatorLanguage(linkCompanyExecutiveSaveRequest.getOperatorLanguage());
        linkCompanyExecutiveBO.setOperatorTimeZone(linkCompanyExecutiveSaveRequest.getOperatorTimeZone());
        linkCompanyExecutiveBO.setOperatorUid(linkCompanyExecutiveSaveRequest.getOperatorUid());
        linkCompanyExecutiveBO.setCid(linkCompanyExecutiveSaveRequest.getCid());
        linkCompanyExecutiveBO.setOperator(linkCompanyExecutiveSaveRequest.getOperator());
        linkCompanyExecutiveBO.setEid(linkCompanyExecutiveSaveRequest.getEid());
        linkCompanyExecutiveBO.setExecutiveName(linkCompanyExecutiveSaveRequest.getExecutiveName());

        return linkCompanyExecutiveBO;
    }

    /**
     * Builds a BO for deletion, which identifies the row only by bid. Eid and executiveName stay
     * unset, so a DO mapped from this BO holds just bid, cid and whatever lockVersion the caller
     * adds.
     */
    @Override
    public LinkCompanyExecutiveBO transfer(LinkCompanyExecutiveDeleteRequest linkCompanyExecutiveDeleteRequest) {
        if (linkCompanyExecutiveDeleteRequest == null) {
            return null;
        }

        LinkCompanyExecutiveBO linkCompanyExecutiveBO = new LinkCompanyExecutiveBO();

        linkCompanyExecutiveBO.setOperatorEid(linkCompanyExecutiveDeleteRequest.getOperatorEid());
        linkCompanyExecutiveBO.setOperatorLanguage(linkCompanyExecutiveDeleteRequest.getOperatorLanguage());
        linkCompanyExecutiveBO.setOperatorTimeZone(linkCompanyExecutiveDeleteRequest.getOperatorTimeZone());
        linkCompanyExecutiveBO.setOperatorUid(linkCompanyExecutiveDeleteRequest.getOperatorUid());
        linkCompanyExecutiveBO.setCid(linkCompanyExecutiveDeleteRequest.getCid());
        linkCompanyExecutiveBO.setOperator(linkCompanyExecutiveDeleteRequest.getOperator());
        // Bid is the only record field a delete request supplies, so it alone selects the row to
        // remove.
        linkCompanyExecutiveBO.setBid(linkCompanyExecutiveDeleteRequest.getBid());

        return linkCompanyExecutiveBO;
    }

    /**
     * Builds a BO for a search from the save fields plus nowPageIndex, pageSize and the boolean
     * countOrNot. The DO mapping does not copy these paging values.
     */
    @Override
    public LinkCompanyExecutiveBO transfer(LinkCompanyExecutiveQueryRequest linkCompanyExecutiveQueryRequest) {
        if (linkCompanyExecutiveQueryRequest == null) {
            return null;
        }

        LinkCompanyExecutiveBO linkCompanyExecutiveBO = new LinkCompanyExecutiveBO();

        linkCompanyExecutiveBO.setOperatorEid(linkCompanyExecutiveQueryRequest.getOperatorEid());
        linkCompanyExecutiveBO.setOperatorLanguage(linkCompanyExecutiveQueryRequest.getOperatorLanguage());
        linkCompanyExecutiveBO.setOperatorTimeZone(linkCompanyExecutiveQueryRequest.getOperatorTimeZone());
        linkCompanyExecutiveBO.setOperatorUid(linkCompanyExecutiveQueryRequest.getOperatorUid());
        linkCompanyExecutiveBO.setCid(linkCompanyExecutiveQueryRequest.getCid());
        linkCompanyExecutiveBO.setOperator(linkCompanyExecutiveQueryRequest.getOperator());
        linkCompanyExecutiveBO.setNowPageIndex(linkCompanyExecutiveQueryRequest.getNowPageIndex());
        linkCompanyExecutiveBO.setPageSize(linkCompanyExecutiveQueryRequest.getPageSize());
        linkCompanyExecutiveBO.setCountOrNot(linkCompanyExecutiveQueryRequest.isCountOrNot());
        linkCompanyExecutiveBO.setEid(linkCompanyExecutiveQueryRequest.getEid());
        linkCompanyExecutiveBO.setExecutiveName(linkCompanyExecutiveQueryRequest.getExecutiveName());

        return linkCompanyExecutiveBO;
    }

    /**
     * Produces the DO by copying bid, cid, lockVersion, eid and executiveName. All operator and
     * paging fields are left behind, so the DO keeps only values that belong to the record itself.
     */
    @Override
    public LinkCompanyExecutiveDO transfer(LinkCompanyExecutiveBO linkCompanyExecutiveBO) {
        if (linkCompanyExecutiveBO == null) {
            return null;
        }

        LinkCompanyExecutiveDO linkCompanyExecutiveDO = new LinkCompanyExecutiveDO();

        linkCompanyExecutiveDO.setBid(linkCompanyExecutiveBO.getBid());
        linkCompanyExecutiveDO.setCid(linkCompanyExecutiveBO.getCid());
        linkCompanyExecutiveDO.setLockVersion(linkCompanyExecutiveBO.getLockVersion());
        linkCompanyExecutiveDO.setEid(linkCompanyExecutiveBO.getEid());
        linkCompanyExecutiveDO.setExecutiveName(linkCompanyExecutiveBO.getExecutiveName());

        return linkCompanyExecutiveDO;
    }
}
