// Stand-in for the maker's library class com.drararix.shared.config.report.request.ReportDataQuery: called members only, written from the callers.
package com.drararix.shared.config.report.request;

import com.drararix.commons.core.base.AbstractBase;
import java.time.LocalDate;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ReportDataQuery extends AbstractBase {
    private String type;
    private List<Integer> eids;
    private List<String> columnList;
    private LocalDate reportDateStart;
    private LocalDate reportDateEnd;
    private Boolean queryDbField;
}
