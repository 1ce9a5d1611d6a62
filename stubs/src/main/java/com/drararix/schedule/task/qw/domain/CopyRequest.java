// Stand-in for the maker's remote-service class com.drararix.schedule.task.qw.domain.CopyRequest: called members only, written from the callers.
package com.drararix.schedule.task.qw.domain;

import lombok.Data;

@Data
public class CopyRequest {
    private Long fromCid;
    private Long toCid;
    private Long toUid;
}
