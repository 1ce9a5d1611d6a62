// Stand-in for the maker's accumulative (holiday) service data: the in-memory store the Local* beans of com.drararix.accumulative share.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.dto.holiday.HolidayItemDTO;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

/**
 * Holiday items and account definitions of each company (tests and the README put them in), and
 * the companies the init calls have set up.
 */
@Component
public class AccumulativeStore {

    public final List<HolidayItemDTO> holidayItems = new CopyOnWriteArrayList<>();
    /** account definitions, in the same shape as holiday items */
    public final List<HolidayItemDTO> accountDefines = new CopyOnWriteArrayList<>();
    public final Set<Long> holidayRuleCids = ConcurrentHashMap.newKeySet();
    public final Set<Long> wechatCids = ConcurrentHashMap.newKeySet();
}
