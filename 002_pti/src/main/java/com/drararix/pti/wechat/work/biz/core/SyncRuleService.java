/*
 * Loads and saves one sync rule per cid, stored with integer 0/1 flags, and exposes it as a
 * SyncRuleBO with boolean flags. getSyncRuleByCid supplies defaults when no rule exists.
 * saveSyncRule updates the existing rule or creates a new one. Both find the rule through
 * getSyncRule, which takes the first row listed for the cid.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.util.ConvertUtils;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.bo.SyncRuleBO;
import com.drararix.pti.wechat.work.dal.dao.SyncRuleDao;
import com.drararix.pti.wechat.work.dal.model.SyncRuleDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 企微同步规则
 */
@Service
public class SyncRuleService extends BaseService<SyncRuleDao, SyncRuleDO> {
    private static final Logger log = LoggerFactory.getLogger(SyncRuleService.class);
    @Autowired
    private SyncRuleDao syncRuleDao;

    /**
     * A stored flag is true only when it equals 1, so 0 or 2 both give false. A null
     * deleteIsLineSupervisor or deleteExistsLineSupervisor maps to true, which matches the no-rule
     * default.
     */
    public SyncRuleBO getSyncRuleByCid(Long cid) {
        SyncRuleDO syncRule = getSyncRule(cid);
        if (syncRule == null) {
            // 如果没有配置默认返回不删除
            SyncRuleBO syncRuleBO = new SyncRuleBO();
            syncRuleBO.setDeleteOrg(false);
            syncRuleBO.setDeleteUser(false);
            // Without a stored rule, both line-supervisor flags are on and both root ids are 1.
            syncRuleBO.setSyncLineSupervisor(true);
            syncRuleBO.setSyncExistsLineSupervisor(true);
            syncRuleBO.setRootDid(1);
            syncRuleBO.setLinkRootDid(1L);
            return syncRuleBO;
        }
        SyncRuleBO syncRuleBO = ConvertUtils.convert(syncRule, SyncRuleBO::new, (model, bo) -> {
            bo.setDeleteOrg(model.getDeleteOrg() == 1);
            bo.setDeleteUser(model.getDeleteUser() == 1);
            if (model.getDeleteIsLineSupervisor() != null) {
                bo.setSyncLineSupervisor(model.getDeleteIsLineSupervisor() == 1);
            } else {
                bo.setSyncLineSupervisor(true);
            }

            if (model.getDeleteExistsLineSupervisor() != null) {
                bo.setSyncExistsLineSupervisor(model.getDeleteExistsLineSupervisor() == 1);
            } else {
                bo.setSyncExistsLineSupervisor(true);
            }
        });
        return syncRuleBO;
    }

    protected SyncRuleDO getSyncRule(Long cid) {
        // A null cid fails fast with IllegalArgumentException from Spring's Assert.
        Assert.notNull(cid, "parameter cid is missing");
        SyncRuleDO syncRuleDO = new SyncRuleDO();
        syncRuleDO.setCid(cid);
        List<SyncRuleDO> list = syncRuleDao.list(syncRuleDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Upsert for the cid's rule. A null Boolean leaves that flag as stored on update and unset on
     * create, while true maps to 1 and false to 0. rootDid and linkRootDid are always copied onto
     * the entity, even when null. For example, deleteDep true and deleteUser null on an existing
     * rule changes only deleteOrg, to 1, plus the root ids.
     */
    public SyncRuleDO saveSyncRule(Long cid, Boolean deleteDep, Boolean deleteUser, Boolean deleteIsLineSupervisor,
                                   Boolean deleteExistsLineSupervisor, Integer rootDid, Long linkRootDid) {

        SyncRuleDO syncRule = getSyncRule(cid);
        if (syncRule != null) {
            if (deleteDep != null) {
                syncRule.setDeleteOrg(deleteDep ? 1 : 0);
            }
            if (deleteUser != null) {
                syncRule.setDeleteUser(deleteUser ? 1 : 0);
            }
            if (deleteIsLineSupervisor != null) {
                syncRule.setDeleteIsLineSupervisor(deleteIsLineSupervisor ? 1 : 0);
            }
            if (deleteExistsLineSupervisor != null) {
                syncRule.setDeleteExistsLineSupervisor(deleteExistsLineSupervisor ? 1 : 0);
            }
            syncRule.setRootDid(rootDid);
            syncRule.setLinkRootDid(linkRootDid);
            return super.updateSelective(syncRule);
        }

        SyncRuleDO syncRuleDO = new SyncRuleDO();
        syncRuleDO.setCid(cid);
        if (deleteDep != null) {
            syncRuleDO.setDeleteOrg(deleteDep ? 1 : 0);
        }
        if (deleteUser != null) {
            syncRuleDO.setDeleteUser(deleteUser ? 1 : 0);
        }
        if (deleteIsLineSupervisor != null) {
            syncRuleDO.setDeleteIsLineSupervisor(deleteIsLineSupervisor ? 1 : 0);
        }
        if (deleteExistsLineSupervisor != null) {
            syncRuleDO.setDeleteExistsLineSupervisor(deleteExistsLineSupervisor ? 1 : 0);
        }
        syncRuleDO.setRootDid(rootDid);
        syncRuleDO.setLinkRootDid(linkRootDid);
        return super.createSelective(syncRuleDO);
    }


}
