package com.drararix.pti.esb.sync.facade;

/**
 * @Description: 初始化定时任务
 */
public interface IPlanInitService {

    /**
     * 创建计划
     * @param id id
     * @param code 唯一标志
     * @param cron 定时器 (例如每周一 0 0 8 ? * MON *)
     */
    String createPlan(Long id, String code, String cron);



}
