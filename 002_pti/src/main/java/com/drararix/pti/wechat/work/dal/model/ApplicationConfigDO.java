/*
 * Persistent record mapped to the application_config table, storing a suiteId with a callback
 * domain and mobile, PC and error page URLs. Lombok supplies the accessors, and equals and
 * hashCode compare only the fields declared here.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "application_config")
@Data
@EqualsAndHashCode(callSuper = false)
public class ApplicationConfigDO extends BaseDO {

    private Integer lockVersion;

    private String suiteId;

    private String callbackDomain;

    private String mobileHomeUrl;

    private String pcHomeUrl;

    private String errorPageUrl;

    protected String tableId() {
        return "8908";
    }


}
