/*
 * Paged device filters: device number and name, creating and updating employee ids, and time
 * bounds on creation and modification, plus the fields inherited from AbstractQuery.
 */
package com.drararix.pti.id.induction.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class DeviceQueryPageRequest extends AbstractQuery {

    private String devNo;

    private String devName;

    private Integer createEid;

    private Integer updateEid;

    private LocalDateTime gmtCreateStart;

    private LocalDateTime gmtCreateEnd;

    private LocalDateTime gmtModifiedStart;

    private LocalDateTime gmtModifiedEnd;
}
