/*
 * Holds, for each cid, one filter predicate and an ordered table of rules, where each rule is a
 * predicate paired with a list of actions. The consumer calls filter to decide whether to skip a
 * message, and the handler calls deal to run the first matching rule.
 */
package com.drararix.pti.esb.todo.context;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.todo.dto.TodoMqDto;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.collections.MapUtils;

public class TodoContext {

    /**
     * Lock for the map lookups. As a String constant it is the interned literal, so any code that
     * locks on "TRUE" shares this monitor.
     */
    public static final String LOCK_FLAG = "TRUE";

    private final Map<Long, Predicate<TodoMqDto>> msgFilterMap = new HashMap<>();

    private final Map<Long, LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>>> msgDealMap = new HashMap<>();


    public void putFilter(Long cid, Predicate<TodoMqDto> predicate) {
        // Only one filter is allowed per cid; a second registration throws BizException instead of
        // replacing the first.
        if (msgFilterMap.containsKey(cid)) {
            throw new BizException("TodoContext bean has filter with cid :" + cid);
        }
        msgFilterMap.put(cid, predicate);

    }

    public void addDeal(Long cid, Predicate<TodoMqDto> predicate, List<Consumer<TodoMqDto>> deal) {
        if (!msgDealMap.containsKey(cid)) {
            msgDealMap.put(cid, new LinkedHashMap<>());
        }
        // Adding an equal predicate again replaces its actions but keeps its original position in
        // the order.
        msgDealMap.get(cid).put(predicate, deal);
    }

    public void deal(TodoMqDto mqDto) {
        Long cid = mqDto.getCid();
        Map<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> predicateDealMap;
        synchronized (LOCK_FLAG) {
            predicateDealMap = msgDealMap.get(cid);
        }
        if (MapUtils.isNotEmpty(predicateDealMap)) {
            for (Predicate<TodoMqDto> predicate : predicateDealMap.keySet()) {
                // First match wins: with rules [A, B] and a message that matches both, only A's
                // actions run.
                if (predicate.test(mqDto)) {
                    predicateDealMap.get(predicate).forEach((it) -> {
                        it.accept(mqDto);
                    });
                    break;
                }
            }
        }

    }

    public boolean filter(Long cid, TodoMqDto todoMqDto) {
        Predicate<TodoMqDto> predicate;
        synchronized (LOCK_FLAG) {
            predicate = msgFilterMap.get(cid);
        }
        // With no filter for the cid the result is true, which the consumer treats as skip.
        return Argument.isNull(predicate) ? true : predicate.test(todoMqDto);
    }

    public void init() {
        msgFilterMap.clear();
        msgDealMap.clear();
    }


}
