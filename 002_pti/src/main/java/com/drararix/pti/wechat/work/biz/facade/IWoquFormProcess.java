package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.pti.wechat.work.biz.bo.FormProcessBO;
import com.drararix.shared.data.domain.request.ApiDataRequest;

/**
 * 处理蜗趣系统的状态流转
 *
 */
public interface IWoquFormProcess {

    /**
     * 处理消息
     *
     * @param processBO 待处理的消息
     * @return 蜗趣系统的数据请求
     */
     ApiDataRequest processDataRequest(FormProcessBO processBO);
}
