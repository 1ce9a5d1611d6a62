package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import lombok.Data;

import java.time.LocalDate;

/**
 *  岗位概览
 *  DTO
 **/
@Data
public class WqBasePositionDTO extends WqBaseDTO {

    /**
     * 生效日期
     */
    private LocalDate vaildFrom;
    /**
     * 失效日期
     */
    private LocalDate vaildTo;
    /**
     * 岗位代码
     */
    private String positionCode;
    /**
     * 	岗位名称
     */
    private String positionName;
    /**
     * 岗位归属
     */
    private String jobBid;
    /**
     * 组织did
     */
    private String did;
    /**
     * 日期是否有效
     */
    private Integer dateValid=1;
    /**
     * 使用状态
     */
    private Integer useStatus =1;
}
