/*
 * String keys for operator name, uid and eid, a trace id, and log summary and retry markers.
 */
package com.drararix.pti.wechat.work.biz.cons;

/**
 * @ClassName: MDCKeys
 */
public interface MDCKeys {
    String OPERATOR_NAME = "operator__name";
    String OPERATOR_UID = "operator__uid";
    String OPERATOR_EID = "operator__eid";
    String TRACE_ID = "traceId";
    String LOG_SUMMARY_BID = "log_summary_bid";
    String LOG_SUMMARY_SAVE = "log_summary_save";
    String LOG_SYNC_RETRY_BID = "log_sync_retry_bid";
}
