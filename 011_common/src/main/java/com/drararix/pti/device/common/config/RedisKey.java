/*
 * Builds colon-separated key strings for the device service. Every key starts with pti:device,
 * sometimes followed by a fixed sub-namespace such as :online, :task, :app or :hik, and then the
 * caller's arguments in a fixed order. Each method is a static, stateless concatenation, so two
 * callers get the same key only when they pass equal arguments in the same positions. Java
 * concatenation turns a null argument into the text null, so a missing id gives a key containing
 * null rather than an error.
 */
package com.drararix.pti.device.common.config;

public class RedisKey {

    /**
     * 项目启动服务标示
     */
    private static final String PTI_DEVICE = "pti:device";
    /**
     * Sub-namespace prefixes are built from PTI_DEVICE when the class is initialised; for example,
     * PTI_DEVICE_ONLINE becomes pti:device:online.
     */
    private static final String PTI_DEVICE_STATISTICS = PTI_DEVICE + ":statistics";
    private static final String PTI_DEVICE_ATT_LOG = PTI_DEVICE + ":attlog";
    private static final String PTI_DEVICE_ONLINE = PTI_DEVICE + ":online";
    private static final String PTI_DEVICE_CONNECT = PTI_DEVICE + ":connect";
    private static final String PTI_DEVICE_TASK = PTI_DEVICE + ":task";
    private static final String PTI_DEVICE_APP = PTI_DEVICE + ":app";
    private static final String PTI_DEVICE_HIK = PTI_DEVICE + ":hik";
    private static final String PTI_DEVICE_DAHUA = PTI_DEVICE + ":dahua";
    private static final String PTI_DEVICE_HANVON_ISONLINE = PTI_DEVICE + ":hanvon";
    private static final String PTI_DEVICE_FILE = PTI_DEVICE + ":file";
    private static final String PTI_DEVICE_EMP = PTI_DEVICE + ":emp";

    public static String genKey4Config(Long cid) {
        // For example, genKey4Config(5L) gives pti:device:config:rule:5.
        return PTI_DEVICE + ":config:rule:" + cid;
    }

    public static String genKey4DeviceList(String amType) {
        // amType sits between the prefix and the _device_list suffix, so genKey4DeviceList("A")
        // gives pti:device:A_device_list.
        return PTI_DEVICE + ":" + amType + "_device_list";
    }

    @Deprecated
    public static String genKey4DeviceXxlJobSplit(String amType, int total, int index) {
        // total comes before index, so ("A", 4, 1) gives pti:device:A:split:4:1.
        return PTI_DEVICE + ":" + amType + ":split:" + total + ":" + index;
    }

    public static String genKey4DeviceXxlJobLock(String amType) {
        // Differs from genKey4DeviceXxlJob only in the lock suffix, so the lock key and the base
        // key stay distinct for the same amType.
        return PTI_DEVICE + ":" + amType + ":xxljobsplitlock";
    }

    public static String genKey4DeviceXxlJob(String amType) {
        return PTI_DEVICE + ":" + amType + ":xxljobsplit";
    }

    public static String genKey4DeviceAmTypeCids(String amType) {
        return PTI_DEVICE + ":" + amType + "_cid_list";
    }

    public static String genKey4DeviceCids() {
        // Takes no argument, unlike genKey4DeviceAmTypeCids, which puts amType before _cid_list.
        return PTI_DEVICE + ":cid_list";
    }

    public static String genKey4Device(String amType, String devNo) {
        // genKey4Device("A", "D1") gives pti:device:A:D1. The online and connect keys below add
        // their sub-namespace in front of the same amType:devNo tail.
        return PTI_DEVICE + ":" + amType + ":" + devNo;
    }

    public static String genKey4AmType(Long cid) {
        return PTI_DEVICE + ":amType:" + cid;
    }

    public static String genKey4DeviceOnline(String amType, String devNo) {
        return PTI_DEVICE_ONLINE + ":" + amType + ":" + devNo;
    }

