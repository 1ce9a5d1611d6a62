/*
 * Maps leave-executive requests to a LinkCompanyLeaveExecutiveBO and that BO to a
 * LinkCompanyLeaveExecutiveDO, creating one new object per call. It follows the executive mapping
 * but also carries resignConfirmStatus in the save, query and DO paths. Save copies eid,
 * resignConfirmStatus and executiveName. Delete copies only bid, and query adds paging to the save
 * fields. All request paths copy the operator context, cid and operator. Each method returns null
 * for a null argument.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.drararix.pti.dingding.biz.bo.LinkCompanyLeaveExecutiveBO;
import com.drararix.pti.dingding.dal.model.LinkCompanyLeaveExecutiveDO;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyLeaveExecutiveDeleteRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyLeaveExecutiveQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyLeaveExecutiveSaveRequest;

import org.springframework.stereotype.Component;

@Component
public class LinkCompanyLeaveExecutiveMapStructImpl implements LinkCompanyLeaveExecutiveMapStruct {

    /**
     * Builds a BO for saving a leave executive. Bid and lockVersion stay at a new BO's defaults,
     * so a caller changing an existing row must set them before mapping to a DO.
     */
    @Override
    public LinkCompanyLeaveExecutiveBO transfer(LinkCompanyLeaveExecutiveSaveRequest linkCompanyLeaveExecutiveSaveRequest) {
        if (linkCompanyLeaveExecutiveSaveRequest == null) {
            return null;
        }

        LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO = new LinkCompanyLeaveExecutiveBO();

        linkCompanyLeaveExecutiveBO.setOperatorEid(linkCompanyLeaveExecutiveSaveRequest.getOperatorEid());
        linkCompanyLeaveExecutiveBO.setOperatorLanguage(linkCompanyLeaveExecutiveSaveRequest.getOperatorLanguage());
        linkCompanyLeaveExecutiveBO.setOperatorTimeZone(linkCompanyLeaveExecutiveSaveRequest.getOperatorTimeZone());
        linkCompanyLeaveExecutiveBO.setOperatorUid(linkCompanyLeaveExecutiveSaveRequest.getOperatorUid());
        linkCompanyLeaveExecutiveBO.setCid(linkCompanyLeaveExecutiveSaveRequest.getCid());
        linkCompanyLeaveExecutiveBO.setOperator(linkCompanyLeaveExecutiveSaveRequest.getOperator());
        linkCompanyLeaveExecutiveBO.setEid(linkCompanyLeaveExecutiveSaveRequest.getEid());
        // ResignConfirmStatus is copied here and in the query mapping, but never from a delete
        // request.
        linkCompanyLeaveExecutiveBO.setResignConfirmStatus(linkCompanyLeaveExecutiveSaveRequest.getResignConfirmStatus());
        linkCompanyLeaveExecutiveBO.setExecutiveName(linkCompanyLeaveExecutiveSaveRequest.getExecutiveName());

        return linkCompanyLeaveExecutiveBO;
    }

    /**
     * Builds a BO for deletion from the operator context and bid only. Eid, resignConfirmStatus
     * and executiveName stay unset, so a DO mapped from this BO carries only bid, cid and any
     * lockVersion the caller sets.
     */
    @Override
    public LinkCompanyLeaveExecutiveBO transfer(LinkCompanyLeaveExecutiveDeleteRequest linkCompanyLeaveExecutiveDeleteRequest) {
        if (linkCompanyLeaveExecutiveDeleteRequest == null) {
            return null;
        }

        LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO = new LinkCompanyLeaveExecutiveBO();

        linkCompanyLeaveExecutiveBO.setOperatorEid(linkCompanyLeaveExecutiveDeleteRequest.getOperatorEid());
        linkCompanyLeaveExecutiveBO.setOperatorLanguage(linkCompanyLeaveExecutiveDeleteRequest.getOperatorLanguage());
        linkCompanyLeaveExecutiveBO.setOperatorTimeZone(linkCompanyLeaveExecutiveDeleteRequest.getOperatorTimeZone());
        linkCompanyLeaveExecutiveBO.setOperatorUid(linkCompanyLeaveExecutiveDeleteRequest.getOperatorUid());
        linkCompanyLeaveExecutiveBO.setCid(linkCompanyLeaveExecutiveDeleteRequest.getCid());
        linkCompanyLeaveExecutiveBO.setOperator(linkCompanyLeaveExecutiveDeleteRequest.getOperator());
        linkCompanyLeaveExecutiveBO.setBid(linkCompanyLeaveExecutiveDeleteRequest.getBid());

        return linkCompanyLeaveExecutiveBO;
    }

    /**
     * Builds a BO for a search from every save field plus nowPageIndex, pageSize and the boolean
     * countOrNot. ResignConfirmStatus can therefore act as a search field alongside eid and
     * executiveName.
     */
    @Override
    public LinkCompanyLeaveExecutiveBO transfer(LinkCompanyLeaveExecutiveQueryRequest linkCompanyLeaveExecutiveQueryRequest) {
        if (linkCompanyLeaveExecutiveQueryRequest == null) {
            return null;
        }

        LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO = new LinkCompanyLeaveExecutiveBO();

        linkCompanyLeaveExecutiveBO.setOperatorEid(linkCompanyLeaveExecutiveQueryRequest.getOperatorEid());
        linkCompanyLeaveExecutiveBO.setOperatorLanguage(linkCompanyLeaveExecutiveQueryRequest.getOperatorLanguage());
        linkCompanyLeaveExecutiveBO.setOperatorTimeZone(linkCompanyLeaveExecutiveQueryRequest.getOperatorTimeZone());
        linkCompanyLeaveExecutiveBO.setOperatorUid(linkCompanyLeaveExecutiveQueryRequest.getOperatorUid());
        linkCompanyLeaveExecutiveBO.setCid(linkCompanyLeaveExecutiveQueryRequest.getCid());
        linkCompanyLeaveExecutiveBO.setOperator(linkCompanyLeaveExecutiveQueryRequest.getOperator());
        linkCompanyLeaveExecutiveBO.setNowPageIndex(linkCompanyLeaveExecutiveQueryRequest.getNowPageIndex());
        linkCompanyLeaveExecutiveBO.setPageSize(linkCompanyLeaveExecutiveQueryRequest.getPageSize());
        linkCompanyLeaveExecutiveBO.setCountOrNot(linkCompanyLeaveExecutiveQueryRequest.isCountOrNot());
        linkCompanyLeaveExecutiveBO.setEid(linkCompanyLeaveExecutiveQueryRequest.getEid());
        linkCompanyLeaveExecutiveBO.setResignConfirmStatus(linkCompanyLeaveExecutiveQueryRequest.getResignConfirmStatus());
        linkCompanyLeaveExecutiveBO.setExecutiveName(linkCompanyLeaveExecutiveQueryRequest.getExecutiveName());

        return linkCompanyLeaveExecutiveBO;
    }

    /**
     * Produces the DO by copying bid, cid, lockVersion, eid, resignConfirmStatus and
     * executiveName. Operator context and paging fields are never copied.
     */
    @Override
    public LinkCompanyLeaveExecutiveDO transfer(LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO) {
        if (linkCompanyLeaveExecutiveBO == null) {
            return null;
        }

        LinkCompanyLeaveExecutiveDO linkCompanyLeaveExecutiveDO = new LinkCompanyLeaveExecutiveDO();

        linkCompanyLeaveExecutiveDO.setBid(linkCompanyLeaveExecutiveBO.getBid());
        linkCompanyLeaveExecutiveDO.setCid(linkCompanyLeaveExecutiveBO.getCid());
        // LockVersion reaches the DO only if the caller set it on the BO, because no request
        // mapping fills it.
        linkCompanyLeaveExecutiveDO.setLockVersion(linkCompanyLeaveExecutiveBO.getLockVersion());
        linkCompanyLeaveExecutiveDO.setEid(linkCompanyLeaveExecutiveBO.getEid());
        linkCompanyLeaveExecutiveDO.setResignConfirmStatus(linkCompanyLeaveExecutiveBO.getResignConfirmStatus());
        linkCompanyLeaveExecutiveDO.setExecutiveName(linkCompanyLeaveExecutiveBO.getExecutiveName());

        return linkCompanyLeaveExecutiveDO;
    }
}
