/*
 * Takes a device check-in callback as an XML string, flattens it into a map of strings, and
 * records each check-in item for the company that has the application installed. handleXml stores
 * the header fields and the first CheckinDataList Item under plain keys, and each later Item under
 * keys suffixed with its index. acceptWechatDeviceCheckinData then checks the required keys and
 * looks up the installed application by authCorpId, stopping if none is found. It passes each
 * valid item to SyncHardwareCheckInDataService along with the device serial. An XML parse failure
 * only produces a log entry and no exception.
 */
package com.drararix.pti.wechat.work.biz.core.service;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncHardwareCheckInDataService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AcceptWechatDeviceCheckinDataService {

    private static final Logger log = LoggerFactory.getLogger(AcceptWechatDeviceCheckinDataService.class);


    @Autowired
    private SyncHardwareCheckInDataService syncHardwareCheckInDataService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    /**
     * An empty map means handleXml failed. If checkinTime, deviceSn, authCorpId or openUserId is
     * missing, the whole callback stops, including the later items.
     */
    public void acceptWechatDeviceCheckinData(String xmlStr){

        Map<String, String> map = this.handleXml(xmlStr);
        log.error("map:" + JsonUtil.toJson(map));
        if (MapUtils.isEmpty(map)) {
            log.error("xml解析失败，操作停止！");
            return;
        }
        String checkinTime = map.get("checkinTime");
        String authCorpId = map.get("authCorpId");
        String deviceSn = map.get("deviceSn");
        String openUserId = map.get("openUserId");
        String suiteId = map.get("suiteId");

        if (StringUtil.isEmpty(checkinTime)) {
            log.error("xml解析失败，checkinTime为空操作停止！");
            return;
        }

        if (StringUtil.isEmpty(deviceSn)) {
            log.error("xml解析失败，deviceSn为空操作停止！");
            return;
        }

        if (StringUtil.isEmpty(authCorpId)) {
            log.error("xml解析失败，authCorpId为空操作停止！");
            return;
        }

        if (StringUtil.isEmpty(openUserId)) {
            log.error("xml解析失败，openUserId为空操作停止！");
            return;
        }

        //查询公司是否安装应用
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(authCorpId);
        if(applicationInstallDO==null){
            log.error("该公司未安装云帆应用，操作停止");
            return ;
        }
        if (StringUtil.isNotEmpty(checkinTime)) {
            // The first item is inserted with the application's cid and corpId, and deviceSn is
            // passed in both of the last two arguments. Long.parseLong throws
            // NumberFormatException out of this method if checkinTime is not numeric.
            syncHardwareCheckInDataService.handleWxCheckInDataInsert(applicationInstallDO.getCid(),
                    applicationInstallDO.getCorpId(), openUserId,
                    Long.parseLong(checkinTime), deviceSn, deviceSn);

        }
        // handleXml stores itemCount in the same step as the keys checked above, so a non-empty
        // map always contains it.
        int itemCount = Integer.parseInt(map.get("itemCount"));
        // The loop starts at 1 because index 0 is the first Item, which was already inserted. With
        // three Items, i takes the values 1 and 2 and reads openUserId1/checkinTime1, then
        // openUserId2/checkinTime2. A later item missing either value is skipped and the loop
        // continues.
        for (int i = 1; i < itemCount; i++) {
            String itemOpenUserId = map.get("openUserId" + i);
            String itemCheckinTime = map.get("checkinTime" + i);
            if (StringUtil.isEmpty(itemOpenUserId) || StringUtil.isEmpty(itemCheckinTime)) {
                log.error("xml解析失败，第{}条打卡数据openUserId或checkinTime为空，跳过", i);
                continue;
            }
            syncHardwareCheckInDataService.handleWxCheckInDataInsert(applicationInstallDO.getCid(),
                    applicationInstallDO.getCorpId(), itemOpenUserId,
                    Long.parseLong(itemCheckinTime), deviceSn, deviceSn);
        }
    }

    /**
     * Returns an empty map if anything throws before the keys are stored. That covers an XML with
     * a DOCTYPE, a missing header element, a missing CheckinDataList or Item, or a first Item
     * without OpenUserId or CheckinTime. dom4j returns null for an absent child, so the following
     * getText or trim throws NullPointerException, which is caught below.
     */
    private Map<String, String> handleXml(String xml) {
        Map<String, String> map = new HashMap<>();
        try {
            SAXReader reader = new SAXReader();
            // 禁止DOCTYPE声明，防止外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Reader stringReader = new StringReader(xml);
            // 读取解析xml字符串
            Document document = reader.read(stringReader);
            Element root = document.getRootElement();
            String rootName = root.getName();
            log.info("根节点名称={} ", rootName);
            String suiteId = root.element("SuiteId").getText();
            String authCorpId = root.element("AuthCorpId").getText();
            String infoType = root.element("InfoType").getText();
            String timeStamp = root.element("TimeStamp").getText();
            String deviceSn = root.element("DeviceSn").getText();
            String agentId = root.element("AgentID").getText();
            System.out.println("suiteId:" + suiteId.trim());
            System.out.println("authCorpId:" + authCorpId.trim());
            System.out.println("infoType:" + infoType.trim());
            System.out.println("timeStamp:" + timeStamp.trim());
            System.out.println("deviceSn:" + deviceSn.trim());
            System.out.println("agentId:" + agentId.trim());

            Element checkinDataListRoot = root.element("CheckinDataList");
            // The first Item in CheckinDataList is read here; later items are read below.
            Element item = checkinDataListRoot.element("Item");
            String openUserId = item.elementText("OpenUserId");
            String checkinTime = item.elementText("CheckinTime");
            System.out.println("checkinTime:" + checkinTime.trim());
            System.out.println("openUserId:" + openUserId.trim());


            map.put("suiteId", suiteId);
            map.put("authCorpId", authCorpId);
            map.put("deviceSn", deviceSn);
            map.put("checkinTime", checkinTime);
            map.put("openUserId", openUserId);
            // All Item children are read again, the first included, so itemCount is the full count
            // and index 0 lines up with the unsuffixed keys.
            List<Element> items = checkinDataListRoot.elements("Item");
            map.put("itemCount", String.valueOf(items.size()));
            for (int i = 1; i < items.size(); i++) {
                map.put("openUserId" + i, items.get(i).elementText("OpenUserId"));
                map.put("checkinTime" + i, items.get(i).elementText("CheckinTime"));
            }


        } catch (Exception e) {
            // The whole XML and the stack trace are logged, and the caller receives the map in
            // whatever state it reached, which is empty for any failure before the first put.
            log.error("解析xml格式出错,xml:{} 异常信息={}", xml, ExceptionUtils.getStackTrace(e));
        }
        return map;
    }
}