    public static String genKey4DeviceConnect(String amType, String devNo) {
        return PTI_DEVICE_CONNECT + ":" + amType + ":" + devNo;
    }

    public static String genKey4DeviceUserLock(String amType, String userNo) {
        return PTI_DEVICE_CONNECT + ":" + amType + ":" + userNo;
    }

    public static String genKey4CmdQueryIndex(Long cid, String amType, String devNo) {
        // cid comes first, then amType and devNo, then the fixed query:index suffix. genKey4HasCmd
        // shares this layout, so (7L, "A", "D1") gives pti:device:cmd:7:A:D1:hasCmd.
        return PTI_DEVICE + ":cmd:" + cid + ":" + amType + ":" + devNo + ":" + "query:index";
    }

    /**
     * 是否包含该设备的命令标识
     */
    public static String genKey4HasCmd(Long cid, String amType, String devNo) {
        return PTI_DEVICE + ":cmd:" + cid + ":" + amType + ":" + devNo + ":hasCmd";
    }

    /**
     * Here amType comes before the consume_cmd segment and cid comes after it, the reverse of the
     * cmd keys above, so (7L, "A", "D1") gives pti:device:A:consume_cmd:7:D1. genKey4ClearCmd uses
     * the same layout with clear_cmd.
     */
    public static String genKey4ConsumeCmd(Long cid, String amType, String devNo) {
        return PTI_DEVICE + ":" + amType + ":" + "consume_cmd:" + cid + ":" + devNo;
    }

    public static String genKey4ClearCmd(Long cid, String amType, String devNo) {
        return PTI_DEVICE + ":" + amType + ":" + "clear_cmd:" + cid + ":" + devNo;
    }

    public static String genKey4CmdCache(String amType, String devNo) {
        // Contains no cid, so the key depends only on amType and devNo.
        return PTI_DEVICE + ":cmd:" + "cache:" + amType + ":" + devNo;
    }

    public static String genKey4brand() {
        return PTI_DEVICE + ":brand";
    }

    /**
     * 通过amType查询对应cid的appId
     */
    public static String genKey4AppAmType(Long cid, String amType) {
        // amType comes before cid, so (7L, "A") gives pti:device:app:A:7.
        return PTI_DEVICE_APP + ":" + amType + ":" + cid;
    }

    /**
     * 通过AppBid查询对应cid的groupId
     */
    public static String genKey4appGroup(Long cid, String fkAppBid) {
        // fkAppBid comes before cid, after a fixed group segment.
        return PTI_DEVICE_APP + ":group:" + fkAppBid + ":" + cid;
    }

    public static String genKey4appToken(Long cid, String platForm) {
        return PTI_DEVICE_APP + ":token:" + platForm + ":" + cid;
    }

    public static String genKey4SyncAttLog() {
        return PTI_DEVICE_TASK + ":syncAttLog";
    }

    public static String genKey4AmTypeSyncAttLog(String amType) {
        return PTI_DEVICE_TASK + ":amType:" + amType + ":syncAttLog";
    }

    public static String genKey4CidHandleAttLogTemp(Long cid) {
        return PTI_DEVICE_TASK + ":attlog:cid:" + cid;
    }

    public static String genKey4DeviceTask(String taskType, String amType, String devNo) {
        // For example, ("T", "A", "D1") gives pti:device:task:exec:taskType:T:A:D1.
        return PTI_DEVICE_TASK + ":exec:taskType:" + taskType + ":" + amType + ":" + devNo;
    }

    public static String genKey4DeviceEmpTask(String taskType, Integer eid, String amType, String devNo) {
        // eid goes between taskType and amType. A null eid gives the segment null.
        return PTI_DEVICE_TASK + ":exec:taskType:" + taskType + ":" + eid + ":" + amType + ":" + devNo;
    }

