/*
 * Extends BaseDao for WxEmailEmpDO with list and count methods that take a record, deletes keyed
 * by linkCid and linkEid, by cid and eid, or by cid alone, and an eid lookup.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxEmailEmpDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @ClassName WxEmailEmpDao 
 * @Description  员工邮箱地址接口
 */
public interface WxEmailEmpDao extends BaseDao<WxEmailEmpDO> {

    List<WxEmailEmpDO> list(WxEmailEmpDO record);

    int count(WxEmailEmpDO record);

    int deleteByLinkCidAndLinkEid(@Param("linkCid") String linkCid, @Param("linkEid") String linkEid);

    int deleteByCidAndEid(@Param("cid") Long cid, @Param("eid") Integer eid);

    int deleteByCid(@Param("cid") Long cid);

    /**
     * Maps String linkEids under a corpId to Integer eids; the list is bound by the name linkEids
     * for the statement to use.
     */
    List<Integer> findEids(@Param("corpId") String corpId, @Param("linkEids") List<String> linkEids);
}
