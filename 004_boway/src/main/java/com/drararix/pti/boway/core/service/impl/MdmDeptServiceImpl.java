/*
 * Passes department queries straight through to the injected IMDMDeptService and returns its lists
 * unchanged. The overloads without a listTag call their listTag counterparts with null, so every
 * call ends in one of the two delegate methods.
 */
package com.drararix.pti.boway.core.service.impl;

import com.drararix.pti.boway.core.service.MdmDeptService;
import com.drararix.pti.boway.mdm.doman.response.DeptResponse;
import com.drararix.pti.boway.mdm.third.IMDMDeptService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MdmDeptServiceImpl implements MdmDeptService {
    @Autowired
    private IMDMDeptService iMDMDeptService;

    @Override
    public List<DeptResponse> queryDataDeptAll() {
        // A null listTag is passed on to the delegate as is, so its meaning is set there.
        return queryDataDeptAll(null);
    }

    @Override
    public List<DeptResponse> queryDataDeptAll(Integer listTag) {
        return iMDMDeptService.queryDataDeptAll(listTag);
    }

    @Override
    public List<DeptResponse> queryDataDept(String startTime, String endTime) {
        return queryDataDept(startTime, endTime, null);
    }

    @Override
    public List<DeptResponse> queryDataDept(String startTime, String endTime, Integer listTag) {
        return iMDMDeptService.queryDataDept(startTime, endTime, listTag);
    }
}
