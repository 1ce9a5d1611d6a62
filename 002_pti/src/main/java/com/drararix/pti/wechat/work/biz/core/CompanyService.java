/*
 * Manages company rows as a pool: add() stores each new company as unbound, the findOneUnBind*
 * methods pick a free one by company type, and the updateCompanyToBinded* methods mark a picked
 * company as bound. Most lookups build a CompanyDO probe with only the filter fields set and pass
 * it to the DAO's list or getCompanyForUse. pagination() turns a request into an offset map
 * through getQueryMap, runs a count query and a page query with it, and maps each row into a
 * CompanyDTO. Payment status is delegated to WxOrderDataService.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.enums.CompanyBindingStateEnum;
import com.drararix.pti.wechat.work.biz.enums.CompanyTypeNnum;
import com.drararix.pti.wechat.work.dal.dao.CompanyDao;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.domain.dto.CompanyDTO;
import com.drararix.pti.wechat.work.domain.request.AoneCompanyListRequest;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CompanyService extends BaseService<CompanyDao, CompanyDO> {

    private static final Logger log = LoggerFactory.getLogger(CompanyService.class);

    @Autowired
    private CompanyDao companyDao;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private WxOrderDataService wxOrderDataService;

    /**
     * The count and the page query each get their own map built from the same request, so both see
     * the same filters. The count is taken before the rows are read.
     */
    public Response<Page<CompanyDTO>> pagination(AoneCompanyListRequest request) {
        int cout = this.companyDao.queryCount(getQueryMap(request));
        Page<CompanyDTO> page = new Page<>();
        List<CompanyDTO> list = new ArrayList<>();
        List<CompanyDO> listFind = this.companyDao.queryCompany(getQueryMap(request));
        for (CompanyDO companyDO : listFind) {
            CompanyDTO dto = new CompanyDTO();
            dto.setViewCid(companyDO.getCid());
            // The label is "bound" only when bindingState equals BINDED's value; any other value,
            // including null, shows as unbound.
            dto.setUseStatus(CompanyBindingStateEnum.BINDED.getValue().equals(companyDO.getBindingState()) ? "已绑定" : "未绑定");
            dto.setOperatorUser(companyDO.getOperatorUser());
            dto.setCreateTime(companyDO.getGmtCreate());
            dto.setCompanyType(companyDO.getCompanyType());
            dto.setCompanyCode(companyDO.getCompanyCode());
            dto.setCompanyName(companyDO.getName());
            dto.setEnvironment(companyDO.getEnvironment());
            list.add(dto);
        }
        page.setList(list);
        page.setPageSize(request.getPageSize());
        // Ceiling division gives the page count: 21 items with pageSize 10 gives (21 + 9) / 10 = 3
        // pages, and 0 items gives 0 pages. pageSize must be positive because it is the divisor.
        page.setTotalPage((cout + request.getPageSize() - 1) / request.getPageSize());
        page.setTotalItem(cout);
        return Response.success(page, LocalDateTime.now());
    }

    /**
     * Unlike getQueryMap, companyType is always put, even when null, and no other filters are
     * added. currPage and pageSize must be non-null because they are unboxed. Page 1 starts at
     * offset 0.
     */
    public List<CompanyDO> queryCompany(Integer currPage, Integer pageSize, final String companyType) {
        Map<String, Object> data = new HashMap<>();
        data.put("currIndex", (currPage - 1) * pageSize);
        data.put("pageSize", pageSize);
        data.put("companyType", companyType);
        return companyDao.queryCompany(data);
    }

    public CompanyDO add(Long cid, String name, String companyCode, Long adminUid, String adminAccount, String adminPassword,
                         String companyType, String environment, String operatorUser) {
        log.error("CompanyDOAdd！------" + cid + "-----" + name + "-----" + companyCode + "-----" + adminAccount + "-----");
        CompanyDO companyDO = new CompanyDO();
        companyDO.setCid(cid);
        companyDO.setName(name);
        companyDO.setCompanyCode(companyCode);
        // Every new company enters the pool unbound, which is what the findOneUnBind* lookups
        // select on.
        companyDO.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        companyDO.setAdminUid(adminUid);
        companyDO.setAdminAccount(adminAccount);
        companyDO.setAdminPassword(adminPassword);
        companyDO.setCompanyType(companyType);
        companyDO.setEnvironment(environment);
        // An empty or missing operator is recorded as "scheduledtask".
        if (StringUtil.isEmpty(operatorUser)) {
            operatorUser = "scheduledtask";
        }
        companyDO.setOperatorUser(operatorUser);
        return super.create(companyDO);
    }

    /**
     * Lists unbound wangwang-type companies and returns the first whose companyCode contains
     * "wangwang". It returns null when the list is empty or when no code matches.
     */
    public CompanyDO findOneUnBindCompany() {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        companyDO.setCompanyType(CompanyTypeNnum.wangwang.name());
        List<CompanyDO> list = companyDao.list(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanyDO cdo : list) {
                if (cdo.getCompanyCode().contains(CompanyTypeNnum.wangwang.name())) {
                    return cdo;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same selection as findOneUnBindCompany for the bobo type. Here the candidates come from
     * getCompanyForUse instead of list.
     */
    public CompanyDO findOneUnBindCompanyBobo() {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        companyDO.setCompanyType(CompanyTypeNnum.bobo.name());
        List<CompanyDO> list = companyDao.getCompanyForUse(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanyDO cdo : list) {
                if (cdo.getCompanyCode().contains(CompanyTypeNnum.bobo.name())) {
                    return cdo;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same selection for the independent type, also reading candidates through getCompanyForUse.
     */
    public CompanyDO findOneUnBindCompanyIndependent() {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        companyDO.setCompanyType(CompanyTypeNnum.independent.name());
        List<CompanyDO> list = companyDao.getCompanyForUse(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanyDO cdo : list) {
                if (cdo.getCompanyCode().contains(CompanyTypeNnum.independent.name())) {
                    return cdo;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same selection for the happytrack type, reading candidates through list.
     */
    public CompanyDO findOneUnBindCompanyHappyTrack() {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        companyDO.setCompanyType(CompanyTypeNnum.happytrack.name());
        List<CompanyDO> list = companyDao.list(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanyDO cdo : list) {
                if (cdo.getCompanyCode().contains(CompanyTypeNnum.happytrack.name())) {
                    return cdo;
                }
            }
            return null;
        }
        return null;
    }


    /**
     * When several rows share the cid, only the first one the DAO returns is used. findAllByCid
     * returns every match.
     */
    public CompanyDO findOneByCid(final Long cid) {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setCid(cid);
        List<CompanyDO> list = companyDao.list(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public List<CompanyDO> findAllByCid(final Long cid) {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setCid(cid);
        return companyDao.list(companyDO);
    }

    public CompanyDO findOneBoboByCid(final Long cid) {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setCid(cid);
        companyDO.setCompanyType(CompanyTypeNnum.bobo.name());
        List<CompanyDO> list = companyDao.list(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * True when at least one company row of any type or binding state has this cid.
     */
    public Boolean ifWechat(final Long cid) {
        return findOneByCid(cid) != null;
    }

    /**
     * Returns 0 when nothing matches: the pool jobs subtract it from their target count.
     */
    public Integer findCountByCid() {
        // Takes no cid. It counts every unbound bobo company by loading the full list and taking
        // its size.
        CompanyDO companyDO = new CompanyDO();
        companyDO.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        companyDO.setCompanyType("bobo");
        List<CompanyDO> list = companyDao.list(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns the same unbound bobo rows that findCountByCid counts.
     */
    public List<CompanyDO> findList() {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        companyDO.setCompanyType("bobo");
        return companyDao.list(companyDO);
    }

    public List<CompanyDO> findIndependentList() {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setBindingState(CompanyBindingStateEnum.UNBIND.getValue());
        companyDO.setCompanyType("independent");
        return companyDao.list(companyDO);
    }

    /**
     * Filters on status 0 together with the bound state.
     */
    public List<CompanyDO> findAllList() {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setStatus(0);
        companyDO.setBindingState(CompanyBindingStateEnum.BINDED.getValue());
        return companyDao.list(companyDO);
    }

    /**
     * The first row with this cid and type bobo is switched to BINDED and written back through
     * update. It returns the updated row, or null when nothing matches.
     */
    public CompanyDO updateCompanyToBindedFoBobo(final Long cid) {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setCid(cid);
        companyDO.setCompanyType("bobo");
        List<CompanyDO> list = companyDao.list(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            CompanyDO company = list.get(0);
            company.setBindingState(CompanyBindingStateEnum.BINDED.getValue());
            return super.update(company);
        }
        return null;
    }

    /**
     * Same as updateCompanyToBindedFoBobo, but it does not filter on type. The first row with this
     * cid is bound whatever its type is.
     */
    public CompanyDO updateCompanyToBinded(final Long cid) {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setCid(cid);
        List<CompanyDO> list = companyDao.list(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            CompanyDO company = list.get(0);
            company.setBindingState(CompanyBindingStateEnum.BINDED.getValue());
            return super.update(company);
        }
        return null;
    }


    /**
     * Same flow restricted to companies of type independent.
     */
    public CompanyDO updateCompanyToBindedForIndependent(final Long cid) {
        CompanyDO companyDO = new CompanyDO();
        companyDO.setCid(cid);
        companyDO.setCompanyType("independent");
        List<CompanyDO> list = companyDao.list(companyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            CompanyDO company = list.get(0);
            company.setBindingState(CompanyBindingStateEnum.BINDED.getValue());
            return super.update(company);
        }
        return null;
    }


    public boolean isPaymentCompany(Long cid) {
        return wxOrderDataService.whetherPayByCid(cid);
    }

    /**
     * The offset is (currPage - 1) * pageSize, so page 3 with size 10 gives currIndex 20. Optional
     * filters are put only when present, so absent ones leave no key in the map.
     */
    private Map<String, Object> getQueryMap(AoneCompanyListRequest request) {
        int currPage = request.getNowPageIndex();
        int pageSize = request.getPageSize();
        String companyType = request.getCompanytype();
        String environment = request.getEnvironment();
        Long queryCid = request.getQueryCid();
        String createCompanyTime = request.getCreateCompanyTime();

        Map<String, Object> data = new HashMap<>();
        data.put("currIndex", (currPage - 1) * pageSize);
        data.put("pageSize", pageSize);
        if (StringUtil.isNotEmpty(companyType)) {
            data.put("companyType", companyType);
        }
        if (StringUtil.isNotEmpty(environment)) {
            data.put("environment", environment);
        }
        if (queryCid != null) {
            data.put("queryCid", queryCid);
        }
        if (StringUtil.isNotEmpty(createCompanyTime)) {
            // A day string becomes an inclusive range from its first to its last second. Given
            // "2020-01-05", it yields 2020-01-05 00:00:00 to 2020-01-05 23:59:59.
            data.put("gmtCreateStart", createCompanyTime+" 00:00:00");
            data.put("gmtCreateEnd", createCompanyTime+" 23:59:59");
        }
        return data;
    }
}
