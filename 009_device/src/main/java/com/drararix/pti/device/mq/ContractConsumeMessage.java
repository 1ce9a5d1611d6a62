/*
 * Receives string messages through the shared consumer base class, prints the payload to standard
 * output, and returns the reconsume result for every message.
 */
package com.drararix.pti.device.mq;

import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.result.IResult;

import org.springframework.stereotype.Component;

@Component
public class ContractConsumeMessage extends AbstractConsumeMessage<String> {
    @Override
    public IResult recvMessage(MessageHolder<String> mesasgeHolder) {
        System.out.println("heelo" + mesasgeHolder.getObject());
        // Returned for every payload whatever its content; the message gets no handling beyond the
        // print above.
        return ReturnResult.reconsumeResult();
    }

}