    public static String genKey4DeviceTaskSyncBioFromDevice(Long cid, String amType, String devNo) {
        return PTI_DEVICE_TASK + ":sbfd_limit:" + cid + ":" + amType + ":" + devNo;
    }

    public static String genKey4hikConsumeCmd(Long cid, String devNo) {
        return PTI_DEVICE_HIK + ":consume_cmd:" + cid + ":" + devNo;
    }

    public static String genKey4hikConsumerId(String appId, String appSecret) {
        // appId and appSecret are joined with a colon here, but with a hyphen in
        // genKey4hikConsumeMsg.
        return PTI_DEVICE_HIK + ":consumer_id:" + appId + ":" + appSecret;
    }

    public static String genKey4hikConsumeMsg(String appId, String appSecret) {
        return PTI_DEVICE_HIK + ":consume_msg:" + appId + "-" + appSecret;
    }

    public static String genKey4hikConsumeResetCount(Long cid, String consumeId) {
        return PTI_DEVICE_HIK + ":consume_msg:" + cid + ":" + consumeId;
    }

    public static String genKey4HikCurLimit(String token) {
        return PTI_DEVICE_HIK + ":cur_limit:" + token;
    }

    public static String genKey4hanvonOnline(String devNo) {
        // Built on the hanvon sub-namespace with a hanvon_isonline segment, so ("D1") gives
        // pti:device:hanvon:hanvon_isonline:D1.
        return PTI_DEVICE_HANVON_ISONLINE + ":hanvon_isonline:" + devNo;
    }

    public static String genKey4hanvonCmdCache(String devNo) {
        return PTI_DEVICE_HANVON_ISONLINE + ":cmd:cache:" + devNo;
    }

    public static String genKey4DahuaUpdateSignal(String devNo) {
        return PTI_DEVICE_DAHUA + ":update:" + devNo;
    }

    public static String genKey4DahuaLoginData(String devNo) {
        return PTI_DEVICE_DAHUA + ":login:data:" + devNo;
    }

    public static String genKey4DYiTongBlkData(String amType, String devNo, String transId) {
        // Labelled devNo: and transId: segments come before their values, so ("A", "D1", "9")
        // gives pti:device:A:devNo:D1:transId:9.
        return PTI_DEVICE + ":" + amType + ":" + "devNo:" + devNo + ":transId:" + transId;
    }

    public static String genKey4FileUploadFaceBatch(Long cid) {
        // For example, (7L) gives pti:device:file:upload:face-batch:7.
        return PTI_DEVICE_FILE + ":" + "upload:face-batch" + ":" + cid;
    }

    public static String genKey4AttLog(Long cid, String amType, String devNo, String devEmpNo, String datetime) {
        return PTI_DEVICE_ATT_LOG + ":" + amType + ":" + devNo + ":" + devEmpNo + ":" + datetime;
    }

    public static String genKey4MachineApp(Long cid, String amType, String devNo) {
        // Each value follows its own label, so (7L, "A", "D1") gives
        // pti:device:machine:app:7:amType:A:devNo:D1.
        return PTI_DEVICE + ":machine:app:" + cid + ":amType:" + amType + ":devNo:" + devNo;
    }

    public static String genKey4DeviceStatistics(Long cid, String amType) {
        return PTI_DEVICE_STATISTICS + ":" + amType + ":" + cid;
    }

    public static String genKey4Limit(String tag, String tagVal) {
        // tag comes before tagVal under api_req_limit. genKey4LimitBucket uses a separate
        // rate_limit:bucket segment.
        return PTI_DEVICE + ":api_req_limit:" + tag + ":" + tagVal;
    }

    public static String genKey4LimitBucket(String key) {
        return PTI_DEVICE + ":rate_limit:" + "bucket:" + key;
    }

    public static String genKey4EmpRel(Long cid, String rule, Integer eid) {
        // For example, (7L, "R", 12) gives pti:device:emp:rel:7:R:12.
        return PTI_DEVICE_EMP + ":rel:" + cid + ":" + rule + ":" + eid;
    }

}
