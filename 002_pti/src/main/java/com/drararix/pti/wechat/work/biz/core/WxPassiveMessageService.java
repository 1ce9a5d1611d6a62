/*
 * Stores passive-message records, one per pair of cid and passiveContent. creatWxPassiveMessage
 * builds the record, then checks for an existing one through getWxPassiveMessageDO, and either
 * saves a new row or updates the found one by its bid.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxPassiveMessageDao;
import com.drararix.pti.wechat.work.dal.model.WxPassiveMessageDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 被动接收消息 服务类
 * </p>
 *
 */
@Service
@Slf4j
public class WxPassiveMessageService  extends BaseService<WxPassiveMessageDao, WxPassiveMessageDO> {
    @Autowired
    private WxPassiveMessageDao wxPassiveMessageDao;

    /**
     * A null cid is replaced by 0 before both the record and the lookup use it, so calls without a
     * cid share the cid-0 rows. When a match exists, only its bid is copied over, so the update is
     * built from the fresh arguments alone.
     */
    public void creatWxPassiveMessage(Long cid, String passiveContent, String callBackType, String sendTitle
    , String sendContent, String sendImage, String sendFileMediaId, String sendFileUrl, String sendHttpUrl) {

        WxPassiveMessageDO wdo = new WxPassiveMessageDO();
        if(cid==null){
            cid = 0l;
        }
        wdo.setCid(cid);
        wdo.setPassiveContent(passiveContent);
        wdo.setCallBackType(callBackType);
        wdo.setSendTitle(sendTitle);
        wdo.setSendContent(sendContent);
        wdo.setSendImage(sendImage);
        wdo.setSendFileMediaId(sendFileMediaId);
        wdo.setSendFileUrl(sendFileUrl);
        wdo.setSendHttpUrl(sendHttpUrl);

        WxPassiveMessageDO findWxPassiveMessageDO = getWxPassiveMessageDO(cid, passiveContent);

        if(findWxPassiveMessageDO==null){
            save(wdo);
        }else{
            wdo.setBid(findWxPassiveMessageDO.getBid());
            update(wdo);
        }
    }

    /**
     * Serves as the duplicate check above, returning the first row for the pair or null.
     */
    public WxPassiveMessageDO getWxPassiveMessageDO(Long cid,String passiveContent){

        WxPassiveMessageDO query = new WxPassiveMessageDO();
        query.setCid(cid);
        query.setPassiveContent(passiveContent);
        List<WxPassiveMessageDO> list = wxPassiveMessageDao.list(query);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }



}
