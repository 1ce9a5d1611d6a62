/*
 * Persistent record mapped to the application_install table, linking a suitId and applicationBid
 * to a corporation's corpId and corpName.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "application_install")
@Data
@EqualsAndHashCode(callSuper = false)
public class ApplicationInstallDO extends BaseDO {

    private Integer lockVersion;

    private String suitId;

    private String applicationBid;

    private String corpId;

    private String corpName;

    /**
     * Boxed Integer, so it can hold null when unset rather than defaulting to 0.
     */
    private Integer install;

    protected String tableId() {
        return "1672";
    }


}
