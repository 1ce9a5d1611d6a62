/*
 * Describes each supported access-control protocol: its stored string value and capability flags
 * for app face, admin linkage, local deployment, task creation and import. It also holds how the
 * device's online state is judged. Lookups turn stored strings into constants, singly, as lists or
 * as maps keyed by value. For protocols using the READ_5 query type, realQueryIsOnline decides
 * online state from the last login time and the minute window of the attached OnlineQueryType.
 */
package com.drararix.pti.device.commons.cons.core;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接入协议
 */
public enum AMProtocolType {
    HIK("海康", "hik", true, false, true, true, false, OnlineQueryType.DB),
    HANVON("汉王", "hanvon", true, false, false, true, OnlineQueryType.READ_5),
    ZKT("中控", "zkt", false, true, false, true, OnlineQueryType.READ_5),
    DA_HUA("大华", "dahua", true, false, false, true, false, OnlineQueryType.READ_5),
    YU_FAN("宇泛", "yufan", true, false, true, false, OnlineQueryType.DB),
    ZA("中安", "zhongan", true, false, true, true, OnlineQueryType.READ_5),
    ZHEN_DI("真地", "zhendi", false, true, false, true, true, OnlineQueryType.READ_5),
    YI_TONG("易通", "yitong", false, false, true, true, OnlineQueryType.READ_5),
    FEI_PU("费浦", "feipu", true, false, true, true, true, OnlineQueryType.READ_5),
    MORE_DIAN("魔点", "moredian", true, false, true, true, false, OnlineQueryType.DB),
    HS("浩顺", "hs", false, true, true, true, OnlineQueryType.READ_5),
    ;
    /**
     * Caches values() once so the lookups below don't build a new array on each call.
     */
    public static final AMProtocolType[] all = values();
    private String desc;
    private String value;
    private boolean supportAppFace = false;
    // 是否支持用来做联动设备查询的
    private boolean supportAdmin = false;
    private boolean localAm = true;
    private boolean createTask = false;
    private boolean needMq = false;
    private boolean supportImport = false;

    // 查询设备在线状态的方式
    private OnlineQueryType onlineQueryType;

    AMProtocolType(String desc, String value, OnlineQueryType onlineQueryType) {
        this.desc = desc;
        this.value = value;
        this.onlineQueryType = onlineQueryType;
    }

    /**
     * The eight-argument form sets createTask; entries with five booleans use it. HIK, for
     * example, gets app face on, admin off, local on, create task on and import off.
     */
    AMProtocolType(String desc, String value, boolean supportAppFace, boolean supportAdmin, boolean localAm, boolean createTask, boolean supportImport, OnlineQueryType onlineQueryType) {
        this.desc = desc;
        this.supportAppFace = supportAppFace;
        this.value = value;
        this.supportAdmin = supportAdmin;
        this.onlineQueryType = onlineQueryType;
        this.localAm = localAm;
        this.createTask = createTask;
        this.supportImport = supportImport;
    }

    /**
     * Entries with four booleans land here, so createTask keeps its default false. HANVON gets app
     * face on, admin off, local off and import on.
     */
    AMProtocolType(String desc, String value, boolean supportAppFace, boolean supportAdmin, boolean localAm, boolean supportImport, OnlineQueryType onlineQueryType) {
        this.desc = desc;
        this.supportAppFace = supportAppFace;
        this.value = value;
        this.supportAdmin = supportAdmin;
        this.onlineQueryType = onlineQueryType;
        this.localAm = localAm;
        this.supportImport = supportImport;
    }

    /**
     * True only when the query type is READ_5; DB entries give false.
     */
    public boolean isRealQueryOnlineStatus() {
        return OnlineQueryType.isReal(this.onlineQueryType);
    }

    public int getRealTimeRange() {
        return onlineQueryType.getRealTimeRange();
    }

    /**
     * With READ_5 the window is 5 minutes. A login 4 minutes 59 seconds ago truncates to 4, and 4
     * < 5 is online; exactly 5 minutes ago is offline. With DB the window is 0, so no past login
     * counts as online. A null login time is offline.
     */
    public boolean realQueryIsOnline(LocalDateTime gmtLogin) {
        if (gmtLogin == null) {
            return false;
        }
        LocalDateTime now = LocalDateTime.now();
        return Duration.between(gmtLogin, now).toMinutes() < getRealTimeRange();
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSupportAdmin() {
        return supportAdmin;
    }

    public boolean isLocalAm() {
        return localAm;
    }

    public boolean isCreateTask() {
        return createTask;
    }

    public boolean isSupportImport() {
        return supportImport;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null or unknown value matches no constant and gives null.
     */
    public static AMProtocolType getEnum(String value) {
        for (AMProtocolType e : all) {
            if (e.getValue().equals(value)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Builds a new map of all eleven constants keyed by their value; the values are distinct, so
     * no entry overwrites another.
     */
    public static Map<String, AMProtocolType> getAmType2Map() {
        Map<String, AMProtocolType> map = new HashMap<>();
        for (AMProtocolType e : all) {
            map.put(e.value, e);
        }
        return map;
    }

    /**
     * Only strings that equal some constant's value become keys. Unknown strings are left out, and
     * repeated strings collapse into one entry.
     */
    public static Map<String, AMProtocolType> getAmType2Map(List<String> amTypeList) {
        Map<String, AMProtocolType> map = new HashMap<>();
        for (String amType : amTypeList) {
            for (AMProtocolType e : all) {
                if (e.getValue().equals(amType)) {
                    map.put(amType, e);
                }
            }
        }
        return map;
    }

    /**
     * Keeps the input order and drops unknown strings. A repeated string appears twice, so
     * ["hik","x","hik"] gives [HIK, HIK].
     */
    public static List<AMProtocolType> getAmTypesEnum(List<String> amTypeList) {
        List<AMProtocolType> resp = new ArrayList<>();
        for (String amType : amTypeList) {
            AMProtocolType anEnum = getEnum(amType);
            if (anEnum != null) {
                resp.add(anEnum);
            }
        }
        return resp;
    }

    /**
     * Returns HIK, HANVON, DA_HUA, YU_FAN, ZA, FEI_PU and MORE_DIAN, in declaration order.
     */
    public static List<AMProtocolType> getAmType4SupportAppFace() {
        List<AMProtocolType> supportAppFace = new ArrayList<>();
        for (AMProtocolType protocol : AMProtocolType.values()) {
            if (protocol.supportAppFace) {
                supportAppFace.add(protocol);
            }
        }
        return supportAppFace;
    }

    /**
     * Only HIK and DA_HUA return true.
     */
    public boolean needExtData() {
        return this == AMProtocolType.HIK || this == AMProtocolType.DA_HUA;
    }
    /**
     * Only ZHEN_DI and FEI_PU return true.
     */
    public boolean isWebsocket() {
        return (this == AMProtocolType.ZHEN_DI || this == AMProtocolType.FEI_PU);
    }
}
