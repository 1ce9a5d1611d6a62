package com.drararix.pti.esb.todo.context;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.groovy.common.Extend;
import com.drararix.pti.esb.todo.config.TodoConfig;
import com.drararix.pti.esb.todo.dto.DealLogicDefinition;
import com.drararix.pti.esb.todo.dto.TodoMqDto;
import com.drararix.pti.esb.todo.dto.wrapper.BatchSyncResult;
import com.drararix.pti.esb.todo.dto.wrapper.BooleanResult;
import com.drararix.pti.esb.todo.dto.wrapper.CompleteTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.CompleteTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.CopyTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.CreateTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.CreateTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.DealOapiContext;
import com.drararix.pti.esb.todo.dto.wrapper.DealOapiResult;
import com.drararix.pti.esb.todo.dto.wrapper.DeleteTodoContext;
import com.drararix.pti.esb.todo.dto.wrapper.DeleteTodoOneContext;
import com.drararix.pti.esb.todo.dto.wrapper.FiltersOapiContext;
import com.drararix.pti.esb.todo.dto.wrapper.SyncResult;
import com.drararix.pti.esb.todo.persistent.PersistentDbService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;

@Extend(description = "待办开放接口对接", module = "待办向外同步")
public abstract class TemplateTodoContextBinderOapiAdatper extends BaseTemplateTodoContextBinder implements TodoGroovyOpenBinder, TodoThirdOpenApi {
    @Autowired
    private TodoConfig todoConfig;

    @Autowired
    private PersistentDbService persistentDbService;
    /**
     * cid 绑定
     *
     * @return
     */
    @Override
    public Long cid() {
        // No cid is bound at this level; the method returns null.
        return null;
    }

    /**
     * cid 过滤规则
     *
     * @return
     */
    @Override
    public Predicate<TodoMqDto> filters() {
        return (it) ->{
            // Each message is wrapped in a FiltersOapiContext, and the value inside the script's
            // BooleanResult becomes the predicate result.
            BooleanResult booleanWrapper = filtersOapiGroovy(new FiltersOapiContext(it));
            return booleanWrapper.getB();
        };

    }

    @Override
    public LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> addDeal() {
        DealOapiResult oapiDealRespWrapper = dealOapiGroovy(new DealOapiContext());
        // A null result or an empty logic list falls back to baseDeal.
        if (Argument.isNull(oapiDealRespWrapper) || Argument.isEmpty(oapiDealRespWrapper.getLogics())) {
            return this.baseDeal();
        }
        List<DealLogicDefinition> logics = oapiDealRespWrapper.getLogics();
        LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> maps = new LinkedHashMap<>();
        logics.forEach((it) -> {
            // Each definition becomes one rule: judgeLogic tests the message and dealLogic is its
            // only action, in the list's order.
            maps.put(it::judgeLogic, Collections.singletonList(it::dealLogic));
        });
        return maps;
    }

    @Override
    public void createTodo(TodoMqDto taskAgencyBO) {
        // Targets every auditor in the message rather than a passed list. Because of the &&,
        // batchSyncResult is only read when persistence is on.
        BatchSyncResult batchSyncResult = createTodoOapi(new CreateTodoContext(taskAgencyBO, taskAgencyBO.getAuditorEidList()));
        if (todoConfig.isPersistent() && Argument.isNotEmpty(batchSyncResult.getResults())) {
            batchSyncResult.getResults().forEach((it) -> {
                persistentDbService.insertDb(it, taskAgencyBO, "CREATE");
            });
        }
    }

    @Override
    public void completeTodo(TodoMqDto taskAgencyBO, List<Integer> eids) {

        // Unlike createTodo, this syncs only the given eids, which the split reject and pass rules
        // supply one at a time.
        BatchSyncResult batchSyncResult = completeTodoOapi(new CompleteTodoContext(taskAgencyBO, eids));
        if (todoConfig.isPersistent() && Argument.isNotEmpty(batchSyncResult.getResults())) {
            batchSyncResult.getResults().forEach((it) -> {
                persistentDbService.insertDb(it, taskAgencyBO, "COMPLETE");
            });
        }
    }

    @Override
    public void deleteTodo(TodoMqDto taskAgencyBO, List<Integer> eids) {
        BatchSyncResult batchSyncResult = deleteTodoOapi(new DeleteTodoContext(taskAgencyBO, eids));
        if (todoConfig.isPersistent() && Argument.isNotEmpty(batchSyncResult.getResults())) {
            batchSyncResult.getResults().forEach((it) -> {
                persistentDbService.insertDb(it, taskAgencyBO, "DELETE");
            });
        }
    }

    @Override
    public void copyTodo(TodoMqDto taskAgencyBO) {
        SyncResult syncResult = copyTodoOapi(new CopyTodoContext(taskAgencyBO));

        // Copy returns a single SyncResult, so at most one row is inserted, and only when that
        // result is not null.
        if (todoConfig.isPersistent() && Argument.isNotNull(syncResult)) {
            persistentDbService.insertDb(syncResult, taskAgencyBO, "CC");

        }
    }

    @Override
    public void createTodoForOneEid(TodoMqDto taskAgencyBO, Integer eid) {
        // The single-eid variants go straight to their hooks; nothing is persisted here, even with
        // persistence on.
        createTodoForOneEidOapi(new CreateTodoOneContext(taskAgencyBO, eid));
    }

    @Override
    public void completeTodoForOneEid(TodoMqDto taskAgencyBO, Integer eid) {
        completeTodoForOneEidOapi(new CompleteTodoOneContext(taskAgencyBO, eid));
    }

    @Override
    public void deleteTodoForOneEid(TodoMqDto taskAgencyBO, Integer eid) {
        deleteTodoForOneEidOapi(new DeleteTodoOneContext(taskAgencyBO, eid));
    }


}
