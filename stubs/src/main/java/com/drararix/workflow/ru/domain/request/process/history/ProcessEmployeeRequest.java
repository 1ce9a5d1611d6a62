// Stand-in for the maker's remote-service class com.drararix.workflow.ru.domain.request.process.history.ProcessEmployeeRequest: called members only, written from the callers.
package com.drararix.workflow.ru.domain.request.process.history;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ProcessEmployeeRequest extends AbstractBase {
    private Long tenantId;
    private List<String> procInstIdList;
}
