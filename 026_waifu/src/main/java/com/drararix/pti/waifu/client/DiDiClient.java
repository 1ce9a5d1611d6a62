/*
 * Calls the DiDi enterprise API for budget centers and members: each public wrapper passes a path
 * and its parameters to commonGetInvoke or commonPostInvoke, and both lead into commonInvoke.
 * commonInvoke adds client_id, an access token, a timestamp and company_id, signs the map with
 * genSign and sends it with hutool's HttpUtil. getToken keeps the token in Redis under
 * pti.waifu.didi.token until it expires. A response whose errno is missing or equals 401 clears
 * that entry and triggers exactly one retry with a fresh token. maskForLog hides the secret and
 * the token before parameters are logged.
 */
package com.drararix.pti.waifu.client;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.ex.BizException;
import com.drararix.pti.waifu.third.cons.DiDiConstants;
import com.drararix.pti.waifu.third.response.DiDiBaseApiResponse;
import com.drararix.pti.waifu.third.utils.EncryptUtil;
import com.drararix.pti.waifu.third.utils.HttpClientUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Component;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Component
public class DiDiClient {

    private static final Logger log = LoggerFactory.getLogger(DiDiClient.class);

    /** Connect and read timeout of the DiDi calls, in milliseconds, as HttpClientUtil waits for data. */
    private static final int TIMEOUT = 60000;

    // 滴滴client id
    @Value("${waifu.didi.client-id}")
    private String clientId;

    // 滴滴 client secret
    @Value("${waifu.didi.client-secret}")
    private String clientSecret;

    // 滴滴 sign key
    @Value("${waifu.didi.sign-key}")
    private String signKey;

    // 滴滴 phone
    @Value("${waifu.didi.phone}")
    private String phone;

    // 公司ID
    @Value("${waifu.didi.company-id}")
    private String companyId;

    // 滴滴 host
    @Value("${waifu.didi.host:" + DiDiConstants.URL.HOST + "}")
    private String host;

    /**
     * Holds the shared token cache, so every caller of getToken that uses the same Redis reuses
     * one token until its TTL ends.
     */
    @Autowired
    private RedisTemplate redisTemplate;


    /**
     * 新增预算中心
     */
    public DiDiBaseApiResponse addBudgetCenter(Map<String, Object> params) {
        // Each wrapper only fixes the path and the verb: GET calls send the map as query
        // parameters and POST calls send it as a form body, both through commonInvoke.
        return this.commonPostInvoke("/river/BudgetCenter/add", params);
    }

    /**
     * 编辑预算中心
     */
    public DiDiBaseApiResponse editBudgetCenter(Map<String, Object> params) {
        return this.commonPostInvoke("/river/BudgetCenter/edit", params);
    }

    /**
     * 删除预算中心
     */
    public DiDiBaseApiResponse delBudgetCenter(Map<String, Object> params) {
        return this.commonPostInvoke("/river/BudgetCenter/del", params);
    }

    /**
     * 获取预算中心
     */
    public DiDiBaseApiResponse getBudgetCenterUrl(Map<String, Object> params) {
        return this.commonGetInvoke("/river/BudgetCenter/get", params);
    }


    /**
     * 获取会员
     */
    public DiDiBaseApiResponse getMembers(Map<String, Object> params) {
        return this.commonGetInvoke("/river/Member/get", params);
    }

    /**
     * 创建会员
     */
    public DiDiBaseApiResponse addSingleMember(Map<String, Object> params) {
        return this.commonPostInvoke("/river/Member/single", params);
    }

    /**
     * 编辑会员
     */
    public DiDiBaseApiResponse editSingleMember(Map<String, Object> params) {
        return this.commonPostInvoke("/river/Member/edit", params);
    }

    /**
     * 删除会员
     */
    public DiDiBaseApiResponse delMember(Map<String, Object> params) {
        return this.commonPostInvoke("/river/Member/del", params);
    }

    /**
     * 会员详情
     */
    public DiDiBaseApiResponse detailSingleMember(Map<String, Object> params) {
        return this.commonGetInvoke("/river/Member/detail", params);
    }




