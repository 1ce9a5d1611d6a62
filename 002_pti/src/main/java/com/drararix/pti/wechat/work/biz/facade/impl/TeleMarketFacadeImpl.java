/*
 * Serves telemarketing screens for a WeChat Work suite: it lists customers grouped by creation
 * day, places a call between two users and records the outcome, and summarises or details call
 * records by day. customerList, dialRecords and dialRecordDetail each fetch rows from a service
 * and group them with Lists.group under a string key built from the yyyy-MM-dd creation date. Each
 * group becomes one DTO, and the groups are sorted by that date string, newest first. dial writes
 * a record before calling the dial service and then updates that same record with the result.
 * fixCustomer rebuilds customer rows from an "adminName-corpId;..." string, using getAuthCorpInfo
 * to fetch each corp's name through its stored permanent code.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.ConvertUtils;
import com.drararix.pti.wechat.work.biz.bo.AuthCorpInfoBO;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CustomerService;
import com.drararix.pti.wechat.work.biz.core.DialRecordsService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.WxCpService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.third.WxDialTelephoneService;
import com.drararix.pti.wechat.work.biz.enums.ApplicationInstallStatusEnum;
import com.drararix.pti.wechat.work.biz.facade.ITeleMaketFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.CustomerDO;
import com.drararix.pti.wechat.work.dal.model.DialRecordsDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.domain.dto.CustomerDTO;
import com.drararix.pti.wechat.work.domain.dto.CustomerListDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsDetailDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsItemDetailDto;
import com.drararix.pti.wechat.work.domain.request.CustomerListRequest;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.bean.WxPermanentCode;
import me.chanjar.weixin.common.error.WxError;
import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TeleMarketFacadeImpl implements ITeleMaketFacade {
    private static final Logger log = LoggerFactory.getLogger(TeleMarketFacadeImpl.class);

    @Autowired
    private CustomerService customerService;

    @Autowired
    private WxDialTelephoneService wxDialTelephoneService;

    @Autowired
    private DialRecordsService dialRecordsService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    private WxCpService wxCpService;

    @Autowired
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;

    /**
     * Fixed avatar stored for every customer that fixCustomer saves; the admin list read there
     * supplies only the user id.
     */
    private static final String DEFAULT_ADMIN_AVATAR = "https://wework.qpic.cn/bizmail/RM2UdUwAfRUchXxMOCCIYpBf6llAZ8cELrkY21cUUGwnibcpV6OiazMg/0";

    @Override
    public List<CustomerListDto> customerList(CustomerListRequest request) {
        // A request without a suite id returns an empty list without querying, and a null result
        // from the service is handled the same way.
        if (request.getSuiteId() == null) {
            return Collections.emptyList();
        }
        List<CustomerDO> customerList = customerService.customerList(request.getSuiteId(), request.getSearch());
        if (customerList == null) {
            return Collections.emptyList();
        }
        // The key holds only the day, so two customers created at 09:00 and 17:30 on the same day
        // share one key and end up in one CustomerListDto.
        Map<String, List<CustomerDO>> date2List = Lists.group(customerList, customer -> {
            LocalDateTime gmtCreate = customer.getGmtCreate();
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            return dtf.format(gmtCreate);
        });
        List<CustomerListDto> customerListDtos = new ArrayList<>();
        date2List.forEach((k, v) -> {
            CustomerListDto customerListDto = new CustomerListDto();
            customerListDto.setDate(k);
            customerListDto.setDataList(ConvertUtils.convertList(v, CustomerDTO::new, (customerDO, customerDto) -> {
                customerDto.setCompanyName(customerDO.getCorpName());
                customerDto.setName(customerDO.getAdminName());
                customerDto.setEmployeeAvatar(customerDO.getAdminAvatar());
                customerDto.setUserId(customerDO.getAdminUserId());
                customerDto.setCorpId(customerDO.getCorpId());
                // Inside a group each item keeps its full timestamp to the second, while the group
                // key holds only the day.
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                customerDto.setCreateTime(dtf.format(customerDO.getGmtCreate()));
            }));
            customerListDtos.add(customerListDto);
        });
        // 按时间倒序排序
        customerListDtos.sort(Comparator.comparing(CustomerListDto::getDate).reversed());

        // The zero-padded yyyy-MM-dd keys compare as strings in calendar order, which is what the
        // reversed sort above relies on to put the newest day first.
        return customerListDtos;
    }

    /**
     * The customer must exist for the suite and corp, or BizException is thrown before anything is
     * saved. The dial record is saved before dialing so that a failed call is still recorded. Its
     * code is then set to 0 on success, to the WeChat error code and message on a
     * WxErrorException, or to 999 for any other exception. Each failure is rethrown as
     * BizException.
     */
    @Override
    public void dial(String suiteId, String corpId, String callerUserId, String calleeUserId) throws BizException {
        CustomerDO customer = customerService.findBySuiteIdAndCorpId(suiteId, corpId);
        if (customer == null) {
            throw new BizException("客户不存在");
        }
        DialRecordsDO dialRecordsDO = dialRecordsService.save(suiteId, corpId, callerUserId, calleeUserId, customer.getCorpName(), customer.getAdminName());
        try {
            wxDialTelephoneService.dialTelelphone(suiteId, corpId, callerUserId, calleeUserId);
            dialRecordsService.updaeCode(dialRecordsDO, 0, "成功");
        } catch (WxErrorException e) {
            WxError error = e.getError();
            dialRecordsService.updaeCode(dialRecordsDO, error.getErrorCode(), error.getErrorMsg());
            // The caller gets the WeChat error message text. Other failures show only a generic
            // message to the caller and are logged with their stack frames.
            throw new BizException(error.getErrorMsg());
        } catch (Exception e) {
            log.error("dial fail : {}", ExceptionUtils.getStackFrames(e));
            dialRecordsService.updaeCode(dialRecordsDO, 999, "拨打公费电话失败");
            throw new BizException("系统异常，请稍后再试");
        }
    }

    @Override
    public List<DialRecordsDto> dialRecords(String suiteId, String userId) {
        List<DialRecordsDO> dialREcordsList = dialRecordsService.dialRecordsList(suiteId, userId, 0);
        if (CollectionUtils.isEmpty(dialREcordsList)) {
            return Collections.emptyList();
        }
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // The key joins the customer corp id and the day with ";". For example, three calls to
        // corp "c1" on one day give one key and one row with times 3. The day is read back by
        // split(";")[1], so this relies on corp ids having no ";".
        Map<String, List<DialRecordsDO>> corpIdAndDate2List = Lists.group(dialREcordsList, dialRecord -> {
            LocalDateTime gmtCreate = dialRecord.getGmtCreate();
            return dialRecord.getCustomerCorpId() + ";" + dtf.format(gmtCreate);
        });
        List<DialRecordsDto> list = new ArrayList<>();
        corpIdAndDate2List.forEach((k, v) -> {
            DialRecordsDto dialRecordsDto = new DialRecordsDto();
            int times = v.size();
            // Company name, customer name and callee user id come from the first record of the
            // group only.
            DialRecordsDO dialRecordsDO = v.get(0);
            dialRecordsDto.setTimes(times);
            dialRecordsDto.setCompanyName(dialRecordsDO.getCustomerCorpName());
            dialRecordsDto.setCorpId(dialRecordsDO.getCustomerCorpId());
            dialRecordsDto.setDate(k.split(";")[1]);
            dialRecordsDto.setName(dialRecordsDO.getCustomerName());
            dialRecordsDto.setUserId(dialRecordsDO.getCalleeUserId());
            // One customer lookup runs per group. When no customer is found, createTime and avatar
            // stay unset. createTime uses the day-only formatter here, unlike the second-level
            // time in customerList.
            CustomerDO customer = customerService.findBySuiteIdAndCorpId(suiteId, dialRecordsDO.getCustomerCorpId());
            if (customer != null) {
                dialRecordsDto.setCreateTime(dtf.format(customer.getGmtCreate()));
                dialRecordsDto.setEmployeeAvatar(customer.getAdminAvatar());
            }

            list.add(dialRecordsDto);
        });
        // List.sort is stable, so rows for different corps on the same day keep their grouped
        // order after sorting by the date string.
        list.sort(Comparator.comparing(DialRecordsDto::getDate).reversed());
        return list;
    }

    /**
     * The date argument goes straight to the service as given. The rows are grouped by day again,
     * and each day's DTO lists its calls with the time as HH:mm plus the stored code and message.
     */
    @Override
    public List<DialRecordsDetailDto> dialRecordDetail(String suiteId, String userId, String calleeUserId, String date) {
        List<DialRecordsDO> recordsDOList = dialRecordsService.dialRecordsList(suiteId, userId, calleeUserId, date);
        if (CollectionUtils.isEmpty(recordsDOList)) {
            return Collections.emptyList();
        }
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        Map<String, List<DialRecordsDO>> date2List = Lists.group(recordsDOList, dialRecord -> {
            LocalDateTime gmtCreate = dialRecord.getGmtCreate();
            return dtf.format(gmtCreate);
        });
        List<DialRecordsDetailDto> list = new ArrayList<>();
        date2List.forEach((k, v) -> {
            DialRecordsDetailDto dto = new DialRecordsDetailDto();
            dto.setDate(k);
            dto.setDataList(ConvertUtils.convertList(v, DialRecordsItemDetailDto::new, (recordsDO, itemDetailDto) -> {
                DateTimeFormatter dtf2 = DateTimeFormatter.ofPattern("HH:mm");
                itemDetailDto.setDate(dtf2.format(recordsDO.getGmtCreate()));
                itemDetailDto.setCode(recordsDO.getCode());
                itemDetailDto.setMessage(recordsDO.getMessage());
            }));

            list.add(dto);
        });
        list.sort(Comparator.comparing(DialRecordsDetailDto::getDate).reversed());
        return list;
    }

    /**
     * StringUtils.split drops empty tokens, so "a-c1;;b-c2" yields two entries, and a null or
     * empty string returns at once. Each entry must contain both a name and a corp id. An entry
     * without "-" has only one piece, and indexing [1] throws, which ends the loop. A name
     * containing "-" splits into more pieces, and the second piece is taken as the corp id.
     */
    @Override
    public void fixCustomer(String suiteId, String adminNameAndCorpIdStr) {
        // adminName-corpId;adminName-corpId
        String[] corpInfoArray = StringUtils.split(adminNameAndCorpIdStr, ";");
        if (ArrayUtils.isEmpty(corpInfoArray)) {
            return;
        }
        for (int i = 0; i < corpInfoArray.length; i++) {
            String[] nameAndCorpId = StringUtils.split(corpInfoArray[i], "-");
            String adminName = nameAndCorpId[0];
            String corpId = nameAndCorpId[1];
            // A problem with one entry skips only that entry: it may be not installed, have no
            // auth info, or have a null or empty admin list. Of these, only the null admin list is
            // skipped without a log line.
            ApplicationInstallDO installedApplication = applicationInstallService.findBySuiteIdAndCorpId(suiteId, corpId, ApplicationInstallStatusEnum.INSTALLED);
            if (installedApplication == null) {
                log.error("corpId: {} 已被卸载", corpId);
                continue;
            }
            AuthCorpInfoBO authCorpInfo = getAuthCorpInfo(suiteId, corpId);
            if (authCorpInfo == null) {
                log.error("corpId: {}的信息不存在", corpId);
                continue;
            }
            WxAdminList wxAdminList = iWechatWorkEmployeeService.getWxAdminList(corpId, suiteId);
            if (wxAdminList == null) {
                continue;
            }
            List<WxAdminList.Admin> adminList = wxAdminList.getAdmin();
            if (CollectionUtils.isEmpty(adminList)) {
                log.error("corpId: {}的管理员不存在", corpId);
                continue;
            }
            // The first admin with auth type 1 is chosen, otherwise the first in the list. For
            // example, admins with types 0, 1, 1 select the second admin.
            WxAdminList.Admin managerAdmin = adminList.get(0);
            for (WxAdminList.Admin admin : adminList) {
                if (admin.getAuthType() == 1) {
                    managerAdmin = admin;
                    break;
                }
            }
            // The new customer's creation time is then overwritten with the install's creation
            // time, which is the timestamp customerList groups and sorts by.
            CustomerDO customerDO = customerService.save(suiteId, corpId, authCorpInfo.getName(), managerAdmin.getUserid(), adminName, DEFAULT_ADMIN_AVATAR);
            customerService.updateGmtCreate(customerDO.getBid(), installedApplication.getGmtCreate());
        }
    }

    @Override
    public void deleteCustomer(String suiteId, String corpId) {
        customerService.deleteCustomer(suiteId, corpId);
    }

    /**
     * Looks up the stored permanent code for the corp and suite, fetches auth info using a suite
     * access token, and copies name, full name, subject type and square logo into an
     * AuthCorpInfoBO. It returns null when no code is stored or a WxErrorException is caught, in
     * which case only the error code is logged. Other exceptions propagate to the caller.
     */
    public AuthCorpInfoBO getAuthCorpInfo(String suiteId, String corpId) {
        WxPermanentCodeDO wpcdo = wxPermanentCodeService.findOneByCorpid(corpId, suiteId);
        if (wpcdo == null) {
            return null;
        }
        try {
            WxPermanentCode wpc = wxCpService.getAuthInfo(wxCpService.getSuiteAccessToken(suiteId), suiteId, corpId, wpcdo.getPermanentCode());
            return ConvertUtils.convert(wpc, AuthCorpInfoBO::new, (wx, wxAuthCorpInfoBO) -> {
                wxAuthCorpInfoBO.setName(wx.getAuthCorpInfo().getCorpName());
                wxAuthCorpInfoBO.setFullName(wx.getAuthCorpInfo().getCorpFullName());
                wxAuthCorpInfoBO.setType(wx.getAuthCorpInfo().getSubjectType());
                wxAuthCorpInfoBO.setLogo(wx.getAuthCorpInfo().getCorpSquareLogoUrl());
            });
        } catch (WxErrorException e) {
            log.error("获取企业信息失败, code: {}", e.getError().getErrorCode());
        }
        return null;
    }
}
