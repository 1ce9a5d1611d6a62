// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.request.AsyncCopyFormResultRequest: called members only, written from the callers.
package com.drararix.form.definition.domain.request;

import lombok.Data;

@Data
public class AsyncCopyFormResultRequest {
    private String taskId;
}
