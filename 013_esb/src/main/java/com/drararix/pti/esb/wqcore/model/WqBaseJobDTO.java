/*
 * Job record extending WqBaseDTO with a validity date range, a code and a title, plus two integer
 * status flags.
 */
package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import lombok.Data;

import java.time.LocalDate;

/**
 * The field initializers set dateValid and useStatus to 1, so each new instance keeps those values
 * until a setter changes them.
 */
@Data
public class WqBaseJobDTO extends WqBaseDTO {
    /**
     * 生效时间
     */
    private LocalDate vaildFrom;
    /**
     * 生效时间结束日期
     */
    private LocalDate vaildTo;
    /**
     * 工作ID
     */
    private String jobCode;
    /**
     * 工作名称
     */
    private String jobTitle;
    /**
     * 数据有效性 （1，有效；2，无效 默认有效）
     */
    private Integer dateValid = 1;
    /**
     * 使用状态 （1，使用中；2，使用完毕 默认使用中）
     */
    private Integer useStatus = 1;
}
