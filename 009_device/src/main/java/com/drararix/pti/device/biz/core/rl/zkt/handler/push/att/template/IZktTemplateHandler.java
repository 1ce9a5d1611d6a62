/*
 * Contract for processing biometric template rows that an attendance device uploads for one
 * company, device and employee.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.template;

import java.util.List;

import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * 处理考勤机上传的 生物模板数据
 *
 */
public interface IZktTemplateHandler {

    void execute(Long cid, String devNo, Integer eid, List<LinkedCaseInsensitiveMap<String>> dataMapList);
}
