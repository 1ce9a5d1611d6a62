/*
 * Stores and looks up plans and keeps each plan's push settings (QW and EMAIL) in step with it
 * through EsbMsgPushSettingService. findByPlanCode reads through a Redis cache keyed by cid and
 * plan code. On a miss it loads the plan plus its push settings and caches the result for 8 hours,
 * even when no plan is found. create and updateSelective write the plan, save the push settings
 * under the returned bid, and then delete that cache key so the next lookup reloads from the
 * database.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.cons.enums.PlanMsgPushType;
import com.drararix.pti.esb.sync.dal.dao.EsbPlanDao;
import com.drararix.pti.esb.sync.dal.model.EsbMsgPushSettingDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.query.EsbPlanQuery;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service
public class EsbPlanService extends BaseService<EsbPlanDao, EsbPlanDO> {

    @Autowired
    private EsbMsgPushSettingService msgPushSettingService;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Prefix of the Redis key for cached plans. Full key example: cid 12 and planCode A1 give
     * pti:pickup:esb:plan:code:12:A1.
     */
    private static final String planCodeKeyPrefix = "pti:pickup:esb:plan:code:";

    private String genKey4PlanCode(Long cid, String planCode) {
        // A non-positive cid or blank planCode yields a blank key. The cache-clearing callers
        // check for that and skip the delete.
        if (Argument.isNotPositive(cid) || Argument.isBlank(planCode)) return "";
        return planCodeKeyPrefix + cid + ":" + planCode;
    }


    public List<EsbPlanDO> list(EsbPlanDO esbPlanDO) {
        return dao.list(esbPlanDO);
    }

    public EsbPlanDO findOneByBid(String taskBid) {
        EsbPlanDO queryPlanDO = new EsbPlanDO();
        queryPlanDO.setBid(taskBid);
        return dao.findOneByBid(queryPlanDO);
    }

    public List<EsbPlanDO> list(long cid, List<String> bidList) {
        return dao.findByBidList(cid,bidList);
    }

    public List<EsbPlanDO> listV2(EsbPlanQuery query) {
        // A null query or non-positive cid returns Collections.EMPTY_LIST without a DAO call.
        if (query == null || Argument.isNotPositive(query.getCid())) return Collections.EMPTY_LIST;
        return dao.listV2(query);
    }


    /**
     * 查询一个计划，该计划会缓存到redis;若不存在则返回null
     */
    public EsbPlanDO findByPlanCode(Long cid, String planCode) {
        // Invalid input returns null before Redis is touched.
        if (Argument.isNotPositive(cid) || Argument.isBlank(planCode)) return null;
        String key = genKey4PlanCode(cid, planCode);
        ValueOperations opsForValue = redisTemplate.opsForValue();
        {
            Object obj = opsForValue.get(key);
            // Any cached value that is not an EsbPlanDO is ignored and treated as a miss.
            if (obj != null && obj instanceof EsbPlanDO) {
                EsbPlanDO tempPlan = (EsbPlanDO) obj;
                // A cached plan with a blank bid is the marker for a plan not found, so it returns
                // null without querying the database.
                return Argument.isBlank(tempPlan.getBid()) ? null : tempPlan;
            }
        }
        EsbPlanQuery query = new EsbPlanQuery();
        query.setCid(cid);
        query.setPlanCode(planCode);
        List<EsbPlanDO> planDOList = listV2(query);
        // When nothing matches, an empty EsbPlanDO is used instead, so the not-found result can be
        // cached too. Only the first match is used.
        EsbPlanDO esbPlanDO = Argument.isEmpty(planDOList) ? new EsbPlanDO() : planDOList.get(0);
        if (Argument.isNotBlank(esbPlanDO.getBid())) {
            // 将其推送设置信息也查出来
            List<EsbMsgPushSettingDO> msgPushSettingList = msgPushSettingService.listByPlanBid(cid, esbPlanDO.getBid());
            if (Argument.isNotEmpty(msgPushSettingList)) {
                // Settings are keyed by type, and when two share a type the later one wins. For
                // example, two QW settings leave only the second target.
                Map<String, String> settingMap = msgPushSettingList
                        .stream()
                        .collect(Collectors.toMap(EsbMsgPushSettingDO::getType, i -> i.getTargetInfo(), (x, y) -> y));
                // The map is looked up by enum name, so a type with no setting leaves the plan
                // field null.
                esbPlanDO.setQwNoticeUrl(settingMap.get(PlanMsgPushType.QW.name()));
                esbPlanDO.setEmailMemberInfo(settingMap.get(PlanMsgPushType.EMAIL.name()));
            }
        }
        // Both found plans and the empty not-found marker are cached for 8 hours.
        opsForValue.set(key, esbPlanDO, 8, TimeUnit.HOURS);
        // A blank bid means no plan was found, so callers get null instead of the placeholder.
        return Argument.isBlank(esbPlanDO.getBid()) ? null : esbPlanDO;
    }


    @Override
    public EsbPlanDO create(EsbPlanDO planDO) {
        // The push settings are read from the input first, then stored separately under the bid of
        // the saved plan.
        String qwNoticeUrl = planDO.getQwNoticeUrl();
        String emailMemberInfo = planDO.getEmailMemberInfo();
        // 1. 先新增计划
        EsbPlanDO esbPlanDO = super.save(planDO);
        String bid = esbPlanDO.getBid();
        // 2. 再新增推送设置
        // 2.1 企微推送
        if (Argument.isNotBlank(qwNoticeUrl)) {
            // Saved only when non-blank. The stored target info is copied back onto the returned
            // plan.
            EsbMsgPushSettingDO settingDO = msgPushSettingService.saveOrUpdate(planDO.getCid(), bid, PlanMsgPushType.QW, qwNoticeUrl);
            esbPlanDO.setQwNoticeUrl(settingDO.getTargetInfo());
        }
        // 2.2 邮件推送
        if (Argument.isNotBlank(emailMemberInfo)) {
            EsbMsgPushSettingDO settingDO = msgPushSettingService.saveOrUpdate(planDO.getCid(), bid, PlanMsgPushType.EMAIL, emailMemberInfo);
            esbPlanDO.setEmailMemberInfo(settingDO.getTargetInfo());
        }
        // Clears the cached entry so an earlier not-found marker for this cid and plan code cannot
        // hide the new plan for up to 8 hours.
        String key = genKey4PlanCode(esbPlanDO.getCid(), esbPlanDO.getPlanCode());
        if (Argument.isNotBlank(key)) {
            redisTemplate.delete(key);
        }
        return esbPlanDO;
    }

    @Override
    public EsbPlanDO updateSelective(EsbPlanDO planDO) {
        // Blank values become empty strings, and both settings are always saved. Clearing a field
        // in the request therefore overwrites the stored target instead of leaving the old one.
        String qwNoticeUrl = Argument.isBlank(planDO.getQwNoticeUrl()) ? "" : planDO.getQwNoticeUrl();
        String emailMemberInfo = Argument.isBlank(planDO.getEmailMemberInfo()) ? "" : planDO.getEmailMemberInfo();
        // The bid and the cache-key fields are taken from the plan returned by the update, not
        // from the input.
        EsbPlanDO esbPlanDO = super.updateSelective(planDO);
        String bid = esbPlanDO.getBid();
        // 修改推送设置
        EsbMsgPushSettingDO settingDO = msgPushSettingService.saveOrUpdate(planDO.getCid(), bid, PlanMsgPushType.QW, qwNoticeUrl);
        // Each saved setting's target info is copied back so the returned plan matches what was
        // stored.
        esbPlanDO.setQwNoticeUrl(settingDO.getTargetInfo());
        EsbMsgPushSettingDO settingDO2 = msgPushSettingService.saveOrUpdate(planDO.getCid(), bid, PlanMsgPushType.EMAIL, emailMemberInfo);
        esbPlanDO.setEmailMemberInfo(settingDO2.getTargetInfo());
        // Deleting the key forces the next findByPlanCode to reload the plan and its settings. If
        // cid or planCode is missing, the key is blank and nothing is deleted.
        String key = genKey4PlanCode(esbPlanDO.getCid(), esbPlanDO.getPlanCode());
        if (Argument.isNotBlank(key)) {
            redisTemplate.delete(key);
        }
        return esbPlanDO;
    }

}
