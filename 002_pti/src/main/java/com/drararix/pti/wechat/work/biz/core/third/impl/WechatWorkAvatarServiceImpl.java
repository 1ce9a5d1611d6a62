/*
 * Copies an employee's WeChat Work avatar into the Woqu file store and records it on that
 * employee. handleAvatar first gets the avatar from the user ticket and looks up the eid from the
 * WeChat account, while handleAvatarTool starts from an eid and avatar the caller already has.
 * Both then upload the image, notify the process queue and update the employee avatar, in that
 * order. Each stops at the first empty or non-positive result without raising anything.
 */
package com.drararix.pti.wechat.work.biz.core.third.impl;

import com.drararix.pti.wechat.work.biz.core.base.WxCpavatarService;
import com.drararix.pti.wechat.work.biz.core.service.ProcessQueue;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQFileService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkAvatarService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatWorkAvatarServiceImpl implements IWechatWorkAvatarService {

    private static final Logger log = LoggerFactory.getLogger(WechatWorkAvatarServiceImpl.class);

    @Autowired
    private WxCpavatarService wxCpAvatarService;

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    @Autowired
    private WQFileService wQFileService;

    @Autowired
    private ProcessQueue processQueue;

    @Autowired
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;

    @Override
    public void handleAvatar(String suiteId, String corpId,String code,Long cid,String userId,String userTicket) {
        try {
            // The avatar comes only from the user ticket; the code argument plays no part in this
            // lookup.
            String avatar = wxCpAvatarService.getuserdetail3rd(suiteId,corpId,userTicket);
            log.error("handleAvatar:1---"+avatar);
            if(StringUtils.isNotEmpty(avatar)){
                Integer eid = iWoquEmployeeService.getEidByWechatAccount(cid, userId);
                log.error("handleAvatar:2---"+eid);
                // A null eid fails on unboxing here; the NullPointerException lands in the catch
                // below like any other failure.
                if(eid>0){
                    String woquAvatar = wQFileService.uploadImg(avatar,cid,eid);
                    log.error("handleAvatar:3---"+woquAvatar);
                    if(StringUtils.isNotEmpty(woquAvatar)){
                        // The queue is told about the uploaded path, not the original avatar, and
                        // is notified before the employee record is updated.
                        processQueue.noticePicChange(cid,eid,woquAvatar);
                        log.error("iWoquEmployeeService.updateEmployeeAvatar:"+iWoquEmployeeService.updateEmployeeAvatar(cid,eid,woquAvatar));
                    }
                }

            }
        } catch (Exception e) {
            // Every failure in the chain is swallowed and only its message logged, so callers get
            // no signal that nothing was saved.
            log.error("获取avatar失败" + e.getMessage());
        }
    }

    @Override
    public void handleAvatarTool(String suiteId, String corpId, Long cid,Integer eid,String avatar) {
        try {
            log.error("handleAvatar:1---"+avatar);
            if(StringUtils.isNotEmpty(avatar)){
                log.error("handleAvatar:2---"+eid);
                if(eid>0){
                    String woquAvatar = wQFileService.uploadImg(avatar,cid,eid);
                    log.error("handleAvatar:3---"+woquAvatar);
                    if(StringUtils.isNotEmpty(woquAvatar)){
                        processQueue.noticePicChange(cid,eid,woquAvatar);
                        log.error("iWoquEmployeeService.updateEmployeeAvatar:"+iWoquEmployeeService.updateEmployeeAvatar(cid,eid,woquAvatar));
                    }
                }

            }
        } catch (Exception e) {
            log.error("获取avatar失败" + e.getMessage());
        }
    }
}
