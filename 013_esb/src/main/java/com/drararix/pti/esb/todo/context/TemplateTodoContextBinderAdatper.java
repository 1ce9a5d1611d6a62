/*
 * Adapts Groovy script hooks to the binder contract. The filtersGroovy closure becomes the filter
 * predicate, and the closure map from addDealGroovy becomes the rule table. The base table is used
 * instead when that map is null or empty.
 */
package com.drararix.pti.esb.todo.context;

import com.drararix.pti.esb.todo.dto.TodoMqDto;

import groovy.lang.Closure;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.collections.MapUtils;

public abstract class TemplateTodoContextBinderAdatper extends BaseTemplateTodoContextBinder implements TodoGroovyBinder {
    /**
     * cid 过滤规则
     *
     * @return
     */
    @Override
    public Predicate<TodoMqDto> filters() {
        // filtersGroovy() is called once, when filters() runs; each later test calls that same
        // closure with the message.
        return filtersGroovy()::call;
    }


    /**
     * cid  拓展
     *
     * @return
     */
    @Override
    public LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> addDeal() {
        LinkedHashMap<Closure<Boolean>, List<Closure<Void>>> closureListLinkedHashMap = addDealGroovy();
        if (MapUtils.isEmpty(closureListLinkedHashMap)) {
            return this.baseDeal();
        }
        LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> maps = new LinkedHashMap<>();
        closureListLinkedHashMap.forEach((k, v) -> {
            List<Consumer<TodoMqDto>> operateChain = new ArrayList<>();
            v.forEach(op -> {
                // Closure return values are discarded. The action list keeps the closure order,
                // and the result map keeps the script map's key order.
                operateChain.add(op::call);
            });
            maps.put(k::call, operateChain);
        });
        return maps;
    }

}
