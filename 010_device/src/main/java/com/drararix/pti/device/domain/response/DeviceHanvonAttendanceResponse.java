/*
 * Holds an attendance start and end time as unparsed strings; Lombok derives accessors such as
 * getStart_time.
 */
package com.drararix.pti.device.domain.response;

import com.drararix.commons.core.base.AbstractBase;

import lombok.Data;

@Data
public class DeviceHanvonAttendanceResponse extends AbstractBase {

    private String start_time;

    private String end_time;


}
