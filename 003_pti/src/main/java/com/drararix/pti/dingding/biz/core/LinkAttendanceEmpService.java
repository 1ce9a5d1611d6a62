/*
 * Reads and deletes LinkAttendanceEmpDO rows, which hold a cid and eid on one side, a linkCid and
 * linkEid on the other, and a status. Each lookup fills a new example object with only the fields
 * it was given, passes it to dao.list and returns the first row, or null when the list is empty.
 * Which row wins among several matches depends on the order dao.list returns.
 * queryLinkAttendanceForAll reads every row of a cid in pages of 1000 through the private
 * listPagination, and doRealDeleteData deletes rows found by cid and eid one by one through their
 * bid.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.dingding.biz.bo.LinkAttendanceEmpBO;
import com.drararix.pti.dingding.inner.dal.dao.LinkAttendanceEmpDao;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceEmpDO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class LinkAttendanceEmpService extends BaseService<LinkAttendanceEmpDao, LinkAttendanceEmpDO> {

    /**
     * 根据WQ侧人员ID查询DD侧人员关联信息
     *
     * @param cid 企业ID
     * @param eid 人员ID
     */
    public LinkAttendanceEmpDO getLinkAttendanceEmpDO(Long cid, Integer eid, String linkCid, String linkEid) {
        // All four identifiers are set, so this is the narrowest of the lookups; status is left
        // unset.
        LinkAttendanceEmpDO linkAttendanceEmpDO = new LinkAttendanceEmpDO();
        linkAttendanceEmpDO.setCid(cid);
        linkAttendanceEmpDO.setEid(eid);
        linkAttendanceEmpDO.setLinkCid(linkCid);
        linkAttendanceEmpDO.setLinkEid(linkEid);
        List<LinkAttendanceEmpDO> linkEmpDOList = dao.list(linkAttendanceEmpDO);
        if (Argument.isEmpty(linkEmpDOList)) {
            return null;
        }
        return linkEmpDOList.get(0);
    }

    /**
     * 根据DD侧ID查询WQ侧ID
     *
     * @param cid      企业ID
     * @param linkEid DD侧ID
     */
    public LinkAttendanceEmpDO getLinkAttendanceEmpDO(Long cid, String linkCid, String linkEid) {
        // Same as the four-key lookup but without eid, so any eid under this linkEid can match.
        LinkAttendanceEmpDO linkAttendanceEmpDO = new LinkAttendanceEmpDO();
        linkAttendanceEmpDO.setCid(cid);
        linkAttendanceEmpDO.setLinkCid(linkCid);
        linkAttendanceEmpDO.setLinkEid(linkEid);
        List<LinkAttendanceEmpDO> linkEmpDOList = dao.list(linkAttendanceEmpDO);
        if (Argument.isEmpty(linkEmpDOList)) {
            return null;
        }
        return linkEmpDOList.get(0);
    }

    /**
     * 根据DD侧ID和状态查询WQ侧ID
     *
     * @param cid      企业ID
     * @param linkEid DD侧ID
     */
    public LinkAttendanceEmpDO getLinkAttendanceEmpDO(Long cid, String linkCid, String linkEid, Integer status) {
        // Adds status to the linkEid lookup. The compiler picks between this overload and the next
        // one by the type of the third argument, String linkEid or Integer eid, so a bare null
        // there will not compile.
        LinkAttendanceEmpDO linkAttendanceEmpDO = new LinkAttendanceEmpDO();
        linkAttendanceEmpDO.setCid(cid);
        linkAttendanceEmpDO.setLinkCid(linkCid);
        linkAttendanceEmpDO.setLinkEid(linkEid);
        linkAttendanceEmpDO.setStatus(status);
        List<LinkAttendanceEmpDO> linkEmpDOList = dao.list(linkAttendanceEmpDO);
        if (Argument.isEmpty(linkEmpDOList)) {
            return null;
        }
        return linkEmpDOList.get(0);
    }

    /**
     * 根据WQ侧ID查询DD侧ID
     *
     * @param cid      企业ID
     * @param eid 人员ID
     */
    public LinkAttendanceEmpDO getLinkAttendanceEmpDO(Long cid, String linkCid, Integer eid, Integer status) {
        // Mirror of the previous lookup keyed by eid instead of linkEid; linkEid stays unset.
        LinkAttendanceEmpDO linkAttendanceEmpDO = new LinkAttendanceEmpDO();
        linkAttendanceEmpDO.setCid(cid);
        linkAttendanceEmpDO.setLinkCid(linkCid);
        linkAttendanceEmpDO.setEid(eid);
        linkAttendanceEmpDO.setStatus(status);
        List<LinkAttendanceEmpDO> linkEmpDOList = dao.list(linkAttendanceEmpDO);
        if (Argument.isEmpty(linkEmpDOList)) {
            return null;
        }
        return linkEmpDOList.get(0);
    }

    /**
     * 分页查询企业下全部关联数据
     */
    public List<LinkAttendanceEmpDO> queryLinkAttendanceForAll(Long cid) {
        // Paging starts at page 1 with 1000 rows per page.
        LinkAttendanceEmpBO linkAttendanceEmpBO = new LinkAttendanceEmpBO();
        linkAttendanceEmpBO.setNowPageIndex(1);
        linkAttendanceEmpBO.setPageSize(1000);
        List<LinkAttendanceEmpDO> linkAttendanceEmpDOList = new ArrayList<>();
        // Runs until the page just read is the last one: 2500 rows give pages = 3, so pages 1 to 3
        // are read and the loop stops at 3 + 1 > 3. With no rows pages is 0, so one empty page is
        // added and the loop stops at 2 > 0.
        while (true) {
            linkAttendanceEmpBO.setNowPageIndex(linkAttendanceEmpBO.getNowPageIndex());
            linkAttendanceEmpBO.setCid(cid);
            linkAttendanceEmpBO.setPageSize(1000);
            // Rows of each page are appended in page order into the single result list.
            PageList<LinkAttendanceEmpDO> pageList = listPagination(linkAttendanceEmpBO);
            linkAttendanceEmpDOList.addAll(pageList.getResult());
            int pages = pageList.getPages();
            if (linkAttendanceEmpBO.getNowPageIndex() + 1 > pages) {
                break;
            }
            linkAttendanceEmpBO.setNowPageIndex(linkAttendanceEmpBO.getNowPageIndex() + 1);
        }
        return linkAttendanceEmpDOList;
    }

    private PageList<LinkAttendanceEmpDO> listPagination(LinkAttendanceEmpBO linkAttendanceEmpBO) {
        // startPage is called right before dao.list, and the cast on the return assumes that call
        // yields a PageList carrying the page count.
        PageHelper.startPage(linkAttendanceEmpBO);
        LinkAttendanceEmpDO linkAttendanceEmpDO = new LinkAttendanceEmpDO();
        // Only cid is copied into the query; the BO supplies the paging values through startPage.
        linkAttendanceEmpDO.setCid(linkAttendanceEmpBO.getCid());
        List<LinkAttendanceEmpDO> list = dao.list(linkAttendanceEmpDO);
        return (PageList<LinkAttendanceEmpDO>) list;
    }

    public List<LinkAttendanceEmpDO> doRealDeleteData(Long cid, Integer eid) {
        LinkAttendanceEmpDO linkAttendanceEmpDO = new LinkAttendanceEmpDO();
        linkAttendanceEmpDO.setCid(cid);
        linkAttendanceEmpDO.setEid(eid);
        // Rows come from listRealDelete, a separate query from dao.list, filtered by cid and eid.
        List<LinkAttendanceEmpDO> list = dao.listRealDelete(linkAttendanceEmpDO);
        if (CollectionUtils.isNotEmpty(list)) {
            for (LinkAttendanceEmpDO linkAttendanceEmpDO1 : list) {
                String bid = linkAttendanceEmpDO1.getBid();
                // Each row is deleted on its own by cid and its bid, one DAO call per row; an
                // empty list deletes nothing.
                dao.doRealDelete(cid, bid);
            }
        }
        return null;
    }

}
