/*
 * Scheduler entry point named interfaceEmailRunHandler, which passes the job parameter unchanged,
 * blank or null included, to IWoquErrorInfoRemote.handleInterfaceEmail. It reports success
 * whenever that call returns, and any exception reaches the scheduler.
 */
package com.drararix.pti.watsons.job;

import com.drararix.pti.watsons.core.sync.service.IWoquErrorInfoRemote;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "interfaceEmailRunHandler")
@Component
public class InterfaceEmailHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(InterfaceEmailHandler.class);

    @Autowired
    private IWoquErrorInfoRemote iWoquErrorInfoRemote;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        iWoquErrorInfoRemote.handleInterfaceEmail(param);
        return ReturnT.SUCCESS;
    }
}
