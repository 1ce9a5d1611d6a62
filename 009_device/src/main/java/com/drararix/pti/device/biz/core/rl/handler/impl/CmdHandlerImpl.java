/*
 * Builds a table from command code to execution handler for each protocol type, then dispatches
 * incoming commands through it. loadCmdExecuteHandler scans a class path and keeps the classes
 * annotated with CmdExecutor. It fetches each one as a Spring bean, binds it to the protocol type
 * and stores it. consumeCmd then looks up amType and cmdCode and calls execute. The table is
 * static, so all instances share it, and a protocol must be loaded before its commands are
 * consumed.
 */
package com.drararix.pti.device.biz.core.rl.handler.impl;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.handler.ICmdExecuteHandler;
import com.drararix.pti.device.biz.core.rl.handler.ICmdHandler;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.common.scanner.ClassResourcePatternResolver;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

import java.util.EnumMap;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CmdHandlerImpl implements ICmdHandler {
    private static final Logger log = LoggerFactory.getLogger(CmdHandlerImpl.class);

    /**
     * The outer key is the protocol type and the inner key is the command code; loading the same
     * protocol again replaces its whole inner map.
     */
    protected static EnumMap<AMProtocolType, EnumMap<CmdCodeEnum, ICmdExecuteHandler>> cmdHandlerMap = new EnumMap<>(AMProtocolType.class);

    public void loadCmdExecuteHandler(AMProtocolType amType, String classPath) {
        try {
            cmdHandlerMap.put(amType, _loadCmdExecutorHandler(amType, classPath));
        } catch (Exception e) {
            e.printStackTrace();
            throw new BizException("加载cmdConsumerHandler失败！！！！！！！ ");
        }
    }

    @Override
    public void consumeCmd(Long cid, AMProtocolType amType, String devNo, String amTag, CmdCodeEnum cmdCode, String jsonCmd, String dataExt) {
        // devNo must be non-blank, while cid, amTag, jsonCmd and dataExt are passed through
        // unchecked.
        if (amType == null
                || cmdCode == null
                || Argument.isBlank(devNo)) {
            throw new BizException("缺少参数");
        }

        ICmdExecuteHandler executeHandler = cmdHandlerMap.get(amType).get(cmdCode);

        if (executeHandler == null) {
            throw new BizException("缺少指令执行处理器");
        }
        executeHandler.execute(cid, devNo, amTag, jsonCmd, dataExt);
    }

    private EnumMap<CmdCodeEnum, ICmdExecuteHandler> _loadCmdExecutorHandler(AMProtocolType amType, String classPath) throws Exception {
        EnumMap<CmdCodeEnum, ICmdExecuteHandler> cmdExecuteMap = new EnumMap<>(CmdCodeEnum.class);

        Set<String> consumerClazzList = ClassResourcePatternResolver.findAllClassPathResources(classPath);
        log.info("consumerClazzList_size : {}", consumerClazzList.size());

        for (String clazzName : consumerClazzList) {
            Class clazz = Class.forName(clazzName);

            CmdExecutor cmdExecutor = (CmdExecutor) clazz.getDeclaredAnnotation(CmdExecutor.class);
            // Classes without CmdExecutor are skipped; the annotation's value becomes the command
            // code key.
            if (cmdExecutor == null) {
                continue;
            }
            ICmdExecuteHandler cmdExecuteHandler = cmdExecuteMap.get(cmdExecutor.value());

            // Two classes annotated with the same command code abort the whole load, so no table
            // is stored for this protocol.
            if (cmdExecuteHandler != null) {
                throw new BizException("load_taskHandlerMap_failed , 加载设备任务处理类失败，存在同注解数据");
            }
            // The Spring bean itself is registered rather than a new instance, so the class must
            // be a bean, and initAmType sets the protocol type on that shared instance.
            cmdExecuteHandler = (ICmdExecuteHandler) SpringContextUtil.getBean(clazz);
            cmdExecuteHandler.initAmType(amType);

            cmdExecuteMap.put(cmdExecutor.value(), cmdExecuteHandler);
        }

        return cmdExecuteMap;

    }

}
