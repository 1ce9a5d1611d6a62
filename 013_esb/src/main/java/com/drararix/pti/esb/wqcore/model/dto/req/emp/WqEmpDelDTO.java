/*
 * Lombok bean for an employee departure, whose two Date fields stay null until set.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import lombok.Data;

import java.util.Date;

@Data
public class WqEmpDelDTO extends WqBaseEmpDTO {

    /**
     * 离职方式
     */
    private String dimissionType = "voluntary";

    /**
     * 离职原因
     */
    private String dimissionReason = "主动离职";

    /**
     * 离职日期
     */
    private Date gmtLeave;

    /**
     * 最后工作日期
     */
    private Date gmtLastWork;
}
