/*
 * Holds three lists of HR data (positions, organization save records and employees) plus option
 * items grouped by key. Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu;

import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.Employee;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.option.LinkFoundationBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.organization.OrgSaveBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.position.Position;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class WoquHrBO {

    private List<Position> hrPositionDTOList;
    private List<OrgSaveBO> orgSaveBOList;
    private List<Employee> employeeList;

    /**
     * Each String key maps to its own list of LinkFoundationBO entries.
     */
    private Map<String, List<LinkFoundationBO>> mapOptionitems;


}
