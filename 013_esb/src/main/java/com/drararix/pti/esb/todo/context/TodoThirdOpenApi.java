package com.drararix.pti.esb.todo.context;

import com.drararix.pti.esb.todo.dto.wrapper.BatchSyncResult;
import com.drararix.pti.esb.todo.dto.wrapper.CompleteTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.CompleteTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.CopyTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.CreateTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.CreateTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.DeleteTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.DeleteTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.SyncResult;

import java.util.ArrayList;
import java.util.List;

public interface TodoThirdOpenApi {

    /**
     * The result list keeps eid order. An exception becomes a failed SyncResult keyed bizId-eid
     * that carries the exception message, e.g. bizId B1 and eid 7 give key B1-7.
     */
    default BatchSyncResult completeTodoOapi(CompleteTodoContext completeTodoContext) {
        BatchSyncResult batchSyncResult = new BatchSyncResult();
        List<SyncResult> syncResultList = new ArrayList<>();
        for (Integer eid : completeTodoContext.getAuditEids()) {
            SyncResult syncResult;
            try {
                syncResult = completeTodoForOneEidOapi(new CompleteTodoOneContext(completeTodoContext.getTodoMqDto(), eid));
            } catch (Exception e) {
                syncResult = new SyncResult(completeTodoContext.getTodoMqDto().getBizId() + "-" + eid, false, e.getMessage(), null);
            }
            syncResultList.add(syncResult);
        }
        batchSyncResult.setResults(syncResultList);
        return batchSyncResult;
    }


    /**
     * Same per-eid loop and failure capture as completeTodoOapi, using the delete one-eid method.
     */
    default BatchSyncResult deleteTodoOapi(DeleteTodoContext deleteTodoContext) {
        BatchSyncResult batchSyncResult = new BatchSyncResult();
        List<SyncResult> syncResultList = new ArrayList<>();
        for (Integer eid : deleteTodoContext.getAuditEids()) {
            SyncResult syncResult;
            try {
                syncResult = deleteTodoForOneEidOapi(new DeleteTodoOneContext(deleteTodoContext.getTodoMqDto(), eid));
            } catch (Exception e) {
                syncResult = new SyncResult(deleteTodoContext.getTodoMqDto().getBizId() + "-" + eid, false, e.getMessage(), null);
            }
            syncResultList.add(syncResult);
        }
        batchSyncResult.setResults(syncResultList);
        return batchSyncResult;
    }

    default BatchSyncResult createTodoOapi(CreateTodoContext createTodoContext) {
        BatchSyncResult batchSyncResult = new BatchSyncResult();
        List<SyncResult> syncResultList = new ArrayList<>();
        for (Integer eid : createTodoContext.getAuditEids()) {
            SyncResult syncResult;
            try {
                syncResult = createTodoForOneEidOapi(new CreateTodoOneContext(createTodoContext.getTodoMqDto(), eid));
            } catch (Exception e) {
                syncResult = new SyncResult(createTodoContext.getTodoMqDto().getBizId() + "-" + eid, false, e.getMessage(), null);
            }
            syncResultList.add(syncResult);
        }
        batchSyncResult.setResults(syncResultList);
        return batchSyncResult;
    }

    /**
     * Copy is a single call with no per-eid batching default.
     */
    SyncResult copyTodoOapi(CopyTodoContext copyTodoContext);

    SyncResult completeTodoForOneEidOapi(CompleteTodoOneContext completeTodoOneContext);

    SyncResult deleteTodoForOneEidOapi(DeleteTodoOneContext deleteTodoOneContext);

    SyncResult createTodoForOneEidOapi(CreateTodoOneContext createTodoOneContext);


}
