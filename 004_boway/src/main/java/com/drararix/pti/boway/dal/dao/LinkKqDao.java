/*
 * MyBatis mapper for LinkKqDO rows that adds list, count and one delete to BaseDao.
 */
package com.drararix.pti.boway.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.boway.dal.model.LinkKqDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkKqDao extends BaseDao<LinkKqDO> {
	
	/**
	 * The delete binds only outerId and returns the affected row count.
	 */
	public List<LinkKqDO> list(LinkKqDO linkKq);

	public int count(LinkKqDO linkKq);

	/**
	 * 通过 outerId 删除关联记录
	 */
	public int deleteByLinkCidAndLinkDid(@Param("outerId") String outerId);

}
