/*
 * Contract for processing operation-log rows that an attendance device uploads for one company,
 * device and employee.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.operlog;

import java.util.List;

import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * 处理考勤机上传的 操作记录数据
 *
 */
public interface IZktOperlogHandler {

    void execute(Long cid, String devNo, Integer eid, List<LinkedCaseInsensitiveMap<String>> dataMapList);
}
