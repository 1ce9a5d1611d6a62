/*
 * Builds a lookup from each FuncId to the Spring bean that handles it, so a device command can be
 * dispatched by its function id. Once all singletons exist, the classes under the executor impl
 * package are scanned. Each one carrying a CmdExecutor annotation is fetched from the Spring
 * context, and the result is merged into a static map that getExecutor reads.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.executor;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.pti.id.induction.netty.zkbioid.annotation.CmdExecutor;
import com.drararix.pti.id.induction.netty.zkbioid.cons.FuncId;
import com.drararix.pti.device.common.scanner.ClassResourcePatternResolver;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.stereotype.Service;

/**
 * @Description: 大脑，核心模块
 * 将ICmdExecutor所有实现类通过CmdExecutor注解操作，放入到内存
 * 根据相应的请求类型，选择相应的处理类
 * 扩展的时候仅需要实现ICmdExecutor并注册为spring bean，添加CmdExecutor注解即可
 **/
@Service
public class CmdCoreHandler implements SmartInitializingSingleton {
    private static final Logger log = LoggerFactory.getLogger(CmdCoreHandler.class);
    /**
     * Static, so every instance and every caller share one table, keyed by FuncId. It is filled
     * once at startup and only read afterwards by getExecutor.
     */
    private static EnumMap<FuncId, ICmdExecutor> executorMap = new EnumMap<>(FuncId.class);


    /**
     * Spring calls this only after every singleton has been created, which is why the executor
     * beans can already be fetched from the context here.
     */
    @Override
    public void afterSingletonsInstantiated() {
        String classpath = "classpath*:com/drararix/pti/id/induction/netty/zkbioid/tcp/biz/executor/impl/*.class";
        init(classpath);
    }

    public void init(String classpath) {
        // The map is filled only after the whole scan succeeds. A duplicate annotation value or a
        // lookup failure therefore leaves it unchanged, and the error is logged instead of
        // stopping startup.
        try {
            executorMap.putAll(loadCmdExecutorHandler(classpath));
        } catch (Exception e) {
            log.error("load_taskHandlerMap_failed , \u52a0\u8f7d\u8bbe\u5907\u4efb\u52a1\u5904\u7406\u7c7b\u5931\u8d25\uff0c\u5b58\u5728\u540c\u6ce8\u89e3\u6570\u636e");
        }
    }

    /**
     * Returns null for a FuncId with no registered executor, and for every id if loading failed.
     */
    public ICmdExecutor getExecutor(FuncId cmd) {
        return executorMap.get(cmd);
    }

    /**
     * 加载设备任务处理类，从classpath路径下加载class，获取CmdExecutor注解的value值，
     * 将该值与设备的任务类型关联，处理类实例通过SpringContextUtil.getBean(clazz)从spring容器获取，
     * 后续调用时即可根据类型获取到相应的处理类；同一类型存在多个处理类时抛出异常
     *
     * @param classPath
     * @return
     * @throws Exception
     */
    private Map<FuncId, ICmdExecutor> loadCmdExecutorHandler(String classPath) throws Exception {
        Map<FuncId, ICmdExecutor> cmdExecuteMap = new HashMap<>();
        Set<String> consumerClazzList = ClassResourcePatternResolver.findAllClassPathResources(classPath);
        log.info("consumerClazzList_size : {}", consumerClazzList.size());
        for (String clazzName : consumerClazzList) {
            // Class.forName also initialises the class, and a name that cannot be loaded aborts
            // the whole scan.
            Class<?> clazz = Class.forName(clazzName);
            // getDeclaredAnnotation ignores inherited annotations, so only classes that carry
            // CmdExecutor themselves are registered; the others in the package are skipped.
            CmdExecutor cmdExecutor = clazz.getDeclaredAnnotation(CmdExecutor.class);
            if (cmdExecutor == null) {
                continue;
            }
            ICmdExecutor cmdExecuteHandler = cmdExecuteMap.get(cmdExecutor.value());
            // A second class mapped to the same FuncId aborts loading instead of overwriting the
            // first.
            if (cmdExecuteHandler != null) {
                throw new Exception("load_taskHandlerMap_failed , \u52a0\u8f7d\u8bbe\u5907\u4efb\u52a1\u5904\u7406\u7c7b\u5931\u8d25\uff0c\u5b58\u5728\u540c\u6ce8\u89e3\u6570\u636e");
            }
            // The instance comes from the Spring context, so the class must also be a bean; if it
            // is not, getBean throws and nothing is loaded.
            cmdExecuteHandler = (ICmdExecutor) SpringContextUtil.getBean(clazz);
            cmdExecuteMap.put(cmdExecutor.value(), cmdExecuteHandler);
        }
        return cmdExecuteMap;
    }


}
