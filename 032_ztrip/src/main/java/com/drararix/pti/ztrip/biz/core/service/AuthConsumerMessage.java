/*
 * Listens on the shared-data topic for FORM_PUBLIC_OUT messages under its consumer group and syncs
 * the matching business form data. recvMessage puts a new trace id into the logging context, logs
 * the raw payload, parses it from JSON into a FormRequest and passes it to doBu. doBu acts only on
 * the success and revoke operations.
 */
package com.drararix.pti.ztrip.biz.core.service;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.ztrip.biz.core.sync.SyncDataForFormService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquFormService;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@MessageListener(consumerGroup = "GID_C_PTI_ZTRIP", topic = "SHARED_DATA_TOPIC", expression = "FORM_PUBLIC_OUT")
public class AuthConsumerMessage extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(AuthConsumerMessage.class);

    @Autowired
    private IWoquFormService iWoquFormService;
    @Autowired
    private SyncDataForFormService syncDataService;


    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        MDC.put("traceId", IdUtil.objectId());
        String tag = messageHolder.getTag();
        String data = messageHolder.getObject();
        log.info("recvMessage tag={} data={}", tag, data);
        FormRequest formRequest = JsonUtil.toObj(data, FormRequest.class);
        doBu(formRequest);
        return ReturnResult.successResult();
    }

    /**
     * Both handled operations take the same path: read code from the form's data map, load the
     * business form rows for it and sync them. They differ only in the second argument, which is
     * null for success and "revoke" for revoke.
     */
    public  Response doBu(FormRequest formRequest) {
        String opt = formRequest.getOpt();
        // A missing opt stops here with an error Response before the form is read.
        if (opt==null){
            return Response.error("参数异常，opt null");
        }
        if ("success".equals(opt)) {
            FormDTO formDTO = formRequest.getFormDTO();
            Map<String, Object> map = formDTO.getDataMap();
            // Concatenating with an empty string turns the map value into text, so a numeric 1001
            // becomes "1001".
            String code = map.get("code") + "";
            List<Map<String, Object>> listForm = iWoquFormService.getBusinessFormDataByCode(code);
            syncDataService.syncFormByMapData(listForm, null);
        }
        if ("revoke".equals(opt)) {
            FormDTO formDTO = formRequest.getFormDTO();
            Map<String, Object> map = formDTO.getDataMap();
            String code = map.get("code") + "";
            List<Map<String, Object>> listForm = iWoquFormService.getBusinessFormDataByCode(code);
            syncDataService.syncFormByMapData(listForm,"revoke");
        }
        // Any opt other than success or revoke skips both branches and still reaches this success
        // Response.
        return Response.success();
    }
}
