/*
 * IExtendResult that wraps a list of SyncResult entries, one result object for a whole batch.
 */
package com.drararix.pti.esb.todo.dto.wrapper;

import java.util.List;
import com.drararix.pti.esb.groovy.IExtendResult;
import lombok.Data;

@Data
public class BatchSyncResult implements IExtendResult {
    private List<SyncResult> results;
}
