package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IBaseConvertBase;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherClockIn;
import com.drararix.pti.esb.other.facade.IOtherDept;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.other.facade.IOtherJobPosition;
import com.drararix.pti.esb.other.facade.IOtherOptions;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

import java.util.List;

/**
 * @desc : 同步处理通用服务
 */
public interface ICommonSyncHandleService {

    /**
     * 创建任务
     *
     * @param param 参数
     */
    String createTaskInfo(CallSyncParamDTO param);

    /**
     * 从其他系统获取人员信息
     *
     * @param param            参数
     * @param filter           其他人员信息筛选器
     * @param namesConvertImpl 属性名转化器
     */
    Response<?> fetchEmpDataFromOtherV2(CallSyncParamDTO param, IOtherEmp filter, IBaseConvertBase namesConvertImpl);

    /**
     * 从wq系统中获得人员信息
     *
     * @param param            参数
     * @param namesConvertImpl 属性名转化器
     */
    Response<?> fetchEmpDataFromWqV2(CallSyncParamDTO param, IBaseConvertBase namesConvertImpl);

    /**
     * 给定日期后的Wq中离职的员工
     *
     * @param cid  cid
     * @param date 日期
     * @return list
     */
    List<EsbWqEmpRecordDO> findWqEmpPreDelData(Long cid, String date, IOtherToWqConvert otherToWqConvertImpl);


    /**
     * 从其他系统中获取组织信息并同步到小云系统中
     *
     * @param param                参数
     * @param otherDeptFilter      其他组织的筛选器
     * @param otherToWqConvertImpl 其他到wq的转换器
     */
    boolean fetchDeptDataFromOther(CallSyncParamDTO param, IOtherDept otherDeptFilter, IBaseConvertBase otherToWqConvertImpl, String sourceName);

    /**
     * wq 中获取组织信息
     *
     * @param param              参数
     * @param convertImplEntries 回调 wq 映射 属性值
     */
    boolean fetchDeptDataFromWq(CallSyncParamDTO param, IBaseConvertBase convertImplEntries);

    /**
     * Department counterpart of findWqEmpPreDelData: takes a cid and a date string and goes
     * through the given converter.
     */
    List<EsbWqDeptRecordDO> findWqDeptPreDelData(Long cid, String date, IOtherToWqConvert convertImpl);

    /**
     * @param param       参数
     * @param filter      过滤器
     * @param convertImpl 转换器
     * @param taskName    任务名称
     */
    void fetchClockInDataFromOther(CallSyncParamDTO param, IOtherClockIn filter, IOtherToWqConvert convertImpl, String taskName);

    /**
     * Looks up a task by both id and code.
     */
    EsbTaskDO findTaskInfo(Long id, String code);

    /**
     * 从其他系统获取职务信息
     *  @param param              参数
     * @param convertImplEntries 回调 属性值转换器
     */
    boolean fetchJobDataFromOther(CallSyncParamDTO param, IOtherJobPosition otherJobPosition, IBaseConvertBase convertImplEntries);

    /**
     * 从wq系统中获取职务信息
     *  @param param              参数
     * @param convertImplEntries 回调 属性值转换器
     */
    boolean fetchJobDataFromWq(CallSyncParamDTO param, IBaseConvertBase convertImplEntries);

    /**
     * 从其他系统获取职位信息
     *
     * @param param                参数
     * @param otherPositionFilter  其他职位的筛选器
     * @param otherToWqConvertImpl 其他到wq的转换器
     */
    boolean fetchPositionDataFromOther(CallSyncParamDTO param, IOtherJobPosition otherPositionFilter, IBaseConvertBase otherToWqConvertImpl);

    /**
     * 从wq系统中获取职位信息
     *
     * @param param                参数
     * @param otherToWqConvertImpl 转换器
     */
    boolean fetchPositionDataFromWq(CallSyncParamDTO param, IBaseConvertBase otherToWqConvertImpl);

    /**
     * 从其他系统获取选项信息
     *
     * @param param       参数
     * @param filter      其他信息的筛选器
     * @param convertImpl 其他到wq的转换器
     */
    boolean fetchOptionsDataFromOther(CallSyncParamDTO param, IOtherOptions filter, IBaseConvertBase convertImpl);

}
