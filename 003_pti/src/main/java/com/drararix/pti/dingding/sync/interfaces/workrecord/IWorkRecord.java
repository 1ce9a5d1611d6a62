/*
 * Handles DingTalk work records for one user at a time. It creates to-do items from a
 * TaskCreateBO, lists a user's work records by status with an offset, and deletes to-do items in
 * batch. Create and delete return maps keyed by Integer, and every method may throw LinkException.
 */
package com.drararix.pti.dingding.sync.interfaces.workrecord;

import com.dingtalk.api.response.OapiWorkrecordGetbyuseridResponse;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.mq.bo.TaskCreateBO;
import com.drararix.pti.dingding.mq.bo.TaskDeleteBO;

import java.util.List;
import java.util.Map;

public interface IWorkRecord {
    /**
     * 创建待办
     */
    Map<Integer, String> create(TaskCreateBO taskCreateBO) throws LinkException;

    /**
     * 获取工作通知
     *
     * @param userid     员工第三方ID
     * @param status     0代办 1已办
     * @param offset     支持分页查询，与size参数同时设置时才生效，offset大于0
     */
    List<OapiWorkrecordGetbyuseridResponse.WorkRecordVo> list(Long userid, Integer status, Long offset) throws LinkException;

    /**
     * 删除待办，批量
     */
    Map<Integer, Boolean> delete(TaskDeleteBO taskDeleteBO) throws LinkException;
}
