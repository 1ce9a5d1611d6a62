package com.drararix.pti.esb.todo.context;

import com.drararix.pti.esb.todo.dto.TodoMqDto;

import java.util.List;

public interface TodoThirdApi {

    /**
     * 表单待办的审核链接的url地址路径
     */
    String WAIT_REVIEW_URL = "/forward_webfront/api/workflow-ru/workflow/openFormWaitting?formDataBid=";

    /**
     * 新建待办 复制待办 完成待办 删除待办
     *
     * @param taskAgencyBO :
     */
    default void completeTodo(TodoMqDto taskAgencyBO, List<Integer> eids) {
        for (Integer eid : eids) {
            completeTodoForOneEid(taskAgencyBO, eid);
        }
    }

    default void deleteTodo(TodoMqDto taskAgencyBO, List<Integer> eids) {
        for (Integer eid : eids) {
            deleteTodoForOneEid(taskAgencyBO, eid);
        }
    }

    /**
     * Takes its eids from the DTO's auditor list rather than from an argument. Since
     * createTodoForOneEid defaults to doing nothing, createTodo has no effect unless that method
     * is overridden.
     */
    default void createTodo(TodoMqDto taskAgencyBO) {
        for (Integer eid : taskAgencyBO.getAuditorEidList()) {
            createTodoForOneEid(taskAgencyBO, eid);
        }
    }

    void copyTodo(TodoMqDto taskAgencyBO);

    /**
     * 新建待办 复制待办 完成待办 删除待办(一个)
     */
    void completeTodoForOneEid(TodoMqDto taskAgencyBO, Integer eid);

    void deleteTodoForOneEid(TodoMqDto taskAgencyBO, Integer eid);

    default void createTodoForOneEid(TodoMqDto taskAgencyBO, Integer eid) {
        return;
    }

}
