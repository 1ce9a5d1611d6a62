/*
 * Synchronises option items from an external source into the internal option service for one plan
 * run. handleSync loads the plan. It then either reuses the records already stored for an existing
 * task, or creates a task and fetches fresh records through fetchDataToDb. dealSync then pages
 * through the stored records. For each record it resolves the mapped option type and finds or
 * builds a relation row that links the external code to an internal item. createOptionHandle then
 * creates or renames the internal item. Task rows get status updates along the way, and failures
 * send a notice message.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.common.NoticeMessageHelper;
import com.drararix.pti.esb.common.sender.QyWechatMessageSender;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.config.EsbSyncOptionProperties;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherOptions;
import com.drararix.pti.esb.sync.cons.enums.IOptionTypeBaseEmuns;
import com.drararix.pti.esb.sync.cons.enums.SyncStepEnum;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbOptionItemRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherOptionItemRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dal.service.EsbOptionItemRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherOptionItemRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqOptionsSyncHandleService;
import com.drararix.pti.esb.wqcore.facade.IWqOptionsItem;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqCreateOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqListOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqUpdateOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqCreateOptionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqListOptionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqUpdateOptionRespDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 外部选项集同步至人效云的处理实现
 * 具体实现
 * 	1、从第三方获取选项集数据并落库到第三方选项集记录表
 * 	2、根据第三方选项类型 + 选项编码查询选项关联表
 * 	2.1如果存在，且名称发生变化，通过接口更新人效云选项的name属性
 * 	2.2如果不存在，通过接口新建
 * 	3、更新中间表-选项关联表
 * </p>
 *
 */
@Slf4j
@Service
public class OtherToWqOptionsSyncHandleService implements IOtherToWqOptionsSyncHandleService {

    /**
     * Supplies syncPageSize, the page size dealSync uses when reading the stored external records.
     */
    @Autowired
    private EsbCommonProperties commonProperties;
    /**
     * Supplies matchWithName. When it is on, createOptionHandle skips creating an item if an
     * internal item with the same title already exists.
     */
    @Autowired
    private EsbSyncOptionProperties optionProperties;
    /**
     * Client for the internal option service; used here to list the items of an option set, create
     * an item and rename an item.
     */
    @Autowired
    private IWqOptionsItem iWqOptionsItem;
    @Autowired
    private EsbTaskService esbTaskService;

    @Autowired
    private EsbPlanService esbPlanService;

    @Autowired
    private EsbContentDataService esbContentDataService;
    /**
     * Reads the external records stored for a task, which dealSync counts and then pages through.
     */
    @Autowired
    private EsbOtherOptionItemRecordService esbOtherOptionItemRecordService;
    /**
     * Holds relation rows that link an external option type and item code to an internal option
     * item bid, code and name. dealSync reads them, and createRelation and the rename path write
     * them.
     */
    @Autowired
    private EsbOptionItemRelationService esbOptionItemRelationService;
    /**
     * Shared helper used here for task lookup, task creation and fetching external option data
     * into the record table.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;



    /**
     * Cache of option items keyed by cid and option bid, held by this service bean and shared
     * by every call. Entries are cleared at the start of each dealSync run.
     */
    private Map<String, List<OptionItemPropertyDTO>> optionCacheMap = Collections.synchronizedMap(new HashMap<>(16));

