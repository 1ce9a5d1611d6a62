/*
 * Row model mapped to the link_job_description table; Lombok supplies accessors, and equality
 * compares only the lock version and the job fields declared here.
 */
package com.drararix.pti.boway.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "link_job_description")
@Data
@EqualsAndHashCode(callSuper = false)
public class LinkJobDescriptionDO extends BaseDO {
    private Integer lockVersion;
    private Long jobId;
    private String jobBid;
    private String jobCode;
    private String jobTitle;

    /**
     * Returns the fixed string "2314".
     */
    protected String tableId() {
        return "2314";
    }
}
