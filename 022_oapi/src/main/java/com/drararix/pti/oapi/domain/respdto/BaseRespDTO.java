/*
 * Generic envelope in which code and msg describe the outcome and data holds the typed payload T.
 * Lombok @Data supplies accessors, equals and hashCode.
 */
package com.drararix.pti.oapi.domain.respdto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Response envelope the API docs show for a call: the code and message of the reply around its payload.
 */
@Data
public class BaseRespDTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an unset code reads 0 rather than null.
     */
    @ApiModelProperty(value = "状态码")
    private int code;

    @ApiModelProperty(value = "消息")
    private String msg;

    @ApiModelProperty(value = "数据")
    private T data;
}
