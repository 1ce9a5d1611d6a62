/*
 * Spring sync handler registered under the WQ_TO_OTHER_CLOCK_IN code: initTaskName ignores its
 * argument and passes that code's name to SyncHandleAbstract, so the task name is fixed whatever a
 * caller supplies.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.drararix.pti.esb.sync.cons.enums.SyncHandleServiceCode;
import com.drararix.pti.esb.sync.facade.SyncHandleAbstract;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WqToOtherClockInSyncHandleService extends SyncHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(WqToOtherClockInSyncHandleService.class);

    @Override
    protected void initTaskName(String name) {
        super.initTaskName(SyncHandleServiceCode.WQ_TO_OTHER_CLOCK_IN.getName());
    }

    @Override
    public void handleSync() {


    }
}
