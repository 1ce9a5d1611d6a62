/*
 * Pulls travel-application rows from the form source and pushes each one to the travel service as
 * a travel plan, recording successful saves in a link table. The public entry points differ only
 * in which rows they fetch (all, one code, or all revoked) and whether they pass "revoke" as the
 * form state. syncFormByMapData fetches the travel-type list once per batch. It then fills
 * defaults on each row and makes sure the customer and department mappings exist, syncing them on
 * demand. It builds a TravelPlanSaveBO through NcObjConverter and getTravelPlanSaveBO, and calls
 * travelPlanSave. Each row runs in its own try block, so a failing row is logged and the loop
 * moves on.
 */
package com.drararix.pti.ztrip.biz.core.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.bo.TravelPlanSaveBO;
import com.drararix.pti.ztrip.biz.bo.TravellerBO;
import com.drararix.pti.ztrip.biz.core.LinkCostService;
import com.drararix.pti.ztrip.biz.core.LinkDeptService;
import com.drararix.pti.ztrip.biz.core.LinkEmpService;
import com.drararix.pti.ztrip.biz.core.LinkFormService;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvFindService;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvHandleService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquFormService;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.dal.model.LinkCostDO;
import com.drararix.pti.ztrip.dal.model.LinkDeptDO;
import com.drararix.pti.ztrip.dal.model.LinkEmpDO;
import com.drararix.pti.ztrip.mapstruct.NcObjConverter;
import com.drararix.pti.ztrip.third.domain.dto.TravelTypeDto;
import me.chanjar.weixin.common.util.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncDataForFormService {
    private static final Logger log = LoggerFactory.getLogger(SyncDataForFormService.class);

    @Autowired
    private SyncDataForDeptService syncDataForDeptService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private IWoquFormService iWoquFormService;
    @Autowired
    private IShanglvFindService iShanglvFindService;
    @Autowired
    private LinkCostService linkCostService ;
    @Autowired
    private LinkDeptService linkDeptService;
    @Autowired
    private IShanglvHandleService iShanglvHandleService;
    @Autowired
    private LinkFormService linkFormService;
    @Autowired
    private ShanglvConfig shanglvConfig;
    @Autowired
    private SyncDataForCostService syncDataForCostService;

    /**
     * 同步差旅申请单的数据
     */
    public void syncForm(){
        List<Map<String, Object>> listForm = iWoquFormService.getBusinessFormData();
        // A null form state is what marks an ordinary, non-revoked row when it is handed to
        // NcObjConverter.
        syncFormByMapData(listForm, null);
    }

    /**
     * 同步指定【电子申请单编号】的单据
     */
    public void syncFormByCode(String code){
        List<Map<String, Object>> listForm = iWoquFormService.getBusinessFormDataByCode(code);
        syncFormByMapData(listForm, null);
    }

    /**
     * 同步删除指定【电子申请单编号】的单据
     */
    public void syncFormByCodeDelete(String code){
        List<Map<String, Object>> listForm = iWoquFormService.getBusinessFormDataByCode(code);
        // The same save path is used as for normal rows; only the "revoke" form state passed to
        // the converter differs.
        syncFormByMapData(listForm, "revoke");
    }

    /**
     * 同步删除所有已经作废的单据
     */
    public void syncFormByCodeDeleteAllRevoke(){
        List<Map<String, Object>> listForm = iWoquFormService.getBusinessFormDataRevoke();
        syncFormByMapData(listForm, "revoke");
    }

    /**
     * 同步方法
     * @param listForm
     */
    public void syncFormByMapData(List<Map<String, Object>> listForm, String formState){
        // Timing starts before the empty check, but the elapsed-time log at the end is reached
        // only for a non-empty list.
        long startTimeF = System.currentTimeMillis(); //获取开始时间
        int count = 0 ;
        if (listForm == null || listForm.isEmpty()) {
            return;
        }
        log.info("iWoquFormService.getBusinessFormData---->"+listForm.size());
        List<TravelTypeDto> list = new ArrayList<>();
        // Fetched once per batch and reused for every row; if the call fails the list stays empty,
        // so getTravelTypeStr returns its fallback code for every row.
        Response<List<TravelTypeDto>> listResponse = iShanglvFindService.getTravelPlanTypeList();
        if (listResponse.isSuccess()){
            list = listResponse.getData();
        }
        for (Map<String, Object> map : listForm) {

            try {
                log.info("iShanglvHandleService.travelPlanSave-continue-continue--> {}" + JsonUtil.toJson(map));
                // Rows missing the departure or destination name are skipped without a log line
                // and are not counted.
                if (map.get("cfcs__name") == null || map.get("mdcs__name") == null) {
                    continue;
                }

                //如果交通工具为空。默认
                if (map.get("transportation__name") == null) {
                    map.put("transportation__name", "未定");
                }
                // The travel reason always ends up set: gcly when present, otherwise the fixed
                // default text.
                if (map.get("gcly")!=null){
                    map.put("travel_reason", map.get("gcly"));
                }else {
                    map.put("travel_reason", "办事");
                }
                //判断客户
                if (map.get("custom01") != null) {
                    String custom01 = map.get("custom01")+"";
                    // The customer lookup is keyed by the configured cid and the account value; on
                    // a miss the customer is synced from CRM and looked up once more.
                    LinkCostDO linkCostDO = linkCostService.getLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), custom01);
                    if (linkCostDO == null) {
                        //去CRM拉取对象的数据，并存入到数据库
                        syncDataForCostService.syncCrmCostByAccountNo(custom01);
                        linkCostDO = linkCostService.getLinkCostDO(Long.parseLong(shanglvConfig.getCidConfig()), custom01);
                        if (linkCostDO == null) {
                            log.info("linkCostService.getLinkCostDO--linkCostDO is null--在crm没有找到此客户：" + custom01);
                            continue;
                        }
                    }
                    // custom01Name receives the account value itself, not a looked-up name; rows
                    // without custom01 never get this key.
                    map.put("custom01Name", custom01);
                }

                //判断部门

                String applyTypeName = String.valueOf(map.get("apply_type__name"));
                String dep = String.valueOf(map.get("dep"));

                log.info("iShanglvHandleService.travelPlanSave----> {}" + JsonUtil.toJson(map));
                // The department lookup follows the same pattern as the customer lookup: a miss
                // triggers a sync by department id, then one re-read; if it still misses, the row
                // is skipped.
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(Long.parseLong(shanglvConfig.getCidConfig()), Integer.parseInt(dep));
                if (linkDeptDO == null) {
                    //去平台查询部门的相关信息，并保存到数据库
                    syncDataForDeptService.syncDeptByDid(Integer.parseInt(dep));
                    linkDeptDO = linkDeptService.getLinkDeptDO(Long.parseLong(shanglvConfig.getCidConfig()), Integer.parseInt(dep));
                }
                if (linkDeptDO == null) {
                    continue;
                }
                TravelPlanSaveBO travelPlanSave =  NcObjConverter.getTravelPlanSaveBO(map, linkDeptDO, shanglvConfig.getCodeConfig(), formState);

                // getTravelPlanSaveBO overwrites the travel type, travellers, applicant, items and
                // plan number on the converter's result.
                travelPlanSave = getTravelPlanSaveBO(travelPlanSave, map, applyTypeName, list);

                Response<Boolean> response = iShanglvHandleService.travelPlanSave(travelPlanSave);
                // A link row is stored and counted only when the save returned true and the plan
                // has at least one item and one traveller. Only the first item and the first
                // traveller are passed to storeLinkFormBO.
                if (response.isSuccess() && response.getData() && !travelPlanSave.getTravelItems().isEmpty() && !travelPlanSave.getTravellers().isEmpty()) {
                    //保存中间表
                    linkFormService.storeLinkFormBO(Long.parseLong(shanglvConfig.getCidConfig()), travelPlanSave, travelPlanSave.getTravelItems().get(0), travelPlanSave.getTravellers().get(0));
                    count++;
                }
            }catch (Exception e){
                // Any exception, including parse failures from the row data, is logged here and
                // the next row is processed.
                log.error("syncForm---Exception:"+JsonUtil.toJson(e));
            }

        }

        long endTimeF = System.currentTimeMillis(); //获取结束时间
        // count is the number of rows stored in the link table, not the number of rows read; for
        // example, 10 rows with 3 skipped and 1 failed save log 6.
        log.error("syncContext--syncForm同步公出表单所需时间："+(endTimeF - startTimeF) +"--共计："+count
        );
    }

    /**
     * 根据申请类型名称获取差旅类型编码，找不到时返回默认值
     * @param applyTypeName
     * @param list
     * @return
     */
    private static String getTravelTypeStr(String applyTypeName, List<TravelTypeDto> list){
        // Matching is exact and case-sensitive, and the first matching entry wins. A null name, a
        // null or empty list, or no match all return the fallback code.
        if(list!=null && !list.isEmpty()){
            for (TravelTypeDto travelType:list){
                if (travelType != null && applyTypeName != null && applyTypeName.equals(travelType.getName())){
                    return travelType.getCode();
                }
            }
        }

        return "90";
    }

    /**
     * 获取BO
     * @param travelPlanSave
     * @param map
     * @param applyTypeName
     * @param list
     * @return
     */
    private TravelPlanSaveBO getTravelPlanSaveBO(TravelPlanSaveBO travelPlanSave, Map<String, Object> map,String applyTypeName, List<TravelTypeDto> list){
        travelPlanSave.setTravelType(getTravelTypeStr(applyTypeName, list));
        //人员信息，start
        List<TravellerBO> travellers = new ArrayList<>();
        // applicant__info must be JSON array text. A missing value becomes "null", which Gson
        // parses to JsonNull; getAsJsonArray then throws, and the caller's catch skips the row.
        String applicantInfo = String.valueOf(map.get("applicant__info"));
        log.error("syncForm---applicantInfo:"+applicantInfo);
        JsonElement tmpJsonElement = new JsonParser().parse(applicantInfo);
        JsonArray jo = tmpJsonElement.getAsJsonArray();
        String applicant = null;

        for (JsonElement je : jo) {
            JsonObject jsonObject = je.getAsJsonObject();
            String eid = null;

            // eid is read only when present and not JSON null. Entries without an eid are never
            // added as travellers, even if they have a name.
            if (jsonObject.get("eid") != null && !jsonObject.get("eid").isJsonNull()){
                eid = GsonHelper.getAsString(jsonObject.get("eid"));
            }
            String name = null;
            if (jsonObject.get("name") !=null && !jsonObject.get("name").isJsonNull()){
                name = GsonHelper.getAsString(jsonObject.get("name"));
            }
            //员工
            if (eid != null){

                // eid must be numeric text, since it is parsed to an int for the employee lookup.
                LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(Long.parseLong(shanglvConfig.getCidConfig()), Integer.parseInt(eid));
                if (linkEmpDO == null){
                    //找不到员工时使用固定员工393的映射
                    linkEmpDO = linkEmpService.findByCidAndEid(Long.parseLong(shanglvConfig.getCidConfig()), Integer.parseInt("393"));
                }
                // empCode falls back to the raw eid when neither the employee's own lookup nor the
                // fixed fallback lookup yields a code.
                String empCode = eid;
                if (linkEmpDO!=null &&linkEmpDO.getEmpCode() != null){
                    empCode = linkEmpDO.getEmpCode();
                }

                TravellerBO traveller = new TravellerBO();
                traveller.setFullname(name);
                traveller.setUserId(empCode);
                travellers.add(traveller);

                // The applicant is the first traveller that has an eid; it stays null when no
                // entry has one.
                if (applicant == null){
                    applicant = empCode;
                }
            }
        }
        travelPlanSave.setTravellers(travellers);
        travelPlanSave.setApplicant(applicant);
        travelPlanSave.setTravelItems(NcObjConverter.getTravelItemBO(map));
        // A missing code concatenates to the text "null" as the plan number.
        travelPlanSave.setPlanNo(map.get("code")+"");
        return travelPlanSave;
    }

    /**
     * 判断部门是否属于指定的部门列表
     * @param did
     * @return
     */
    private Boolean getDeptBoolean(Integer did){
        // Uses a linear scan over the fixed array; Integer.equals compares values, so boxed ids
        // outside the small-integer cache still match.
        if (did == null){
            return false;
        }
        Integer[] dids = new Integer[] {44, 46, 552, 136,
                602, 612, 622, 632, 642, 652, 662, 672,
                902, 912, 1244, 2042, 2592, 5512, 992,
                1002, 1022, 1262, 1272, 1432, 1452, 1462,
                1472, 1482, 1492, 1532, 1542, 1552, 1562, 1572, 1574, 1576,
                1582, 1592, 1594, 1602, 1612, 1622,
                1642, 1662, 1682, 2292, 2302, 2722, 5438, 5442, 5446, 5450, 5454,
                5500, 5516, 5520, 2622, 2634, 2662,
                2656, 2658, 2674, 2692, 2712, 2704, 5458, 5462, 5466, 5468, 5470, 5496, 5504, 5508};

        for( Integer didk : dids){
            if (did.equals(didk)){
                return true;
            }
        }
        return false;
    }
}
