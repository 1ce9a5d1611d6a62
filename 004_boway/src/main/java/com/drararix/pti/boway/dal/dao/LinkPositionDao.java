/*
 * MyBatis mapper for LinkPositionDO rows that extends BaseDao with list, count and two deletes.
 */
package com.drararix.pti.boway.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.boway.dal.model.LinkPositionDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkPositionDao extends BaseDao<LinkPositionDO> {
	
	public List<LinkPositionDO> list(LinkPositionDO linkPosition);

	public int count(LinkPositionDO linkPosition);

	/**
	 * 通过 positionCode 删除岗位关联
	 */
	public int deleteByLinkCidAndLinkEid(@Param("positionCode") String positionCode);

	/**
	 * 通过 cid 和 positionId 删除岗位关联
	 */
	int deleteByCidAndEid(@Param("cid") Long cid, @Param("positionId") Long positionId);
}
