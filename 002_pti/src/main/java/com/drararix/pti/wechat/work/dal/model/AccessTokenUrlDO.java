/*
 * Persistent record mapped to the access_token_url table, holding a url alongside corpId and
 * suitId. Lombok generates the accessors, and equals and hashCode ignore the fields inherited from
 * BaseDO.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "access_token_url")
@Data
@EqualsAndHashCode(callSuper = false)
public class AccessTokenUrlDO extends BaseDO {

    private Integer lockVersion;

    private String url;

    private String corpId;

    private String suitId;

    /**
     * Returns a constant identifier string that is the same for every instance.
     */
    protected String tableId() {
        return "1673";
    }


}
