/*
 * Parses the attendance group search result into a list of groups, each with its numeric id and
 * name.
 */
package com.drararix.pti.dingding.dd.domain.dto.attendance;

import java.util.List;
import lombok.Data;

/**
 * Body of /topapi/attendance/group/search.
 */
@Data
public class AttendanceGroupSearchDTO {
    private List<AttendanceGroupSearchDTO.AttendanceGroup> result;

    @Data
    public static class AttendanceGroup {
        private int id;
        private String name;
    }
}
