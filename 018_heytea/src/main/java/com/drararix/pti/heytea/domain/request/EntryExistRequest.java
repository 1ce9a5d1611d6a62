/*
 * Carries the paging values, employee ids and event codes that EventApi.entryExitInfo posts as its
 * JSON body.
 */
package com.drararix.pti.heytea.domain.request;

import java.util.List;

import lombok.Data;

/**
 * 入离职请求
 **/
@Data
public class EntryExistRequest {
    private Integer pageIndex;
    private Integer pageSize;
    private List<Integer> eids;
    /**
     * 569-新入职，572-再入职，557-离职
     */
    private List<Integer> eventCodes;
}
