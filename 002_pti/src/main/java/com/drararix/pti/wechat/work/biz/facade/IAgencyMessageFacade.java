/*
 * Contract for the lifecycle of to-do task cards: sending an interactive card to one employee,
 * recording a card button event against its task id, and updating a card's status from outside.
 */
package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.pti.wechat.work.biz.bo.AgencyMessageBO;
import com.drararix.pti.wechat.work.biz.bo.TaskCreateBO;

public interface IAgencyMessageFacade {
    public void handleCore(String taskId, String eventKey);

    /**
     * 发送代办消息到企业微信
     * @param eid
     * @param appMessageBO
     * @param taskCreateBO
     * @param msgId
     */
    public void sendTextInteractiveTaskcardMessage(Integer eid, AgencyMessageBO appMessageBO,
                                                   TaskCreateBO taskCreateBO,String msgId);

    public void messageUpdateInteractiveStatus(Long cid, Integer eid, String bizId);
}
