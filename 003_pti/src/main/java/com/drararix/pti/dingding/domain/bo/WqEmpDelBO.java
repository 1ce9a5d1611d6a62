/*
 * Lombok @Data record of one employee's departure: company and employee ids, leave and last-work
 * dates, type and reason.
 */
package com.drararix.pti.dingding.domain.bo;

import lombok.Data;

import java.time.LocalDate;

@Data
public class WqEmpDelBO {

    private Long cid;
    private Integer eid;
    /*离职时间*/
    private LocalDate gmtLeave;
    private LocalDate gmtLastWork;
    private String dimissionType;
    private String dimissionReason;
}
