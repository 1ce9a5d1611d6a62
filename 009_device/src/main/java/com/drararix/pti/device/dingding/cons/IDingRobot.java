/*
 * Supplies the webhook token and the signing secret of one DingTalk robot.
 */
package com.drararix.pti.device.dingding.cons;

public interface IDingRobot {
    String getToken();

    String getSecret();
}
