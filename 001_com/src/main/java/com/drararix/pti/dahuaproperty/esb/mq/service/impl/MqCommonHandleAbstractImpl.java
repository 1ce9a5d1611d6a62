/*
 * Keeps no state and only forwards: initMqTable asks EsbMqMsgRecordService to create the tables,
 * and nothing here checks a setting first, so the caller decides when this runs.
 */
package com.drararix.pti.dahuaproperty.esb.mq.service.impl;

import com.drararix.pti.dahuaproperty.esb.mq.dal.service.EsbMqMsgRecordService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Creates the MQ record tables (record and body) when pti-common-mq.auto-create-table is on.
 */
@Component
public class MqCommonHandleAbstractImpl {

    @Resource
    private EsbMqMsgRecordService esbMqMsgRecordService;

    public void initMqTable() {
        esbMqMsgRecordService.createMqTable();
    }
}
