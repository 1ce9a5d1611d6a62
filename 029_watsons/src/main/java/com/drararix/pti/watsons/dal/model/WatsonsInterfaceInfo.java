/*
 * Stored in watsons_interface_info on top of the BaseDO columns. The sync service records each
 * outcome with a type, a name, a path, a "success" or "error" result and a message (the reply body
 * or the exception text), matching these columns.
 */
package com.drararix.pti.watsons.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

import lombok.Data;

/**
 * The result of one interface call or report job (type, name, path, result, error message).
 */
@Data
@Table(name = "watsons_interface_info")
public class WatsonsInterfaceInfo extends BaseDO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date dateTime;
    private String interfaceType;
    private String interfaceName;
    private String interfaceUrl;
    private String result;
    private String errMsg;
}
