/*
 * Fixed robot credentials: each constant holds a webhook token and a signing secret, which a
 * notice request takes through IDingRobot.
 */
package com.drararix.pti.device.dingding.cons;

public enum DingRobotEnum implements IDingRobot {
    OFG("YOUR_OFG_ROBOT_TOKEN", "YOUR_OFG_ROBOT_SECRET"),
    PTI_DEVICE("YOUR_PTI_DEVICE_ROBOT_TOKEN", "YOUR_PTI_DEVICE_ROBOT_SECRET"),
    ;

    private String token;
    private String secret;

    DingRobotEnum(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSecret() {
        return secret;
    }
}
