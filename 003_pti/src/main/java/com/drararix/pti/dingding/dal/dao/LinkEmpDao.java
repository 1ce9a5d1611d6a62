/*
 * Declares data access for LinkEmpDO on top of BaseDao, adding list and count on a LinkEmpDO
 * request and a lookup by several eids.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkEmpDao extends BaseDao<LinkEmpDO> {

    List<LinkEmpDO> list(LinkEmpDO request);

    int count(LinkEmpDO request);

    List<LinkEmpDO> listByEids(@Param("cid")Long cid, @Param("eidList")List<Integer> eidList);
}
