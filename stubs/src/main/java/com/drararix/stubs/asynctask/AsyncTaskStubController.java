// Stand-in for the maker's async-task center, which runs a registered export task (AbstractAsyncTaskItem) page by page.
package com.drararix.stubs.asynctask;

import com.drararix.shared.asynctask.AbstractAsyncTaskItem;
import com.drararix.shared.asynctask.AsyncTaskParam;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * POST /stub/async-task/run with an AsyncTaskParam (taskKey, cid, bizCallback, pageIndex, pageSize)
 * runs one page of the task registered under taskKey and answers what the task returns.
 */
@RestController
@RequestMapping("/stub/async-task")
public class AsyncTaskStubController {

    @PostMapping("/run")
    public Object run(@RequestBody AsyncTaskParam param) {
        AbstractAsyncTaskItem task = AbstractAsyncTaskItem.getTask(param.getTaskKey());
        if (task == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no task " + param.getTaskKey());
        }
        return task.execTask(param);
    }
}
