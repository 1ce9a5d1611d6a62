/*
 * Adds a to-do work record titled title for userId that links to url, with form rows, a createTime
 * and a bizId.
 */
package com.drararix.pti.dingding.dd.req.workrecord;

import com.drararix.pti.dingding.dd.common.CommonReq;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WorkrecordAddReq extends CommonReq {
    private String userId;
    private String url;
    private List<WorkrecordFormVO> workrecordFormVOList;
    private Long createTime;
    private String title;
    private String bizId;
}
