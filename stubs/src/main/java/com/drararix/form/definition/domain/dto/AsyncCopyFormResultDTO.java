// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.AsyncCopyFormResultDTO: called members only, written from the callers.
package com.drararix.form.definition.domain.dto;

import lombok.Data;

@Data
public class AsyncCopyFormResultDTO {
    private String taskId;
    private String taskStatus;
}
