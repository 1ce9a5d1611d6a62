package com.drararix.pti.esb.todo.task;

import com.drararix.pti.esb.todo.persistent.PersistentDbCheckService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("todoRecordAutoCheckHandler")
public class TodoRecordAutoCheckHandler extends IJobHandler {
    @Autowired
    private PersistentDbCheckService persistentDbCheckService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {

        // Exceptions from autoCheck propagate to the scheduler rather than becoming a failure
        // result.
        persistentDbCheckService.autoCheck();
        return ReturnT.SUCCESS;
    }
}
