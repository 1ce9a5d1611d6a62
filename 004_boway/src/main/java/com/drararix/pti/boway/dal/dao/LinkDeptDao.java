/*
 * MyBatis mapper for LinkDeptDO rows that adds list, count and two deletes to BaseDao.
 */
package com.drararix.pti.boway.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.boway.dal.model.LinkDeptDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkDeptDao extends BaseDao<LinkDeptDO> {

	public List<LinkDeptDO> list(LinkDeptDO linkDept);

	public int count(LinkDeptDO linkDept);

	/**
	 * Only linkDid is bound for the mapper SQL, and the int is the affected row count.
	 */
	int deleteByLinkCidAndLinkDid(@Param("linkDid") String linkDid);

	int deleteByCidAndDid(@Param("did") Integer did);
}
