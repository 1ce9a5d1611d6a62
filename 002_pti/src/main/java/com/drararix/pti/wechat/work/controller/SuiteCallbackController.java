/*
 * Receives instruction callbacks sent by WeCom to a third-party suite, addressed by the suiteId
 * path segment. Every request first builds a crypto helper from that suite's token and aesKey. The
 * GET handler answers the URL check by returning the decrypted echostr. The POST handler decrypts
 * the XML body, hands it to IWXCallbackFacade and then acknowledges with a fixed reply.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.pti.wechat.work.biz.facade.IWXCallbackFacade;
import com.drararix.wx.configuration.Suite;
import com.drararix.wx.cp.util.WxIsvUtils;
import me.chanjar.weixin.common.util.crypto.WxCryptUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * 第三方应用（suite）的指令回调：用应用的 token 校验 msg_signature、用 aesKey 解密后交给 IWXCallbackFacade
 */
@RestController
@RequestMapping("/wechat/work/callback/suite/{suiteId}")
public class SuiteCallbackController {

    @Autowired
    private WxIsvUtils wxIsvUtils;
    @Autowired
    private IWXCallbackFacade wxCallbackFacade;

    /**
     * Builds a fresh WxCryptUtil for each request from the suite's configuration, using suiteId as
     * the receive id. An unknown suiteId becomes a 404 before any signature check or decryption is
     * attempted.
     */
    private WxCryptUtil crypt(String suiteId) {
        Suite suite = wxIsvUtils.getSuite(suiteId);
        if (suite == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "unknown suite " + suiteId);
        }
        return new WxCryptUtil(suite.getToken(), suite.getAesKey(), suiteId);
    }

    /** 回调地址校验：返回解密后的 echostr */
    @GetMapping
    public String verify(@PathVariable String suiteId, @RequestParam("msg_signature") String signature,
                         @RequestParam String timestamp, @RequestParam String nonce, @RequestParam String echostr) {
        // decryptContent verifies msg_signature over the token, timestamp, nonce and echostr
        // before decrypting. The plaintext must be echoed back exactly for the callback URL to be
        // accepted.
        return crypt(suiteId).decryptContent(signature, timestamp, nonce, echostr);
    }

    @PostMapping
    public String receive(@PathVariable String suiteId, @RequestParam("msg_signature") String signature,
                          @RequestParam String timestamp, @RequestParam String nonce, @RequestBody String body) {
        // The facade runs synchronously, before the reply is written. If decryption or processing
        // throws, the "success" text is never returned.
        wxCallbackFacade.processInstructions(crypt(suiteId).decryptXml(signature, timestamp, nonce, body));
        return "success";
    }
}
