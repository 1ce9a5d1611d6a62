/*
 * Maps internal departments to linked external ones. Lookups take a cid plus either the internal
 * did or the external linkDid, and optionally a status that defaults to 0. Each returns the first
 * matching row or null. listPagination converts a BO through dingBeanMapStruct and returns the
 * query result cast to PageList.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.dingding.biz.bo.LinkDeptBO;
import com.drararix.pti.dingding.dal.dao.LinkDeptDao;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.sync.mapstruct.DingBeanMapStruct;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * (LinkDept)表服务实现类
 */
@Service
public class LinkDeptService extends BaseService<LinkDeptDao, LinkDeptDO> {
	
	@Resource
	private DingBeanMapStruct dingBeanMapStruct;
	
	public List<LinkDeptDO> list(LinkDeptDO linkDeptDO) {
		return this.dao.list(linkDeptDO);
	}
	
	public LinkDeptDO getLinkDeptDO(Long cid, Integer did) {
		// The two-argument overloads fix status at 0, so rows with any other status are reachable
		// only through the three-argument forms.
		return getLinkDeptDO(cid, did, 0);
	}
	
	public LinkDeptDO getLinkDeptDO(Long cid, Integer did, int status) {
		LinkDeptDO linkDeptDO = new LinkDeptDO();
		linkDeptDO.setCid(cid);
		linkDeptDO.setDid(did);
		linkDeptDO.setStatus(status);
		List<LinkDeptDO> linkDeptDOList = list(linkDeptDO);
		LinkDeptDO result = null;
		// result stays null when nothing matches; when several rows match, only the first is kept.
		if(Argument.isNotEmpty(linkDeptDOList)) {
			result = linkDeptDOList.get(0);
		}
		return result;
	}
	
	public LinkDeptDO getLinkDeptDO(Long cid, String linkDid) {
		// Same as the did overload, but matches on the external department id.
		return getLinkDeptDO(cid, linkDid, 0);
	}
	
	public LinkDeptDO getLinkDeptDO(Long cid, String linkDid, int status) {
		LinkDeptDO linkDeptDO = new LinkDeptDO();
		linkDeptDO.setCid(cid);
		linkDeptDO.setLinkDid(linkDid);
		linkDeptDO.setStatus(status);
		List<LinkDeptDO> linkDeptDOList = list(linkDeptDO);
		LinkDeptDO result = null;
		if(Argument.isNotEmpty(linkDeptDOList)) {
			result = linkDeptDOList.get(0);
		}
		return result;
	}
	
	public PageList<LinkDeptDO> listPagination(LinkDeptBO linkDeptBO) {
		// startPage receives the whole BO right before dao.list, which the PageList cast below
		// depends on.
		PageHelper.startPage(linkDeptBO);
		List<LinkDeptDO> list = dao.list(dingBeanMapStruct.transfer(linkDeptBO));
		// 分页开启后查询返回的是 PageList
		return (PageList<LinkDeptDO>) list;
	}
	
}
