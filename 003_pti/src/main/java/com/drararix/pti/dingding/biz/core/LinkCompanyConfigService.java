/*
 * Reads and writes company configuration rows keyed by the internal cid or the external linkCid,
 * together with a link type. Each lookup fills a probe DO with only its key fields, lists the
 * matching rows and returns the first one or null. Create, update and paged search convert BOs to
 * DOs through objMapStruct, and every write and bid lookup is delegated to the inherited
 * BaseService operations.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.pti.dingding.biz.bo.LinkCompanyConfigBO;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.dal.dao.LinkCompanyConfigDao;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.sync.mapstruct.LinkCompanyConfigMapStruct;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * (LinkCompanyConfig)表服务实现类
 */
@Service
public class LinkCompanyConfigService extends BaseService<LinkCompanyConfigDao, LinkCompanyConfigDO> {
	
	
	@Resource
	private LinkCompanyConfigMapStruct objMapStruct;
	
	public List<LinkCompanyConfigDO> list(LinkCompanyConfigDO linkCompanyConfigDO) {
		return this.dao.list(linkCompanyConfigDO);
	}
	
	public int saveOrUpdate(LinkCompanyConfigDO linkCompanyConfigDO) {
		return this.dao.saveOrUpdate(linkCompanyConfigDO);
	}
	
	/**
	 * cid must be non-null or Assert throws IllegalArgumentException. linkTypeEnum must also be
	 * non-null, because name() is called on it. The type is matched by its enum constant name.
	 */
	public LinkCompanyConfigDO getLinkCompanyConfigDO(Long cid, LinkTypeEnum linkTypeEnum) {
		Assert.notNull(cid, "cid 不能为null");
		LinkCompanyConfigDO linkCompanyConfigDO = new LinkCompanyConfigDO();
		linkCompanyConfigDO.setCid(cid);
		linkCompanyConfigDO.setTypeEnum(linkTypeEnum.name());
		List<LinkCompanyConfigDO> list = this.list(linkCompanyConfigDO);
		if (Argument.isEmpty(list)) {
			return null;
		}
		return list.get(0);
	}
	
	/**
	 * This overload matches by the external company id instead of cid, so it works from the linked
	 * side. A null linkCid fails the assert.
	 */
	public LinkCompanyConfigDO getLinkCompanyConfigDO(String linkCid, LinkTypeEnum linkTypeEnum) {
		Assert.notNull(linkCid, "cid 不能为null");
		LinkCompanyConfigDO linkCompanyConfigDO = new LinkCompanyConfigDO();
		linkCompanyConfigDO.setLinkCid(linkCid);
		linkCompanyConfigDO.setTypeEnum(linkTypeEnum.name());
		List<LinkCompanyConfigDO> list = this.list(linkCompanyConfigDO);
		if (Argument.isEmpty(list)) {
			return null;
		}
		return list.get(0);
	}
	
	
	public boolean create(LinkCompanyConfigBO linkCompanyConfigBO) {
		return super.doCreateSelective(objMapStruct.transfer(linkCompanyConfigBO));
	}
	
	public boolean update(LinkCompanyConfigBO linkCompanyConfigBO) {
		// Goes through updateWithLockByBid, so the BO must carry the bid of the row being changed.
		return super.updateWithLockByBid(objMapStruct.transfer(linkCompanyConfigBO));
	}
	
	public boolean delete(LinkCompanyConfigBO linkCompanyConfigBO) {
		// Both delete and findByBid take the cid and bid straight from the BO.
		return super.delete(linkCompanyConfigBO.getCid(), linkCompanyConfigBO.getBid());
	}
	
	public LinkCompanyConfigDO findByBid(LinkCompanyConfigBO linkCompanyConfigBO) {
		return super.findByBid(linkCompanyConfigBO.getCid(), linkCompanyConfigBO.getBid());
	}
	
	public List<LinkCompanyConfigDO> findAll(LinkCompanyConfigBO linkCompanyConfigBO) {
		// The BO's page index and size are applied to the dao.list call that follows; the other BO
		// fields become the query's filter through objMapStruct.
		PageHelper.startPage(linkCompanyConfigBO.getNowPageIndex(), linkCompanyConfigBO.getPageSize());
		return dao.list(objMapStruct.transfer(linkCompanyConfigBO));
	}
	
}
