/*
 * Besides the fields the type comment names, it carries employeeCode and formName; taskId stays a
 * String, while categoryId is a Long.
 */
package com.drararix.pti.dahuaproperty.biz.dto;

import lombok.Data;

/**
 * What a form handler reports after pushing a form to OA: the OA request id and the form's category and type.
 */
@Data
public class HanderResultDTO {

    private String taskId;

    private Long categoryId;

    private String employeeCode;

    private String formName;

    private String formType;
}
