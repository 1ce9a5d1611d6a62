/*
 * Minimal punch record that pairs a company cid and an employee eid with a sign-in time.
 */
package com.drararix.pti.dingding.domain.dto.signin;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * @program: pti
 * @description: 相关打卡数据
 **/
@Data
public class WqSigninDTO {

    private Long cid;
    private Integer eid;
    private LocalDateTime signInTime;


}
