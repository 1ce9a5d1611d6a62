/*
 * Binder whose filter predicate returns true for every message and whose rules are the base table
 * unchanged. It does not implement cid() itself.
 */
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
public abstract class TemplateTodoContextBinder extends BaseTemplateTodoContextBinder {

    /**
     * cid 过滤规则
     *
     * @return
     */
    @Override
    public Predicate<TodoMqDto> filters() {
        return (x) -> true;
    }

    /**
     * cid  拓展
     *
     * @return
     */
    @Override
    public LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> addDeal() {
        return this.baseDeal();
    }
}
