/*
 * Mutable through @Data, unlike ResponseResult, with success declared before message.
 */
package com.drararix.pti.miniso.color.vo.miniso;

import lombok.Data;

/**
 * Reply of the Haiding API.
 */
@Data
public class ResponseVO {

    private Boolean success;

    private String message;
}
