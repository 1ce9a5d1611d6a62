/*
 * Handles messages on the export-complete topic whose body is a company id as text, and runs a
 * two-step default setup for that company through the role service. The company record picks the
 * variant: a company code containing "bobo" selects the Bobo methods, while a missing company or
 * an empty code falls back to the default ones. Every message is acknowledged as successful, even
 * one with a blank or non-digit body.
 */
package com.drararix.pti.wechat.work.biz.core.service;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQRoleService;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@MessageListener(consumerGroup = "GID_C_PTI_WECHAT_WORK", topic = "WF_EXPORT_COMPLETE_TOPIC", expression = "WF_EXPORT_COMPLETE_TAG")
public class ApplicationConsumerMessage extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(ApplicationConsumerMessage.class);

    @Autowired
    protected WQRoleService wQRoleService;
    @Autowired
    public CompanyService companyService;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        // A fresh id goes into the logging context so that every log line written while handling
        // this message can be grouped by it.
        MDC.put("traceId", IdUtil.objectId());
        String tag = messageHolder.getTag();
        String data = messageHolder.getObject();
        log.info("recvMessage tag={} data={}", tag, data);
        // Only bodies made entirely of digits are handled; anything else skips all work but is
        // still acknowledged below. A digit string too long for a long makes parseLong throw.
        if(StringUtils.isNotEmpty(data) && StringUtils.isNumeric(data)){
            Long cid = Long.parseLong(data.trim());
            CompanyDO companyDO = companyService.findOneByCid(cid);
            if (companyDO!=null && StringUtils.isNotEmpty(companyDO.getCompanyCode())) {
                if (companyDO.getCompanyCode().contains("bobo")) {
                    log.error("bobo_recvMessage-saveResourceUserConfig-开始执行默认应用操作---开始！------" + cid);
                    // Both variants run the scene copy first and the resource-user configuration
                    // save second, with the same company id.
                    wQRoleService.copyResourceSceneBobo(cid);
                    wQRoleService.allResourceItemListAndSaveResourceUserConfigBobo(cid);
                    log.error("bobo_recvMessage-saveResourceUserConfig-开始执行默认应用操作---结束！------" + cid);
                }else {
                    log.error("recvMessage-saveResourceUserConfig-开始执行默认应用操作---开始！------" + cid);
                    wQRoleService.copyResourceScene(cid);
                    wQRoleService.allResourceItemListAndSaveResourceUserConfig(cid);
                    log.error("recvMessage-saveResourceUserConfig-开始执行默认应用操作---结束！------" + cid);
                }
            }else {
                // A company with no record, or a record without a code, still gets the default
                // setup, so the id alone is enough to trigger it.
                log.error("recvMessage-saveResourceUserConfig-开始执行默认应用操作---开始！------" + cid);
                wQRoleService.copyResourceScene(cid);
                wQRoleService.allResourceItemListAndSaveResourceUserConfig(cid);
                log.error("recvMessage-saveResourceUserConfig-开始执行默认应用操作---结束！------" + cid);
            }
        }

        return ReturnResult.successResult();
    }
}
