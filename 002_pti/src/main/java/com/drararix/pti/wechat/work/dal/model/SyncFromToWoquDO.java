/*
 * Data object for sync_from_to_woqu: per corp and agent, a template id, creator user id, category
 * id, class name, implType and an hour count beforeHour.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * SyncFromToWoquDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "sync_from_to_woqu")
public class SyncFromToWoquDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1905";
    }

    private String corpId;
    private Long agentId;
    private String templateId;
    private String creatorUserId;
    private Long categoryId;
    private String className;
    private String implType;
    private Integer beforeHour;
}
