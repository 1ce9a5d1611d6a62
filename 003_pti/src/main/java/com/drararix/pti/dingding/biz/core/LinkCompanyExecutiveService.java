/*
 * Manages executive rows and decides, when an employee leaves, whether the departure goes through
 * executive resignation confirmation. executivesCheck reads the COMPANY_EXECUTIVE_MODE profile and
 * checks whether the employee is listed as an executive. It then queries
 * LinkCompanyLeaveExecutiveService for a resignation record already marked DELETE or still
 * TO_BE_CONFIRMED, and creates a pending record when neither exists. The CRUD methods map BOs to
 * DOs through objMapStruct and delegate to BaseService.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.pti.dingding.biz.bo.LinkCompanyExecutiveBO;
import com.drararix.pti.dingding.biz.bo.LinkCompanyLeaveExecutiveBO;
import com.drararix.pti.dingding.biz.cons.ResignConfirmStatusEnum;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.dal.dao.LinkCompanyExecutiveDao;
import com.drararix.pti.dingding.dal.model.LinkCompanyExecutiveDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyLeaveExecutiveDO;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.sync.mapstruct.LinkCompanyExecutiveMapStruct;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class LinkCompanyExecutiveService extends BaseService<LinkCompanyExecutiveDao, LinkCompanyExecutiveDO> {
    
    
    @Resource
    private LinkCompanyExecutiveMapStruct objMapStruct;
    
    @Resource
    private LinkCompanyLeaveExecutiveService linkCompanyLeaveExecutiveService;
    
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    
    public boolean create(LinkCompanyExecutiveBO linkCompanyExecutiveBO) {
        return super.doCreateSelective(objMapStruct.transfer(linkCompanyExecutiveBO));
    }
    
    public boolean update(LinkCompanyExecutiveBO linkCompanyExecutiveBO) {
        return super.updateWithLockByBid(objMapStruct.transfer(linkCompanyExecutiveBO));
    }
    
    public boolean delete(LinkCompanyExecutiveBO linkCompanyExecutiveBO) {
        return super.delete(linkCompanyExecutiveBO.getCid(), linkCompanyExecutiveBO.getBid());
    }
    
    public LinkCompanyExecutiveDO findByBid(LinkCompanyExecutiveBO linkCompanyExecutiveBO) {
        return super.findByBid(linkCompanyExecutiveBO.getCid(), linkCompanyExecutiveBO.getBid());
    }
    
    public List<LinkCompanyExecutiveDO> findAll(LinkCompanyExecutiveBO linkCompanyExecutiveBO) {
        PageHelper.startPage(linkCompanyExecutiveBO.getNowPageIndex(), linkCompanyExecutiveBO.getPageSize());
        return dao.list(objMapStruct.transfer(linkCompanyExecutiveBO));
    }
    
    /**
     * 高管触发离职判断
     */
    public Boolean executivesCheck(Long cid, Integer eid) {
        
        // 没打开高管离职审核开关，不执行高管判断逻辑
        String executiveMode = linkCompanyProfileService.getLinkCompanyProfileDO(cid, CompanyProfileNameEnum.COMPANY_EXECUTIVE_MODE.name(), "Y");
        // Only the exact string Y enables the check. Any other value, including null, returns
        // false before any executive lookup.
        if (!"Y".equals(executiveMode)) {
            return false;
        }
        
        //判断当前离职人员是否配置为高管
        LinkCompanyExecutiveBO linkCompanyExecutiveBO = new LinkCompanyExecutiveBO();
        linkCompanyExecutiveBO.setCid(cid);
        linkCompanyExecutiveBO.setEid(eid);
        // Matches on cid and eid. A non-empty result is what marks the leaving employee as an
        // executive.
        List<LinkCompanyExecutiveDO> companyExecutiveDOList = this.findAll(linkCompanyExecutiveBO);
        if (Argument.isNotEmpty(companyExecutiveDOList)) {
            log.info("当前高管触发离职linkCompanyExecutiveDO:{}", GsonUtil.toJson(companyExecutiveDOList));
            //判断当前高管是否已确认离职
            LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO = new LinkCompanyLeaveExecutiveBO();
            linkCompanyLeaveExecutiveBO.setCid(cid);
            linkCompanyLeaveExecutiveBO.setEid(eid);
            // When several executive rows match, only the first row's name is copied onto the
            // resignation record.
            linkCompanyLeaveExecutiveBO.setExecutiveName(companyExecutiveDOList.get(0).getExecutiveName());
            // The first query looks only for DELETE records. The condition below also checks the
            // first row's status before returning true.
            linkCompanyLeaveExecutiveBO.setResignConfirmStatus(ResignConfirmStatusEnum.DELETE.getCode());
            List<LinkCompanyLeaveExecutiveDO> companyLeaveExecutiveDOList = linkCompanyLeaveExecutiveService.findAll(linkCompanyLeaveExecutiveBO);
            // 如果高管已经确认离职的不再做离职流程判断
            if (Argument.isNotEmpty(companyLeaveExecutiveDOList) && ResignConfirmStatusEnum.DELETE.getCode().equals(companyLeaveExecutiveDOList.get(0).getResignConfirmStatus())) {
                log.info("当前高管人员已确认离职cid:{},eid{}", cid, eid);
                return true;
            }
            // 查询当前离职记录是否存在
            linkCompanyLeaveExecutiveBO.setResignConfirmStatus(ResignConfirmStatusEnum.TO_BE_CONFIRMED.getCode());
            companyLeaveExecutiveDOList = linkCompanyLeaveExecutiveService.findAll(linkCompanyLeaveExecutiveBO);
            if (Argument.isEmpty(companyLeaveExecutiveDOList)) {
                // A new resignation record is created only when no pending one was found, so
                // repeated calls for the same employee reuse the existing record.
                linkCompanyLeaveExecutiveService.create(linkCompanyLeaveExecutiveBO);
            } else {
                log.info("当前高管人员离职记录待确认cid:{},eid{}", cid, eid);
            }
            // Returns true whether the pending record was just created or already existed. False
            // is returned only when the mode is off or the employee is not an executive.
            return true;
        }
        return false;
    }
}
