package com.drararix.pti.esb.todo.context;

import com.drararix.pti.esb.todo.dto.TodoMqDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * 待办消息绑定规则
 *
 */
public interface TodoContextBinder {
    /**
     * cid 绑定
     *
     * @return
     */
    Long cid();

    /**
     * cid 过滤规则
     *
     * @return
     */
    Predicate<TodoMqDto> filters();

    /**
     * cid  拓展
     *
     * @return
     */
    LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> addDeal();


}
