/*
 * Looks up attendance-status link rows through the inherited dao. It can fetch one row matched by
 * company, employee and link identifiers, or every row of a company whose sync status is 0.
 * queryLinkAttendanceForAll gathers the second set by calling listPagination one page at a time,
 * 1000 rows per page, until it reaches the page count reported by the returned PageList.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.dingding.biz.bo.LinkAttendanceStatusBO;
import com.drararix.pti.dingding.inner.dal.dao.LinkAttendanceStatusDao;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceStatusDO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LinkAttendanceStatusService extends BaseService<LinkAttendanceStatusDao, LinkAttendanceStatusDO> {
	
	/**
	 * Returns the first matching row, or null when none match; if several rows match, the others
	 * are ignored and the dao query decides which one comes first.
	 */
	public LinkAttendanceStatusDO getLinkAttendanceStatusDO(Long cid, Integer eid,
			String linkCid,
			String linkEid
	) {
		LinkAttendanceStatusDO linkAttendanceEmpDO = new LinkAttendanceStatusDO();
		linkAttendanceEmpDO.setCid(cid);
		linkAttendanceEmpDO.setEid(eid);
		linkAttendanceEmpDO.setLinkCid(linkCid);
		linkAttendanceEmpDO.setLinkEid(linkEid);
		List<LinkAttendanceStatusDO> linkEmpDOList = dao.list(linkAttendanceEmpDO);
		if (Argument.isEmpty(linkEmpDOList)) {
			return null;
		}
		return linkEmpDOList.get(0);
	}
	
	public List<LinkAttendanceStatusDO> queryLinkAttendanceForAll(Long cid) {
		LinkAttendanceStatusBO linkAttendanceEmpBO = new LinkAttendanceStatusBO();
		int pageSize = 1000;
		linkAttendanceEmpBO.setPageSize(pageSize);
		int nowPageIndex = 1;
		int pages;
		List<LinkAttendanceStatusDO> linkAttendanceEmpDOList = new ArrayList<>();
		// The loop is a do-while because the page count is only known after the first query. For
		// example, 2500 rows give 3 pages, so pages 1, 2 and 3 are fetched. With no rows, pages is
		// 0 and the loop stops after one pass.
		do {
			linkAttendanceEmpBO.setNowPageIndex(nowPageIndex);
			linkAttendanceEmpBO.setCid(cid);
			linkAttendanceEmpBO.setPageSize(pageSize);
			PageList<LinkAttendanceStatusDO> pageList = this.listPagination(linkAttendanceEmpBO);
			linkAttendanceEmpDOList.addAll(pageList.getResult());
			pages = pageList.getPages();
			nowPageIndex++;
		}
		while (nowPageIndex <= pages);
		return linkAttendanceEmpDOList;
	}
	
	public PageList<LinkAttendanceStatusDO> listPagination(LinkAttendanceStatusBO linkAttendanceEmpBO) {
		// startPage is called right before dao.list so that this query comes back as the PageList
		// the cast below depends on.
		PageHelper.startPage(linkAttendanceEmpBO);
		LinkAttendanceStatusDO linkAttendanceEmpDO = new LinkAttendanceStatusDO();
		linkAttendanceEmpDO.setCid(linkAttendanceEmpBO.getCid());
		// Only rows with syncStatus 0 are returned, so queryLinkAttendanceForAll carries the same
		// filter.
		linkAttendanceEmpDO.setSyncStatus(0);
		List<LinkAttendanceStatusDO> list = dao.list(linkAttendanceEmpDO);
		// 分页开启后查询返回的是 PageList
		return (PageList<LinkAttendanceStatusDO>) list;
	}
}
