/*
 * Implements the mapping interface as a Spring component using hand-written, field-by-field
 * copies, with one method per overload. Every method returns null for null input; otherwise it
 * creates a new target and copies same-named fields through their getters and setters. Fields not
 * listed are not carried over, so adding a field to a model also means adding a line here.
 */
package com.drararix.pti.folivora.biz.mapstruct;

import com.drararix.pti.folivora.biz.bo.DongZhiDataBO;
import com.drararix.pti.folivora.biz.bo.LinkCompanyBO;
import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.dal.model.DongZhiDataDO;
import com.drararix.pti.folivora.dal.model.LinkCompanyDO;
import com.drararix.pti.folivora.dal.model.LinkDeptDO;
import com.drararix.pti.folivora.dal.model.LinkEmpDO;

import org.springframework.stereotype.Component;

@Component
public class DongzhiMapStructImpl implements DongzhiMapStruct {

    @Override
    public LinkCompanyBO transfer(LinkCompanyDO linkCompanyDO) {
        // Returning null instead of throwing lets callers pass absent rows straight through.
        if (linkCompanyDO == null) {
            return null;
        }

        LinkCompanyBO linkCompanyBO = new LinkCompanyBO();

        // Only cid, linkCid, linkCname and bid are copied.
        linkCompanyBO.setCid(linkCompanyDO.getCid());
        linkCompanyBO.setLinkCid(linkCompanyDO.getLinkCid());
        linkCompanyBO.setLinkCname(linkCompanyDO.getLinkCname());
        linkCompanyBO.setBid(linkCompanyDO.getBid());

        return linkCompanyBO;
    }

    @Override
    public DongZhiDataBO transfer(DongZhiDataDO dongZhiDataDO) {
        if (dongZhiDataDO == null) {
            return null;
        }

        DongZhiDataBO dongZhiDataBO = new DongZhiDataBO();

        // Seven fields are copied, including the request URL, its parameters, its result and its
        // type.
        dongZhiDataBO.setCid(dongZhiDataDO.getCid());
        dongZhiDataBO.setBid(dongZhiDataDO.getBid());
        dongZhiDataBO.setSyncDate(dongZhiDataDO.getSyncDate());
        dongZhiDataBO.setUrl(dongZhiDataDO.getUrl());
        dongZhiDataBO.setUrlParam(dongZhiDataDO.getUrlParam());
        dongZhiDataBO.setUrlResult(dongZhiDataDO.getUrlResult());
        dongZhiDataBO.setUrlType(dongZhiDataDO.getUrlType());

        return dongZhiDataBO;
    }

    @Override
    public LinkDeptBO transfer(LinkDeptDO linkDeptDO) {
        if (linkDeptDO == null) {
            return null;
        }

        LinkDeptBO linkDeptBO = new LinkDeptBO();

        // Copies ten fields, covering both the local ids and the linked ids and names, plus
        // typeEnum and status.
        linkDeptBO.setBid(linkDeptDO.getBid());
        linkDeptBO.setCid(linkDeptDO.getCid());
        linkDeptBO.setLinkCid(linkDeptDO.getLinkCid());
        linkDeptBO.setLinkDid(linkDeptDO.getLinkDid());
        linkDeptBO.setLinkDname(linkDeptDO.getLinkDname());
        linkDeptBO.setLinkPid(linkDeptDO.getLinkPid());
        linkDeptBO.setDid(linkDeptDO.getDid());
        linkDeptBO.setPid(linkDeptDO.getPid());
        linkDeptBO.setTypeEnum(linkDeptDO.getTypeEnum());
        linkDeptBO.setStatus(linkDeptDO.getStatus());

        return linkDeptBO;
    }

    @Override
    public LinkDeptDO transfer(LinkDeptBO linkDeptBO) {
        if (linkDeptBO == null) {
            return null;
        }

        LinkDeptDO linkDeptDO = new LinkDeptDO();

        // Mirrors the ten fields of the opposite overload, so a BO to DO to BO round trip keeps
        // them. The section and department ids that LinkDeptBO exposes through its getters are not
        // among them, so they are lost on that path.
        linkDeptDO.setBid(linkDeptBO.getBid());
        linkDeptDO.setCid(linkDeptBO.getCid());
        linkDeptDO.setStatus(linkDeptBO.getStatus());
        linkDeptDO.setLinkCid(linkDeptBO.getLinkCid());
        linkDeptDO.setLinkDid(linkDeptBO.getLinkDid());
        linkDeptDO.setLinkDname(linkDeptBO.getLinkDname());
        linkDeptDO.setLinkPid(linkDeptBO.getLinkPid());
        linkDeptDO.setDid(linkDeptBO.getDid());
        linkDeptDO.setPid(linkDeptBO.getPid());
        linkDeptDO.setTypeEnum(linkDeptBO.getTypeEnum());

        return linkDeptDO;
    }

    @Override
    public LinkEmpBO transfer(LinkEmpDO linkEmpDO) {
        if (linkEmpDO == null) {
            return null;
        }

        LinkEmpBO linkEmpBO = new LinkEmpBO();

        // Copies thirteen fields, ending with phone; employeeCode, which LinkEmpBO exposes through
        // its getter, is not among them.
        linkEmpBO.setBid(linkEmpDO.getBid());
        linkEmpBO.setCid(linkEmpDO.getCid());
        linkEmpBO.setLinkCid(linkEmpDO.getLinkCid());
        linkEmpBO.setLinkDid(linkEmpDO.getLinkDid());
        linkEmpBO.setLinkDname(linkEmpDO.getLinkDname());
        linkEmpBO.setDid(linkEmpDO.getDid());
        linkEmpBO.setLinkEid(linkEmpDO.getLinkEid());
        linkEmpBO.setLinkEname(linkEmpDO.getLinkEname());
        linkEmpBO.setEid(linkEmpDO.getEid());
        linkEmpBO.setLinkUid(linkEmpDO.getLinkUid());
        linkEmpBO.setUid(linkEmpDO.getUid());
        linkEmpBO.setTypeEnum(linkEmpDO.getTypeEnum());
        linkEmpBO.setPhone(linkEmpDO.getPhone());

        return linkEmpBO;
    }

    @Override
    public LinkEmpDO transfer(LinkEmpBO linkEmpBO) {
        if (linkEmpBO == null) {
            return null;
        }

        LinkEmpDO linkEmpDO = new LinkEmpDO();

        // Mirrors the thirteen fields of the opposite overload, so a BO to DO to BO round trip
        // preserves them and still loses employeeCode.
        linkEmpDO.setBid(linkEmpBO.getBid());
        linkEmpDO.setCid(linkEmpBO.getCid());
        linkEmpDO.setLinkCid(linkEmpBO.getLinkCid());
        linkEmpDO.setLinkDid(linkEmpBO.getLinkDid());
        linkEmpDO.setLinkDname(linkEmpBO.getLinkDname());
        linkEmpDO.setDid(linkEmpBO.getDid());
        linkEmpDO.setLinkEid(linkEmpBO.getLinkEid());
        linkEmpDO.setLinkEname(linkEmpBO.getLinkEname());
        linkEmpDO.setEid(linkEmpBO.getEid());
        linkEmpDO.setLinkUid(linkEmpBO.getLinkUid());
        linkEmpDO.setUid(linkEmpBO.getUid());
        linkEmpDO.setTypeEnum(linkEmpBO.getTypeEnum());
        linkEmpDO.setPhone(linkEmpBO.getPhone());

        return linkEmpDO;
    }
}
