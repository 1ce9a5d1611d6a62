/*
 * Exposes maintenance endpoints: creating a plan through IPlanInitService, reading and deleting
 * single Redis values by key, passing a request body to EsbCompanyService.execSql, and adding or
 * removing plan settings through EsbPlanSettingService. Every handler except execSql binds its
 * arguments from request parameters, makes one service call and wraps the outcome in
 * Response.success. The two plan-setting handlers first return Response.error on the first
 * argument that is missing. The handlers share no state beyond the injected beans.
 */
package com.drararix.pti.esb.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.sync.dal.model.EsbPlanSettingDO;
import com.drararix.pti.esb.sync.dal.service.EsbCompanyService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanSettingService;
import com.drararix.pti.esb.sync.facade.IPlanInitService;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
public class EsbBaseCommonController {

    @Autowired
    private EsbCompanyService esbCompanyService;

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private IPlanInitService iPlanInitService;

    @Autowired
    private EsbPlanSettingService esbPlanSettingService;

    /**
     * Passes the parameters to createPlan without checking them and returns the string it gives
     * back as the response data, so a null cid, planName or projectCode reaches createPlan
     * unchanged.
     */
    @RequestMapping("/esb/common/initPlan")
    public Response<String> initPlan(Long cid, String planName, String projectCode) {
        String planBid = iPlanInitService.createPlan(cid, planName, projectCode);
        return Response.success(planBid);
    }

    /**
     * Reads through the value operations of the injected RedisTemplate, so a key that is absent
     * from Redis comes back as null data inside a success response, not as an error.
     */
    @RequestMapping("/esb/common/getRedisByKey")
    public Response<Object> getRedisByKey(String redisKey){
        Object value = redisTemplate.opsForValue().get(redisKey);
        return Response.success(value);
    }

    /**
     * Returns RedisTemplate.delete's Boolean as it is, true when the key existed and was removed,
     * so the caller can tell a removal from a key that was absent.
     */
    @RequestMapping("/esb/common/deleteRedisByKey")
    public Response<Boolean> deleteRedisByKey(String redisKey){
        Boolean flag = redisTemplate.delete(redisKey);
        return Response.success(flag);
    }

    /**
     * The whole request body text is handed over as the SQL, and any exception escapes through the
     * throws clause to Spring's error handling instead of becoming a Response.error.
     */
    @PostMapping("/esb/common/execSql")
    public Response execSql(@RequestBody String sql) throws Exception {
        esbCompanyService.execSql(sql);
        return Response.success();
    }

    /**
     * Checks run in the order cid, planBid, key, value, and the first failure returns at once.
     * Whitespace counts as blank under StringUtils.isBlank, so value "  " is rejected with the
     * value message. Only these four fields are set on the new EsbPlanSettingDO before save.
     */
    @RequestMapping(value = "/esb/common/createPlanSetting",method = RequestMethod.POST)
    public Response createPlanSetting(Long cid, String planBid, String key, String value) {
        if (cid == null) {
            return Response.error("cid不能为空");
        }
        if (StringUtils.isBlank(planBid)) {
            return Response.error("planBid不能为空");
        }
        if (StringUtils.isBlank(key)) {
            return Response.error("key不能为空");
        }
        if (StringUtils.isBlank(value)) {
            return Response.error("value不能为空");
        }

        EsbPlanSettingDO settingDO = new EsbPlanSettingDO();
        settingDO.setCid(cid);
        settingDO.setPlanBid(planBid);
        settingDO.setPlanSettingKey(key);
        settingDO.setPlanSettingValue(value);

        esbPlanSettingService.save(settingDO);
        return Response.success();
    }

    /**
     * Returns success once delete returns, without looking at whether any setting matched cid and
     * bid.
     */
    @RequestMapping(value = "/esb/common/delPlanSetting",method = RequestMethod.POST)
    public Response delPlanSetting(Long cid, String bid) {
        if (cid == null) {
            return Response.error("cid不能为空");
        }
        if (StringUtils.isBlank(bid)) {
            return Response.error("bid不能为空");
        }
        esbPlanSettingService.delete(cid,bid);
        return Response.success();
    }

}
