/*
 * MyBatis mapper for LinkEmpDO rows that adds filtered list and count queries and two keyed
 * deletes to BaseDao.
 */
package com.drararix.pti.boway.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.boway.dal.model.LinkEmpDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkEmpDao extends BaseDao<LinkEmpDO> {
	
	/**
	 * list and count each take a LinkEmpDO as their only query parameter.
	 */
	public List<LinkEmpDO> list(LinkEmpDO linkEmp);

	public int count(LinkEmpDO linkEmp);

	/**
	 * 通过 linkEid 删除员工关联
	 */
	public int deleteByLinkCidAndLinkEid(@Param("linkEid") String linkEid);

	/**
	 * 通过 cid 和 eid 删除员工关联
	 */
	int deleteByCidAndEid(@Param("cid") Long cid, @Param("eid") Integer eid);
}
