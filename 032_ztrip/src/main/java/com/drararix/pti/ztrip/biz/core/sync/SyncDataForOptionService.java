/*
 * Keeps the platform option set named by the configured option bid in step with customer records
 * from the CRM service, and clears matching link-table rows. The add paths read the CRM customers
 * and the current option items. They convert the items to LinkFoundationBO entries with
 * getLinkFoundationBOList, then create an item for each customer whose account number is not yet
 * an item key. Other entry points add or delete one customer's item, delete every item, or delete
 * every link row for the configured cid. Items and customers are matched only by comparing the
 * item key with the CRM account number.
 */
package com.drararix.pti.ztrip.biz.core.sync;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.bo.LinkFoundationBO;
import com.drararix.pti.ztrip.biz.core.LinkCrmService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquOptionService;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.crm.domain.resp.ObjectDataResp;
import com.drararix.pti.ztrip.dal.model.LinkCrmDO;
import com.drararix.pti.ztrip.service.CrmService;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncDataForOptionService {
    private static final Logger log = LoggerFactory.getLogger(SyncDataForOptionService.class);

    @Autowired
    private IWoquOptionService iWoquOptionService;
    @Autowired
    private ShanglvConfig shanglvConfig;
    @Autowired
    private CrmService crmService;
    @Autowired
    private LinkCrmService linkCrmService;

    /**
     * 同步选项集
     */
    public void syncOption(){
        // The sync stops with no change when the CRM call fails or returns null data.
        Response<List<ObjectDataResp>> responseCrm = crmService.getObjectDataList(null, null);
        if (!responseCrm.isSuccess() || responseCrm.getData() == null){
            return;
        }
        log.error("SyncDataForOptionService--syncOption:"+JsonUtil.toJson(responseCrm));
        List<String> optionBidList = new ArrayList<>();
        optionBidList.add(shanglvConfig.getOptionBid());
        // Only the configured option bid is requested, so the result is read back under that
        // single key.
        Map<String, List<OptionItemPropertyDTO>> mapOption = iWoquOptionService.listOptionItemProperty(Long.parseLong(shanglvConfig.getCidConfig()), optionBidList);
        List<LinkFoundationBO> linkFoundationBOList = getLinkFoundationBOList(shanglvConfig.getOptionBid(), mapOption);
        log.error("SyncDataForOptionService--syncOption--linkFoundationBOList:"+linkFoundationBOList.size());
        //新增的选项
        List<ObjectDataResp> addOptionItemBids = getAddOptionItemBid(responseCrm.getData(), linkFoundationBOList);
        log.error("SyncDataForOptionService--syncOption--addOptionItemBids:"+addOptionItemBids.size());
        if (addOptionItemBids.size()>0){
            for (ObjectDataResp resp:addOptionItemBids){
                // Each new item is created by its own call, with the account number as key and the
                // CRM name as title; a failure part-way leaves earlier creations in place.
                iWoquOptionService.createOptionItem(Long.parseLong(shanglvConfig.getCidConfig()), shanglvConfig.getOptionBid(), resp.getAccountNo(), resp.getName());
            }
        }
    }

    /**
     * 同步选项集无
     */
    public void syncOptionNull(){
        // The placeholder item is created without checking whether an item with this key already
        // exists.
        iWoquOptionService.createOptionItem(Long.parseLong(shanglvConfig.getCidConfig()), shanglvConfig.getOptionBid(), "20200001-000001", "无");
    }

    /**
     * 同步CRM中新增的选项集全部数据
     */
    public synchronized void syncOptionAll(){
        // This method differs from syncOption only in using getObjectDataListAll for the CRM read.
        Response<List<ObjectDataResp>> responseCrm = crmService.getObjectDataListAll();
        if (!responseCrm.isSuccess() || responseCrm.getData() == null){
            return;
        }
        log.error("SyncDataForOptionService--syncOptionAll:"+JsonUtil.toJson(responseCrm));
        List<String> optionBidList = new ArrayList<>();
        optionBidList.add(shanglvConfig.getOptionBid());
        Map<String, List<OptionItemPropertyDTO>> mapOption = iWoquOptionService.listOptionItemProperty(Long.parseLong(shanglvConfig.getCidConfig()), optionBidList);
        List<LinkFoundationBO> linkFoundationBOList = getLinkFoundationBOList(shanglvConfig.getOptionBid(), mapOption);
        log.error("SyncDataForOptionService--syncOptionAll--linkFoundationBOList:"+linkFoundationBOList.size());
        //新增的选项
        List<ObjectDataResp> addOptionItemBids = getAddOptionItemBid(responseCrm.getData(), linkFoundationBOList);
        log.error("SyncDataForOptionService--syncOptionAll--addOptionItemBids:"+addOptionItemBids.size());
        if (addOptionItemBids.size()>0){
            for (ObjectDataResp resp:addOptionItemBids){
                iWoquOptionService.createOptionItem(Long.parseLong(shanglvConfig.getCidConfig()), shanglvConfig.getOptionBid(), resp.getAccountNo(), resp.getName());
            }
        }
    }

    /**
     * 新增一个客户选项
     */
    public void syncAddOptionOne(String account){
        // The account must exist in CRM. The item key is the account argument and the title is the
        // CRM name.
        Response<ObjectDataResp> responseCrm = crmService.getObjectDataByAccountNo(account);
        if (!responseCrm.isSuccess() || responseCrm.getData() == null){
            return;
        }
        //新增的选项
        iWoquOptionService.createOptionItem(Long.parseLong(shanglvConfig.getCidConfig()), shanglvConfig.getOptionBid(), account, responseCrm.getData().getName());
    }

    /**
     * 同步删除客户对应的选项及中间表数据
     */
    public void syncDeleteOptionOne(String accountNo){
        //先查询
        Response<ObjectDataResp> responseCrm = crmService.getObjectDataByAccountNo(accountNo);
        // The customer must still be found in CRM for its item to be deleted; otherwise nothing
        // happens.
        if (!responseCrm.isSuccess()  || responseCrm.getData() == null){
            return;
        }
        List<String> optionBidList = new ArrayList<>();
        optionBidList.add(shanglvConfig.getOptionBid());
        Map<String, List<OptionItemPropertyDTO>> mapOption = iWoquOptionService.listOptionItemProperty(Long.parseLong(shanglvConfig.getCidConfig()), optionBidList);
        // A null map or no entry for the option bid means nothing is deleted.
        if (mapOption != null && mapOption.get(shanglvConfig.getOptionBid())!=null){
            List<OptionItemPropertyDTO> list = mapOption.get(shanglvConfig.getOptionBid());
            for (OptionItemPropertyDTO dto : list){
                // Every item whose key equals the account number is deleted by its own call, and
                // the link-row delete runs once per matching item.
                if (dto.getKey().equals(responseCrm.getData().getAccountNo())){
                    List<String> optionItemBids = new ArrayList<>();
                    optionItemBids.add(dto.getBid());
                    iWoquOptionService.deleteOptionItemByBid(Long.parseLong(shanglvConfig.getCidConfig()), optionItemBids);
                    //删除中间表
                    linkCrmService.deleteByCode(Long.parseLong(shanglvConfig.getCidConfig()), responseCrm.getData().getAccountNo());
                }
            }
        }
    }

    /**
     * For each CRM record, this finds the first item with the same key. When the titles differ it
     * updates that item to the CRM name, and when no item has the key it creates one. The nested
     * scan costs customers × items comparisons.
     */
    private void doSyncFoundation(String optionBid,List<ObjectDataResp> objectDataResps,List<LinkFoundationBO> linkFoundationBOList){
        if (Argument.isNotEmpty(objectDataResps)) {
            for (ObjectDataResp resp : objectDataResps) {
                boolean existFoundation = false;
                for (LinkFoundationBO linkFoundationBO : linkFoundationBOList) {
                    if (!resp.getAccountNo().equals(linkFoundationBO.getKey())) {
                        continue;
                    }
                    existFoundation = true;
                    if (!resp.getName().equals(linkFoundationBO.getTitle())) {
                        log.error("key:{},SF的选项集名称：{}，示例平台的选项集名称：{},双方不一致，optionBid：{}", resp.getAccountNo(), resp.getName(), linkFoundationBO.getTitle(), optionBid);
                        //同步一下修改更新
                        iWoquOptionService.updateOptionItem(Long.parseLong(shanglvConfig.getCidConfig()), optionBid, linkFoundationBO.getBid(), resp.getAccountNo(), resp.getName());
                    }
                    // break stops at the first item with a matching key, so a duplicate key later
                    // in the list is never compared or updated.
                    break;
                }
                if (!existFoundation) {
                    log.error("key:{},SF的选项集名称：{},不存在，需要创建，optionBid：{}", resp.getAccountNo(), resp.getName(), optionBid);
                    iWoquOptionService.createOptionItem(Long.parseLong(shanglvConfig.getCidConfig()), optionBid, resp.getAccountNo(), resp.getName());
                }
            }
        }
    }

    /**
     * 删除平台中所有的Option
     */
    public void syncDeleteOption(){
        List<String> optionBidList = new ArrayList<>();
        optionBidList.add(shanglvConfig.getOptionBid());
        Map<String, List<OptionItemPropertyDTO>> mapOption = iWoquOptionService.listOptionItemProperty(Long.parseLong(shanglvConfig.getCidConfig()), optionBidList);
        if (mapOption.get(shanglvConfig.getOptionBid())!=null){
            List<OptionItemPropertyDTO> list = mapOption.get(shanglvConfig.getOptionBid());
            // Item bids are collected and removed in a single delete call after the loop, while
            // link rows are deleted one key at a time inside the loop.
            List<String> optionItemBids = new ArrayList<>();
            for (OptionItemPropertyDTO dto : list){
                optionItemBids.add(dto.getBid());
                //删除中间表
                linkCrmService.deleteByCode(Long.parseLong(shanglvConfig.getCidConfig()), dto.getKey());
            }

            iWoquOptionService.deleteOptionItemByBid(Long.parseLong(shanglvConfig.getCidConfig()), optionItemBids);
        }
    }

    public void syncDeleteOptionSql(){
        // Only link rows for the configured cid are removed here; the platform option items are
        // left untouched.
        Long cid = Long.parseLong(shanglvConfig.getCidConfig());
        List<LinkCrmDO> list = linkCrmService.findAll(cid);
        if (list != null &&list.size()>0){
            for (LinkCrmDO linkCrmDO : list){
                linkCrmService.deleteByCode(cid, linkCrmDO.getAccountNo());
            }
        }
    }
    /**
     * 获取需要删除的选项集
     * @param objectDataResps
     * @param linkFoundationBOList
     * @return
     */
    private static List<String> getDeleteOptionItemBid(List<ObjectDataResp> objectDataResps,List<LinkFoundationBO> linkFoundationBOList){
        // Builds an account-to-name map from CRM and lists the bid of every item whose key has no
        // non-null name in it. A CRM record with a null name therefore counts as missing, and its
        // item is listed too.
        Map<String, String> map = new HashMap<>();
        if (objectDataResps != null && objectDataResps.size()>0){
            for (ObjectDataResp resp : objectDataResps){
                map.put(resp.getAccountNo(), resp.getName());
            }
        }
        List<String> list = new ArrayList<>();
        if (linkFoundationBOList!= null && linkFoundationBOList.size()>0){
            for (LinkFoundationBO bo : linkFoundationBOList){
                if (map.get(bo.getKey()) == null){
                    //不存在，需要删除
                    list.add(bo.getBid());
                }
            }
        }
        return list;
    }

    /**
     * 获取需要删除的选项集
     * @param objectDataResps
     * @param linkFoundationBOList
     * @return
     */
    private static List<LinkFoundationBO> getDeleteOptionItemBO(List<ObjectDataResp> objectDataResps,List<LinkFoundationBO> linkFoundationBOList){
        // Same selection as getDeleteOptionItemBid, but it returns the whole LinkFoundationBO
        // entries instead of only their bids.
        Map<String, String> map = new HashMap<>();
        if (objectDataResps != null && objectDataResps.size()>0){
            for (ObjectDataResp resp : objectDataResps){
                map.put(resp.getAccountNo(), resp.getName());
            }
        }
        List<LinkFoundationBO> list = new ArrayList<>();
        if (linkFoundationBOList!= null && linkFoundationBOList.size()>0){
            for (LinkFoundationBO bo : linkFoundationBOList){
                if (map.get(bo.getKey()) == null){
                    //不存在，需要删除
                    list.add(bo);
                }
            }
        }
        return list;
    }

    /**
     * 获取新增的OptionItem
     * @param objectDataResps
     * @param linkFoundationBOList
     * @return
     */
    private static List<ObjectDataResp> getAddOptionItemBid(List<ObjectDataResp> objectDataResps,List<LinkFoundationBO> linkFoundationBOList){

        // Indexes existing items by key and returns each CRM record whose account number maps to
        // no bid. For example, items keyed A and B with CRM records A and C return only C; an item
        // with a null bid also counts as absent.
        Map<String, String> map = new HashMap<>();
        if (linkFoundationBOList!= null && linkFoundationBOList.size()>0){
            for (LinkFoundationBO bo : linkFoundationBOList){
                map.put(bo.getKey(), bo.getBid());
            }
        }

        List<ObjectDataResp> objectDataRespsBack = new ArrayList<>();
        if (objectDataResps != null && objectDataResps.size()>0){
            for (ObjectDataResp resp : objectDataResps){
                if (map.get(resp.getAccountNo()) == null){
                    //不存在，需要新增
                    objectDataRespsBack.add(resp);
                }
            }
        }

        return objectDataRespsBack;
    }

    /**
     * 获取List集合
     * @param optionBid
     * @param mapOption
     * @return
     */
    private static List<LinkFoundationBO> getLinkFoundationBOList(String optionBid,Map<String, List<OptionItemPropertyDTO>> mapOption){
        // mapOption must not be null because it is read directly. A missing entry for the bid
        // yields an empty list, which makes every CRM record count as new in getAddOptionItemBid.
        List<LinkFoundationBO> linkFoundationBOList = new ArrayList<>();
        if (mapOption.get(optionBid)!=null){
            List<OptionItemPropertyDTO> list = mapOption.get(optionBid);
            for (OptionItemPropertyDTO dto : list){
                LinkFoundationBO bo = new LinkFoundationBO();
                bo.setBid(dto.getBid());
                bo.setTitle(dto.getTitle());
                bo.setKey(dto.getKey());
                linkFoundationBOList.add(bo);
            }
        }
        return linkFoundationBOList;
    }
}
