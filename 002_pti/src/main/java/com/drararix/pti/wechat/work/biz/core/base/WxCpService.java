package com.drararix.pti.wechat.work.biz.core.base;

import com.drararix.pti.wechat.work.biz.core.base.pojo.RegisterCodeDTO;
import com.drararix.wx.cp.bean.WxCpInteractiveMessage;
import com.drararix.wx.cp.bean.WxCpMessage;
import com.drararix.wx.cp.bean.WxCpMessageSendResult;
import com.drararix.wx.cp.bean.WxCpTemplateCardMessage;
import com.drararix.wx.cp.bean.WxCpTemplateMessage;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.bean.WxJsapiSignature;
import me.chanjar.weixin.common.bean.WxPermanentCode;
import me.chanjar.weixin.common.bean.WxPreAuthCode;
import me.chanjar.weixin.common.bean.WxSessionInfo;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.http.RequestExecutor;
import me.chanjar.weixin.common.util.http.RequestHttp;

/**
 * Most calls take the access token or suite token as an argument, so the caller decides which
 * token and which corp each request runs under.
 */
public interface WxCpService {
    /**
     * <pre>
     * 验证推送过来的消息的正确性
     * </pre>
     *
     * @param timestamp    时间戳
     * @param nonce        随机串
     * @param msgSignature 签名
     * @param echoStr      随机串，对应URL参数的echostr
     * @return the boolean
     */
    boolean checkSignature(String timestamp, String nonce, String msgSignature, String echoStr);

    /**
     * 获取access_token
     *
     * @param corpId     the corp id
     * @param corpSecret the corp secret
     * @param agentId    the agent id
     * @return string
     * @throws WxErrorException the wx error exception
     */
    String getAccessToken(String corpId, String corpSecret, String agentId) throws WxErrorException;

    /**
     * 获取access_token
     *
     * @param suiteId     the suite id
     * @return string
     * @throws WxErrorException the wx error exception
     */
    String getSuiteAccessToken(String suiteId) throws WxErrorException;

    /**
     * With forceRefresh true, a new token is requested; with false, a token already held may be
     * returned.
     */
    String getAccessToken(String corpId, String corpSecret, boolean forceRefresh) throws WxErrorException;

    /**
     * <pre>
     * 获取ProviderAccessToken
     * </pre>
     *
     * @return the provider access token
     * @throws WxErrorException the wx error exception
     */
    String getProviderAccessToken(String providerCorpId, String providerSecret) throws WxErrorException;



    /**
     * The provider token is passed in by the caller; the parameter name starts with a capital
     * letter.
     */
    String getRegisterCode(RegisterCodeDTO registerCodeDTO, String ProviderToken) throws WxErrorException;

    /**
     * 获得stoken 换取永久授权码
     */
    WxPermanentCode getPermanentCode(String authcode, String stoken, String suiteId) throws WxErrorException;



    /**
     * 获得stoken 获取企业授权信息
     */
    WxPermanentCode getAuthInfo(String suiteId, String authCorpId, String perCode, String suiteAccessToken) throws WxErrorException;

    /**
     * 获取预授权码
     * @param suiteAccessToken
     * @param scope
     * @return
     * @throws WxErrorException
     */
    WxPreAuthCode getPreAuthCode(String suiteAccessToken, String scope)throws WxErrorException;


    /**
     * auth_type and userVerifyType are ints passed through as given; no range is enforced by this
     * signature.
     */
    WxSessionInfo setSessionInfo(String authcode, String stoken, String sessionKey, int auth_type, int userVerifyType) throws WxErrorException;

    /**
     * 获取企业微信的管理员列表的信息
     * @param suiteId
     * @param busCorpId
     * @param busAgentId
     * @param jobType
     * @return
     * @throws WxErrorException
     */
    WxAdminList getAdminList(String suiteId, String busCorpId, String busAgentId, Integer jobType) throws WxErrorException;

    /**
     * 判断是否是管理员
     * @param busAgentId
     * @param busCorpId
     * @param userId
     */
    Boolean whetherAdmin(String busAgentId, String busCorpId, Integer userId, String wxStoken);

    /**
     * 获得凭证
     *
     * @throws WxErrorException the wx error exception
     */
    String getJsapiTicket(String corpId, String accessToken) throws WxErrorException;

