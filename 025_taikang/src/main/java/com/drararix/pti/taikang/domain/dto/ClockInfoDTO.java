/*
 * All four values are strings, clockTime included, so its format is whatever the source sends and
 * is not parsed here.
 */
package com.drararix.pti.taikang.domain.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * One clock-in record of an employee.
 */
@Data
public class ClockInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String empCode;

    private String empName;

    private String clockTime;

    private String deviceNo;
}
