/*
 * Maps the local department store, reached through iWoquDepartmentService, onto the WQDeptService
 * contract used by the sync. getWoquDepVOMap turns the flat department list into LinkDeptVOs
 * grouped by parent id, which SyncService walks when it loads the local side. Company-code lookups
 * prefer the code stored for the cid, and bobCreateDept reads a legal entity for the cid from a
 * Spring cache before creating. Some methods return fixed values or do nothing; moveDeptReal, not
 * moveDept, performs a move.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.pti.wechat.work.biz.bo.LinkDeptBO;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQDeptService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.bobo.core.woqu.IBoboWoquCompanyService;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class WQDeptServiceImpl implements WQDeptService {


    private static final Logger log = LoggerFactory.getLogger(WQDeptServiceImpl.class);

    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    @Autowired
    private CompanyService companyService;

    @Autowired
    private IBoboWoquCompanyService iBoboWoquCompanyService;

    @Autowired
    private CacheManager cacheManager;

    @Override
    public Map<Integer, List<LinkDeptVO>> getWoquDepVOMap(Long cid, LinkTypeEnum linkTypeEnum) {
        List<LinkDeptBO> depsResp = iWoquDepartmentService.getWoquDepVOMap(cid);
        List<LinkDeptVO> linkDeptVOList = new ArrayList<>();
        for (LinkDeptBO linkDeptBO : depsResp) {
            LinkDeptVO linkDeptVO = new LinkDeptVO();
            linkDeptVO.setCid(cid);
            linkDeptVO.setPid(linkDeptBO.getParentDid());
            linkDeptVO.setDid(linkDeptBO.getDid());
            linkDeptVO.setLinkDname(linkDeptBO.getName());
            linkDeptVO.setTypeEnum(linkTypeEnum.getValue());
            linkDeptVOList.add(linkDeptVO);
        }
        Map<Integer, List<LinkDeptVO>> mapList = new LinkedHashMap<>();
        for (LinkDeptVO linkDeptVO : linkDeptVOList) {
            Integer pid = linkDeptVO.getPid();
            List<LinkDeptVO> list = mapList.get(pid);
            if (list == null) {
                list = new ArrayList<>();
                mapList.put(pid, list);
            }
            list.add(linkDeptVO);
        }
        return mapList;
    }

    /**
     * Returns null rather than an empty list, as does listEmpPartTimeDid, while getDepManagerEid
     * returns an empty list, so callers must handle both forms.
     */
    @Override
    public List<Integer> listEmpManageDid(Long cid, Integer eid) {
        return null;
    }

    @Override
    public List<Integer> listEmpPartTimeDid(Long cid, Integer eid) {
        return null;
    }

    @Override
    public List<Integer> getDepManagerEid(Long cid, Integer did) {
        return Collections.emptyList();
    }

    /**
     * The company code stored for the cid replaces the argument; the passed code is used only when
     * no company record exists for the cid.
     */
    @Override
    public Integer findOne(Long cid, String companyCode) {
        CompanyDO companyDO = companyService.findOneByCid(cid);
        if(companyDO != null) {
            companyCode = companyDO.getCompanyCode();
        }
        return iWoquDepartmentService.findOneDid(cid, companyCode);
    }

    @Override
    public BaseOrganizationDto findRootOne(Long cid,String companyCode) {
        // Resolves the company code the same way as findOne, then asks for the root organisation
        // instead of a department id.
        CompanyDO companyDO = companyService.findOneByCid(cid);
        if(companyDO != null) {
            companyCode = companyDO.getCompanyCode();
        }
        return iWoquDepartmentService.findRootOne(cid,companyCode);
    }

    @Override
    public Integer createDept(LinkDeptVO linkDeptVO) throws LinkException {
        return iWoquDepartmentService.createDep(linkDeptVO);
    }

    @Override
    public Integer bobCreateDept(LinkDeptVO linkDeptVO) throws LinkException {
        // The legal entity cached under the department's cid is passed along; when the entry or
        // its value is missing, null is passed and the creation still goes ahead.
        Cache cache = cacheManager.getCache("wx_cid_companyLegalEntity");
        String companyLegalEntity = null;
        if (cache.get(linkDeptVO.getCid()) != null && cache.get(linkDeptVO.getCid()).get() != null) {
            companyLegalEntity = cache.get(linkDeptVO.getCid()).get().toString();
        }
        log.error("bobCreateDept-companyLegalEntity:" + companyLegalEntity);
        return iWoquDepartmentService.boboCreateDep(linkDeptVO, companyLegalEntity);
    }

    @Override
    public List<Integer> findChildToLeafDids(Long cid, List<String> dids) {
        return iWoquDepartmentService.findChildToLeafDids(cid, dids);
    }

    @Override
    public void moveDept(Long cid, Integer did, Integer pid) {
        //不做处理
    }

    /**
     * moveDept ignores the move; this method is the one that actually moves the department under
     * the new parent.
     */
    @Override
    public void moveDeptReal(Long cid, Integer did, Integer pid){
        iWoquDepartmentService.moveDep(cid, did, pid);
    }

    @Override
    public void updateDept(Long cid, Integer did, String name) {
        iWoquDepartmentService.updateDep(cid, did, name);
    }

    /**
     * Returns the delegate's delete result unchanged.
     */
    @Override
    public boolean remove(Long cid, Integer did) throws LinkException {
        return iWoquDepartmentService.delDep(cid, did);
    }

    @Override
    public void updateDeptExpired(Long cid, Integer did) {
        iWoquDepartmentService.updateDepExpired(cid, did);
    }

    @Override
    public void recoverDept(Long cid, Integer did) {
        iWoquDepartmentService.recoverDep(cid, did);
    }

}
