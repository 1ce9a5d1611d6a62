/*
 * Lombok data holder wrapping a list of card detail entries.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.access.common;

import java.util.List;

import lombok.Data;

@Data
public class HikYunMouCommonCardDTO {

    private List<HikYunMouCommonCardDetailDTO> cardList;
}
