/*
 * Serializable Lombok @Data bean carrying only the accept_id of a declaration.
 */
package com.drararix.pti.oapi.domain.dto.taxbot;

import lombok.Data;

import java.io.Serializable;

@Data
public class TaxbotDeclareDataDTO implements Serializable {

    // 申报后返回的唯一标识
    private String accept_id;
}
