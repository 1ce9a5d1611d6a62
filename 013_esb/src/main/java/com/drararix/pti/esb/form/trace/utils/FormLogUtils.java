/*
 * A static facade over EsbFormSyncTraceService that stamps each form trace record with the current
 * thread's MDC traceId. Spring injects the service through an instance setter into a static field.
 * The static methods therefore work only after this component has been created. info, warn and
 * error pass no spec, while infoSpec adds one, and all of them call log with the level name.
 */
package com.drararix.pti.esb.form.trace.utils;

import com.drararix.pti.esb.form.dal.service.EsbFormSyncTraceService;

import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FormLogUtils {

    private static EsbFormSyncTraceService esbFormSyncTraceService;

    public EsbFormSyncTraceService getEsbFormSyncTraceService() {
        return esbFormSyncTraceService;
    }


    /**
     * Spring calls this setter on the bean instance, and it writes the shared static field.
     */
    @Autowired
    public void setEsbFormSyncTraceService(EsbFormSyncTraceService esbFormSyncTraceService) {
        FormLogUtils.esbFormSyncTraceService = esbFormSyncTraceService;
    }

    public static void info(Long cid, Long categoryId,
                            String wqFormBid, String logLoc, String logData) {
        log(cid, categoryId, wqFormBid, logLoc, null, LogLeave.INFO.name(), logData);
    }


    public static void warn(Long cid, Long categoryId,
                            String wqFormBid, String logLoc, String logData) {
        log(cid, categoryId, wqFormBid, logLoc, null, LogLeave.WARN.name(), logData);
    }

    public static void error(Long cid, Long categoryId,
                            String wqFormBid, String logLoc, String logData) {
        log(cid, categoryId, wqFormBid, logLoc, null,LogLeave.ERROR.name(), logData);
    }

    public static void infoSpec(Long cid, Long categoryId,
                            String wqFormBid, String logLoc, String logSpec, String logData) {
        log(cid, categoryId, wqFormBid, logLoc, logSpec , LogLeave.INFO.name(), logData);
    }

    private static void log(Long cid, Long categoryId,
                          String wqFormBid, String logLoc, String logSpec, String logLeave, String logData) {
        // MDC is per thread, so traceId is null when this thread never set one. It is passed on as
        // it is.
        String traceId = MDC.get("traceId");
        esbFormSyncTraceService.log(cid, traceId, categoryId, wqFormBid, logLoc, logSpec, logLeave, logData);
    }


    /**
     * The level names are passed to the trace service as plain strings.
     */
    public enum LogLeave {
        INFO,
        WARN,
        ERROR;
    }

}