    /**
     * whetherOauth selects between ticket kinds for the same corp and token, so passing the wrong
     * flag yields a ticket for the other use.
     */
    String getJsapiTicket(String corpId, String accessToken, boolean whetherOauth) throws WxErrorException;

    /**
     * <pre>
     * 获取企业的jsapi_ticket
     * </pre>
     *
     * @return the jsapi ticket for agent
     * @throws WxErrorException the wx error exception
     */
    String getJsapiTicketForAgent(String corpId, String agentId)  throws WxErrorException;
    /**
     * 创建调用jsapi时所需要的签名
     *
     * @param jsapiTicket the jsapi ticket
     * @param url         the url
     * @return the wx jsapi signature
     */
    WxJsapiSignature createJsapiSignature(String jsapiTicket, String url, String secretKey) throws WxErrorException;

    /**
     * The caller supplies nonceStr and timestamp, so the page must be configured with exactly
     * these values for the returned signature to match.
     */
    String createJsapiSignatureForAgent(String jsapiTicket, String nonceStr, String url, long timestamp, String secretKey) throws WxErrorException;
    /**
     * 发送消息
     *
     * @param message the message
     * @return the wx cpmessage send result
     * @throws WxErrorException the wx error exception
     */
    WxCpMessageSendResult messageSend(String suiteAccessToken, String appID, WxCpMessage message) throws WxErrorException;
    /**
     * 撤回消息
     */
    WxCpMessageSendResult messageDelete(String suiteAccessToken, Integer appID, String msgId, String encryptMessage) throws WxErrorException;

    /**
     * Sends a message body that is already serialized, given as a string rather than a
     * WxCpMessage.
     */
    WxCpMessageSendResult messageSendJson(String suiteAccessToken, String appID, String api) throws WxErrorException;

    WxCpMessageSendResult sendTemplateMessage(String suiteAccessToken, String appID, WxCpTemplateMessage templateMessage) throws WxErrorException;
    /**
     * 发送模版卡片消息
     */
    WxCpMessageSendResult sendTemplateCardMessage(String suiteAccessToken, String appID, WxCpTemplateCardMessage templateCardMessage) throws WxErrorException;
    /**
     * 发送互动消息
     *
     * @param wxCpInteractiveMessage the message
     * @return the wx cpmessage send result
     * @throws WxErrorException the wx error exception
     */
    WxCpMessageSendResult messageSendInteractive(String suiteAccessToken, String busAgentId, WxCpInteractiveMessage wxCpInteractiveMessage) throws WxErrorException;


    /**
     * Returns Boolean rather than a send result; it is keyed by suiteBizNo.
     */
    Boolean messageUpdateInteractiveStatus(String suiteAccessToken, String  busAgentId, String suiteBizNo) throws WxErrorException;

    /**
     * Returns the addresses as a bare String array.
     */
    String[] getCallbackIp(String token) throws WxErrorException;

    /**
     * The url argument is separate from uri, so one call can target a base address other than the
     * default.
     */
    String get(String uri, String queryParam,String url) throws WxErrorException;

    String post(String uri, String postData,String url) throws WxErrorException;

    /**
     * tokenType selects which kind of token is applied to the request.
     */
    String get(String uri, String queryParam, String url,String tokenType) throws WxErrorException;


    String post(String uri, String postData, String url,String tokenType) throws WxErrorException;

    <T, E> T execute(String uri, String data, RequestExecutor<T, E> executor,String url, E requestData) throws WxErrorException;

    /**
     * 设置重试等待毫秒数
     */
    void setRetrySleepMillis(int retrySleepMillis);

    /**
     * Retry count pairs with setRetrySleepMillis; both change the behavior of later calls on this
     * instance.
     */
    void setMaxRetryTimes(int maxRetryTimes);



    //增量更新api
    String replaceParty(String domainAccessToken, String dataFilePath) throws WxErrorException;

    /**
     * Like replaceParty, it takes a path to a data file and a domain access token.
     */
    String replaceUser(String domainAccessToken, String dataFilePath) throws WxErrorException;


    /**
     * jobId names the asynchronous job whose result is fetched.
     */
    String getTaskResult(String domainAccessToken, String jobId) throws WxErrorException;




    //如果认证过后在类中备份的方法
    void initHttp();

    /**
     * Exposes the HTTP layer with wildcard types, so callers cannot rely on its concrete client or
     * proxy types.
     */
    RequestHttp<?,?> getRequestHttp();

}
