/*
 * Upserts and reads activation-order rows. saveWxActiveOrder finds an existing row by cid, corpId
 * and orderId through getWxActiveOrderDO. It then either saves a new row or updates the found one
 * under its bid.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.util.JsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxActiveOrderDao;
import com.drararix.pti.wechat.work.dal.model.WxActiveOrderDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WxActiveOrderService extends BaseService<WxActiveOrderDao, WxActiveOrderDO> {

    @Autowired
    private WxActiveOrderDao wxActiveOrderDao;

    /**
     * Exceptions are logged and swallowed, so the caller gets no signal that the save failed.
     */
    public void saveWxActiveOrder(Long cid, String corpId, String orderId, Integer dataStatus, String orderStatus) {
        try {
            WxActiveOrderDO wxActiveOrder = new WxActiveOrderDO();
            wxActiveOrder.setCid(cid);
            wxActiveOrder.setCorpId(corpId);
            wxActiveOrder.setOrderId(orderId);
            wxActiveOrder.setDataStatus(dataStatus);
            wxActiveOrder.setOrderStatus(orderStatus);
            WxActiveOrderDO wxActiveOrderDO=getWxActiveOrderDO(cid,corpId,orderId);
            if(wxActiveOrderDO==null){
                super.save(wxActiveOrder);
            }else {
                // Copying the found row's bid makes the update target that row instead of creating
                // another.
                wxActiveOrder.setBid(wxActiveOrderDO.getBid());
                super.update(wxActiveOrder);
            }
            return;
        }catch (Exception e){
            log.error("saveWxActiveOrder:"+ JsonUtil.toJson(e));
            return;
        }
    }

    /**
     * Returns the first row for cid, corpId and orderId, or null when none match.
     */
    public WxActiveOrderDO getWxActiveOrderDO(Long cid, String corpId, String orderId){
        WxActiveOrderDO wxActiveOrder = new WxActiveOrderDO();
        wxActiveOrder.setCid(cid);
        wxActiveOrder.setCorpId(corpId);
        wxActiveOrder.setOrderId(orderId);
        List<WxActiveOrderDO> list = wxActiveOrderDao.list(wxActiveOrder);
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        return null;
    }
    /**
     * All five arguments become filters on the probe. Null arguments are set as null, and how they
     * filter depends on the DAO.
     */
    public List<WxActiveOrderDO> getWxActiveOrderDOS(Long cid, String corpId,String orderId,Integer dataStatus,String orderStatus){
        WxActiveOrderDO wxActiveOrder = new WxActiveOrderDO();
        wxActiveOrder.setCid(cid);
        wxActiveOrder.setCorpId(corpId);
        wxActiveOrder.setOrderId(orderId);
        wxActiveOrder.setDataStatus(dataStatus);
        wxActiveOrder.setOrderStatus(orderStatus);
        return wxActiveOrderDao.list(wxActiveOrder);
    }
}
