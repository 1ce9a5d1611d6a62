/*
 * Binds the "esb-core.emp" settings for employee sync, and under RefreshScope the bean is rebuilt
 * when the context is refreshed, so readers should fetch values from it each time rather than
 * caching them. Most fields have defaults, but fetchOtherPageSize and fetchWqPageSize start as
 * null unless configured.
 */
package com.drararix.pti.esb.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

/**
 * @description: 员工处理器配置
 */
@Data
@ConfigurationProperties(prefix = "esb-core.emp")
@RefreshScope
public class EsbSyncEmpProperties {

    /**
     * Named values for queryDeptType, which starts as DB; keep configured values spelled exactly
     * as these constants.
     */
    public static final String QUERY_DEPT_TYPE_DB = "DB";
    /**
     * Alternative to DB for queryDeptType; it only takes effect when configured explicitly.
     */
    public static final String QUERY_DEPT_TYPE_API = "API";

    /**
     * 员工同步 删除员工，至离职表、员工AH组  默认跳过不做处理
     */
    private Boolean skipDelEmp = true;

    /**
     * 员工同步 删除检查是否存在自定义字段 默认需要检查
     */
    private boolean checkCustomFieldBeforeDelEmp = true;

    /**
     * 员工全量同步 直接删除员工，员工组织变更记录，员工项目，员工合约，员工标签
     */
    private Boolean skipDelEmpOut = true;

    /**
     * 查询dep部门报错时 是否跳过查询部门
     * <p>
     * 对于不使用dep部门模块的企业，可以使用
     */
    private Boolean skipQueryDepInfo = false;

    /**
     * 批量查询其他相关信息列表大小
     */
    private Integer fetchOtherPageSize;
    /**
     * 批量查询人员信息列表大小
     */
    private Integer fetchWqPageSize;

    /**
     * 是否使用批次查询接口
     */
    private boolean useHrCommonEmployeeApiListV2 = false;

    /**
     * 创建员工线程 核心线程数,默认5
     */
    private Integer threadCorePoolSize = 5;
    /**
     * 创建员工线程 最大线程数,默认5
     */
    private Integer threadMaxPoolSize = 5;

    /**
     * 模块	离职登记 复职跳过生成离职登记
     */
    private Boolean createDimissionRecord = true;

    /**
     * 模块	修改离职登记
     */
    private Boolean updateDimissionRecord = false;

    /**
     * 获取部门数据方式 默认为直接查询数据库
     */
    private String queryDeptType = QUERY_DEPT_TYPE_DB;

}
