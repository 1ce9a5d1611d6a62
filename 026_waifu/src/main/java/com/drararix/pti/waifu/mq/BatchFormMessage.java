/*
 * A MQ consumer in group GID_C_PTI_WAIFU for WF_TOPIC messages tagged WF_CREATE_TASK_FS_MSG or
 * WF_DEL_TASK_FS_MSG. It logs each message's tag and string payload and reports success.
 */
package com.drararix.pti.waifu.mq;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.result.IResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@MessageListener(consumerGroup = "GID_C_PTI_WAIFU", topic = "WF_TOPIC", expression = "WF_CREATE_TASK_FS_MSG||WF_DEL_TASK_FS_MSG")
public class BatchFormMessage extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(BatchFormMessage.class);

	@Override
	public IResult recvMessage(MessageHolder<String> callbackData) {
		String tag = callbackData.getTag();
		String data = callbackData.getObject();
		// Logged at error level even though this is normal receipt.
		log.error("收到mq消息 ，tag={}, data = {}", tag, data);
		// Every message is reported as successfully handled, whatever its tag or content.
		return ReturnResult.successResult();
	}
}
