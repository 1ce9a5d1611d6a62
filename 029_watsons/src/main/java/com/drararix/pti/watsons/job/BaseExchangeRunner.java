/*
 * Runs a single write statement through WatsonsSalesInfoDao.updateNormal when the XXL-Job
 * scheduler triggers the handler named watsonBaseRunner. The job parameter chooses the statement.
 * The literal "1" selects the built-in CREATE TABLE for esb_msg_push_setting, and any other value
 * is passed to the DAO unchanged. The job returns success whenever the DAO call returns, and an
 * exception from the DAO propagates to the scheduler.
 */
package com.drararix.pti.watsons.job;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.drararix.commons.config.JacksonConfig;
import com.drararix.pti.watsons.dal.dao.WatsonsSalesInfoDao;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("watsonBaseRunner")
public class BaseExchangeRunner extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(BaseExchangeRunner.class);

    @Autowired
    private WatsonsSalesInfoDao watsonsSalesInfoDao;

    private static final ObjectMapper objectMapper = JacksonConfig.getInstance().objectMapper();


    /**
     * Param "1" creates the message push setting table; any other param is executed as a statement.
     */
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // The DDL has no IF NOT EXISTS clause, so MySQL rejects it once the table exists and param
        // "1" succeeds only once per schema. The unique key on bid and the composite index on cid
        // and plan_bid are created in the same statement.
        String createPushSettingTableSql="CREATE TABLE `esb_msg_push_setting` (\n" +
                "  `id` int(10) NOT NULL AUTO_INCREMENT COMMENT 'Id主键',\n" +
                "  `bid` varchar(32)  NOT NULL COMMENT '业务id',\n" +
                "  `gmt_create` datetime DEFAULT NULL COMMENT '创建时间',\n" +
                "  `gmt_modified` datetime DEFAULT NULL COMMENT '最后修改时间',\n" +
                "  `status` int(1) DEFAULT NULL COMMENT '记录状态',\n" +
                "  `lock_version` int(11) NOT NULL DEFAULT '0',\n" +
                "  `cid` bigint(20) NOT NULL DEFAULT '0' COMMENT '示例公司Id',\n" +
                "  `type` varchar(32)  NOT NULL COMMENT '消息推送类型(企微、钉钉、示例APP、邮件等)',\n" +
                "  `plan_bid` varchar(32)  NOT NULL COMMENT '计划bid',\n" +
                "  `target_info` varchar(256)  DEFAULT NULL COMMENT '推送的目标信息',\n" +
                "  PRIMARY KEY (`id`),\n" +
                "  UNIQUE KEY `uniq_bid` (`bid`),\n" +
                "  KEY `idx_cid_pb` (`cid`,`plan_bid`) USING BTREE\n" +
                ") ENGINE=InnoDB AUTO_INCREMENT=1 COMMENT='消息推送信息';";
        String createTableParam="1";
        // Comparing from the constant side means a null param does not throw here; it falls to the
        // else branch and the null is handed to the DAO.
        if(createTableParam.equals(param)){
            watsonsSalesInfoDao.updateNormal(createPushSettingTableSql);
        }else{
            watsonsSalesInfoDao.updateNormal(param);
        }

        // Success is returned whatever the DAO reports, so only an exception from updateNormal
        // marks the run as failed.
        return ReturnT.SUCCESS;
    }

}
