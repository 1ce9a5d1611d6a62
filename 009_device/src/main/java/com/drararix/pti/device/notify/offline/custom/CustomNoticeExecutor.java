/*
 * Builds a registry from company id to a custom offline-notice handler once all singletons exist,
 * then routes notices through it. It scans the class files of the impl package, keeps each class
 * annotated with @CustomCid, and fetches that class as a Spring bean. sendNoticeMsg looks up the
 * handler for a company and forwards the company name and offline devices to it for EMAIL only;
 * other message types do nothing. The map is filled only in afterSingletonsInstantiated, so that
 * must finish before sendNoticeMsg is called.
 */
package com.drararix.pti.device.notify.offline.custom;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.ex.BizException;
import com.drararix.pti.device.annotation.CustomCid;
import com.drararix.pti.device.common.scanner.ClassResourcePatternResolver;
import com.drararix.pti.device.dal.cons.MsgType;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.stereotype.Service;

@Service
public class CustomNoticeExecutor implements SmartInitializingSingleton {


    private static final Logger log = LoggerFactory.getLogger(CustomNoticeExecutor.class);

    private Map<Long, ICustomOfflineNoticeHandler> customNoticeHandlerMap = new ConcurrentHashMap<>();


    @SuppressWarnings("unchecked")
    @Override
    public void afterSingletonsInstantiated() {
        // The pattern matches only class files directly inside the impl package. The abstract base
        // found there is skipped below because getDeclaredAnnotation finds no @CustomCid on it.
        String url = "classpath*:com/drararix/pti/device/notify/offline/custom/impl/*.class";
        try {
            Set<String> consumerClazzList = ClassResourcePatternResolver.findAllClassPathResources(url);
            log.info("consumerClazzList_size : {}", consumerClazzList.size());
            for (String clazzName : consumerClazzList) {
                Class clazz = Class.forName(clazzName);
                CustomCid customCid = (CustomCid) clazz.getDeclaredAnnotation(CustomCid.class);
                if (customCid == null) {
                    continue;
                }
                // Two annotated classes with the same cid throw here. The catch below ends the
                // scan, so handlers registered before that point stay in the map and later ones
                // are not loaded.
                ICustomOfflineNoticeHandler mapTask = customNoticeHandlerMap.get(customCid.value().getCid());
                if (mapTask != null) {
                    throw new BizException("load_taskHandlerMap_failed , 加载设备任务处理类失败，存在同注解数据");
                }
                // Takes the Spring-managed instance rather than constructing one, so the handler's
                // injected template, message service and other dependencies are present.
                ICustomOfflineNoticeHandler iCustomOfflineNoticeHandler = (ICustomOfflineNoticeHandler) SpringContextUtil.getBean(clazz);
                customNoticeHandlerMap.put(customCid.value().getCid(), iCustomOfflineNoticeHandler);
            }
            log.info("actual_consumerClazzList_size : {}", customNoticeHandlerMap.size());
        } catch (Exception e) {
            log.error("加载cmdConsumerHandler失败！！！！！！！ msg: {}", e.getMessage());
            e.printStackTrace();
        }
    }

    public void sendNoticeMsg(Long cid, MsgType msgType, String companyName, List<MachineDto> offlineDevList) {
        ICustomOfflineNoticeHandler noticeHandler = customNoticeHandlerMap.get(cid);

        switch (msgType) {
            case EMAIL:
                noticeHandler.sendEmailNotice(cid, companyName, offlineDevList);
                break;
            default:
                break;
        }
    }
}
