// Stand-in for the maker's remote-service class com.drararix.workflow.ru.domain.request.process.history.ActHiProcInstQueryRequest: called members only, written from the callers.
package com.drararix.workflow.ru.domain.request.process.history;

import lombok.Data;

@Data
public class ActHiProcInstQueryRequest {
    private String tenantId;
    private String categoryId;
    private String procStatus;
    private String lastUpdateTimePre;
    private String lastUpdateTimeEnd;
    private int pageIndex;
    private int pageSize;
}
