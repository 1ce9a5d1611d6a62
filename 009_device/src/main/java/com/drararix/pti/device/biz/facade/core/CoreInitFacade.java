/*
 * Builds the map from each device protocol type to the service bean that handles it, once all
 * singletons exist. Each service is first given its own AMProtocolType, and ZKT, HIK, DA_HUA and
 * MORE_DIAN also set up tag services. HIK, YU_FAN, DA_HUA and MORE_DIAN also have their command
 * executor classes loaded into CmdHandlerImpl from a classpath pattern. The result is the public
 * allAms map, which ends up with the eleven entries placed in commonAms.
 */
package com.drararix.pti.device.biz.facade.core;

import com.drararix.pti.device.biz.core.rl.IAMHttpProtocol;
import com.drararix.pti.device.biz.core.rl.IAMProtocol;
import com.drararix.pti.device.biz.core.rl.dahua.service.DaHuaService;
import com.drararix.pti.device.biz.core.rl.feipu.service.FeiPuService;
import com.drararix.pti.device.biz.core.rl.handler.impl.CmdHandlerImpl;
import com.drararix.pti.device.biz.core.rl.hanvon.service.HanvonService;
import com.drararix.pti.device.biz.core.rl.hik.service.HikService;
import com.drararix.pti.device.biz.core.rl.hs.service.HSService;
import com.drararix.pti.device.biz.core.rl.moredian.MoredianService;
import com.drararix.pti.device.biz.core.rl.yitong.service.YiTongService;
import com.drararix.pti.device.biz.core.rl.yufan.service.YuFanService;
import com.drararix.pti.device.biz.core.rl.zhendi.service.ZhenDiService;
import com.drararix.pti.device.biz.core.rl.zhongan.service.ZAService;
import com.drararix.pti.device.biz.core.rl.zkt.service.ZktService;
import com.drararix.pti.device.common.cons.MqCons;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

import java.util.EnumMap;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("coreInitFacade")
public class CoreInitFacade implements SmartInitializingSingleton, MqCons {

    @Autowired
    private HikService hikService;
    @Autowired
    private HanvonService hanvonService;
    @Autowired
    private DaHuaService daHuaService;
    @Autowired
    private YuFanService yuFanService;
    @Autowired
    private ZktService zktService;
    @Autowired
    private ZAService zaService;
    @Autowired
    private ZhenDiService zhenDiService;
    @Autowired
    private YiTongService yiTongService;
    @Autowired
    private CmdHandlerImpl cmdHandler;
    @Autowired
    private MoredianService moredianService;
    @Autowired
    private FeiPuService feiPuService;
    @Autowired
    private HSService hsService;

    /**
     * Assigned a new map in afterSingletonsInstantiated and copied into allAms after commonAms.
     */
    private EnumMap<AMProtocolType, IAMHttpProtocol> httpAms;
    /**
     * Filled only by _initCommonAms and the helper it calls, and null until they run.
     */
    private EnumMap<AMProtocolType, IAMProtocol> commonAms;

    /**
     * Assigned a fresh EnumMap in afterSingletonsInstantiated, so any reader that runs before that
     * callback sees null.
     */
    public EnumMap<AMProtocolType, IAMProtocol> allAms;

    /**
     * Spring calls this once after all non-lazy singletons are created, so every injected service
     * is ready when its initAmType runs.
     */
    @Override
    public void afterSingletonsInstantiated() {
        allAms = new EnumMap<>(AMProtocolType.class);
        // commonAms must be filled before it is copied. putAll copies the entries, so later
        // changes to commonAms do not reach allAms.
        _initCommonAms();

        allAms.putAll(commonAms);

        //初始响应server协议
        httpAms = new EnumMap<>(AMProtocolType.class);
        // Copied after commonAms, so an http entry would replace a common entry of the same type.
        allAms.putAll(httpAms);

    }

    /**
     * Each service receives its AMProtocolType through initAmType before it is put into the map.
     * ZKT, HIK, DA_HUA and MORE_DIAN call initAmTagService right after that.
     */
    protected void _initCommonAms() {
        commonAms = new EnumMap<>(AMProtocolType.class);
        hanvonService.initAmType(AMProtocolType.HANVON);
        commonAms.put(AMProtocolType.HANVON, hanvonService);
        zktService.initAmType(AMProtocolType.ZKT);
        zktService.initAmTagService();
        commonAms.put(AMProtocolType.ZKT, zktService);
        zaService.initAmType(AMProtocolType.ZA);
        commonAms.put(AMProtocolType.ZA, zaService);
        zhenDiService.initAmType(AMProtocolType.ZHEN_DI);
        commonAms.put(AMProtocolType.ZHEN_DI, zhenDiService);
        yiTongService.initAmType(AMProtocolType.YI_TONG);
        commonAms.put(AMProtocolType.YI_TONG, yiTongService);

        hikService.initAmType(AMProtocolType.HIK);
        hikService.initAmTagService();
        // The classpath*: prefix makes Spring match executor class files under this package in
        // every classpath root. The pattern is handed to CmdHandlerImpl.loadCmdExecuteHandler.
        String hikClasspath="classpath*:com/drararix/pti/device/biz/core/rl/hik/executor/cmd/*.class";
        _initCommonAmsWithCmdExecutor(AMProtocolType.HIK, hikService,hikClasspath);

        yuFanService.initAmType(AMProtocolType.YU_FAN);
        String yufanClasspath="classpath*:com/drararix/pti/device/biz/core/rl/yufan/executor/cmd/*.class";
        _initCommonAmsWithCmdExecutor(AMProtocolType.YU_FAN, yuFanService,yufanClasspath);

        daHuaService.initAmType(AMProtocolType.DA_HUA);
        daHuaService.initAmTagService();
        String dhExecutors = "classpath*:com/drararix/pti/device/biz/core/rl/dahua/executor/cmd/*.class";
        _initCommonAmsWithCmdExecutor(AMProtocolType.DA_HUA, daHuaService,dhExecutors);


        moredianService.initAmType(AMProtocolType.MORE_DIAN);
        moredianService.initAmTagService();
        String modianExecutors = "classpath*:com/drararix/pti/device/biz/core/rl/moredian/executor/cmd/*.class";
        _initCommonAmsWithCmdExecutor(AMProtocolType.MORE_DIAN, moredianService,modianExecutors);

        // FEI_PU and HS, like the first five types, are registered without command executors.
        feiPuService.initAmType(AMProtocolType.FEI_PU);
        commonAms.put(AMProtocolType.FEI_PU, feiPuService);


        hsService.initAmType(AMProtocolType.HS);
        commonAms.put(AMProtocolType.HS,hsService);

    }

    /**
     * The service is registered before its executors load. If loading throws, the exception leaves
     * afterSingletonsInstantiated before any putAll, so allAms stays the empty map assigned at its
     * start.
     */
    private void _initCommonAmsWithCmdExecutor(AMProtocolType amType, IAMProtocol iamProtocol, String classPath) {
        commonAms.put(amType, iamProtocol);
        cmdHandler.loadCmdExecuteHandler(amType, classPath);
    }

}
