/*
 * Row of the log_count table, mapped through @Table. It holds a call total together with the cid,
 * day, party, interface, project, environment and result it belongs to.
 */
package com.drararix.pti.folivora.kafka.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

/**
 * @Description 计数统计表
 */
@Data
@Table(name = "log_count")
public class LogCount extends BaseDO {

    private String myCid;
    private String transferTime;
    private String thirdCompnayName;
    private String result;
    /**
     * The boxed Integer lets a probe object leave the count unset as null.
     */
    private Integer total;
    private String thirdInterfaceName;
    private String projectName;
    private String env;
}
