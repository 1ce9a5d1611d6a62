/*
 * Reads token rows through the inherited dao. Each lookup fills a probe CorpTokenDO with company
 * keys and a TokenTypeEnum, then returns the first matching row, or null when none match. The
 * three getCorpTokenDO overloads differ only in which keys they set: cid, linkCid or both.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.cons.TokenTypeEnum;
import com.drararix.pti.dingding.dal.dao.CorpTokenDao;
import com.drararix.pti.dingding.dal.model.CorpTokenDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CorpTokenService extends BaseService<CorpTokenDao, CorpTokenDO> {

    public List<CorpTokenDO> list(CorpTokenDO corpTokenDO) {
        return dao.list(corpTokenDO);
    }

    /**
     * 按喔趣的cid以及tokenType查询，返回第一条数据，没有则返回null
     */
    public CorpTokenDO getCorpTokenDO(Long cid, TokenTypeEnum tokenTypeEnum) {
        CorpTokenDO corpTokenDO = new CorpTokenDO();
        corpTokenDO.setCid(cid);
        // The filter uses tokenTypeEnum.name(), so a null type throws NullPointerException before
        // any query runs.
        corpTokenDO.setTokenTypeEnum(tokenTypeEnum.name());
        List<CorpTokenDO> list = dao.list(corpTokenDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 按喔趣的cid以及linkCid以及tokenType查询，返回第一条数据，没有则返回null
     */
    public CorpTokenDO getCorpTokenDO(Long cid, String linkCid, TokenTypeEnum tokenTypeEnum) {
        CorpTokenDO corpTokenDO = new CorpTokenDO();
        corpTokenDO.setLinkCid(linkCid);
        corpTokenDO.setCid(cid);
        corpTokenDO.setTokenTypeEnum(tokenTypeEnum.name());
        List<CorpTokenDO> list = dao.list(corpTokenDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Looks up by linkCid alone with cid unset, so when several cids share one linkCid, the first
     * listed row wins.
     */
    public CorpTokenDO getCorpTokenDO(String linkCid, TokenTypeEnum tokenTypeEnum) {
        CorpTokenDO corpTokenDO = new CorpTokenDO();
        corpTokenDO.setLinkCid(linkCid);
        corpTokenDO.setTokenTypeEnum(tokenTypeEnum.name());
        List<CorpTokenDO> list = dao.list(corpTokenDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }


}
