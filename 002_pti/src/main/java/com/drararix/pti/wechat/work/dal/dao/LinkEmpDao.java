/*
 * Data access for LinkEmpDO rows with deletes on three keys: linkCid with linkEid, cid with eid,
 * or cid alone.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkEmpDao extends BaseDao<LinkEmpDO> {

    List<LinkEmpDO> list(LinkEmpDO linkEmpDO);

    int count(LinkEmpDO linkEmpDO);

    int deleteByLinkCidAndLinkEid(@Param(value = "linkCid") String linkCid, @Param(value = "linkEid") String linkEid);

    int deleteByCidAndEid(@Param(value = "cid") Long cid, @Param(value = "eid") Integer eid);

    int deleteByCid(@Param(value = "cid") Long cid);

    /**
     * Takes a corpId and a list of linkEids and returns Integer values, the same type as the eid
     * taken by deleteByCidAndEid.
     */
    List<Integer> findEids(@Param(value = "corpId") String corpId, @Param(value = "linkEids") List<String> linkEids);
}
