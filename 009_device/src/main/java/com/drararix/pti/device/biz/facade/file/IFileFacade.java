/*
 * Declares the file-task operations for a tenant (cid): recording an uploaded file as a task,
 * paging through tasks, running pending tasks, reading face distribution records, and storing or
 * fetching Excel templates by type. The two execute overloads work as a pair: the cid-only form
 * drains the tenant's pending tasks, and the other runs one task and saves its result.
 */
package com.drararix.pti.device.biz.facade.file;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.FileActionType;
import com.drararix.pti.device.biz.cons.FileTaskType;
import com.drararix.pti.device.dal.query.file.PtiDeviceFileTaskQuery;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTaskDto;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTemplateBto;
import com.drararix.pti.device.excel.PtiDeviceFaceFiledRecordData;

import java.util.List;

public interface IFileFacade {

    /**
     * 保存文件处理任务
     */
    void saveTask(Long cid, FileTaskType taskType, String fileName, String filePath,
                  String dataExt, FileActionType actionType);

    /**
     * Returns one page of tasks that match the query; the query must carry the tenant cid.
     */
    PageList<PtiDeviceFileTaskDto> queryTask(PtiDeviceFileTaskQuery query);

    /**
     * 分批取出该租户未处理的任务并逐条执行
     */
    void execute(Long cid);

    /**
     * 更新指定任务状态，执行任务，并持久化处理结果
     */
    void execute(Long cid, String taskBid);

    /**
     * 获取人脸下发情况
     */
    List<PtiDeviceFaceFiledRecordData> getFaceFiledRecordData(Long cid, String recordBid);

    /**
     * 存储excel模板
     *
     * @param type 模板类型
     * @param filePath 模板所在路径
     * @param templateName 模板名称
     */
    void addTemplate(String type, String filePath, String templateName);

    /**
     * 获取excel模板
     *
     * @param type 模板类型
     */
    PtiDeviceFileTemplateBto getTemplate(String type);
}
