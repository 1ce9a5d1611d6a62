/*
 * Serves plan settings from Redis in two shapes, a key-to-value map per cid and one per planBid,
 * both built from rows fetched through EsbPlanSettingService. Each getter reads the Redis entry
 * and, on a miss, calls the matching init method, which groups the rows, collapses each group into
 * a map, writes it with a 12-hour expiry and lets the getter read again. getValueByCid also
 * consults a per-cid refresh-cache row and, the first time that row reads "true", reloads the cid
 * map before answering.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.drararix.pti.esb.sync.cons.enums.PlanSettingKeyEnums;
import com.drararix.pti.esb.sync.dal.model.EsbPlanSettingDO;
import com.drararix.pti.esb.sync.dal.service.EsbPlanSettingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class PlanSettingOptService {

    private static final Logger log = LoggerFactory.getLogger(PlanSettingOptService.class);

    /**
     * Plan keys are this prefix plus planBid with no cid in them, so plans with an equal planBid
     * share one entry across cids.
     */
    private final String REDIS_PLAN_KEY_PRE = "pti:pickup:planSetting:";
    private final String REDIS_CID_KEY_PRE = "pti:pickup:cidSetting:";

    /**
     * Used with TimeUnit.HOURS on every write, so each cached map expires 12 hours after it was
     * last written.
     */
    private final int timeout = 12;
    /**
     * Holds each cid whose read found its refresh-cache setting equal to "true". Once a cid is
     * here, no call checks that setting again for it; other cids are still checked.
     */
    private final Set<Long> refreshedCids = ConcurrentHashMap.newKeySet();

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private EsbPlanSettingService esbPlanSettingService;


    /**
     * Returns key's value from the cid map, or null when the key is absent or no map could be
     * built. Until cid enters refreshedCids, each call costs one findOne query; when that row's
     * value equals "true" exactly, the map is rebuilt and re-read. If it is still missing, the
     * fallback below rebuilds once more, so one call can load twice.
     */
    public String getValueByCid(Long cid,String key){
        String refreshVal = "true";

        HashMap<String,String> hmap = (HashMap)redisTemplate.opsForValue().get(REDIS_CID_KEY_PRE+cid);
        if(!this.refreshedCids.contains(cid)){
            EsbPlanSettingDO esbPlanSettingDO = new EsbPlanSettingDO();
            esbPlanSettingDO.setCid(cid);
            esbPlanSettingDO.setPlanSettingKey(PlanSettingKeyEnums.REFRESH_CACHE.getCode());
            EsbPlanSettingDO refreshSetting = esbPlanSettingService.findOne(esbPlanSettingDO);

            if(refreshSetting!=null && refreshVal.equals(refreshSetting.getPlanSettingValue())){
                // Marked before the reload, so the refresh runs at most once per cid even if the
                // reload throws.
                this.refreshedCids.add(cid);
                //刷新公司下所有配置
                this.initAllPlanSettingDataByCid(cid);
                hmap = (HashMap)redisTemplate.opsForValue().get(REDIS_CID_KEY_PRE+cid);
            }
        }

        // When no rows exist for cid, initAllPlanSettingDataByCid writes nothing, the re-read
        // stays null and the method returns null; the next call loads again.
        if(Objects.isNull(hmap)){
            //redis缓存没有公司配置项，先完成对公司配置项初始化
            this.initAllPlanSettingDataByCid(cid);
            hmap = (HashMap) redisTemplate.opsForValue().get(REDIS_CID_KEY_PRE + cid);
        }

        return hmap!=null?hmap.get(key):null;
    }

    /**
     * Same miss-then-load path as getValueByCid without the refresh check; returns the whole map,
     * or null when nothing could be loaded.
     */
    public HashMap getPlanAllSettingByCid(Long cid){
        HashMap<String,String> hmap = (HashMap)redisTemplate.opsForValue().get(REDIS_CID_KEY_PRE+cid);
        if(Objects.isNull(hmap)){
            //redis缓存没有公司配置项，先完成对公司配置项初始化
            this.initAllPlanSettingDataByCid(cid);
            hmap = (HashMap) redisTemplate.opsForValue().get(REDIS_CID_KEY_PRE + cid);
        }

        return hmap;
    }

    /**
     * cid only narrows the rows loaded on a miss; the Redis key uses planBid alone. Returns null
     * when the key or the plan's rows are missing.
     */
    public String getValueByPlan(Long cid,String planBid,String key){

        HashMap<String,String> hmap = (HashMap)redisTemplate.opsForValue().get(REDIS_PLAN_KEY_PRE+planBid);
        if(Objects.isNull(hmap)){
            //redis缓存没有计划配置项，先完成对计划配置项初始化
            this.initAllPlanSettingDataByPlan(cid,planBid);
            hmap = (HashMap) redisTemplate.opsForValue().get(REDIS_PLAN_KEY_PRE + planBid);
        }

        return hmap!=null?hmap.get(key):null;
    }

    public HashMap getPlanAllSettingByPlan(Long cid,String planBid){
        HashMap<String,String> hmap = (HashMap)redisTemplate.opsForValue().get(REDIS_PLAN_KEY_PRE+planBid);
        if(Objects.isNull(hmap)){
            //redis缓存没有计划配置项，先完成对计划配置项初始化
            this.initAllPlanSettingDataByPlan(cid,planBid);
            hmap = (HashMap) redisTemplate.opsForValue().get(REDIS_PLAN_KEY_PRE + planBid);
        }

        return hmap;
    }

    /**
     * Fetches every row with an empty probe and rewrites each cid's map. Entries of cids no longer
     * among the rows are neither rewritten nor deleted, and only go away when they expire.
     */
    public void initAllCidSettingData(){

        EsbPlanSettingDO esbPlanSettingDO = new EsbPlanSettingDO();
        List<EsbPlanSettingDO> settings = esbPlanSettingService.getAllSetting(esbPlanSettingDO);
        //按公司分组
        Map<Long, List<EsbPlanSettingDO>> tmpMap = settings.parallelStream().collect(Collectors.groupingBy(EsbPlanSettingDO::getCid));
        for (Map.Entry<Long, List<EsbPlanSettingDO>> entry : tmpMap.entrySet()) {
            Long key = entry.getKey();
            List<EsbPlanSettingDO> list = entry.getValue();
            // A key repeated in one group keeps its first value in the order the rows came back:
            // rows (k,a) then (k,b) store k=a. toMap throws NullPointerException on a null value.
            Map<String, String> map = list.stream().collect(Collectors.toMap(dto -> dto.getPlanSettingKey(), dto -> dto.getPlanSettingValue(),(v1,v2)->v1));
            redisTemplate.opsForValue().set(REDIS_CID_KEY_PRE + key, map,this.timeout, TimeUnit.HOURS);
        }

    }

    /**
     * Only saves the row; no cached map is touched, so getters keep returning the old value until
     * the entry expires or an init method rewrites it.
     */
    public void createPlanSetting(Long cid,String planBid,String key,String value){

        EsbPlanSettingDO esbPlanSettingDO = new EsbPlanSettingDO();
        esbPlanSettingDO.setCid(cid);
        esbPlanSettingDO.setPlanBid(planBid);
        esbPlanSettingDO.setPlanSettingKey(key);
        esbPlanSettingDO.setPlanSettingValue(value);

        esbPlanSettingService.save(esbPlanSettingDO);
    }


    /**
     * Plan counterpart of initAllCidSettingData: same empty probe, grouped by planBid.
     */
    public void initAllPlanSettingData(){

        EsbPlanSettingDO esbPlanSettingDO = new EsbPlanSettingDO();
        List<EsbPlanSettingDO> settings = esbPlanSettingService.getAllSetting(esbPlanSettingDO);
        //按计划分组
        Map<String, List<EsbPlanSettingDO>> tmpMap = settings.parallelStream().collect(Collectors.groupingBy(EsbPlanSettingDO::getPlanBid));
        for (Map.Entry<String, List<EsbPlanSettingDO>> entry : tmpMap.entrySet()) {
            String key = entry.getKey();
            List<EsbPlanSettingDO> list = entry.getValue();
            Map<String, String> map = list.stream().collect(Collectors.toMap(dto -> dto.getPlanSettingKey(), dto -> dto.getPlanSettingValue(),(v1,v2)->v1));
            redisTemplate.opsForValue().set(REDIS_PLAN_KEY_PRE + key, map,this.timeout, TimeUnit.HOURS);
        }

    }

    /**
     * The probe has only cid set, so if the rows span several plans of that cid, a key they share
     * keeps one value, the first returned.
     */
    public void initAllPlanSettingDataByCid(Long cid){

        EsbPlanSettingDO esbPlanSettingDO = new EsbPlanSettingDO();
        esbPlanSettingDO.setCid(cid);
        List<EsbPlanSettingDO> settings = esbPlanSettingService.getAllSetting(esbPlanSettingDO);
        //按公司分组
        Map<Long, List<EsbPlanSettingDO>> tmpMap = settings.parallelStream().collect(Collectors.groupingBy(EsbPlanSettingDO::getCid));
        for (Map.Entry<Long, List<EsbPlanSettingDO>> entry : tmpMap.entrySet()) {
            Long cidKey = entry.getKey();
            List<EsbPlanSettingDO> list = entry.getValue();
            Map<String, String> map = list.stream().collect(Collectors.toMap(dto -> dto.getPlanSettingKey(), dto -> dto.getPlanSettingValue(),(v1,v2)->v1));
            redisTemplate.opsForValue().set(REDIS_CID_KEY_PRE + cidKey, map,this.timeout, TimeUnit.HOURS);
        }

    }

    /**
     * Each distinct planBid among the returned rows gets its own entry, written under that
     * planBid.
     */
    public void initAllPlanSettingDataByPlan(Long cid,String planBid){

        EsbPlanSettingDO esbPlanSettingDO = new EsbPlanSettingDO();
        esbPlanSettingDO.setCid(cid);
        esbPlanSettingDO.setPlanBid(planBid);
        List<EsbPlanSettingDO> settings = esbPlanSettingService.getAllSetting(esbPlanSettingDO);
        //按计划分组
        Map<String, List<EsbPlanSettingDO>> tmpMap = settings.parallelStream().collect(Collectors.groupingBy(EsbPlanSettingDO::getPlanBid));
        for (Map.Entry<String, List<EsbPlanSettingDO>> entry : tmpMap.entrySet()) {
            String key = entry.getKey();
            List<EsbPlanSettingDO> list = entry.getValue();
            Map<String, String> map = list.stream().collect(Collectors.toMap(dto -> dto.getPlanSettingKey(), dto -> dto.getPlanSettingValue(),(v1,v2)->v1));
            redisTemplate.opsForValue().set(REDIS_PLAN_KEY_PRE + key, map,this.timeout, TimeUnit.HOURS);
        }

    }
}