    /**
     * 计算签名
     *
     * @param params 参数
     * @param signKey sign_key
     * @return sign
     */
    public static String genSign(Map<String, Object> params, String signKey) {
        // Works on a copy so that adding sign_key never changes the caller's map, which means the
        // key is never sent in the request.
        Map<String, Object> signMap = new HashMap<>(params);
        signMap.put("sign_key", signKey);
        String result = "";
        try {
            // Keys are sorted with String.compareTo, so for {b=2, a=1} and sign_key k the joined
            // string is a=1&b=2&sign_key=k, and that string is then hashed with MD5.
            List<Map.Entry<String, Object>> infoIds = new ArrayList<Map.Entry<String, Object>>(signMap.entrySet());
            //排序
            Collections.sort(infoIds, new Comparator<Map.Entry<String, Object>>() {
                //重写compare方法
                @Override
                public int compare(Map.Entry<String, Object> o1,
                                   Map.Entry<String, Object> o2) {
                    //根据键进行排序
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });
            for (Map.Entry<String, Object> item : infoIds) {
                if (item.getKey() == null && item.getKey() == "") {
                    continue;
                }
                String key = item.getKey();
                Object val = item.getValue();
                // Only the first pair is written without a leading "&"; every later pair is
                // prefixed with it.
                if (result == "") {
                    result = result + key + "=" + val;
                } else {
                    result = result + "&" + key + "=" + val;
                }
            }
        } catch (Exception e) {
            // Any failure while sorting or joining, such as a null key reaching compareTo, is
            // reported as a RuntimeException.
            throw new RuntimeException("error");
        }
        return EncryptUtil.md5(result);
    }

    /**
     * 日志输出用，隐藏密钥和token
     */
    private static String maskForLog(Map<String, Object> paramMap) {
        // Masks a copy so the map that is actually sent keeps its real values; computeIfPresent
        // leaves absent keys absent.
        Map<String, Object> logMap = new HashMap<>(paramMap);
        logMap.computeIfPresent("client_secret", (k, v) -> "***");
        logMap.computeIfPresent("access_token", (k, v) -> "***");
        return JSON.toJSONString(logMap);
    }


    private String getToken() {
        // 尝试从缓存当中获取
        Object token = redisTemplate.opsForValue().get("pti.waifu.didi.token");
        // A cached value that is present and not empty is returned as it is, with no request made.
        if (ObjectUtil.isNotEmpty(token)) {
            return String.valueOf(token);
        }
        // 获取不到则创建请求获取
        Map<String, Object> paramMap = new HashMap<>(8);
        paramMap.put("client_id", clientId);
        paramMap.put("client_secret", clientSecret);
        paramMap.put("grant_type", "client_credentials");
        paramMap.put("phone", phone);
        // The timestamp is added before sign is computed so that it is covered by the signature.
        paramMap.put("timestamp", System.currentTimeMillis() + "");
        paramMap.put("sign", genSign(paramMap, signKey));
        try {
            log.info("请求token参数:{}", maskForLog(paramMap));
            String responseStr = HttpClientUtil.invokePost(host + DiDiConstants.URL.GET_ACCESS_TOKEN_URL, paramMap);
            JSONObject jsonObject = JSON.parseObject(responseStr);
            // The response JSONObject is itself a Map, so the returned access_token is masked in
            // the log too.
            log.info("请求token结果:{}", maskForLog(jsonObject));
            String accessToken = jsonObject.getString("access_token");
            Long expiresIn = jsonObject.getLong("expires_in");
            // The cache TTL equals expires_in in seconds; a missing expires_in fails on unboxing
            // and falls into the catch.
            redisTemplate.opsForValue().set("pti.waifu.didi.token", accessToken, expiresIn, TimeUnit.SECONDS);
            return accessToken;
        } catch (Exception e) {
            log.error("HTTP调用失败, url:{}", DiDiConstants.URL.GET_ACCESS_TOKEN_URL, e);
            // Any failure here returns null, so commonInvoke then sends a null access_token
            // instead of throwing.
            return null;
        }
    }

    /**
     * 通用的get请求调用
     */
    public DiDiBaseApiResponse commonGetInvoke(String url, Map<String, Object> params) {
        return this.commonInvoke(url, params, HttpMethod.GET);
    }

    /**
     * 通用的post请求调用
     */
    public DiDiBaseApiResponse commonPostInvoke(String url, Map<String, Object> params) {
        return this.commonInvoke(url, params, HttpMethod.POST);
    }

    /**
     * 通用的请求调用，token失效时删除缓存并重试一次
     */
    private DiDiBaseApiResponse commonInvoke(String url, Map<String, Object> params, HttpMethod method) {
        // Copies the caller's map so the added fields never leak back to it.
        Map<String, Object> paramMap = new HashMap<>(params);
        paramMap.put("client_id", clientId);
        paramMap.put("access_token", this.getToken());
        // A caller-supplied timestamp is kept, and it becomes part of the signature.
        if (!paramMap.containsKey("timestamp")) {
            paramMap.put("timestamp", System.currentTimeMillis() + "");
        }
        paramMap.put("company_id", companyId);
        // Signing comes last, after every field has been added, because genSign covers the whole
        // map.
        paramMap.put("sign", genSign(paramMap, signKey));
        log.info("请求地址：{}-请求参数:{}", url, maskForLog(paramMap));
        try {
            String responseStr;
            if (HttpMethod.POST.equals(method)) {
                responseStr = HttpUtil.post(host + url, paramMap, TIMEOUT);
            } else {
                responseStr = HttpUtil.get(host + url, paramMap, TIMEOUT);
            }
            log.info("请求地址：{}-请求结果:{}", url, responseStr);
            JSONObject jsonObject = JSON.parseObject(responseStr);
            String errno = jsonObject.getString("errno");
            // Only a non-empty errno other than 401 counts as a final answer; a missing errno also
            // leads to the retry path.
            if (ObjectUtil.isNotEmpty(errno) && ObjectUtil.notEqual("401", errno)) {
                return JSON.parseObject(responseStr, DiDiBaseApiResponse.class);
            }
            // Removing the cache entry forces getToken to request a new token rather than return
            // the rejected one.
            redisTemplate.delete("pti.waifu.didi.token");
            paramMap.put("access_token", this.getToken());
            // The old sign is removed first so that it is not folded into the new signature.
            paramMap.remove("sign");
            paramMap.put("sign", genSign(paramMap, signKey));
            log.info("删除缓存token，重新请求，请求地址：{}-请求参数:{}", url, maskForLog(paramMap));
            if (HttpMethod.POST.equals(method)) {
                responseStr = HttpUtil.post(host + url, paramMap, TIMEOUT);
            } else {
                responseStr = HttpUtil.get(host + url, paramMap, TIMEOUT);
            }
            log.info("删除缓存token，重新请求，请求地址：{}-请求结果:{}", url, responseStr);
            // The retry happens once only: its response is returned whatever errno it carries.
            return JSON.parseObject(responseStr, DiDiBaseApiResponse.class);
        } catch (Exception e) {
            log.error("HTTP调用失败, url:{}", url, e);
            // Network, parse or null-response errors from either attempt surface as a BizException
            // naming the path.
            throw new BizException("HTTP调用失败, url:" + url);
        }
    }


}
