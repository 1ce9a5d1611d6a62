/*
 * Maintains a mapping table between internal employees, identified by cid plus eid, and external
 * employee records identified by linkEid, with the external department and names kept alongside.
 * Lookups query the DAO by example and return the first row or null. storeLinkEmpBO upserts a row
 * from an incoming WoquEmpBO. The delete methods drop rows one at a time or for all employees a
 * cid no longer reports.
 */
package com.drararix.pti.boway.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.boway.biz.bo.WoquEmpBO;
import com.drararix.pti.boway.dal.dao.LinkEmpDao;
import com.drararix.pti.boway.dal.model.LinkEmpDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkEmpService extends BaseService<LinkEmpDao,LinkEmpDO> {

	private static final Logger log = LoggerFactory.getLogger(LinkEmpService.class);

	@Autowired
	private LinkEmpDao linkEmpDao;


	public LinkEmpDO findByCidAndEid(Long cid, Integer eid) {
		LinkEmpDO query = new LinkEmpDO();
		query.setCid(cid);
		query.setEid(eid);
		List<LinkEmpDO> list = linkEmpDao.list(query);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 根据 对接系统号获取员工信息
	 * @param cid
	 * @return
	 */
	public List<LinkEmpDO> findByCid(Long cid) {
		LinkEmpDO query = new LinkEmpDO();
		query.setCid(cid);
		return linkEmpDao.list(query);
	}

	/**
	 * 根据 外部id 查询
	 *
	 * @param linkEid
	 * @return
	 */
	public LinkEmpDO findByLinkCidAndLinkEid(String linkEid) {
		// Matches on linkEid only, across every cid, so the same external number under two cids
		// returns whichever row the DAO lists first.
		LinkEmpDO query = new LinkEmpDO();
		query.setLinkEid(linkEid);
		List<LinkEmpDO> list = linkEmpDao.list(query);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 数据库插入员工关系
	 * @param otherLinkEmpBO
	 * @param eid
	 * @param cid
	 */
	public void storeLinkEmpBO(WoquEmpBO otherLinkEmpBO,Integer eid,Long cid) {
		// The external employee number becomes linkEid, unitCode becomes linkDid and fullName
		// becomes linkEname.
		LinkEmpDO linkEmpDO=new LinkEmpDO();
		linkEmpDO.setCid(cid);
		linkEmpDO.setDid(otherLinkEmpBO.getDid());
		linkEmpDO.setEid(eid);
		linkEmpDO.setLinkEid(otherLinkEmpBO.getEmployeeNumber());
		linkEmpDO.setLinkDname(otherLinkEmpBO.getDidName());
		linkEmpDO.setLockVersion(0);
		linkEmpDO.setLinkDid(otherLinkEmpBO.getUnitCode());
		linkEmpDO.setLinkEname(otherLinkEmpBO.getFullName());
		// The existing-row check uses the employee number alone, not the cid. When a row is found,
		// its bid is reused so update overwrites it, and lockVersion is set to 0 in both branches.
		LinkEmpDO linkEmpDOSql=findByLinkCidAndLinkEid(otherLinkEmpBO.getEmployeeNumber());
		if(linkEmpDOSql==null){
			create(linkEmpDO);
		}else{
			linkEmpDO.setBid(linkEmpDOSql.getBid());
			update(linkEmpDO);
		}

	}
	public int realDeleteByLinkEid(String linkEid) {
		return linkEmpDao.deleteByLinkCidAndLinkEid(linkEid);
	}


	/**
	 * 将不是大功率 返回的员工 从关系表中删除
	 *
	 * @param cid     对接系统号
	 * @param eidList 返回数据
	 */

	public void delNotExistEmp(Long cid, List<Integer> eidList) {
		// Rows of the cid whose eid is absent from eidList are removed through the DAO by cid and
		// eid, so an empty list removes all of them.
		Assert.notNull(cid,"cid为null");
		LinkEmpDO condition = new LinkEmpDO();
		condition.setCid(cid);
		List<LinkEmpDO> list = linkEmpDao.list(condition);
		for (LinkEmpDO entity : list) {
			Integer eid = entity.getEid();
			if (!eidList.contains(eid)) {
				//将离职的员工 设置为删除状体
				linkEmpDao.deleteByCidAndEid(cid, eid);
			}
		}
	}
	public LinkEmpDO findByCidAndLinkEid(Long cid, String linkEid) {
		LinkEmpDO linkEmpDO = new LinkEmpDO();
		linkEmpDO.setCid(cid);
		linkEmpDO.setLinkEid(linkEid);
		List<LinkEmpDO> list = linkEmpDao.list(linkEmpDO);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}


	/**
	 * Runs the same query as findByCidAndEid.
	 */
	public LinkEmpDO findOne(Long cid, Integer eid) {
		LinkEmpDO condition = new LinkEmpDO();
		condition.setCid(cid);
		condition.setEid(eid);
		List<LinkEmpDO> list = linkEmpDao.list(condition);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	public LinkEmpDO getLinkEmpDO(String linkEid) {
		Assert.notNull(linkEid,"linkEid为null");
		LinkEmpDO condition = new LinkEmpDO();
		condition.setLinkEid(linkEid);
		List<LinkEmpDO> list = linkEmpDao.list(condition);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Does nothing when no row matches; otherwise deletes through BaseService.delete using the
	 * found row's bid.
	 */
	public void delOneLinkEmp(Long cid, Integer eid) {
		Assert.notNull(cid,"cid为null");
		Assert.notNull(eid,"eid 为null");
		LinkEmpDO linkEmpDO = findOne(cid, eid);
		if (linkEmpDO != null) {
			delete(cid, linkEmpDO.getBid());
		}
	}
	public List<LinkEmpDO> listLinkEmpDO(Long cid) {
		Assert.notNull(cid,"cid为null");
		LinkEmpDO condLinkEmpDO = new LinkEmpDO();
		condLinkEmpDO.setCid(cid);
		// Uses the dao field inherited from BaseService, cast to LinkEmpDao, rather than the
		// injected linkEmpDao.
		return ((LinkEmpDao) dao).list(condLinkEmpDO);
	}

}
