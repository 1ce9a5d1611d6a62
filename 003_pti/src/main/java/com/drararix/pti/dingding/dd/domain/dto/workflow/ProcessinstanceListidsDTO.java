/*
 * Parses one page of approval instance ids; nextCursor, mapped from next_cursor, is passed as the
 * cursor of the next listids request.
 */
package com.drararix.pti.dingding.dd.domain.dto.workflow;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import lombok.Data;

/**
 * Body of /topapi/processinstance/listids.
 */
@Data
public class ProcessinstanceListidsDTO {
    private ProcessinstanceListidsDTO.Result result;

    @Data
    public static class Result {
        private List<String> list;
        @SerializedName("next_cursor")
        private Long nextCursor;
    }
}
