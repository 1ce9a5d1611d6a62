/*
 * Passes employee queries through to the injected IMDMPersonService and returns its lists
 * unchanged: all persons, persons in a time window, or persons matching an employee code. Each
 * overload without a listTag calls the matching listTag overload with null, so only the three
 * listTag methods reach the delegate.
 */
package com.drararix.pti.boway.core.service.impl;

import com.drararix.pti.boway.core.service.MdmEmpService;
import com.drararix.pti.boway.mdm.doman.response.PersonResponse;
import com.drararix.pti.boway.mdm.third.IMDMPersonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MdmEmpServiceImpl implements MdmEmpService {
    @Autowired
    private IMDMPersonService iMDMPersonService;

    @Override
    public List<PersonResponse> queryDataPersonAll() {
        return queryDataPersonAll(null);
    }

    @Override
    public List<PersonResponse> queryDataPersonAll(Integer listTag) {
        return iMDMPersonService.queryDataPersonAll(listTag);
    }

    @Override
    public List<PersonResponse> queryDataPerson(String startTime, String endTime) {
        return queryDataPerson(startTime, endTime, null);
    }

    @Override
    public List<PersonResponse> queryDataPerson(String startTime, String endTime, Integer listTag) {
        return iMDMPersonService.queryDataPerson(startTime, endTime, listTag);
    }

    @Override
    public List<PersonResponse> queryDataPersonByCode(String empCode) {
        // The empty-code case is not checked here and goes to the delegate as is.
        return queryDataPersonByCode(empCode, null);
    }

    @Override
    public List<PersonResponse> queryDataPersonByCode(String empCode, Integer listTag) {
        return iMDMPersonService.queryDataPersonByCode(empCode, listTag);
    }
}
