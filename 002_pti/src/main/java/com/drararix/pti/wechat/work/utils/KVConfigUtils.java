/*
 * Reads feature switches from the key-value config service, either globally by key or per company
 * id. Every boolean lookup passes false as the default, so a switch that is not configured counts
 * as off. bizTripDid is the only lookup with no default argument and returns an integer list.
 * Method names do not always match the keys they read, so check the key string before relying on a
 * method's name.
 */
package com.drararix.pti.wechat.work.utils;

import com.drararix.shared.user.api.KVConfigApi;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class KVConfigUtils {
    private final static Logger log = LoggerFactory.getLogger(KVConfigUtils.class);

    @Autowired
    private KVConfigApi kvConfigApi;

    public boolean isOpen(String key) {
        // The value is fetched as Boolean.class with false as the default.
        return kvConfigApi.getValue(key, Boolean.class, false);
    }

    // 是否开启绑定已存在空公司
    public boolean isOpenBindCompany() {
        return isOpen("bindCompany");
    }


    // cid将待离职员工同步到离职组
    public boolean syncPendingToHireCompany(Long cid) {
        return kvConfigApi.getBooleanValue(cid, "syncPendingToHireCompany", false);
    }

    //cid是否同步上级数据
    public boolean notSyncLineSupervisors(Long cid) {
        // This returns the stored "syncLineSupervisors" value as it is, with no negation.
        return kvConfigApi.getBooleanValue(cid, "syncLineSupervisors", false);
    }

    //cid是否直接同步单线部门
    public boolean syncLineSupervisorsOpenDown(Long cid) {
        return kvConfigApi.getBooleanValue(cid, "syncLineSupervisorsOpenDown", false);
    }

    //同步在职用户
    public boolean syncActiveKey(Long cid) {
        return kvConfigApi.getBooleanValue(cid, "syncActiveKey", false);
    }

    //创建联系人
    public boolean createMiddle(Long cid) {
        // Reads the key "createMiddleLinkEmp".
        return kvConfigApi.getBooleanValue(cid, "createMiddleLinkEmp", false);
    }

    public List<Integer> bizTripDid(Long cid) {
        // Unlike the other lookups, no default is passed here, so the result for a missing key
        // depends on the config API.
        return kvConfigApi.getCommonIntegerListValue(cid, "bizTripDid");
    }

    public boolean syncCurrentPostInfo(Long cid) {
        return kvConfigApi.getBooleanValue(cid, "syncCurrentPostInfo", false);
    }

    public boolean syncWechatToWoquData(Long cid) {
        return kvConfigApi.getBooleanValue(cid, "syncWechatToWoquData", false);
    }

    public boolean handleWoquAccountForWechatUserId(Long cid) {
        return kvConfigApi.getBooleanValue(cid, "handleWoquAccountForWechatUserId", false);
    }

    public boolean syncFieldsByGroovyKey(Long cid) {
        return kvConfigApi.getBooleanValue(cid, "syncFieldsByGroovyKey", false);
    }

    public boolean syncDeleteDeptByExpired(Long cid) {
        return kvConfigApi.getBooleanValue(cid, "syncDeleteDeptByExpired", false);
    }

    //是否为一对多服务商公司
    public boolean isOneToManyCid(Long cid){
        // Keys from here on use snake_case, unlike the camelCase keys above.
        return kvConfigApi.getBooleanValue(cid, "one_to_many_company_switch", false);
    }
    //是否将unitCode作为英文名同步到企业微信
    public boolean syncUnitCodeToWechatAsEnName(Long cid){
        return kvConfigApi.getBooleanValue(cid, "sync_unitcode_to_wechat_as_enname", false);
    }




}
