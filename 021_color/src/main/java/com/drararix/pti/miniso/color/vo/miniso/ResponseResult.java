/*
 * Fixed after construction: only getters, and a constructor taking message then success, in field
 * order.
 */
package com.drararix.pti.miniso.color.vo.miniso;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Outcome of one push to Haiding.
 */
@Getter
@AllArgsConstructor
public class ResponseResult {

    private String message;

    private Boolean success;
}
