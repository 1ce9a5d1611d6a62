/*
 * Stores executive resignation records. Create, update, delete, bid lookup and paged search
 * convert BOs through objMapStruct and delegate to BaseService. updateConfirmStatus passes an
 * ExecutiveDeleteRequest straight to the dao. LinkCompanyExecutiveService calls findAll and create
 * here to detect and open pending resignations.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.pti.dingding.biz.bo.LinkCompanyLeaveExecutiveBO;
import com.drararix.pti.dingding.dal.dao.LinkCompanyLeaveExecutiveDao;
import com.drararix.pti.dingding.dal.model.LinkCompanyLeaveExecutiveDO;
import com.drararix.pti.dingding.domain.request.sync.ExecutiveDeleteRequest;
import com.drararix.pti.dingding.sync.mapstruct.LinkCompanyLeaveExecutiveMapStruct;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LinkCompanyLeaveExecutiveService extends BaseService<LinkCompanyLeaveExecutiveDao, LinkCompanyLeaveExecutiveDO> {
    
    @Resource
    private LinkCompanyLeaveExecutiveMapStruct objMapStruct;
    
    public boolean create(LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO) {
        return super.doCreateSelective(objMapStruct.transfer(linkCompanyLeaveExecutiveBO));
    }
    
    public boolean update(LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO) {
        // Updates through updateWithLockByBid, so the BO needs the row's bid.
        return super.updateWithLockByBid(objMapStruct.transfer(linkCompanyLeaveExecutiveBO));
    }
    
    public boolean delete(LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO) {
        return super.delete(linkCompanyLeaveExecutiveBO.getCid(), linkCompanyLeaveExecutiveBO.getBid());
    }
    
    public LinkCompanyLeaveExecutiveDO findByBid(LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO) {
        return super.findByBid(linkCompanyLeaveExecutiveBO.getCid(), linkCompanyLeaveExecutiveBO.getBid());
    }
    
    public List<LinkCompanyLeaveExecutiveDO> findAll(LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO) {
        // The BO's page index and size are applied to the dao.list call right after; the remaining
        // BO fields act as the filter.
        PageHelper.startPage(linkCompanyLeaveExecutiveBO.getNowPageIndex(), linkCompanyLeaveExecutiveBO.getPageSize());
        return dao.list(objMapStruct.transfer(linkCompanyLeaveExecutiveBO));
    }
    
    public int updateConfirmStatus(ExecutiveDeleteRequest request) {
        // Returns the dao's int result unchanged.
        return this.dao.updateConfirmStatus(request);
    }
}
