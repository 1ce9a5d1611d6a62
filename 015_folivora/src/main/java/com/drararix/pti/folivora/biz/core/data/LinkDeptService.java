/*
 * Maintains mappings from local company and department ids to external ones, tagged with a link
 * type string. Lookups build a query object with only some fields set and take the first row from
 * dao.list. Deletes find a row that way, then hard-delete it by cid and bid. storeLinDeptBO
 * validates its input first. It then updates if a row already exists for the external ids under
 * the DONG_ZHI type, and otherwise inserts a new row.
 */
package com.drararix.pti.folivora.biz.core.data;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.biz.mapstruct.DongzhiMapStruct;
import com.drararix.pti.folivora.dal.dao.LinkDeptDao;
import com.drararix.pti.folivora.dal.model.LinkDeptDO;
import com.drararix.pti.folivora.enums.LinkTypeEnum;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * @ClassName LinkDeptService
 *
 **/

@Service
public class LinkDeptService extends BaseService<LinkDeptDao, LinkDeptDO> {
    @Autowired
    private DongzhiMapStruct mapStruct;

    /**
     * Returns null when no row matches the external company id, external department id and type.
     */
    public LinkDeptBO getLinkDept(String linkCid,String linkDid,String linkTypeEnum){
        LinkDeptDO linkDeptDO = getLinkDeptDO(linkCid,linkDid,linkTypeEnum);
        if (linkDeptDO != null){
            return mapStruct.transfer(linkDeptDO);
        }
        return null;

    }

    /**
     * Maps each row dao.list returns for the company and type; unlike the single-row lookups it
     * runs no emptiness check before streaming.
     */
    public List<LinkDeptBO> listLinkDept(Long cid, String linkTypeEnum){
        LinkDeptDO linkDeptDO = new LinkDeptDO();
        linkDeptDO.setCid(cid);
        linkDeptDO.setTypeEnum(linkTypeEnum);
        List<LinkDeptDO> list = dao.list(linkDeptDO);
        return list.stream().map(e -> mapStruct.transfer(e)).collect(Collectors.toList());
    }

    /**
     *
     * @param cid 须传真实cid
     * @param did 西云部门id
     * @param linkTypeEnum 第三方类型
     */
    public boolean delOneLinkDept(Long cid,Integer did,String linkTypeEnum){
        LinkDeptDO linkDeptDO = new LinkDeptDO();
        linkDeptDO.setCid(cid);
        linkDeptDO.setTypeEnum(linkTypeEnum);
        linkDeptDO.setDid(did);
        // Only the first matching row is deleted. False is returned when nothing matches or when
        // doRealDelete reports zero affected rows.
        List<LinkDeptDO> list = dao.list(linkDeptDO);
        if (Argument.isEmpty(list)){
            return false;
        }
        return dao.doRealDelete(cid,list.get(0).getBid()) > 0;
    }


    /**
     * Shared lookup for the string-keyed methods: null on no match, and the first row when several
     * match.
     */
    private LinkDeptDO getLinkDeptDO(String linkCid,String linkDid,String linkTypeEnum){
        LinkDeptDO linkDeptDO = new LinkDeptDO();
        linkDeptDO.setLinkCid(linkCid);
        linkDeptDO.setLinkDid(linkDid);
        linkDeptDO.setTypeEnum(linkTypeEnum);
        List<LinkDeptDO> list = dao.list(linkDeptDO);
        if (Argument.isEmpty(list)){
            return null;
        }
        return list.get(0);
    }

    /**
     * Same lookup keyed by local company id, local department id and type, returning null on no
     * match.
     */
    public LinkDeptBO getLinkDept(Long cid,Integer did,String linkTypeEnum){
        LinkDeptDO linkDeptDO = new LinkDeptDO();
        linkDeptDO.setCid(cid);
        linkDeptDO.setDid(did);
        linkDeptDO.setTypeEnum(linkTypeEnum);
        List<LinkDeptDO> list = dao.list(linkDeptDO);
        if (Argument.isEmpty(list)){
            return null;
        }
        return mapStruct.transfer(list.get(0));
    }

    public boolean delOneLinkDept(String linkCid,String linkDid,String linkTypeEnum){
        LinkDeptDO linkDeptDO = getLinkDeptDO(linkCid,linkDid,linkTypeEnum);
        if (linkDeptDO != null){
            return dao.doRealDelete(linkDeptDO.getCid(),linkDeptDO.getBid()) > 0;
        }
        // A missing row counts as success here, while the cid/did overload returns false in that
        // case.
        return true;
    }


    public void storeLinDeptBO(LinkDeptBO linkDeptBO){
        validData(linkDeptBO);
        LinkDeptDO linkDeptDO = mapStruct.transfer(linkDeptBO);

        // The existence check uses the DONG_ZHI type rather than a type chosen by the caller.
        LinkDeptBO tmpBO = this.getLinkDept(linkDeptBO.getLinkCid(), linkDeptBO.getLinkDid(), LinkTypeEnum.DONG_ZHI.getValue());
        if (tmpBO != null){
            // The update is matched by the bid mapped from the incoming object, not by the bid of
            // the row just found.
            dao.updateByBidSelective(linkDeptDO);
        }else {
            // The new row goes through bid() and gets status 0 before insertSelective.
            linkDeptDO.bid();
            linkDeptDO.setStatus(0);
            dao.insertSelective(linkDeptDO);
        }

    }


    /**
     * Checks cid, linkCid, did and linkDid in that order, rejecting non-positive ids and blank
     * strings. The first failing field decides the BizException message.
     */
    private void validData(LinkDeptBO linkDeptBO) {
        if (Argument.isNotPositive(linkDeptBO.getCid())){
            throw new BizException("cid不能为空");
        }
        if (Argument.isBlank(linkDeptBO.getLinkCid())){
            throw new BizException("linkCid不能为空");
        }
        if (Argument.isNotPositive(linkDeptBO.getDid())){
            throw new BizException("did不能为空");
        }
        if (Argument.isBlank(linkDeptBO.getLinkDid())){
            throw new BizException("linkDid不能为空");
        }
    }

}
