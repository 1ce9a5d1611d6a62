/*
 * Spring Boot startup hook, ordered first among runners, that gets three sync services injected.
 * Its run method does nothing, so startup only wires the services. sendInfo builds two sample PPC
 * records by hand and passes them, with a map keyed by the same location ids, to the schedule
 * service's sendPpcInfo.
 */
package com.drararix.pti.watsons.runner;

import com.drararix.pti.watsons.core.sync.SyncInService;
import com.drararix.pti.watsons.core.sync.WatsonsDeptEmpService;
import com.drararix.pti.watsons.core.sync.impl.SchedulePosServiceImpl;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Component
@Order(value = 1)
public class StartRunner implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(StartRunner.class);

    @Autowired
    private SyncInService syncInService;
    @Autowired
    private SchedulePosServiceImpl schedulePosService;
    @Autowired
    private WatsonsDeptEmpService watsonsDeptEmpService;

    /**
     * Empty body: this runner performs no work when the application starts.
     */
    @Override
    public void run(String... args) throws Exception {
    }

    /**
     * Each record carries a start time, order number, inbound count and location id.
     */
    private void sendInfo() {
        List<WatsonsPpcInfo> watsonsPpcInfoList = Lists.newArrayList();
        WatsonsPpcInfo watsonsPpcInfo1 = new WatsonsPpcInfo();
        watsonsPpcInfo1.setStartTime("2021-05-08 09:00");
        watsonsPpcInfo1.setOrderNo("aaa");
        watsonsPpcInfo1.setCountIn(5);
        watsonsPpcInfo1.setLocIdnt(9141);

        WatsonsPpcInfo watsonsPpcInfo2 = new WatsonsPpcInfo();
        watsonsPpcInfo2.setStartTime("2021-05-09 09:00");
        watsonsPpcInfo2.setOrderNo("bbb");
        watsonsPpcInfo2.setCountIn(15);
        watsonsPpcInfo2.setLocIdnt(9140);

        watsonsPpcInfoList.add(watsonsPpcInfo1);
        watsonsPpcInfoList.add(watsonsPpcInfo2);

        // Keys are the string form of the records' location ids (9140 and 9141), so each record
        // has a matching map entry.
        Map<String, Integer> woquDeptMap = new HashMap<>();
        woquDeptMap.put("9140", 1);
        woquDeptMap.put("9141", 2);
        schedulePosService.sendPpcInfo(60000129L, watsonsPpcInfoList, woquDeptMap, null);
    }




}
