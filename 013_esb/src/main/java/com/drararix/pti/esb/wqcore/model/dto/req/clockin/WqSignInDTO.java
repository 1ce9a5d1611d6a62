/*
 * A clock-in request that adds a sign-in type string and a timestamp to the shared base clock-in
 * fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.clockin;

import com.drararix.pti.esb.wqcore.model.WqBaseClockInDTO;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * @description： 打卡实体
 */
@Data
public class WqSignInDTO extends WqBaseClockInDTO {
    private String signInType;
    private LocalDateTime signInTime;
}
