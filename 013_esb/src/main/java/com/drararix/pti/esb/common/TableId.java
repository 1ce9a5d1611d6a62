/*
 * Implicitly public static final string ids, one per kind of stored record: companies, plans,
 * database info, tasks with their contexts and retry records, plan content and settings, records
 * of departments, employees, jobs, positions, clock-ins and option items from either side, the
 * relations linking the two sides, enums, MQ message records, form relations, automatic field
 * mappings, extension relations and to-do sync records. The ids are held as text, so they compare
 * by string value, and they are not declared in numeric order.
 */
package com.drararix.pti.esb.common;

public interface TableId {

    //esb_company:2396
    String ESB_COMPANY = "2396";
    //esb_plan:2397
    String ESB_PLAN = "2397";
    //esb_db_info:2398
    String ESB_DB_INFO = "2398";
    //esb_task:2402
    String ESB_TASK = "2402";
    //esb_task_context:3613
    String ESB_TASK_CONTEXT = "3613";
    //esb_task_retry_record: 4004
    String ESB_TASK_RETRY_RECORD = "4004";

    //计划内容数据
    String ESB_CONTENT_DATA = "3545";
    //部门关系
    String ESB_DEPT_RELATION = "3546";
    //员工关系
    String ESB_EMP_RELATION = "3547";
    //打卡记录关系
    String ESB_CLOCK_IN_RELATION = "3614";
    //枚举
    String ESB_ENUM = "3548";
    //外部-考勤记录
    String ESB_OTHER_CLOCKIN_RECORD = "3549";
    //外部-部门
    String ESB_OTHER_DEPT_RECORD = "3550";
    //外部-员工
    String ESB_OTHER_EMP_RECORD = "3551";
    //计划配置
    String ESB_PLAN_SETTING = "3552";
    //喔趣-考勤记录
    String ESB_WQ_CLOCKIN_RECORD = "3553";
    //喔趣-部门
    String ESB_WQ_DEPT_RECORD = "3554";
    //喔趣-员工
    String ESB_WQ_EMP_RECORD = "3555";
    //MQ消息记录
    String ESB_MQ_MSG_RECORD = "3575";

    //表单关联关系
    String ESB_FORM_RELATION = "3929";
    //喔趣-职务
    String ESB_WQ_JOB_RECORD = "3938";
    //外部-职务
    String ESB_OTHER_JOB_RECORD = "3939";
    //职务关联关系
    String ESB_JOB_RELATION = "3940";
    //喔趣-岗位
    String ESB_WQ_POSITION_RECORD = "3941";
    //外部-岗位
    String ESB_OTHER_POSITION_RECORD = "3942";
    //岗位关联关系
    String ESB_POSITION_RELATION = "3943";
    //外部-自定义选项
    String ESB_OTHER_OPTION_ITEM_RECORD = "3944";
    //自定义选项-喔趣岗位自定义选项
    String ESB_OPTION_ITEM_RELATION = "3945";
    //字段自动映射关系
    String ESB_FIELD_AUTO_MAPPING = "3984";
    //处理对象扩展表
    String ESB_COMMON_EXT_RELATION = "4026";

    //esb_todo_sync_record:4121
    String ESB_TODO_SYNC_RECORD = "4121";
}
