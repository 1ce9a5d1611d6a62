/*
 * Binds device number devNo to company cid with a display name and belongToDid.
 */
package com.drararix.pti.id.induction.domain.request.device;

import lombok.Data;

@Data
public class DeviceSaveRequest {

    private Long cid;

    private String devNo;

    private String devName;

    private Integer belongToDid;
}
