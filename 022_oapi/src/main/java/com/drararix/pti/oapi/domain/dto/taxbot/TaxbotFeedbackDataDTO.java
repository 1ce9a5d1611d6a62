/*
 * Serializable Lombok @Data bean holding only a feedback accept_id.
 */
package com.drararix.pti.oapi.domain.dto.taxbot;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaxbotFeedbackDataDTO implements Serializable {

    // 申报后返回的唯一标识
    private String accept_id;
}
