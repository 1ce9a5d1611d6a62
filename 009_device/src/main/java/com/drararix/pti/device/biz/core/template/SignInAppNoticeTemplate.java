/*
 * Builds the two-line text of a clock-in notice, labelled clock-in time and device name. It
 * returns either one newline-joined string or a list with one entry per line.
 */
package com.drararix.pti.device.biz.core.template;

import com.drararix.commons.lang.Argument;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SignInAppNoticeTemplate {

    public String getTemplate4IpcSign(String signTimeStr, String deviceName){
        StringBuilder sb = new StringBuilder();
        sb.append("打卡时间： ").append(signTimeStr).append("\n");
        // A device name that Argument.isBlank reports as blank is printed as an empty value, so
        // the label line is still kept.
        sb.append("设备名称： ").append(Argument.isBlank(deviceName) ? "" : deviceName);
        return sb.toString();
    }

    public List<String> getTemplate4IpcSign2(String signTimeStr, String deviceName){
        List<String> resp = new ArrayList<>();
        resp.add("打卡时间： "+signTimeStr);
        resp.add("设备名称： "+(Argument.isBlank(deviceName) ? "" : deviceName));
        return resp;
    }

}
