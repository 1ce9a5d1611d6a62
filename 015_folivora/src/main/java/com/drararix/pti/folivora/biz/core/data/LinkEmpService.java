/*
 * Maintains mappings from local company, department and employee ids to external ones of a given
 * link type. Every read and delete goes through one private helper. It fills a query object with
 * whichever of six fields the caller passes, leaving the rest null, and returns dao.list.
 * Single-row methods take the first match. Deletes hard-delete that row by cid and bid and return
 * true whether or not a row was found. storeLinkEmp validates seven fields, then inserts or
 * updates depending on whether the mapped object already carries a bid.
 */
package com.drararix.pti.folivora.biz.core.data;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.biz.mapstruct.DongzhiMapStruct;
import com.drararix.pti.folivora.dal.dao.LinkEmpDao;
import com.drararix.pti.folivora.dal.model.LinkEmpDO;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * @ClassName LinkEmpService
 *
 **/

@Service
public class LinkEmpService extends BaseService<LinkEmpDao, LinkEmpDO> {
    private static final Logger log = LoggerFactory.getLogger(LinkEmpService.class);
    @Autowired
    private DongzhiMapStruct mapStruct;

    /**
     * Matches on external company id, external employee id and type only; returns null on no
     * match, otherwise the first row mapped.
     */
    public LinkEmpBO getLinkEmpBO(String linkCid, String linkEid, String linkTypeEnum){

        List<LinkEmpDO> list = getLinkEmpDO(null, null, null, linkCid, linkEid, linkTypeEnum);
        if (Argument.isEmpty(list)){
            return null;
        }
        return mapStruct.transfer(list.get(0));
    }

    /**
     * Same lookup keyed by local company id, local employee id and type.
     */
    public LinkEmpBO getLinkEmpBO(Long cid,Integer eid,String linkTypeEnum){

        List<LinkEmpDO> list = getLinkEmpDO(cid,null,eid,null,null,linkTypeEnum);
        if (Argument.isEmpty(list)){
            return null;
        }
        return mapStruct.transfer(list.get(0));
    }


    public boolean delOneLinkEmp(String linkCid, String linkEid, String linkTypeEnum){
        List<LinkEmpDO> list = getLinkEmpDO(null, null, null, linkCid, linkEid, linkTypeEnum);
        if (Argument.isNotEmpty(list)){
            LinkEmpDO tmp = list.get(0);
            // The doRealDelete count is ignored, so this method returns true even when no row
            // matched or nothing was deleted.
            dao.doRealDelete(tmp.getCid(),tmp.getBid());
        }
        return true;
    }



    public boolean delOneLinkEmp(Long cid,Integer eid,String linkTypeEnum){
        List<LinkEmpDO> list = getLinkEmpDO(cid,null,eid,null,null,linkTypeEnum);
        if (Argument.isNotEmpty(list)){
            LinkEmpDO tmp = list.get(0);
            // As in the string-keyed overload, the delete count is discarded and true is returned
            // regardless.
            dao.doRealDelete(tmp.getCid(),tmp.getBid());
        }
        return true;
    }

    public List<LinkEmpBO> listLinkEmp(Long cid, String linkTypeEnum){
        List<LinkEmpDO> list = getLinkEmpDO(cid, null, null, null, null, linkTypeEnum);
        if (Argument.isEmpty(list)){
            // Returns the immutable empty list from Collections instead of mapping when nothing
            // matches.
            return Collections.emptyList();
        }
        return list.stream().map(e ->mapStruct.transfer(e)).collect(Collectors.toList());
    }


    /**
     * A null parameter leaves its query field unset, so it does not narrow the search. Every
     * caller in this class passes null for did.
     */
    private List<LinkEmpDO> getLinkEmpDO(Long cid,Integer did,Integer eid,String linkCid,String linkEid,String linkTypeEnum){
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setLinkCid(linkCid);
        linkEmpDO.setLinkEid(linkEid);
        linkEmpDO.setTypeEnum(linkTypeEnum);
        linkEmpDO.setCid(cid);
        linkEmpDO.setDid(did);
        linkEmpDO.setEid(eid);

        return dao.list(linkEmpDO);
    }



    public void storeLinkEmp(LinkEmpBO linkEmpBO) {
        validData(linkEmpBO);
        LinkEmpDO linkEmpDO = mapStruct.transfer(linkEmpBO);
        // A blank bid marks a new mapping, which goes through bid(), gets status 0 and is
        // inserted. Any other bid is treated as an existing row and updated selectively by bid.
        if (Argument.isBlank(linkEmpDO.getBid())){
            linkEmpDO.bid();
            linkEmpDO.setStatus(0);
            dao.insertSelective(linkEmpDO);
        }else{
            dao.updateByBidSelective(linkEmpDO);
        }
    }

    /**
     * Runs the checks in order: null first, then positivity of cid, did and eid, then blankness of
     * linkCid, linkDid and linkEid. The first failure is logged with its value and thrown as a
     * BizException, so later fields go unchecked.
     */
    private void validData(LinkEmpBO linkEmpBO) {
        if (Argument.isNull(linkEmpBO)){
            log.error("storeLinkEmp:参数不能为null");
            throw new BizException("参数不能为空");
        }
        if (Argument.isNotPositive(linkEmpBO.getCid())){
            // Formatting a null Long with %d prints null rather than throwing, so the log line is
            // still produced.
            log.error(String.format("storeLinkEmp:cid{%d},非法", linkEmpBO.getCid()));
            throw new BizException("cid非法");
        }
        if (Argument.isNotPositive(linkEmpBO.getDid())){
            log.error(String.format("storeLinkEmp:did{%d},非法", linkEmpBO.getDid()));
            throw new BizException("did非法");
        }
        if (Argument.isNotPositive(linkEmpBO.getEid())){
            log.error(String.format("storeLinkEmp:eid{%d},非法", linkEmpBO.getEid()));
            throw new BizException("eid非法");
        }
        if (Argument.isBlank(linkEmpBO.getLinkCid())){
            log.error(String.format("storeLinkEmp:linkCid{%s},不能为空", linkEmpBO.getLinkCid()));
            throw new BizException("linkCid不能为空");
        }
        if (Argument.isBlank(linkEmpBO.getLinkDid())){
            log.error(String.format("storeLinkEmp:linkDid{%s},不能为空", linkEmpBO.getLinkDid()));
            throw new BizException("linkDid不能为空");
        }
        if (Argument.isBlank(linkEmpBO.getLinkEid())){
            log.error(String.format("storeLinkEmp:linkEid{%s},不能为空", linkEmpBO.getLinkEid()));
            throw new BizException("linkEid不能为空");
        }
    }


}
