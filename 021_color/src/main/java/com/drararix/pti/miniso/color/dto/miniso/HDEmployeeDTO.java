/*
 * Mutable @Data bean with one field per attribute of the employee upload.
 */
package com.drararix.pti.miniso.color.dto.miniso;

import java.util.Date;

import lombok.Data;

/**
 * One employee as the Haiding employee upload takes it.
 */
@Data
public class HDEmployeeDTO {

    private String code;

    private String name;

    private String tel;

    /**
     * An Active employee is expected to arrive as false.
     */
    private Boolean stopped;

    private Boolean systemUser;

    /**
     * Holds the post title, not the post key.
     */
    private String workType;

    private Date lastUpdateTime;

    private String firstPerson;

    private String orgCode;
}
