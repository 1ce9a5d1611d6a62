// Stand-in for the maker's remote-service class com.drararix.custom.projects.set.qcs.domain.req.TaskHisDetailSyncDataRequest: called members only, written from the callers.
package com.drararix.custom.projects.set.qcs.domain.req;

import com.drararix.commons.core.base.AbstractBase;
import java.time.LocalDate;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TaskHisDetailSyncDataRequest extends AbstractBase {
    private List<Integer> eids;
    private LocalDate start;
    private LocalDate end;
}
