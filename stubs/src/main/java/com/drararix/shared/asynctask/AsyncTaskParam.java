// Stand-in for the maker's library class com.drararix.shared.asynctask.AsyncTaskParam: called members only, written from the callers.
package com.drararix.shared.asynctask;

import java.util.*;
import lombok.Data;

@Data
public class AsyncTaskParam {
    private Long cid;
    private String taskKey;
    private String bizCallback;
    private int pageIndex;
    private int pageSize;
}
