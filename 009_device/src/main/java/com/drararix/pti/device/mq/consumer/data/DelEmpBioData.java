/*
 * Payload holding the company id, set through the inherited setter, and the eid whose biometric
 * data should be deleted later.
 */
package com.drararix.pti.device.mq.consumer.data;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

@Data
public class DelEmpBioData extends AbstractBase {
    private Integer eid;

    public DelEmpBioData(Long cid, Integer eid) {
        this.setCid(cid);
        this.eid = eid;
    }

    public DelEmpBioData() {

    }
}
