/*
 * Creates and deletes SSO company records through EsbSsoCompanyService. Creation returns the new
 * record's bid, and the two deletions, one by cid plus bid and one by numeric id, return the
 * service's boolean.
 */
package com.drararix.pti.esb.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.sync.dal.service.EsbSsoCompanyService;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
public class EsbSsoCompanyController {

    @Resource
    private EsbSsoCompanyService service;

    /**
     * 新建sso公司记录，返回其bid
     */
    @PostMapping("/esb/sso/company")
    public Response<String> create(long cid, String code, String fullClassName, String cname, String alias) {
        Assert.notNull(code, "code is null!");
        String bid = service.create(cid, code, fullClassName, cname, alias);
        return Response.success(bid);
    }

    /**
     * 按 cid 和 bid 删除sso公司记录
     */
    @PostMapping("/esb/sso/company/del")
    public Response<Boolean> delete(long cid, String bid) {
        boolean delete = service.delete(cid, bid);
        return Response.success(delete);
    }

    /**
     * 按 id 删除sso公司记录
     */
    @PostMapping("/esb/sso/company/del/{id}")
    public Response<Boolean> delete(@PathVariable("id") long id) {
        boolean delete = service.delete(id);
        return Response.success(delete);
    }
}
