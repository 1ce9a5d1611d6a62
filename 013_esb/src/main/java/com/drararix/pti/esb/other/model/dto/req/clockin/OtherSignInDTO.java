package com.drararix.pti.esb.other.model.dto.req.clockin;

import com.drararix.pti.esb.other.model.OtherBaseClockInDTO;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 签到
 **/
@Data
public class OtherSignInDTO extends OtherBaseClockInDTO {
    /**
     * 签到类型
     */
    private String signInType;
    /**
     * 签到时间
     */
    private LocalDateTime signInTime;
}
