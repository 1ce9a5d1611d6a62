/*
 * Holds integration settings bound from properties under the dahuaproperty prefix: API client id,
 * company ids and their eid mapping, form-to-handler class names, workflow ids and service
 * endpoints. Field initializers act as defaults whenever no property overrides them.
 */
package com.drararix.pti.dahuaproperty.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * RefreshScope lets a context refresh rebuild this bean with new values, and ignoreInvalidFields
 * keeps the default when a property cannot be converted to the field's type.
 */
@RefreshScope
@Component
@ConfigurationProperties(prefix = "dahuaproperty", ignoreInvalidFields = true)
@Data
public class DahuaConfig {

    /**
     * 调api的标识
     */
    private String clientId = "YOUR_CLIENT_ID";

    /**
     * 公司
     */
    private List<Long> cidList = Arrays.asList(60000066L, 50001279L);

    /**
     * 公司 ID 与 eid 的映射关系
     */
    private Map<Long, Integer> cid2eidMap = new HashMap<Long, Integer>() {{
        put(60000066L, 831);
        put(50001279L, 14088);
    }};

    /**
     * FormType对应的groovy处理类
     */
    private Map<String, String> groovyConfMaps = new HashMap<String, String>() {{
        // Each key is a company id and a form tag joined by a hyphen, and each value names a
        // handler class.
        put("50001279-FORM_LEAVE", "com.drararix.pti.dahuaproperty.handler.impl.WyFormLeaveHandler");
    }};
    /**
     * workflow创建流程，创建用户id
     */
    private Integer workflowCreateUserId = 2316;

    /**
     * 请假流程flowId
     */
    private String qingjiaWorkflowId = "47449";

    /**
     * 物业
     * 入职流程工作流Id
     */
    private String wuyeRuzhiwfId = "8150";

    /**
     * 接口地址
     */
    private String syApiUrl = "http://esb.erp.customer.example:10001/WorkflowService";

    /**
     * 物业
     * 请假流程flowId
     */
    private String wyLeaveWorkflowId = "157449";

    /**
     * 物业
     * 接口地址
     */
    private String wyApiUrl = "http://esb.customer.example:10001/WorkflowService";

}
