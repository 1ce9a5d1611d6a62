/*
 * Thin Spring component that forwards employee, position and organisation lookups, each scoped by
 * a cid, to three injected facades. It passes the arguments through unchanged and returns the
 * facade results as they are, so any caching, null handling or errors come from those facades.
 */
package com.drararix.pti.dahuaproperty.biz.core.woqu;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquEmployeeFacade;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquOrgFacade;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquPositionFacade;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class WoquCoreService {
    private String status;
    @Resource
    private WoquPositionFacade woquPositionFacade;
    @Resource
    private WoquOrgFacade woquOrgFacade;
    @Resource
    private WoquEmployeeFacade woquEmployeeFacade;

    /**
     * Looks up by numeric eid. Java picks between the two overloads by the static type of the
     * second argument, so a bare null literal there would be ambiguous and would not compile.
     */
    public EmployeeDto findEmployee(Long cid, Integer eid) {
        return woquEmployeeFacade.findEmployee(cid, eid);
    }

    public EmployeeDto findEmployee(Long cid, String employeeCode) {
        return woquEmployeeFacade.findEmployee(cid, employeeCode);
    }

    /**
     * Sends the whole dids list to the organisation facade in one call and returns its map keyed
     * by String unchanged.
     */
    public Map<String, List<WorkUnitDto>> findParendToRootDids(Long cid, List<String> dids) {
        return woquOrgFacade.findParendToRootDids(cid, dids);
    }

    public HrPositionDTO findPosition(Long cid, String positionBid) {
        return woquPositionFacade.findPosition(cid, positionBid);
    }





}
