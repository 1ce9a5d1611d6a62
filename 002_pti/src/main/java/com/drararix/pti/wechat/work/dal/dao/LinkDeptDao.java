/*
 * Data access for LinkDeptDO rows with deletes on three keys: linkCid with linkDid, cid with did,
 * or cid alone.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkDeptDao extends BaseDao<LinkDeptDO> {

    List<LinkDeptDO> list(LinkDeptDO linkDeptDO);

    int count(LinkDeptDO linkDeptDO);

    int deleteByLinkCidAndLinkDid(@Param(value = "linkCid") String linkCid, @Param(value = "linkDid") String linkDid);

    int deleteByCidAndDid(@Param(value = "cid") Long cid, @Param(value = "did") Integer did);

    int deleteByCid(@Param(value = "cid") Long cid);

    /**
     * Takes a corpId and a list of linkDids and returns Integer values, the same type as the did
     * taken by deleteByCidAndDid.
     */
    List<Integer> findDids(@Param(value = "corpId") String corpId, @Param(value = "linkDids") List<String> linkDids);
}
