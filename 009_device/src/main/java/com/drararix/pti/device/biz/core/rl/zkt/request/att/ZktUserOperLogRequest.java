/*
 * Parses user-information lines into ZktUserData. The type is the first space-separated word, and
 * the rest of the line, minus its last character, is split on tabs into key=value fields. The
 * exact-case keys PIN, Name, Pri, Password, Card, Grp and TZ are copied. A line with no body or
 * fewer than two fields yields null and is left out of the list.
 */
package com.drararix.pti.device.biz.core.rl.zkt.request.att;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktUserData;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZktUserOperLogRequest extends ZktAbstractRequest<List<ZktUserData>> {

    private static final Logger log = LoggerFactory.getLogger(ZktUserOperLogRequest.class);

    /**
     * Set only by the String constructor; parse(String) works on its argument and never reads this
     * field.
     */
    private String data;

    public ZktUserOperLogRequest(List<String> data) {
        super(data);
    }

    public ZktUserOperLogRequest(String data) {
        super(null);
        this.data = data;
    }

    @Override
    protected List<ZktUserData> parse(List<String> data) {
        List<ZktUserData> result = new ArrayList<>(data.size());
        for (String cmdData : data) {
            // The single-line overload runs on this same instance rather than on a new one, since
            // it keeps no per-line state.
            ZktUserData userData = parse(cmdData);
            if (userData!= null){
                result.add(userData);
            }
        }
        return result;
    }

    public ZktUserData parse(String cmdData) {
        if (Argument.isBlank(cmdData)) {
            return null;
        }
        ZktUserData userData = new ZktUserData();
        String[] body = StringUtils.split(cmdData, " ");
        String type = body[0];
        userData.setType(type);
        // A line that is nothing but the type has no body and gives no record, although the type
        // was already set on the discarded object.
        if (type.length() >= cmdData.length()) {
            return null;
        }

        // Cuts off the type and also the line's last character before trimming, so "T a=1\tb=2;"
        // leaves "a=1\tb=2".
        String actualData = cmdData.substring(type.length(), cmdData.length() - 1).trim();
        String[] split = StringUtils.split(actualData, "\t");
        // At least two tab-separated fields are needed; shorter bodies are logged and dropped.
        if (split.length < 2) {
            log.error("考勤机用户信息:{}", cmdData);
            return null;
        }

        for (int i = 0; i < split.length; i++) {
            // Unlike parseKeyValue, a value is cut at its own first '=', and String.split drops
            // trailing empty parts, so "Card=" has length 1 and is skipped.
            String[] kv = split[i].split("=");
            String key = kv[0];
            if (kv.length >= 2) {
                String val = kv[1];
                // Keys are compared case-sensitively, so "pin" or "NAME" are ignored, and any key
                // not listed here is discarded.
                if (key.equals("PIN")) {
                    userData.setPin(val);
                }
                if (key.equals("Name")) {
                    userData.setName(val);
                }

                if (key.equals("Pri")) {
                    userData.setPri(val);
                }

                if (key.equals("Password")) {
                    userData.setPassword(val);
                }

                if (key.equals("Card")) {
                    userData.setCard(val);
                }

                if (key.equals("Grp")) {
                    userData.setGrp(val);
                }

                if (key.equals("TZ")) {
                    userData.setTz(val);
                }
            }
        }

        return userData;
    }


}
