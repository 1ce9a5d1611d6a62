/*
 * Builds the default rule table for to-do messages: an ordered map from a TemplateTodoCondition
 * workflow-event predicate to the actions that create, complete, delete or copy to-do items. Every
 * action calls this instance's createTodo, completeTodo, deleteTodo or copyTodo. A subclass that
 * implements those methods, such as TemplateTodoContextBinderOapiAdatper, therefore decides where
 * the to-dos go while reusing the table. Subclasses return this table from addDeal, either always
 * or when they define no rules of their own.
 */
package com.drararix.pti.esb.todo.context;

import com.drararix.pti.esb.todo.custom.TemplateTodoCondition;
import com.drararix.pti.esb.todo.dto.TodoMqDto;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * 待办绑定模版类
 *
 */
public abstract class BaseTemplateTodoContextBinder implements TodoContextBinder, TodoThirdApi {

    /**
     * 业务规则的基础逻辑定义
     *
     * @return
     */
    public LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> baseDeal() {
        LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> maps = new LinkedHashMap<>();


        // 处理抄送流程

        maps.put(TemplateTodoCondition.cc(), Collections.singletonList(this::copyTodo));


        // 处理审批通过的流程

        maps.put(TemplateTodoCondition.auditPass(), Collections.singletonList((x) -> {
            // Delete actions pass the whole auditor list in one call, removing the to-do for every
            // listed auditor at once.
            List<Integer> auditorEidList = x.getAuditorEidList();
            deleteTodo(x, auditorEidList);
        }));


        // 处理审批终止的流程

        maps.put(TemplateTodoCondition.auditTerminate(), Collections.singletonList((x) -> {
            List<Integer> auditorEidList = x.getAuditorEidList();
            deleteTodo(x, auditorEidList);
        }));


        // 来到子流程创建节点的流程

        maps.put(TemplateTodoCondition.retToSubCreate(), Collections.singletonList(this::createTodo));

        // 处理来到子流程删除节点的流程

        maps.put(TemplateTodoCondition.retToSubDel(), Collections.singletonList((x) -> {
            List<Integer> auditorEidList = x.getAuditorEidList();
            deleteTodo(x, auditorEidList);
        }));


        // 处理 流程的委托创建节点

        maps.put(TemplateTodoCondition.delegateOne(), Collections.singletonList(this::createTodo));

        // 处理 流程的委托删除节点

        maps.put(TemplateTodoCondition.delegateTwo(), Collections.singletonList(
                (x) -> {
                    List<Integer> auditorEidList = x.getAuditorEidList();
                    deleteTodo(x, auditorEidList);
                })
        );


        // 处理 流程的委托完成节点

        maps.put(TemplateTodoCondition.delegateThree(), Collections.singletonList(this::createTodo));


        // 处理 流程的委托完成节点

        maps.put(TemplateTodoCondition.delegateFour(), Collections.singletonList((x) -> {
            // Complete actions likewise mark every listed auditor's to-do done in a single call.
            List<Integer> auditorEidList = x.getAuditorEidList();
            completeTodo(x, auditorEidList);
        }));


        // 处理 流程的 拒绝阶段的第一阶段

        maps.put(TemplateTodoCondition.rejectOne(), Collections.singletonList((x) -> {
            List<Integer> auditorEidList = x.getAuditorEidList();
            completeTodo(x, auditorEidList);
        }));


        // 处理 流程的 拒绝阶段的第二阶段

        maps.put(TemplateTodoCondition.rejectTwo(), Collections.singletonList((x) -> {
            List<Integer> auditorEidList = x.getAuditorEidList();
            Integer currentOperatorEid = x.getCurrentOperatorEid();
            // Splits by auditor, one call per auditor in list order. With auditors [5, 7, 9] and
            // current operator 7, the to-do of 7 is completed and those of 5 and 9 are deleted. A
            // null current operator matches nobody, so every to-do is deleted, and a null list
            // makes the loop throw.
            for (Integer auditorEid : auditorEidList) {
                if (auditorEid.equals(currentOperatorEid)) {
                    completeTodo(x, Collections.singletonList(auditorEid));
                } else {
                    deleteTodo(x, Collections.singletonList(auditorEid));
                }
            }
        }));


        // 处理 流程的 通过阶段的第0阶段

        maps.put(TemplateTodoCondition.passZero(), Collections.singletonList(this::createTodo));


        // 处理 流程的 通过阶段的第一阶段

        maps.put(TemplateTodoCondition.passOne(), Collections.singletonList((x) -> {
            List<Integer> auditorEidList = x.getAuditorEidList();
            completeTodo(x, auditorEidList);
        }));


        // 处理 流程的 通过阶段的第二阶段

        maps.put(TemplateTodoCondition.passTwo(), Collections.singletonList((x) -> {
            List<Integer> auditorEidList = x.getAuditorEidList();
            Integer currentOperatorEid = x.getCurrentOperatorEid();
            // Same split as the second reject stage: only the current operator's to-do is
            // completed and the others are deleted.
            for (Integer auditorEid : auditorEidList) {
                if (auditorEid.equals(currentOperatorEid)) {
                    completeTodo(x, Collections.singletonList(auditorEid));
                } else {
                    deleteTodo(x, Collections.singletonList(auditorEid));
                }
            }
        }));


        // 处理 流程的 最后阶段（通过或者被拒绝）

        maps.put(TemplateTodoCondition.last(), Collections.singletonList(this::createTodo));
        return maps;
    }


}
