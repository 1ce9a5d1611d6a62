// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.request.EmployeeRequest: called members only, written from the callers.
package com.drararix.hr.query.center.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
public class EmployeeRequest extends AbstractQuery {

    private Integer eid;

    private List<Integer> eids;

    private String employeeCode;

    private List<String> employeeCodes;

    private List<Integer> dids;

    private String mobileNumber;

    private String nameEmployeeCodeLike;

    private List<String> hiringStatusList;

    private List<String> unHiringStatusList;

    private LocalDateTime gmtLeaveStart;

    private Map<String, List<String>> selectFields = new HashMap<>();

    /** Asks for one more column of the given table. */
    public EmployeeRequest addSelectField(CategoryTableEnum table, String field) {
        selectFields.computeIfAbsent(table.getTable(), k -> new ArrayList<>()).add(field);
        return this;
    }

    public void addUnHiringStatusList(String hiringStatus) {
        if (unHiringStatusList == null) {
            unHiringStatusList = new ArrayList<>();
        }
        unHiringStatusList.add(hiringStatus);
    }
}
