/*
 * Parses one page of group members; hasMore and cursor tell the caller whether to fetch the next
 * page and from where.
 */
package com.drararix.pti.dingding.dd.domain.dto.attendance;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import lombok.Data;

/**
 * Body of /topapi/attendance/group/memberusers/list.
 */
@Data
public class AttendanceGroupMemberusersListDTO {
    private Result result;

    @Data
    public static class Result {
        @SerializedName("has_more")
        private boolean hasMore;
        private Long cursor;
        /**
         * Gson maps the inner JSON result array to userIdList, which holds DingTalk user ids.
         */
        @SerializedName("result")
        private List<String> userIdList;
    }
}
