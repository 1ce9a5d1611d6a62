/*
 * Holds a deprecated notice method that puts cid, eid, url and a false flag into a local parameter
 * map.
 */
package com.drararix.pti.device.mq;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DeviceMessageProducer {

    private static final Logger log = LoggerFactory.getLogger(DeviceMessageProducer.class);

    @Deprecated
    public void noticePicChange(Long cid,String devNo,Integer eid,String url){
        // Keys are the literal strings cid, eid, url and flag, and flag is always Boolean false;
        // devNo is accepted but not put in the map.
        Map<String, Object> avatarParam = new HashMap<>();
        avatarParam.put("cid", cid);
        avatarParam.put("eid", eid);
        avatarParam.put("url", url);
        avatarParam.put("flag", false);
    }

}
