/*
 * Groups the attendance rows under one company id, cid; the shape of each row is defined by
 * CheckWorkAttendanceRequestDTO.
 */
package com.drararix.pti.pickup.domain.request;

import com.drararix.pti.pickup.domain.dto.CheckWorkAttendanceRequestDTO;
import lombok.Data;

import java.util.List;

/**
 * Monthly attendance figures pushed to the customer's HR system, one row per employee and period.
 */
@Data
public class CheckWorkAttendanceRequest {

    private Long cid;

    private List<CheckWorkAttendanceRequestDTO> list;
}
