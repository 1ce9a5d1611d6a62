/*
 * Row type for the idm_user table: the user fields of IdmUserBO plus traceId, an Integer code and
 * a message, on top of whatever BaseDO declares.
 */
package com.drararix.pti.dahuaproperty.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "idm_user")
@Data
public class IdmUserDO extends BaseDO {

    private String traceId;

    private String name;

    private String userid;

    private String employeeNumber;

    private String mobile;

    private String orgNumber;

    private String orgName;

    private String modifyTime;

    private Integer code;

    private String message;
}
