/*
 * MyBatis mapper for LinkJobDescriptionDO rows that extends BaseDao with list, count and two
 * deletes.
 */
package com.drararix.pti.boway.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.boway.dal.model.LinkJobDescriptionDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkJobDescriptionDao extends BaseDao<LinkJobDescriptionDO> {
	
	public List<LinkJobDescriptionDO> list(LinkJobDescriptionDO linkJobDescription);

	public int count(LinkJobDescriptionDO linkJobDescription);

	/**
	 * 通过 jobCode 删除工作描述关联
	 */
	public int deleteByLinkCidAndLinkEid(@Param("jobCode") String jobCode);

	/**
	 * 通过 cid 和 jobId 删除工作描述关联
	 */
	int deleteByCidAndEid(@Param("cid") Long cid, @Param("jobId") Long jobId);
}
