/*
 * Lombok data holder that wraps a list of person entries named userList.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.access.common;

import java.util.List;

import lombok.Data;

/**
 * 海康云眸人员管理/人员信息公共dto
 */
@Data
public class HikYunMouCommonPersonMainDTO {

    private List<HikYunMouCommonPersonDTO> userList;
}
