/*
 * Holds the string names under which MQ handler beans register (via @Component) and which a stored
 * MQ record carries as its handle key. The consumer and handlers in this package therefore agree
 * on a handler by sharing one of these constants.
 */
package com.drararix.pti.wechat.work.mq.consts;

public interface MqHandlerNameConsts {

    /**
     * 账户变更的mq
     */
    String ACCOUNT_MESSAGE_MQ_HANDLER = "pti-wechat-work-accountMessageMqHandler";

    /**
     * 应用管理的mq
     */
    String APP_MESSAGE_MQ_HANDLER = "pti-wechat-work-appMessageMqHandler";

    /**
     * okr应用管理的mq
     */
    String OKR_APP_MESSAGE_MQ_HANDLER = "pti-wechat-work-okrAppMessageMqHandler";

    /**
     * 组织与人员变动的mq
     */
    String ORG_AND_EMP_CHANGE_MQ_HANDLER = "pti-wechat-work-orgAndEmpChangeMqHandler";

    /**
     * WebSocket的mq
     */
    String WEB_SOCKET_MQ_HANDLER = "pti-wechat-work-webSocketMqHandler";
    /**
     * 伯伯 企业微信mq
     */
    String BOBO_WX_CALLBACK_MQ_HANDLER = "pti-wechat-work-boboWXCallbackMqHandler";

    /**
     * 应用开发 企业微信mq
     */
    String AGENT_DEVELOPMENT_WX_CALLBACK_MQ_HANDLER = "pti-wechat-work-agentDevelopmentWXCallbackMqHandler";

    /**
     * 同步真实组织人员信息到企业微信，方案二
     */
    String WX_CALLBACK_SERVICE_MQ_HANDLER = "pti-wechat-work-wXCallbackServiceMqHandler";


    /**
     * Like every value here, it follows the pti-wechat-work- prefix. Renaming any of these values
     * changes the name a handler registers under.
     */
    String BOBO_WX_MESSAGE_MQ_HANDLER = "pti-wechat-work-boboWXMessageMqHandler";

    String BOBO_WX_AUTH_MQ_HANDLER = "pti-wechat-work-boboWXAuthMqHandler";
}
