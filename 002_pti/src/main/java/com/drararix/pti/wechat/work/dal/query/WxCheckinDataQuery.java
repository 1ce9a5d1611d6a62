/*
 * Filter for check-in data: a check-in time window, one or several eids, and exception types to
 * exclude, added to the shared query base. Lombok generates the accessors.
 */
package com.drararix.pti.wechat.work.dal.query;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class WxCheckinDataQuery extends AbstractQuery {

    private LocalDateTime checkInTimeStart;

    private LocalDateTime checkInTimeEnd;

    private List<Integer> eids ;

    private Integer eid;

    private List<String> notInExceptionType ;

    public WxCheckinDataQuery(Long cid){
        this.setCid(cid);
    }

    public WxCheckinDataQuery(){

    }


}
