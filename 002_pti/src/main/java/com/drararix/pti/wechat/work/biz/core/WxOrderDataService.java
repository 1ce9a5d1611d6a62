/*
 * Keeps order rows built from WxCpOrderDetailResult responses in step with the store, and answers
 * lookups against them. The write paths copy each result field onto a WxOrderDataDO and convert
 * the four time fields through DateUtils.getDateByLong. They then look for an existing row by
 * suiteId plus orderid to choose between modify and creat. creat stamps a fresh bid, status,
 * timestamps and lockVersion before BaseService.create, and modify sets gmtModified before
 * BaseService.update. Reads fill a WxOrderDataDO with only the filter fields and pass it to the
 * DAO's list or payWxOrderDataDOs, then return the first row or the whole list.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxOrderDataDao;
import com.drararix.pti.wechat.work.dal.model.WxOrderDataDO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.wx.cp.bean.WxCpOrderDetailResult;

import java.time.LocalDateTime;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Slf4j
public class WxOrderDataService  extends BaseService<WxOrderDataDao, WxOrderDataDO> {

    /**
     * Used for the read queries only; inserts, updates and deletes go through the inherited
     * BaseService methods.
     */
    @Autowired
    private WxOrderDataDao wxOrderDataDao;

    /**
     * Upserts one order with the given cid. The existing row is matched on suiteId and orderid
     * regardless of cid, so a row that already exists is modified with this cid instead of a
     * second row being created.
     */
    public void saveWxOrderDataDO(Long cid, WxCpOrderDetailResult result){

        WxOrderDataDO wxOrderDataDO = new WxOrderDataDO();
        wxOrderDataDO.setCid(cid);
        wxOrderDataDO.setOrderid(result.getOrderid());
        wxOrderDataDO.setOrderStatus(result.getOrderStatus());
        wxOrderDataDO.setOrderType(result.getOrderType());
        wxOrderDataDO.setPaidCorpid(result.getPaidCorpid());
        wxOrderDataDO.setOperatorId(result.getOperatorId());
        wxOrderDataDO.setSuiteId(result.getSuiteId());
        wxOrderDataDO.setAppId(result.getAppId());
        wxOrderDataDO.setEditionId(result.getEditionId());
        wxOrderDataDO.setEditionName(result.getEditionName());
        wxOrderDataDO.setPrice(result.getPrice());
        wxOrderDataDO.setUserCount(result.getUserCount());
        wxOrderDataDO.setOrderPeriod(result.getOrderPeriod());
        wxOrderDataDO.setOrderTime(DateUtils.getDateByLong(result.getOrderTime()));
        wxOrderDataDO.setPaidTime(DateUtils.getDateByLong(result.getPaidTime()));
        wxOrderDataDO.setBeginTime(DateUtils.getDateByLong(result.getBeginTime()));
        wxOrderDataDO.setEndTime(DateUtils.getDateByLong(result.getEndTime()));
        wxOrderDataDO.setOrderFrom(result.getOrderFrom());
        wxOrderDataDO.setOperatorCorpid(result.getOperatorCorpid());
        wxOrderDataDO.setServiceShareAmount(result.getServiceShareAmount());
        wxOrderDataDO.setPlatformShareAmount(result.getPlatformShareAmount());
        wxOrderDataDO.setDealerAhareAmount(result.getDealerAhareAmount());
        wxOrderDataDO.setAgentCorpName(result.getAgentCorpName());
        wxOrderDataDO.setAgentCorpid(result.getAgentCorpid());


        // The lookup runs after the new object is filled so that the found row's bid and gmtCreate
        // can be copied onto it. The bid makes modify target the existing row, and gmtCreate keeps
        // the original creation time, since the freshly built object has none of its own.
        WxOrderDataDO wxOrderDataDO1 = getWxOrderDataDO(result.getSuiteId(),result.getOrderid());

        if(wxOrderDataDO1!=null){
            wxOrderDataDO.setBid(wxOrderDataDO1.getBid());
            wxOrderDataDO.setGmtCreate(wxOrderDataDO1.getGmtCreate());
            this.modify(wxOrderDataDO);
        }else{
            this.creat(wxOrderDataDO);
        }


    }
    /**
     * Moves an order to a new orderid. The row is found by suiteId and oldOrderId, then every
     * copied field, orderid included, is overwritten from result, while its cid, bid and gmtCreate
     * stay as loaded. When nothing matches oldOrderId, a new row is created from result instead,
     * and this method sets no cid on it.
     */
    public void updateWxOrderDataDO(WxCpOrderDetailResult result,String oldOrderId){

        WxOrderDataDO wxOrderDataDO  = getWxOrderDataDO(result.getSuiteId(),oldOrderId);

        if(wxOrderDataDO!=null){

            wxOrderDataDO.setOrderid(result.getOrderid());
        wxOrderDataDO.setOrderStatus(result.getOrderStatus());
        wxOrderDataDO.setOrderType(result.getOrderType());
        wxOrderDataDO.setPaidCorpid(result.getPaidCorpid());
        wxOrderDataDO.setOperatorId(result.getOperatorId());
        wxOrderDataDO.setSuiteId(result.getSuiteId());
        wxOrderDataDO.setAppId(result.getAppId());
        wxOrderDataDO.setEditionId(result.getEditionId());
        wxOrderDataDO.setEditionName(result.getEditionName());
        wxOrderDataDO.setPrice(result.getPrice());
        wxOrderDataDO.setUserCount(result.getUserCount());
        wxOrderDataDO.setOrderPeriod(result.getOrderPeriod());
        wxOrderDataDO.setOrderTime(DateUtils.getDateByLong(result.getOrderTime()));
        wxOrderDataDO.setPaidTime(DateUtils.getDateByLong(result.getPaidTime()));
        wxOrderDataDO.setBeginTime(DateUtils.getDateByLong(result.getBeginTime()));
        wxOrderDataDO.setEndTime(DateUtils.getDateByLong(result.getEndTime()));
        wxOrderDataDO.setOrderFrom(result.getOrderFrom());
        wxOrderDataDO.setOperatorCorpid(result.getOperatorCorpid());
        wxOrderDataDO.setServiceShareAmount(result.getServiceShareAmount());
        wxOrderDataDO.setPlatformShareAmount(result.getPlatformShareAmount());
        wxOrderDataDO.setDealerAhareAmount(result.getDealerAhareAmount());
        wxOrderDataDO.setAgentCorpName(result.getAgentCorpName());
        wxOrderDataDO.setAgentCorpid(result.getAgentCorpid());
        this.modify(wxOrderDataDO);

        }else {

        wxOrderDataDO = new WxOrderDataDO();


        wxOrderDataDO.setOrderid(result.getOrderid());
        wxOrderDataDO.setOrderStatus(result.getOrderStatus());
        wxOrderDataDO.setOrderType(result.getOrderType());
        wxOrderDataDO.setPaidCorpid(result.getPaidCorpid());
        wxOrderDataDO.setOperatorId(result.getOperatorId());
        wxOrderDataDO.setSuiteId(result.getSuiteId());
        wxOrderDataDO.setAppId(result.getAppId());
        wxOrderDataDO.setEditionId(result.getEditionId());
        wxOrderDataDO.setEditionName(result.getEditionName());
        wxOrderDataDO.setPrice(result.getPrice());
        wxOrderDataDO.setUserCount(result.getUserCount());
        wxOrderDataDO.setOrderPeriod(result.getOrderPeriod());
        wxOrderDataDO.setOrderTime(DateUtils.getDateByLong(result.getOrderTime()));
        wxOrderDataDO.setPaidTime(DateUtils.getDateByLong(result.getPaidTime()));
        wxOrderDataDO.setBeginTime(DateUtils.getDateByLong(result.getBeginTime()));
        wxOrderDataDO.setEndTime(DateUtils.getDateByLong(result.getEndTime()));
        wxOrderDataDO.setOrderFrom(result.getOrderFrom());
        wxOrderDataDO.setOperatorCorpid(result.getOperatorCorpid());
        wxOrderDataDO.setServiceShareAmount(result.getServiceShareAmount());
        wxOrderDataDO.setPlatformShareAmount(result.getPlatformShareAmount());
        wxOrderDataDO.setDealerAhareAmount(result.getDealerAhareAmount());
        wxOrderDataDO.setAgentCorpName(result.getAgentCorpName());
        wxOrderDataDO.setAgentCorpid(result.getAgentCorpid());


        this.creat(wxOrderDataDO);

        }


    }
    /**
     * Reassigns the first row that has cid 0 and paidCorpid linkCorpId to the given cid, and
     * returns false when payWxOrderDataDOs finds none. The move is an insert followed by a
     * removal: creat gives the loaded object a new bid and fresh timestamps and inserts it under
     * the new cid. The old bid is then passed to delete and doRealDelete with cid 0 to remove the
     * original row.
     */
    public Boolean updateWxOrderDataDOByCid(Long cid,String linkCorpId){

        WxOrderDataDO wodd = new WxOrderDataDO();
        wodd.setCid(0L);
        wodd.setPaidCorpid(linkCorpId);
        List<WxOrderDataDO> list =  wxOrderDataDao.payWxOrderDataDOs(wodd);
        if(list!=null&&list.size()>0){

            WxOrderDataDO woddSave = list.get(0);
            woddSave.setCid(cid);
            // Read before creat, which overwrites the bid on this same object; after that call
            // only this local still holds the original row's key.
            String bid = woddSave.getBid();
            log.error("updateWxOrderDataDOByCid:"+woddSave.getBid());
            this.creat(woddSave);
            this.delete(0L,bid);
            this.doRealDelete(0L,bid);

            return true;
        }else{

            return false;
        }

    }

    /**
     * Runs the same query as updateWxOrderDataDOByCid without changing anything, returning the row
     * that method would move, or null.
     */
    public WxOrderDataDO getUpdateWxOrderDataDOByCid(String linkCorpId){

        WxOrderDataDO wodd = new WxOrderDataDO();
        wodd.setCid(0L);
        wodd.setPaidCorpid(linkCorpId);
        List<WxOrderDataDO> list =  wxOrderDataDao.payWxOrderDataDOs(wodd);
        if(list!=null&&list.size()>0){

           return list.get(0);
        }else{

            return null;
        }


    }
    /**
     * Unlike the two methods above, this one uses the caller's cid instead of 0 and also requires
     * orderStatus 1. It returns the first match or null.
     */
    public WxOrderDataDO getWxOrderDataDOByCidLinkCorpId(Long cid,String linkCorpId){

        WxOrderDataDO wodd = new WxOrderDataDO();
        wodd.setCid(cid);
        wodd.setOrderStatus(1);
        wodd.setPaidCorpid(linkCorpId);
        List<WxOrderDataDO> list =  wxOrderDataDao.payWxOrderDataDOs(wodd);
        if(list!=null&&list.size()>0){

            return list.get(0);
        }
        return null;
    }


    /**
     * Prepares each row before insert and always replaces any bid already on the object, which is
     * why updateWxOrderDataDOByCid saves the old bid first. gmtCreate and gmtModified come from
     * two separate now() calls, so they can differ slightly.
     */
    public void creat(WxOrderDataDO wxOrderDataDO){

        wxOrderDataDO.setBid(Bid.gen("1900"));
        wxOrderDataDO.setStatus(0);
        wxOrderDataDO.setGmtCreate(LocalDateTime.now());
        wxOrderDataDO.setGmtModified(LocalDateTime.now());
        wxOrderDataDO.setLockVersion(0);

       super.create(wxOrderDataDO);
    }

    /**
     * gmtModified ends up as the current time on every modify; gmtCreate is kept as given.
     */
    public WxOrderDataDO modify(WxOrderDataDO wxOrderDataDO) {

        wxOrderDataDO.setGmtModified(LocalDateTime.now());
        return super.update(wxOrderDataDO);
    }


    /**
     * Returns the first row for the suiteId and orderId pair, or null; when several rows match,
     * the DAO's ordering decides which one is returned.
     */
    public WxOrderDataDO getWxOrderDataDO(String suiteId, String orderId){

        WxOrderDataDO wodd = new WxOrderDataDO();
        wodd.setSuiteId(suiteId);
        wodd.setOrderid(orderId);
       List< WxOrderDataDO> list =  wxOrderDataDao.list(wodd);
       if(list!=null&&list.size()>0){

           return list.get(0);
       }
       return null;
    }

    /**
     * Unlike the single-row getters, this hands back the DAO's list unchanged instead of mapping
     * an empty result to null.
     */
    public List<WxOrderDataDO> getWxOrderDataDOS(Long cid){

        WxOrderDataDO wodd = new WxOrderDataDO();
        wodd.setCid(cid);
        List<WxOrderDataDO> list =  wxOrderDataDao.list(wodd);

        return list;
    }


    /**
     * Returns rows of the cid whose editionId equals hrEditionId and whose orderStatus is 1.
     */
    public List<WxOrderDataDO> getWxOrderDataByHrEditionId(Long cid,String hrEditionId){

        WxOrderDataDO wodd = new WxOrderDataDO();
        wodd.setCid(cid);
        wodd.setEditionId(hrEditionId);
        wodd.setOrderStatus(1);
        List<WxOrderDataDO> list =  wxOrderDataDao.list(wodd);

        return list;
    }


    public List<WxOrderDataDO> getWxOrderDataDOS(Long cid,String suiteId){

        WxOrderDataDO wodd = new WxOrderDataDO();
        wodd.setCid(cid);
        wodd.setSuiteId(suiteId);
        List<WxOrderDataDO> list =  wxOrderDataDao.list(wodd);

        return list;
    }

    /**
     * For example, cid 12345 or 90000000 returns true without a query, while 85000000 goes on to
     * the lookup. A null cid throws NullPointerException at the comparison, because it is unboxed
     * there.
     */
    public Boolean whetherPayByCid(Long cid){

        // 只有该区间内的cid需要校验付费订单
        if(cid<80000000||cid>=90000000){
            return true;
        }

        WxOrderDataDO wodd = new WxOrderDataDO();
        wodd.setCid(cid);
        // The current time goes in as the endTime filter, and any non-empty payWxOrderDataDOs
        // result for this cid yields true.
        wodd.setEndTime(DateUtils.getNowDate());
        List<WxOrderDataDO> list =  wxOrderDataDao.payWxOrderDataDOs(wodd);
        if(list!=null&&list.size()>0){

          return true;
        }

      return false;
    }

    /**
     * Assert.notNull throws IllegalArgumentException for a null cid; otherwise this returns the
     * cid's first row, or null.
     */
    public WxOrderDataDO findByCid(Long cid) {
        Assert.notNull(cid, "cid不能为空");
        WxOrderDataDO wxOrderDataDO = new WxOrderDataDO();
        wxOrderDataDO.setCid(cid);
        List<WxOrderDataDO> list = wxOrderDataDao.list(wxOrderDataDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }
}
