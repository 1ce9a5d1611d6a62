// Stand-in for the maker's library class com.drararix.framework.pt.log.util.LogUtil: called members only, written from the callers; records go to slf4j and to the in-memory store that CommonLogQueryApi reads.
package com.drararix.framework.pt.log.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.drararix.framework.pt.common.log.dto.BizLogNoteEventDTO;
import com.drararix.framework.pt.log.model.CommonLogDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtil {

    private static final Logger COMMON_LOG = LoggerFactory.getLogger("common-log");
    private static final Logger NOTE_LOG = LoggerFactory.getLogger("biz-note-log");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Common-log records by log type, oldest first. */
    private static final Map<String, List<Map<String, Object>>> RECORDS = new ConcurrentHashMap<>();

    private LogUtil() {
    }

    /** Writes a common-log record; a record without a "time" field is stamped with the current time. */
    public static void log(CommonLogDTO dto) {
        Map<String, Object> info = new LinkedHashMap<>();
        if (dto.getInfo() != null) {
            info.putAll(dto.getInfo());
        }
        info.putIfAbsent("time", LocalDateTime.now().format(TIME));
        RECORDS.computeIfAbsent(dto.getLogType(), k -> new CopyOnWriteArrayList<>()).add(info);
        COMMON_LOG.info("[{}] {}", dto.getLogType(), info);
    }

    /** Writes an operation-log entry. */
    public static void note(BizLogNoteEventDTO event) {
        NOTE_LOG.info("cid={} uid={} eid={} app={} path={} fn={} type={} operandEid={} operand={} context={} before={} after={}",
                event.getCid(), event.getUid(), event.getEid(), event.getApplicationType(), event.getOperationPath(),
                event.getOperationFunction(), event.getOperationType(), event.getOperandEid(), event.getOperand(),
                event.getContext(), event.getOriginalVO(), event.getModifiedVO());
    }

    /** The records written so far under a log type. */
    public static List<Map<String, Object>> records(String logType) {
        return logType == null ? new ArrayList<>() : new ArrayList<>(RECORDS.getOrDefault(logType, new ArrayList<>()));
    }
}
