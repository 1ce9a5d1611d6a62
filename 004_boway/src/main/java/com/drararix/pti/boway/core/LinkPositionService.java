/*
 * Looks up and deletes position mapping rows through the DAO, either by positionCode or by cid and
 * position id.
 */
package com.drararix.pti.boway.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.boway.dal.dao.LinkPositionDao;
import com.drararix.pti.boway.dal.model.LinkPositionDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LinkPositionService extends BaseService<LinkPositionDao,LinkPositionDO> {

	private static final Logger log = LoggerFactory.getLogger(LinkPositionService.class);

	@Autowired
	private LinkPositionDao linkPositionDao;

	/**
	 * Queries by example with only positionCode set and returns the first row, or null when none
	 * match.
	 */
	public LinkPositionDO findByPositionCode(String positionCode) {
		LinkPositionDO linkJobDescriptionDO = new LinkPositionDO();
		linkJobDescriptionDO.setPositionCode(positionCode);
		List<LinkPositionDO> list = linkPositionDao.list(linkJobDescriptionDO);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}


	public int realDeleteByPositionCode(String positionCode) {
		return linkPositionDao.deleteByLinkCidAndLinkEid(positionCode);
	}

	/**
	 * Passes cid and positionId to the DAO delete and returns its count of affected rows.
	 */
	public int realDeleteByJobCode(Long cid, Long positionId) {
		return linkPositionDao.deleteByCidAndEid(cid, positionId);
	}
}
