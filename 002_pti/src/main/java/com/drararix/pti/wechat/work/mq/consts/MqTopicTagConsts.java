/*
 * Holds topic and tag names for check-in sync, HR data, notices and the Bobo WeChat interface
 * messages, so that producers and consumers share one spelling for each name.
 */
package com.drararix.pti.wechat.work.mq.consts;

public interface MqTopicTagConsts {
    /**
     * 同步企业微信打卡记录的主题
     */
    String WX_CHECK_IN_DATA_TOPIC = "WX_CHECK_IN_DATA_TOPIC";
    /**
     * 标签
     */
    String SYNC_CHECK_IN_DATA_TAG = "PTI_WECHAT_WORK_SYNC_CHECK_IN_DATA";
    /**
     * 同步日常打卡记录到发外部
     */
    String SYNC_HARDWARE_CHECK_IN_DATA_TAG = "PTI_WECHAT_WORK_SYNC_HARDWARE_CHECK_IN_DATA";


    /**
     * 同步hr组织人员数据
     */
    String HR_DATA_TOPIC ="HR_DATA_TOPIC";

    /**
     * 通知的主题
     */
    String NOTICE_TOPIC="NOTICE_TOPIC";

    /**
     * 伯伯的微信接口消费
     */
    String WX_TWO_BOBO_TOPIC="WX_TWO_BOBO_TOPIC";

}
