/*
 * Runs two checks on a company's linked WeChat installation. Both follow the same chain: company
 * record, then link configuration, then permanent authorization records looked up by the linked
 * corp id. syncToWoquResult uses that chain to compare the employee count fetched from WeChat
 * through syncCorp with the count of rows stored in the local link table. getAuthMode returns the
 * auth mode of one authorization record. Each failed step returns Response.error with a message
 * instead of throwing.
 */
package com.drararix.pti.wechat.work.bobo.core.service;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.AbstractSyncCorp;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.domain.request.WechatCompanyRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BoboBusinessService {

    private static final Logger log = LoggerFactory.getLogger(BoboBusinessService.class);

    @Autowired
    private CompanyService companyService;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    protected AbstractSyncCorp syncCorp;

    /**
     * 验证后台同步人员结果
     */
    public Response<Boolean> syncToWoquResult(WechatCompanyRequest wechatCompanyRequest){

        // verificationCid is mandatory here; unlike getAuthMode, there is no fallback to cid.
        if(wechatCompanyRequest.getVerificationCid() == null){
            log.error("");
            return Response.error("verificationCid为空！");
        }

        Long cid = wechatCompanyRequest.getVerificationCid();
        //企业微信账号数据
        if (companyService.findOneByCid(cid) == null) {
            return Response.error("不是企业微信公司！");
        }

        //链接配置数据
        LinkCompanyDO linkCompanyDO = linkCompanyService.findByCid(cid);
        if (linkCompanyDO == null) {
            return Response.error("未查到安装记录！");
        }
        // Authorization records are keyed by the linked corp id, not the local cid. An empty list
        // passes both checks below and falls through to the single-record query, which then
        // decides.
        List<WxPermanentCodeDO> listPermanentCode = wxPermanentCodeService.findAllByCorpid(linkCompanyDO.getLinkCid());
        if (listPermanentCode == null) {
            return Response.error("未查到授权记录！");
        }
        // More than one authorization record means the company is treated as outside the scope of
        // this verification.
        if (listPermanentCode.size() > 1) {
            return Response.error("已安装通讯录的公司不在验证范围内！");
        }
        // A separate query picks the record whose corpid and suiteid drive the remote employee
        // listing.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpidForSortGmtCreateTime(linkCompanyDO.getLinkCid());

        if(wxPermanentCodeDO == null){
            return Response.error("未查到授权记录！");
        }
        log.error("wxPermanentCodeDO:" + JsonUtil.toJson(wxPermanentCodeDO));

        // Any exception from the remote listing or the local query becomes an error response
        // carrying the exception message.
        try{
           List<LinkEmpVO> otherLinkEmpVOList = syncCorp.listLinkEmp(wxPermanentCodeDO.getCorpid(),wxPermanentCodeDO.getSuiteid());

           log.error("otherLinkEmpVOList:"+ JsonUtil.toJson(otherLinkEmpVOList));

           //中间表link_emp值
           List<LinkEmpDO> listEmp = linkEmpService.findByCid(linkCompanyDO.getCid());

            log.error("listEmp:"+ JsonUtil.toJson(listEmp));
           if(otherLinkEmpVOList == null || otherLinkEmpVOList.size() == 0){
               return Response.error("otherLinkEmpVOList调用企业微信接口未获取到人员信息！");
           }
            log.error("otherLinkEmpVOList-count:"+ otherLinkEmpVOList.size());
            if(listEmp == null || listEmp.size() == 0){
                return Response.error("中间表未查到同步记录！");
            }
            log.error("listEmp-count:"+ listEmp.size());
            // Only sizes are compared, not identities: 50 remote and 50 local entries succeed even
            // if the people differ, while 50 against 48 returns an error quoting both counts.
            if(otherLinkEmpVOList.size() == listEmp.size()){
                return Response.success(true);
            }else{
                return Response.error("中间表数据和企业微信获取人数不对等;企业微信人数："+ otherLinkEmpVOList.size() + "---喔趣人数："+ listEmp.size());
            }


       }catch (Exception e){
            return Response.error(e.getMessage());
       }


    }

    /**
     * 获取安装模式
     */

    public Response<Integer> getAuthMode(WechatCompanyRequest wechatCompanyRequest){

       // Either id is enough; verificationCid takes precedence when both are set.
       if(wechatCompanyRequest.getVerificationCid() == null && wechatCompanyRequest.getCid() == null){
            return Response.error("验证cid不可为空！");
       }
        Long cid = wechatCompanyRequest.getVerificationCid();
        if(cid == null){
            cid = wechatCompanyRequest.getCid();
        }
        //企业微信账号数据
        if (companyService.findOneByCid(cid) == null) {
            return Response.error("不是企业微信公司不做判断！");
        }

        //链接配置数据
        LinkCompanyDO linkCompanyDO = linkCompanyService.findByCid(cid);
        if (linkCompanyDO == null) {
            return Response.error("没有查到安装记录！");
        }
        // This uses findOneByCorpidForSort, a different query from the one in syncToWoquResult,
        // and the chosen record's authMode is returned as is.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpidForSort(linkCompanyDO.getLinkCid());
        if (wxPermanentCodeDO == null) {
            return Response.error("没有查到安装记录！");
        }

        return Response.success(wxPermanentCodeDO.getAuthMode());
    }

}
