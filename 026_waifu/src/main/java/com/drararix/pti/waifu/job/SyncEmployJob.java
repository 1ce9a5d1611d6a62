/*
 * An XXL-Job handler that runs the employee data sync through SyncEmployFacade, guarded by the
 * Redis value "waifuSync-status". FALSE means a run is in progress; TRUE or no value means idle.
 * The handler refuses to start while the value is FALSE. Otherwise it writes FALSE, reads an
 * optional "cid" from the JSON job parameter and calls the facade, then writes TRUE in a finally
 * block. The job result follows the facade response's success flag, and a non-numeric cid gives
 * FAIL.
 */
package com.drararix.pti.waifu.job;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.core.util.EnvUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.biz.facade.SyncEmployFacade;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@JobHandler("waifu-syncDataJob")
@Component
public class SyncEmployJob extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncEmployJob.class);

    @Autowired
    private SyncEmployFacade syncEmployFacade;

    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public ReturnT<String> execute(String param) throws Exception {

        // 状态为 FALSE 表示同步正在运行
        Object o = redisTemplate.opsForValue().get("waifuSync-status");
        // No stored value means no run has been recorded yet, so this run claims the flag by
        // writing FALSE.
        if (o == null){
            redisTemplate.opsForValue().set("waifuSync-status", Boolean.FALSE);
        } else {
            // The stored value is a Boolean, which is unboxed here.
            boolean serverStatus = (boolean) o;
            // A FALSE flag belongs to a run still in progress, so this call returns FAIL without
            // touching the flag.
            if (!serverStatus){
                XxlJobLogger.log("服务运行中，请等待服务运行结束再重试");
                return ReturnT.FAIL;
            }
            redisTemplate.opsForValue().set("waifuSync-status", Boolean.FALSE);
        }
        // 开始执行
        XxlJobLogger.log("start execute ...,traceId:{}", EnvUtil.getCurrentTraceId());
        Response response = null;
        try {
            // The parameter is a JSON object. "cid" may be a JSON number or a numeric string such
            // as "123", because both go through toString before Long.valueOf.
            Map map = JSON.parseObject(param, Map.class);
            Object cid1 = map.get("cid");
            // When "cid" is absent, null is passed to the facade.
            response = syncEmployFacade.syncData(cid1 == null ? null : Long.valueOf(cid1.toString()));
        } catch (NumberFormatException e) {
            // A cid such as "abc" ends here. The finally block also writes TRUE.
            redisTemplate.opsForValue().set("waifuSync-status", Boolean.TRUE);
            XxlJobLogger.log("execute failed,execute end");
            return ReturnT.FAIL;
        } finally {
            // This runs on every exit from the try block, including exceptions that propagate out
            // of execute, so the flag always returns to idle.
            redisTemplate.opsForValue().set("waifuSync-status", Boolean.TRUE);
        }
        // 执行完成
        XxlJobLogger.log(JSON.toJSONString(response.getData()));
        XxlJobLogger.log("execute end", EnvUtil.getCurrentTraceId());
        if (response.isSuccess()){
            return ReturnT.SUCCESS;
        }
        return ReturnT.FAIL;
    }
}
