/*
 * Synchronises hardware punch-clock check-in data from WeChat Work, either on request for a
 * company and optional date range or from pushed check-in events. syncHardwarePunchClockByTime
 * gets corpId and suiteId from an installed application and narrows the company's linked employees
 * to the requested eids. It then notifies the user over the socket remote, runs the sync under a
 * Redis lock keyed by corpId, and sends a success or failure message. The tool variant skips the
 * install lookup, the lock and the notices, and the event handler writes each pushed check-in
 * record directly.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncHardwareCheckInDataService;
import com.drararix.pti.wechat.work.biz.facade.IHardwarePunchClockFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.remote.IWoquEmployeeRemote;
import com.drararix.pti.wechat.work.remote.IWoquScoketRemote;
import com.drararix.pti.wechat.work.ws.WsMessageBody;
import com.drararix.pti.wechat.work.ws.cons.WsMsgType;
import com.drararix.wx.cp.bean.WxCpXmlMessage;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import me.chanjar.weixin.common.error.WxError;
import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IHardwarePunchClockFacadeImpl implements IHardwarePunchClockFacade {
    private static final Logger log = LoggerFactory.getLogger(IHardwarePunchClockFacadeImpl.class);

    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private SyncHardwareCheckInDataService syncHardwareCheckInDataService;
    @Autowired
    private IWoquScoketRemote iWoquScoketRemote;

    @Autowired
    private IWoquEmployeeRemote iWoquEmployeeRemote;

    @Override
    public Response syncHardwarePunchClockByTime(Long cid, Long uid, List<Integer> eids, LocalDate startTime, LocalDate endTime) {
        log.error("syncHardwarePunchClockByTime:cid:{},uid:{},startTime{},endTime{}", cid, uid,startTime,endTime);
        if (Argument.isNotPositive(cid)) {
            return Response.error("缺少参数");
        }

        ApplicationInstallDO applicationInstallContact = applicationInstallService.findInstalledContactApplication(cid);
        ApplicationInstallDO applicationInstallNormal = applicationInstallService.findInstalledNormalApplication(cid);
        if(applicationInstallContact==null&&applicationInstallNormal==null){
            return Response.error("该公司未安装企业微信应用");
        }
        log.error("syncHardwarePunchClockByTime:1");
        String corpId = null;
        String suiteId = null;
        // The contact application wins when both are installed, and the normal one is the
        // fallback; one of them is non-null here because of the check above.
        if(applicationInstallContact!=null){
            corpId = applicationInstallContact.getCorpId();
            suiteId = applicationInstallContact.getSuitId();
        }else{
            corpId = applicationInstallNormal.getCorpId();
            suiteId = applicationInstallNormal.getSuitId();
        }
        log.error("syncHardwarePunchClockByTime:2");
        List<LinkEmpDO> linkEmpFind = linkEmpService.findByCid(cid);
        List<LinkEmpDO> linkEmp = new ArrayList<>();

        // A non-empty eids keeps only the linked employees whose eid is in it, e.g. eids [3, 5]
        // against linked eids 1, 3 and 7 keeps just eid 3. A null or empty eids uses every linked
        // employee of the company.
        if(eids!=null&&eids.size()>0){
            for(LinkEmpDO linkEmpDO:linkEmpFind) {
                if (eids.contains(linkEmpDO.getEid())) {
                    linkEmp.add(linkEmpDO);
                }
            }
        }else{
            linkEmp = linkEmpFind;
        }

        if (linkEmp == null || linkEmp.size() == 0) {
            return Response.error("该公司未做人员同步，拿不到人员企微userId");
        }
        log.error("syncHardwarePunchClockByTime:3");
        WsMessageBody messageBody = new WsMessageBody(WsMsgType.syncing, "企微打卡数据同步中");
        messageBody.setContent("同步需要耗费一些时间，完成后将会发送提醒，请您耐心等待");
        log.error("syncHardwarePunchClockByTime:4");
        // Sent before the lock is tried, so when another sync holds the lock the user gets this
        // notice but no completion message.
        iWoquScoketRemote.noticeApiSendWebSocket(uid, messageBody);
        // There is one lock per corpId, so two syncs for the same corp cannot run at once, even
        // for different uid values.
        String lockKey = "sync_in_syncHardwarePunchClock_" + corpId ;
        boolean lock = RedisLock.tryLock(lockKey, 1, 60 * 60);
        if (lock) {
            log.error("syncHardwarePunchClockByTime:5");
            try {
                // The dates pass only as a pair: if either is null, both go to the service as
                // null, e.g. startTime set with endTime null sends (null, null).
                if(startTime!=null&&endTime!=null){
                    log.error("syncHardwarePunchClockByTime:51");
                    syncHardwareCheckInDataService.syncHardwareCheckInDataByEidsAndTime(cid, suiteId, corpId, linkEmp, startTime,endTime);
                }else{
                    log.error("syncHardwarePunchClockByTime:52");
                    syncHardwareCheckInDataService.syncHardwareCheckInDataByEidsAndTime(cid, suiteId, corpId, linkEmp,null,null);
                }
                messageBody = new WsMessageBody(WsMsgType.success, "企微硬件打卡数据同步完成");
                messageBody.setContent("详情可查看同步记录");
                log.error("syncHardwarePunchClockByTime:53");
            } catch (WxErrorException wxException) {
                log.error("企微打卡数据同步失败 syncHardwarePunchClock WxErrorException cid : {}  , msg : {} , stackTrace : {}", cid, wxException.getError(), wxException.getStackTrace());
                messageBody = new WsMessageBody(WsMsgType.error, "企微硬件打卡数据同步失败");
                messageBody.setContent("原因：" + getWxErrorMsg(wxException.getError()));
            } catch (Exception e) {
                log.error("企微打卡数据同步失败 syncHardwarePunchClock cid : {} , , msg : {} , stackTrace : {}", cid, e.getMessage(), e.getStackTrace());
                messageBody = new WsMessageBody(WsMsgType.error, "企微硬件打卡数据同步失败");
                messageBody.setContent("原因：" + (Argument.isBlank(e.getMessage()) ? "" : e.getMessage()));
            } finally {
                log.error("syncHardwarePunchClockByTime:54");
                iWoquScoketRemote.noticeApiSendWebSocket(uid, messageBody);
                RedisLock.unlock(lockKey);
            }
        } else {
            log.error("syncHardwarePunchClockByTime:6");
            log.error("===== linkCid:" + corpId + " 企微硬件打卡数据步时获取锁失败");
        }
        return Response.success();
    }

    @Override
    public Response syncHardwarePunchClockByTimeForTool(Long cid, String corpId, String suiteId, Long uid, List<Integer> eids, LocalDate startTime, LocalDate endTime) {
        log.error("syncHardwarePunchClockByTime:cid:{},uid:{},startTime{},endTime{}", cid, uid,startTime,endTime);

        List<LinkEmpDO> linkEmpFind = linkEmpService.findByCid(cid);
        List<LinkEmpDO> linkEmp = new ArrayList<>();

        if(eids!=null&&eids.size()>0){
            for(LinkEmpDO linkEmpDO:linkEmpFind) {
                if (eids.contains(linkEmpDO.getEid())) {
                    linkEmp.add(linkEmpDO);
                }
            }
        }

        if (linkEmp == null || linkEmp.size() == 0) {
            return Response.error("该公司未做人员同步，拿不到人员企微userId");
        }

        try {
            syncHardwareCheckInDataService.syncHardwareCheckInDataByEidsAndTime(cid, suiteId, corpId, linkEmp,startTime,endTime);
        }catch (WxErrorException e){
            log.error("syncHardwarePunchClockByTimeForTool:"+e.getMessage());
        }
        return Response.success();
    }

    @Override
    public void syncHardwarePunchClockByEvent(String suiteId, String corpId, String deviceSn, List<WxCpXmlMessage.CheckInData> checkInDataList) {
        if(checkInDataList!=null&&checkInDataList.size()>0){
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findBySuiteIdAndCorpId(suiteId, corpId);
            if(applicationInstallDO!=null){
                Long cid = applicationInstallDO.getCid();
                for(WxCpXmlMessage.CheckInData checkInData:checkInDataList){
                    syncHardwareCheckInDataService.handleWxCheckInDataInsert(cid,corpId,checkInData.getUserId(),Long.parseLong(checkInData.getCheckInTime()),deviceSn,deviceSn);
                }
            }else{
                log.error("syncHardwarePunchClockByEvent:没有查到当前授权公司"+suiteId+"--"+corpId);
            }

        }
    }

    /**
     * Returns "" for a null error. Otherwise it joins the message, or a fixed default when the
     * message is blank, to the error code with " | ", e.g. message "x" and code 7 give "x | 7".
     */
    private String getWxErrorMsg(WxError error) {
        if (error == null) {
            return "";
        }
        String errorMsg = error.getErrorMsg();
        errorMsg = Argument.isBlank(errorMsg) ? "调用企微接口异常" : errorMsg;
        errorMsg = new StringJoiner(" | ").add(errorMsg).add(error.getErrorCode() + "").toString();
        return errorMsg;
    }
}
