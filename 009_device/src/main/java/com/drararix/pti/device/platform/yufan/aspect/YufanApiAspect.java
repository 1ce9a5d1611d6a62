/*
 * Runs before every method in the yufan api package and loads the app configuration for the cid
 * passed as the first argument. It stores the cid and the credentials in the thread's YufanUser,
 * then takes a permit from a Redis rate limiter keyed by app id. Calls with no arguments, a
 * non-Long first argument or a non-positive cid pass through untouched and leave any existing user
 * as it was. Missing or incomplete configuration throws BizException, which stops the target call.
 */
package com.drararix.pti.device.platform.yufan.aspect;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.app.DeviceAppService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.limit.RedisRateLimiter;
import com.drararix.pti.device.limit.RedisRateLimiterFactory;
import com.drararix.pti.device.platform.yufan.user.YufanUser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class YufanApiAspect {

    private static final Logger log = LoggerFactory.getLogger(YufanApiAspect.class);

    @Autowired
    private DeviceAppService appService;
    @Autowired
    private RedisRateLimiterFactory rateLimiterFactory;

    /**
     * 切入点
     */
    @Pointcut("execution(* com.drararix.pti.device.platform.yufan.api.*.*(..)) ")
    public void pointCut() {
    }

    /**
     * This is before advice despite its name, so it can only stop the target by throwing.
     */
    @Before("pointCut()")
    public void around(JoinPoint joinPoint) {
        log.info("YufanApiAspect_args: {}", joinPoint.getArgs());
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length < 1){
            return;
        }
        if (!(args[0] instanceof Long)){
            return;
        }
        // 第一个参数必须是 cid
        Long cid = (Long) args[0];
        if (Argument.isNotPositive(cid)) {
            return;
        }

        // An existing thread user is reused, and its cid is overwritten so a value from an earlier
        // call on the same thread does not stay.
        YufanUser user = YufanUser.getCurrentUser();
        if (user == null) {
            user = new YufanUser();
            user.setCid(cid);
            YufanUser.setCurrentUser(user);
        } else {
            user.setCid(cid);
        }

        DeviceAppDTO app = appService.findOne(cid, AMProtocolType.YU_FAN);
        // The app counts as configured only if it exists and has a non-blank bid. App id, key and
        // secret must then all be non-blank, or the call fails.
        if (app != null && !Argument.isBlank(app.getBid())) {
            if (Argument.isBlank(app.getAppId()) || Argument.isBlank(app.getAppSecret()) || Argument.isBlank(app.getAppKey())){
                throw new BizException("宇泛应用信息缺失部分配置，请联系管理员修复");
            }
            user.setAppId(app.getAppId());
            user.setAppKey(app.getAppKey());
            user.setAppSecret(app.getAppSecret());
        } else {
            throw new BizException("未获取到宇泛应用配置信息，请联系管理员配置");
        }
        // app is non-null here because the else branch above threw. A null or non-positive rate
        // falls back to the fixed default.
        Double rateLimit = app.getRateLimit();
        if (Argument.isNull(rateLimit) || rateLimit <= 0){
            // 未配置时使用默认限流值
            rateLimit = 83.0;
        }
        acquire(rateLimit, app.getAppId());
        log.info("yufan_acquire_cid: " + cid + "  time: " + LocalDateTime.now().format(DateTimeFormatter.ISO_DATE_TIME));
    }

    /**
     * The limiter key depends only on the app id, so different cids configured with the same app
     * id share one limit.
     */
    private void acquire(Double rateLimit, String appId) {
        // 按应用ID限流
        RedisRateLimiter redisRateLimiter = rateLimiterFactory.build("yufan_" + appId, rateLimit, 1D, 7200);
        redisRateLimiter.acquire("yufan_", appId);
    }

}
