/*
 * Runs a department lookup for one linked company. It resolves the company's LinkCorpVO, takes the
 * ICorpOrgAndEmp supplied by IOrgEmpChange, and asks it for the department with link id "1". It
 * then returns either that department or the failure's stack trace in a Response.
 */
package com.drararix.pti.dingding.biz.facade.test.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.test.DingdingInnerTestFacade;
import com.drararix.pti.dingding.domain.bo.OtherDeptGetBO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DingdingInnerTestFacadeImpl implements DingdingInnerTestFacade {

    private static final Logger log = LoggerFactory.getLogger(DingdingInnerTestFacadeImpl.class);


    @Resource
    private ICompany company;

    @Resource
    protected IOrgEmpChange orgEmpChange;




    @Override
    public Response<OtherDeptDTO> testDingProxy(Long paramCid) {
        // The same LinkCorpVO supplies the link company id and is also attached whole to the
        // request, so the lookup stays tied to one company.
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(paramCid);
        ICorpOrgAndEmp corpOrgAndEmp = orgEmpChange.getCorpOrgAndEmp();
        OtherDeptGetBO otherDeptGetBO = new OtherDeptGetBO();
        otherDeptGetBO.setLinkCid(linkCorpVO.getLinkCid());
        otherDeptGetBO.setLinkDid("1");
        otherDeptGetBO.setLinkCorpVO(linkCorpVO);
        OtherDeptDTO otherDeptDTO = null;
        // Only LinkException is caught. Its full stack trace is logged and also returned as the
        // error message, while other runtime exceptions propagate to the caller.
        try {
            otherDeptDTO = corpOrgAndEmp.getDept(otherDeptGetBO).getData();
        } catch (LinkException e) {
            log.error("get_dingding_root_dept_fail:{}", ExceptionUtils.getStackTrace(e));
            return Response.error(ExceptionUtils.getStackTrace(e));
        }
        return Response.success(otherDeptDTO);
    }
}
