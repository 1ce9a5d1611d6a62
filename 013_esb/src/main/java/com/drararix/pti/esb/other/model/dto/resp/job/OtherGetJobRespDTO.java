/*
 * One job as returned by the other side: its jobCode, jobName and a deptCode, on top of the base
 * job response.
 */
package com.drararix.pti.esb.other.model.dto.resp.job;

import com.drararix.pti.esb.other.model.OtherBaseJobRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherGetJobRespDTO extends OtherBaseJobRespDTO {
    private String jobCode;

    private String jobName;

    private String deptCode;
}
