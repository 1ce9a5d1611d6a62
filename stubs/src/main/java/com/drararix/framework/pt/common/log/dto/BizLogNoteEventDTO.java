// Stand-in for the maker's library class com.drararix.framework.pt.common.log.dto.BizLogNoteEventDTO: called members only, written from the callers.
package com.drararix.framework.pt.common.log.dto;

import java.time.LocalDateTime;

import lombok.Data;

/** An operation-log entry: who did what to whom, with the values before and after. */
@Data
public class BizLogNoteEventDTO {

    private LocalDateTime operationTime;
    private Long cid;
    private Long uid;
    private Integer eid;
    private String applicationType;
    private String operationPath;
    private String operationFunction;
    private String operationType;
    private Integer operandEid;
    private String operand;
    private String operandJobNumber;
    private String context;
    private String originalVO;
    private String modifiedVO;
}
