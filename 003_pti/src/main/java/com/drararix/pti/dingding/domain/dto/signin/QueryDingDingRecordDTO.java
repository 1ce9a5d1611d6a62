/*
 * Parameters for a batch punch-record query: the company ids, the user ids to look up, and the
 * check-date range given as strings.
 */
package com.drararix.pti.dingding.domain.dto.signin;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * @program: pti
 * @description: 根据员工id列表批量查询人员打卡记录
 **/
@Data
public class QueryDingDingRecordDTO {

    private String linCid;

    private Long cid;

    private List<String> userIdList;

    private String  checkDateFrom;

    private String checkDateTo;

    /**
     * This field is package-private, but Lombok still generates getMap and setMap for it.
     */
    Map<String,Integer> map;
}
