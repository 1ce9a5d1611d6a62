/*
 * Carries one employee-to-store support record: employee code, store code, an operation flag and
 * last update time, with Lombok-generated accessors, equality and toString.
 */
package com.drararix.pti.miniso.color.dto.miniso;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class HDEmployeeSupportDTO {
    private String empCode;//员工编码

    private String storeCode;//门店编码

    private String operate;//操作标识

    private Date lastUpdateTime;
}
