/*
 * Records which attendance records, keyed by an external outerId, have been imported, together
 * with the employee code and sign time. storeLinkKqDO upserts by outerId. The find methods query
 * the DAO by example and return either the first match or the full list.
 */
package com.drararix.pti.boway.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.boway.dal.dao.LinkKqDao;
import com.drararix.pti.boway.dal.model.LinkKqDO;
import com.drararix.pti.boway.util.DateUtils;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkKqService extends BaseService<LinkKqDao,LinkKqDO> {

	private static final Logger log = LoggerFactory.getLogger(LinkKqService.class);

	@Autowired
	private LinkKqDao linkKqDao;


	public LinkKqDO findByOuterId(String outerId) {
		Assert.notNull(outerId,"outerId为null");
		LinkKqDO query =new LinkKqDO();
		query.setOuterId(outerId);
		List<LinkKqDO> list = linkKqDao.list(query);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}
	/**
	 * 根据 外部ID 和 打卡时间 查询
	 * @param outerId
	 * @param signTime
	 * @return
	 */
	public LinkKqDO findByOuterIdAndTime(String outerId,String signTime) {
		Assert.notNull(outerId,"outerId为null");
		LinkKqDO query =new LinkKqDO();
		query.setOuterId(outerId);
		query.setSignTime(signTime);
		List<LinkKqDO> list = linkKqDao.list(query);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 根据 创建时间 查询
	 * @param startTime
	 * @return
	 */
	public List<LinkKqDO> findByTime(String startTime) {
		Assert.notNull(startTime,"startTime为null");
		LinkKqDO query = new LinkKqDO();
		// The input string is converted by DateUtils.handleYctime and set as the gmtCreate
		// criterion of the query object.
		query.setGmtCreate(DateUtils.handleYctime(startTime));
		return linkKqDao.list(query);
	}

	/**
	 * Deletes by outerId alone and returns the DAO's count of affected rows.
	 */
	public int realDeleteByOuterId(String outerId) {
		Assert.notNull(outerId,"outerId为null");
		return linkKqDao.deleteByLinkCidAndLinkDid(outerId);
	}

	/**
	 *
	 * @param dto 打卡信息
	 * @param empCode 大工率员工编号
	 * @param signTime 打卡时间
	 */
	public void storeLinkKqDO(RecordImportDto dto, String empCode,String signTime) {
		Assert.notNull(dto.getCid(),"cid为null");
		Assert.notNull(dto.getEid(),"eid为null");
		Assert.notNull(dto.getOuterId(),"outerId为null");
		// The dto's sign time must be present, yet the row stores the separate signTime argument.
		Assert.notNull(dto.getSignTime(),"signTime为null");
		Assert.notNull(empCode,"empCode为null");
		LinkKqDO linkKqDO = new LinkKqDO();
		linkKqDO.setCid(dto.getCid());
		linkKqDO.setEid(dto.getEid());
		linkKqDO.setOuterId(dto.getOuterId());
		linkKqDO.setEmpCode(empCode);
		linkKqDO.setSignTime(signTime);
		// Existing rows are found by outerId alone. A new row starts with status 0 and lockVersion
		// 0, while an update reuses the found bid and leaves those two fields unset on the object
		// passed in.
		LinkKqDO linkKqDOSql = findByOuterId(dto.getOuterId());
		if (linkKqDOSql==null) {
			linkKqDO.setStatus(0);
			linkKqDO.setLockVersion(0);
			create(linkKqDO);
		} else {
			linkKqDO.setBid(linkKqDOSql.getBid());
			update(linkKqDO);
		}
	}
}