    /**
     * Returns success with plan bid, task bid and cid only when dealSync returns true. A missing
     * plan or a failed fetch returns an error before any option item is touched. The param object
     * is mutated: its cid is replaced by the plan's cid, and its taskBid may be replaced by a
     * newly created task bid.
     */
    @Override
    public Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherOptions iOtherOptions, IOtherToWqConvert iOtherToWqConvert) {

        SyncReturnDTO syncReturnDTO = new SyncReturnDTO();

        // Collects the steps to skip; SETP_0 is always present, and only SETP_1 is checked later.
        List<SyncStepEnum> jumpStep = new ArrayList<>();
        //起始步骤设置
        jumpStep.add(SyncStepEnum.SETP_0);

        //查询计划信息
        EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
        // Without the plan there is no cid, project code or plan name, and later steps need all
        // three.
        if(Objects.isNull(esbPlanDO)){
            log.error("======【向内选项集同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
            return Response.error();
        }
        // The plan's cid overrides whatever cid the caller sent, so every later query and task
        // update is scoped to the plan's cid.
        param.setCid(esbPlanDO.getCid());

        //查询任务信息
        if (StringUtils.isNotBlank(param.getTaskBid())){

            log.info("======【向内选项集同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());

            // When a matching task exists, its stored records are reused and the fetch step is
            // skipped. A taskBid with no matching task falls through to a fresh fetch under a new
            // task.
            EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
            if (Objects.nonNull(esbTaskDO)){
                jumpStep.add(SyncStepEnum.SETP_1);
            }

            log.info("======【向内选项集同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());

        }

        //数据落库部分
        if(jumpStep.contains(SyncStepEnum.SETP_1)){
            log.info("======【向内选项集同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
        }else{
            //从第三方获取选项集数据，并进行落库操作
            boolean storeResult = fetchDataToDb(param, iOtherOptions, iOtherToWqConvert, esbPlanDO);
            // On failure fetchDataToDb has already marked the task and sent a notice, so the
            // caller only returns an error.
            if (!storeResult){
                return Response.error();
            }
        }

        //处理选项数据
        boolean dealFlag = dealSync(param, iOtherToWqConvert, esbPlanDO);
        syncReturnDTO.setTaskBid(param.getTaskBid());
        syncReturnDTO.setPlanBid(param.getPlanBid());
        syncReturnDTO.setCid(param.getCid());
        return dealFlag ? Response.success(syncReturnDTO) : Response.error();
    }

    /**
     * 从第三方获取选项集数据，并进行落库操作
     * @param param
     * @param iOtherOptions
     * @param iOtherToWqConvert
     * @param esbPlanDO
     * @return
     */
    private boolean fetchDataToDb(CallSyncParamDTO param, IOtherOptions iOtherOptions
            , IOtherToWqConvert iOtherToWqConvert, EsbPlanDO esbPlanDO){
        // The task must exist and param.taskBid must be set before fetching, because the stored
        // records and both status updates below are keyed by this bid.
        String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
        param.setTaskBid(taskBid);
        //第三方服务-获取选项集数据
        log.info("======【向内选项集同步】cid:{} taskBid:{} START 从第三方获取选项集数据 ======", param.getCid(), param.getTaskBid());
        boolean isSuccess = commonSyncHandleServiceImpl.fetchOptionsDataFromOther(param, iOtherOptions, iOtherToWqConvert);
        log.info("======【向内选项集同步】cid:{} taskBid:{} END 从第三方获取选项集数据 isSuccess = {}======", param.getCid(), param.getTaskBid(), isSuccess);

        // On failure the task is marked ERROR_STOP and a notice is sent with the plan's project
        // code and name; handleSync then stops without running dealSync.
        if (!isSuccess){
            log.error("获取数据返回异常，同步终止");
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            esbTaskService.updateSelective(updateTaskDO);

            QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "选项集同步异常终止"
                    , esbPlanDO.getProjectCode(), esbPlanDO.getName()+"线程返回结果数异常，同步终止");

            NoticeMessageHelper.sendNotice(sender);
            return false;
        }

        //数据落库操作结束，更新task状态-》 数据落库完成
        log.info("======【向内选项集同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
        // Only the fields set here are written; STORED_FINISHED records that this task's external
        // data is now in the record table.
        EsbTaskDO updateTaskDO = new EsbTaskDO();
        updateTaskDO.setCid(param.getCid());
        updateTaskDO.setBid(param.getTaskBid());
        updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
        esbTaskService.updateSelective(updateTaskDO);
        log.info("======【向内选项集同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());

        return true;
    }

    /**
     * 处理选项数据
     * @param param
     * @param iOtherToWqConvert
     * @param esbPlanDO
     * @return
     */
    private boolean dealSync(CallSyncParamDTO param, IOtherToWqConvert iOtherToWqConvert, EsbPlanDO esbPlanDO){
        // Emptied at the start of each run, so item lists cached by a previous run are not reused
        // and fresh data is read from the internal service.
        optionCacheMap.clear();
        //查询第三方选项集记录表，获取当前同步批次所有需要处理的选项数
        EsbOtherOptionItemRecordDO queryOptionDO = new EsbOtherOptionItemRecordDO();
        queryOptionDO.setCid(param.getCid());
        queryOptionDO.setTaskBid(param.getTaskBid());

        int pageSize = commonProperties.getSyncPageSize();
        // The count and each page use the same query object, so only records with this cid and
        // task bid are processed.
        int total = esbOtherOptionItemRecordService.listCount(queryOptionDO);
        log.info("======【向内选项集同步】cid:{} taskBid:{} 需要同步的选项集总数={} ======",param.getCid(), param.getTaskBid(), total);
        // An AtomicInteger because it is incremented inside the forEach lambda, where a plain
        // local int could not be reassigned.
        AtomicInteger failCount = new AtomicInteger();

        if(total > 0){
            // Ceiling division: for example, total 45 and pageSize 20 give (45 + 19) / 20 = 3
            // pages, requested below as pages 1 to 3.
            int totalPage = (total+pageSize-1)/pageSize;
            for(int index = 0; index < totalPage; index++){

                int currentPage = index + 1;
                // Pages are requested 1-based, so index 0 maps to page 1.
                PageList<EsbOtherOptionItemRecordDO> pageResult = esbOtherOptionItemRecordService.listPage(queryOptionDO, currentPage, pageSize);
                List<EsbOtherOptionItemRecordDO> list = pageResult.getResult();

                if (CollectionUtils.isNotEmpty(list)){
                    list.forEach(esbOtherOptionItemRecordDO -> {

                        //获取当前选项集类型
                        IOptionTypeBaseEmuns typeBaseEmuns = iOtherToWqConvert.convertOptionsType(esbOtherOptionItemRecordDO.getOptionType());

                        // return only leaves the lambda for this record. An unmapped type is
                        // logged and skipped, and it does not add to failCount.
                        if (Objects.isNull(typeBaseEmuns)){
                            log.error("======【向内选项集同步】cid:{} taskBid:{} 选项集类型={}，选项集code={} 当前类型未匹配到对应的选项bid ======"
                                    ,param.getCid(), param.getTaskBid(), esbOtherOptionItemRecordDO.getOptionType(), esbOtherOptionItemRecordDO.getOptionItemCode());
                            return;
                        }

                        log.info("======【向内选项集同步】cid:{} taskBid:{} START  根据第三方选项集类型={}，选项集code={} 查询关联记录表 ======"
                                ,param.getCid(), param.getTaskBid(), esbOtherOptionItemRecordDO.getOptionType()
                                ,esbOtherOptionItemRecordDO.getOptionItemCode());
                        EsbOptionItemRelationDO queryRelationDO = new EsbOptionItemRelationDO();
                        queryRelationDO.setCid(param.getCid());
                        queryRelationDO.setOtherOptionType(esbOtherOptionItemRecordDO.getOptionType());
                        queryRelationDO.setOtherOptionItemCode(esbOtherOptionItemRecordDO.getOptionItemCode());

                        // The lookup is by cid, external option type and external item code, so
                        // one relation row is expected per external item.
                        EsbOptionItemRelationDO relationDO = esbOptionItemRelationService.findOne(queryRelationDO);
                        if (Objects.isNull(relationDO)){
                            log.info("======【向内选项集同步】cid:{},taskBid:{} 选项集code={}当前选项集关联表不存在 START 查询人效云接口 ======"
                                    ,param.getCid(), param.getTaskBid(), esbOtherOptionItemRecordDO.getOptionItemCode());
                            //查询人效云对应选项编码的记录
                            OptionItemPropertyDTO optionDTO = getWqOptionItemByCode(param.getCid(), typeBaseEmuns, esbOtherOptionItemRecordDO.getOptionItemCode());

                            // Example: external code "A1" matching an internal item with key "A1"
                            // titled "Old" gives a relation named "Old". If the external name is
                            // "New", the next step renames the internal item.
                            if (optionDTO != null){
                                //人效云系统中能够查询到，则落库记录关系表
                                relationDO = createRelation(param.getCid(), typeBaseEmuns.getOptionType(), typeBaseEmuns.getOptionBid()
                                        , esbOtherOptionItemRecordDO.getOptionItemCode(), optionDTO.getBid(), optionDTO.getKey(), optionDTO.getTitle());
                            }else{
                                log.info("======【向内选项集同步】cid:{},taskBid:{} 选项集code={} 人效云未查询到当前选项值 ======"
                                        ,param.getCid(), param.getTaskBid(), esbOtherOptionItemRecordDO.getOptionItemCode());
                            }
                            log.info("======【向内选项集同步】cid:{},taskBid:{} 选项集code={}当前选项集关联表不存在 END 查询人效云接口 ======"
                                    ,param.getCid(), param.getTaskBid(), esbOtherOptionItemRecordDO.getOptionItemCode());
                        }else{
                            log.info("======【向内选项集同步】cid:{} taskBid:{} 选项集类型={}，选项集code={} 当前关联表已存在该记录 ======"
                                    ,param.getCid(), param.getTaskBid(), esbOtherOptionItemRecordDO.getOptionType()
                                    ,esbOtherOptionItemRecordDO.getOptionItemCode());
                        }
                        log.info("======【向内选项集同步】cid:{} taskBid:{} END  根据第三方选项集类型={}，选项集code={} 查询关联记录表 ======"
                                ,param.getCid(), param.getTaskBid(), esbOtherOptionItemRecordDO.getOptionType()
                                ,esbOtherOptionItemRecordDO.getOptionItemCode());

                        //按照【 <新建方案> 】和【 <更新方案> 】进行处理
                        boolean flag = createOptionHandle(param.getCid(), typeBaseEmuns, relationDO, esbOtherOptionItemRecordDO);

                        if (!flag){
                            failCount.getAndIncrement();
                        }
                    });
                }

                log.info("======【向内选项集同步】cid:{} taskBid:{} 选项集同步任务结束，更新task状态  START ======"
                        ,param.getCid(), param.getTaskBid());

                // Status is written after every page using the running failCount, so with several
                // pages the task is set to FINISHED after each page that ends without failures.
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                // failCount accumulates across pages, so once any page has a failure the status
                // becomes ERROR_STOP.
                if (failCount.get() == 0){
                    updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());

                }else{
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                }
                esbTaskService.updateSelective(updateTaskDO);

                log.info("======【向内选项集同步】cid:{} taskBid:{} 选项集同步任务结束，更新task状态  END ======"
                        ,param.getCid(), param.getTaskBid());

                // Returning here ends the page loop, so pages after the first page with a failure
                // are not processed. The task stays ERROR_STOP and a notice is sent.
                if (failCount.get() > 0){
                    QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "选项集同步异常"
                            , esbPlanDO.getProjectCode(), esbPlanDO.getName()+"未知异常");
                    NoticeMessageHelper.sendNotice(sender);
                    return false;
                }
            }
        }else{
            // With no stored records the task is closed as NO_DATA_FINISHED and the method still
            // returns true, so handleSync reports success.
            log.error("cid:{} 查询到第三方选项集表数据为 0", param.getCid());
            log.info("======【向内选项集同步】cid:{} taskBid:{} 选项集同步任务结束，更新task状态  START 00======"
                    ,param.getCid(), param.getTaskBid());
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            updateTaskDO.setExecStatus(TaskStatusEnums.NO_DATA_FINISHED.getCode());
            esbTaskService.updateSelective(updateTaskDO);
            log.info("======【向内选项集同步】cid:{} taskBid:{} 选项集同步任务结束，更新task状态  END 00======"
                    ,param.getCid(), param.getTaskBid());
        }

        // Reached when every page finished with zero failures, or when there were no records at
        // all.
        return true;
    }

    /**
     * 通过选项bid获取人效云的选项item集合，并设置缓存，用于减少调用接口的次数
     * @param cid
     * @param typeBaseEmuns 选项集类型
     * @return
     */
    private List<OptionItemPropertyDTO> initWqOptionItemCache(Long cid, IOptionTypeBaseEmuns typeBaseEmuns){

        // The key combines cid and the option set bid; for example, cid 7 and option bid "B" give
        // "7_B", so different cids and option sets keep separate entries.
        String cacheKey = cid + "_" + typeBaseEmuns.getOptionBid();
        List<OptionItemPropertyDTO> result = optionCacheMap.get(cacheKey);
        // A cached empty or null list counts as a miss, so an option set with no items is queried
        // again on each lookup.
        if(CollectionUtils.isEmpty(result)){

            log.info("======【向内选项集同步】cid:{},选项集type={}.optionBid={} cacheMap中未获取到选项集数据 ======", cid, typeBaseEmuns.getOptionType(), typeBaseEmuns.getOptionBid());

            WqListOptionDTO req = new WqListOptionDTO();
            req.setCid(cid);
            req.setOptionBidList(Collections.singletonList(typeBaseEmuns.getOptionBid()));

            Response<WqListOptionRespDTO> response = iWqOptionsItem.listOptionItem(req);

            // Only a successful response is cached. On failure nothing is stored and null is
            // returned, which callers treat as no item found.
            if(response.isSuccess()){
                log.info("======【向内选项集同步】cid:{},选项集type={},optionBid={},微服务查询选项集成功 ======", cid, typeBaseEmuns.getOptionType(), typeBaseEmuns.getOptionBid());
                WqListOptionRespDTO dto = response.getData();

                // The response maps each option set bid to its item list, and only the list for
                // the requested bid is kept.
                Map<String, List<OptionItemPropertyDTO>> mapRes = dto.getList();
                List<OptionItemPropertyDTO> data = mapRes.get(typeBaseEmuns.getOptionBid());
                result = data;

                optionCacheMap.put(cacheKey, data);
            }else{
                log.info("======【向内选项集同步】cid:{},选项集type={},optionBid={},查询选项集失败 ======", cid, typeBaseEmuns.getOptionType(), typeBaseEmuns.getOptionBid());
            }

        }else{
            log.info("======【向内选项集同步】cid:{},选项集type={}.optionBid={} cacheMap中获取到选项集数据 ======", cid, typeBaseEmuns.getOptionType(), typeBaseEmuns.getOptionBid());
        }

        // Null when the service call failed or the response map has no entry for the bid.
        return result;

    }

    /**
     * 根据选项编码获取选项值（优先从缓存中获取）
     * @param cid
     * @param typeBaseEmuns
     * @param itemCode
     * @return
     */
    private OptionItemPropertyDTO getWqOptionItemByCode(Long cid, IOptionTypeBaseEmuns typeBaseEmuns, String itemCode){

        //查询数据
        List<OptionItemPropertyDTO> list = initWqOptionItemCache(cid, typeBaseEmuns);

        // A null or empty list means no item can match; the caller then saves no relation, and
        // createOptionHandle goes on to the create path.
        if (CollectionUtils.isEmpty(list)){
            log.info("======【向内选项集同步】cid:{},选项类型={},选项编码={} 未查询到选项集的集合数据 ======", cid, typeBaseEmuns.getOptionType(), itemCode);
            return null;
        }else{
            // Returns the first item whose key equals the external code, or null when none
            // matches.
            Optional<OptionItemPropertyDTO> dataOption = list.stream().filter(item -> item.getKey().equals(itemCode)).findFirst();

            log.info("======【向内选项集同步】cid:{},选项类型={},选项编码={} 查询到的选项值是={} ======", cid, typeBaseEmuns.getOptionType(), itemCode, JSON.toJSONString(dataOption));

            return dataOption.orElse(null);
        }
    }

    /**
     * 通过选项bid获取人效云的选项item集合，并获取对应选项名称的选项内容
     * @param cid
     * @param typeBaseEmuns
     * @param itemName 选项内容名称
     * @return
     */
    private OptionItemPropertyDTO getWqOptionItemByName(Long cid, IOptionTypeBaseEmuns typeBaseEmuns, String itemName){

        //查询数据
        List<OptionItemPropertyDTO> list = initWqOptionItemCache(cid, typeBaseEmuns);

        if (CollectionUtils.isEmpty(list)){
            return null;
        }else{
            // Matches on title rather than key; only the name-matching check in createOptionHandle
            // uses it.
            Optional<OptionItemPropertyDTO> dataOption = list.stream().filter(item -> item.getTitle().equals(itemName)).findFirst();
            return dataOption.orElse(null);
        }
    }

    /**
     * <新建方案>
     * 关系表数据不存在时，新建选项记录，并记录关联表
     * 开启名称匹配时，人效云已存在同名选项则不新建
     * -----------------------------------------------------------------------------
     * <更新方案>
     * 根据关系表数据，名称变化时更新选项记录的name属性。
     * @param cid
     * @param typeBaseEmuns
     * @param relationDO
     * @param recordDO
     * @return
     */
    private boolean createOptionHandle(Long cid, IOptionTypeBaseEmuns typeBaseEmuns, EsbOptionItemRelationDO relationDO, EsbOtherOptionItemRecordDO recordDO){

        // Create and update failures set flag to false, so callers add to failCount.
        boolean flag = true;

        //判断当前关系表是否存在
        if (relationDO == null){

            //匹配项是否开启根据名称二次查询
            if(optionProperties.getMatchWithName()){
                //查询微服务中选项集名称是否重名

                log.info("======【向内选项集同步】cid:{},当前 matchWithName={} 开启根据名称二次匹配 ======", cid, optionProperties.getMatchWithName());

                // Reads the same cached item list as the key lookup, so if the option set was
                // already loaded this run, no extra service call is made.
                OptionItemPropertyDTO optionItemPropertyDTO = getWqOptionItemByName(cid, typeBaseEmuns, recordDO.getOptionItemName());
                //重名了，则不操作
                if (Objects.nonNull(optionItemPropertyDTO)){
                    log.info("======【向内选项集同步】cid:{},当前选项code={} 根据选项名称={} 匹配到相同的选项，不创建  ======",cid, recordDO.getOptionItemCode(), recordDO.getOptionItemName());
                    // Returns true without saving a relation, so a later run finds no relation for
                    // this code and repeats this name check; it is not counted as a failure.
                    return flag;
                }
            }

            log.info("======【向内选项集同步】cid:{},选项集类型={}，选项集code={} 创建选项操作 ======", cid, typeBaseEmuns.getOptionType(), recordDO.getOptionItemCode());

            //创建选项
            WqCreateOptionDTO req = new WqCreateOptionDTO();
            req.setCid(cid);
            req.setOptionBid(typeBaseEmuns.getOptionBid());
            // The external item code becomes the internal item key, which is what
            // getWqOptionItemByCode matches on in later runs.
            req.setKey(recordDO.getOptionItemCode());
            req.setTitle(recordDO.getOptionItemName());

            // A response that reports success but carries no data is treated as a failure.
            Response<WqCreateOptionRespDTO> response = iWqOptionsItem.createOption(req);
            //接口调用是否成功
            if(response.isSuccess() && response.getData()!= null){
                log.info("======【向内选项集同步】cid:{},选项集类型={}，选项集code={} 创建成功！！！ ======", cid, typeBaseEmuns.getOptionType(), recordDO.getOptionItemCode());
                // The relation stores the new item bid and the external code as the internal code,
                // because the key was set to that code above.
                WqCreateOptionRespDTO data = response.getData();
                //新建成功后的数据，添加至中间表
                createRelation(cid, typeBaseEmuns.getOptionType(), typeBaseEmuns.getOptionBid(), recordDO.getOptionItemCode(),
                        data.getOptionItemBid(), recordDO.getOptionItemCode(), recordDO.getOptionItemName());

            }else{
                log.error("======【向内选项集同步】cid:{},选项集类型={}，选项集code={} 创建失败！！！错误信息={} ======", cid, typeBaseEmuns.getOptionType(), recordDO.getOptionItemCode(), response.getMsg());
                // A failed create saves no relation, so the record goes down the create path again
                // on the next run.
                flag = false;
            }
        }else{
            //判断name属性值是否相等，不相等才更新，否则不更新
            if (!relationDO.getWqOptionItemName().equals(recordDO.getOptionItemName())){

                log.info("======【向内选项集同步】cid:{},选项集类型={}，选项集code={} 更新选项操作 ======", cid, typeBaseEmuns.getOptionType(), recordDO.getOptionItemCode());
                //通过人效云选项item的bid更新选项
                WqUpdateOptionDTO req = new WqUpdateOptionDTO();
                req.setCid(cid);
                // The rename targets the internal item bid stored on the relation, not the key.
                req.setOptionItemBid(relationDO.getWqOptionItemBid());
                req.setTitle(recordDO.getOptionItemName());

                // Only the title is sent; the key and the option set stay unchanged.
                Response<WqUpdateOptionRespDTO> response = iWqOptionsItem.updateOption(req);
                //接口调用是否成功
                if(response.isSuccess() && response.getData()!= null){
                    log.info("======【向内选项集同步】cid:{},选项集类型={}，选项集code={} 更新选项成功！！！ ======", cid, typeBaseEmuns.getOptionType(), recordDO.getOptionItemCode());
                    //更新中间表的name即可
                    EsbOptionItemRelationDO updateRelation = new EsbOptionItemRelationDO();
                    // After a successful rename only the stored name is updated, so the next run
                    // with the same external name takes the skip branch.
                    updateRelation.setCid(cid);
                    updateRelation.setBid(relationDO.getBid());
                    updateRelation.setWqOptionItemName(recordDO.getOptionItemName());
                    esbOptionItemRelationService.updateSelective(updateRelation);
                }else{
                    log.error("======【向内选项集同步】cid:{},选项集类型={}，选项集code={} 更新失败！！！错误信息={} ======", cid, typeBaseEmuns.getOptionType(), recordDO.getOptionItemCode(), response.getMsg());
                    // On failure the relation keeps the old name, so the next run compares against
                    // it and attempts the rename again.
                    flag = false;
                }

            }else{
                log.info("======【向内选项集同步】cid:{},选项集类型={}，选项集code={} 当前选项值不变化，跳过更新操作 ======", cid, typeBaseEmuns.getOptionType(), recordDO.getOptionItemCode());
            }
        }

        // false only when a create or rename call failed; skipped records and same-name matches
        // return true.
        return flag;

    }

    /**
     * 保存选项关系数据
     * @param cid
     * @param type
     * @param optionBid
     * @param otherOptionItemCode
     * @param wqOptionItemBid
     * @param wqOptionItemCode
     * @param wqOptionItemName
     * @return
     */
    private EsbOptionItemRelationDO createRelation(Long cid, String type, String optionBid, String otherOptionItemCode, String wqOptionItemBid, String wqOptionItemCode, String wqOptionItemName){
        // Builds and saves a relation row marked ENABLE, and returns the same object so dealSync
        // can pass it straight to createOptionHandle.
        EsbOptionItemRelationDO relationDO = new EsbOptionItemRelationDO();
        relationDO.setCid(cid);
        relationDO.setOtherOptionType(type);
        relationDO.setOtherOptionItemCode(otherOptionItemCode);
        relationDO.setWqOptionBid(optionBid);
        relationDO.setWqOptionItemBid(wqOptionItemBid);
        relationDO.setWqOptionItemCode(wqOptionItemCode);
        relationDO.setWqOptionItemName(wqOptionItemName);
        relationDO.setStatus(StatusEnum.ENABLE.getValue());
        relationDO.setWqOptionItemStatus(1);

        esbOptionItemRelationService.save(relationDO);

        return relationDO;
    }

}
