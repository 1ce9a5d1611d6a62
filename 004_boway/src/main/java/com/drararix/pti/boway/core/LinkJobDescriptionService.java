/*
 * Stores and updates job description mapping rows keyed by jobCode, using the shared BaseService
 * create and update along with DAO-based lookups and deletes.
 */
package com.drararix.pti.boway.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.boway.dal.dao.LinkJobDescriptionDao;
import com.drararix.pti.boway.dal.model.LinkJobDescriptionDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkJobDescriptionService extends BaseService<LinkJobDescriptionDao, LinkJobDescriptionDO> {

	private static final Logger log = LoggerFactory.getLogger(LinkJobDescriptionService.class);

	@Autowired
	private LinkJobDescriptionDao linkJobDescriptionDao;

	/**
	 * 新增 职位关系表
	 */
	public void storeLinkJobDescriptionBO(LinkJobDescriptionDO linkJobDescription) {
		if (linkJobDescription==null) {
			return;
		}
		// A new bid is generated before the checks, and no lookup for an existing jobCode is made,
		// so each call inserts a new row.
		linkJobDescription.setBid(Bid.gen("2314"));
		Assert.notNull(linkJobDescription.getCid(),"cid为null");
		Assert.notNull(linkJobDescription.getJobCode(),"jobCode为null");
		Assert.notNull(linkJobDescription.getJobTitle(),"jobTitle为null");
		create(linkJobDescription);
	}


	/**
	 * 更新 职位关系表
	 */
	public void updateJobDescriptionBO(LinkJobDescriptionDO linkJobDescription) {
		if (linkJobDescription==null) {
			return;
		}
		Assert.notNull(linkJobDescription.getJobCode(),"jobCode为null");
		// If a row with this jobCode exists, its bid is copied over. If none exists, update runs
		// with whatever bid the caller supplied.
		LinkJobDescriptionDO sqldo = findByJobCode(linkJobDescription.getJobCode());
		if (sqldo!=null) {
			linkJobDescription.setBid(sqldo.getBid());
		}
		update(linkJobDescription);
	}

	/**
	 * 查询职位信息表
	 * @param jobCode
	 * @return
	 */
	public LinkJobDescriptionDO findByJobCode(String jobCode) {
		LinkJobDescriptionDO linkJobDescriptionDO = new LinkJobDescriptionDO();
		linkJobDescriptionDO.setJobCode(jobCode);
		List<LinkJobDescriptionDO> list = linkJobDescriptionDao.list(linkJobDescriptionDO);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}


	/**
	 * Passes the job code as the only argument of the DAO delete and returns its count of affected
	 * rows.
	 */
	public int realDeleteByJobCode(String jobCode) {
		return linkJobDescriptionDao.deleteByLinkCidAndLinkEid(jobCode);
	}

	/**
	 * Deletes by cid and job id through the DAO and returns its count of affected rows.
	 */
	public int realDeleteByJobCode(Long cid, Long jobId) {
		return linkJobDescriptionDao.deleteByCidAndEid(cid, jobId);
	}
}
