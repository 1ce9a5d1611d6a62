/*
 * Holds four lists of HR data in one object: positions, organization save records, employees and
 * foundation option entries. Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu;

import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.Employee;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.option.HopeFoundationBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.organization.OrgSaveBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.position.Position;
import lombok.Data;

import java.util.List;

@Data
public class HopeHrBO {

    private List<Position> hrPositionDTOList;
    private List<OrgSaveBO> orgSaveBOList;
    private List<Employee> employeeList;
    private List<HopeFoundationBO> hopeFoundationBOList;


}
