/*
 * Looks up an SSO company configuration by its code, checking the entries in
 * EsbSsoCompanyProperties first and falling back to the database table. The database rows are
 * loaded as one list under a single cache key and reloaded at most once a minute, so edits to the
 * table can take up to a minute to appear. init must run before any lookup, which @PostConstruct
 * ensures under Spring.
 */
package com.drararix.pti.esb.sso.facade;

import cn.hutool.core.lang.Assert;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.drararix.pti.esb.sso.EsbSsoCompanyProperties;
import com.drararix.pti.esb.sync.dal.model.EsbSsoCompanyDO;
import com.drararix.pti.esb.sync.dal.service.EsbSsoCompanyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import lombok.SneakyThrows;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * 按编码查找单点登录公司配置，先查配置文件，再查数据库缓存
 **/
@Component
public class SsoCompanyConverter {
    private LoadingCache<String, List<EsbSsoCompanyDO>> cache;


    @Resource
    private EsbSsoCompanyProperties properties;

    @Resource
    private EsbSsoCompanyService service;

    @PostConstruct
    public void init() {
        // An entry expires one minute after it is loaded, and the next get reloads the full table
        // with findAll. A null from findAll becomes an empty list because a Guava CacheLoader may
        // not return null.
        cache = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build(new CacheLoader<String, List<EsbSsoCompanyDO>>() {
            @Override
            public List<EsbSsoCompanyDO> load(String key) {
                List<EsbSsoCompanyDO> list = service.findAll();
                if (list == null) {
                    list = new ArrayList<>();
                }
                return list;
            }
        });
    }


    public EsbSsoCompanyDO getCompanyConfig(String code) {
        // A blank code fails here with an exception from hutool's Assert instead of returning
        // null.
        Assert.notBlank(code, "code is blank");

        EsbSsoCompanyDO companyDO = getCidFromConfig(code);
        // A config-file entry shadows a database row with the same code.
        if (companyDO == null) {
            companyDO = getCidFromDb(code);
        }
        return companyDO;
    }


    /**
     * 从数据库缓存中获取公司信息
     */
    @SneakyThrows
    private EsbSsoCompanyDO getCidFromDb(String code) {
        // The key is fixed, so the whole table sits in this one entry. An ExecutionException from
        // a failed load escapes unchecked through @SneakyThrows.
        List<EsbSsoCompanyDO> list = cache.get("esbSsoCompanyList");

        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        // If several rows share a code, findAny may return any of them.
        return list.stream().filter(e -> Objects.equals(e.getCode(), code)).findAny().orElse(null);
    }

    /**
     * 从配置文件里获取公司信息
     */
    private EsbSsoCompanyDO getCidFromConfig(String code) {
        List<EsbSsoCompanyProperties.Company> companyList = properties.getCompanyList();
        if (CollectionUtils.isEmpty(companyList)) {
            return null;
        }
        // Copies only cid, alias, cname, code and fullClassName into a fresh DO; its other fields
        // stay at their defaults.
        return properties.getCompanyList().stream().filter(e -> Objects.equals(e.getCode(), code))
                .map(e -> {
                    EsbSsoCompanyDO ssoCompanyDO = new EsbSsoCompanyDO();
                    ssoCompanyDO.setCid(e.getCid());
                    ssoCompanyDO.setAlias(e.getAlias());
                    ssoCompanyDO.setCname(e.getCname());
                    ssoCompanyDO.setCode(e.getCode());
                    ssoCompanyDO.setFullClassName(e.getFullClassName());
                    return ssoCompanyDO;
                }).findAny().orElse(null);
    }

}
