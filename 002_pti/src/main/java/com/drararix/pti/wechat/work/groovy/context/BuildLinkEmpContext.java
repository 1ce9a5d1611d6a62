/*
 * Carries a company id and a shared-data MQ request into an extension call; Lombok @Data generates
 * the accessors, equals, hashCode and toString.
 */
package com.drararix.pti.wechat.work.groovy.context;

import com.drararix.pti.esb.groovy.IExtendContext;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;
import lombok.Data;

@Data
public class BuildLinkEmpContext implements IExtendContext {

    private Long cid;
    private SharedDataMqRequest sharedDataMqRequest;

}
