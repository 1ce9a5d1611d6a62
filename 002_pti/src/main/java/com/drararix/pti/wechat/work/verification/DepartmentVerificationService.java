/*
 * Checks whether a department name already exists in the company's WeChat Work directory,
 * returning success(true) when a same-named department is found. It first rejects three fixed
 * cids, companies without a record and an empty name, then finds the contact application
 * (installed first, in-house second) to fetch the remote department list. The department linked to
 * the given local did is removed from that list, so it never counts as a clash with itself. With
 * no parent path, any department in the list with that name matches; with a path, the path is
 * walked down from parent id 0 and only children of the resolved parent are compared.
 */
package com.drararix.pti.wechat.work.verification;

import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkDepartmentService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.wx.cp.bean.WxCpDepart;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepartmentVerificationService {
    private static final Logger log = LoggerFactory.getLogger(DepartmentVerificationService.class);

    @Autowired
    private CompanyService companyService;
    @Autowired
    private LinkDeptService linkDeptService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private IWechatWorkDepartmentService iWechatWorkDepartmentService;

    public Response<Boolean> departmentNameVerification(Long cid, Integer did, String parentDepartmentName, String departmentName) throws WxErrorException {
        // These three cids always get success(false), before any lookup or argument check.
        if (cid == 80656480 || cid == 80649440 || cid == 80437312) {
            return Response.success(false);
        }
        if (companyService.findOneBoboByCid(cid) == null) {
            return Response.error("该公司不用做部门名称到企业微信验证");
        }
        if (StringUtil.isEmpty(departmentName)) {
            return Response.error("departmentName关键参数不可以为空");
        }
        // The installed contact application is preferred; the in-house application is tried only
        // when none is found, and having neither stops the check with an error.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledContactApplication(cid);
        if (applicationInstallDO == null) {
            applicationInstallDO = applicationInstallService.findWxInnerDevContactApplication(cid);
        }
        if (applicationInstallDO == null) {
            return Response.error("该公司未安装通讯录应用，操作不予继续执行");
        }
        // The corp id and suite id come from whichever application record was found, with 1 passed
        // as the department id.
        List<WxCpDepart> listQiweiDept = iWechatWorkDepartmentService.getDepartmentList(applicationInstallDO.getCorpId(), applicationInstallDO.getSuitId(), 1L);
        if (listQiweiDept == null || listQiweiDept.size() == 0) {
            return Response.error("没有获取到企微的部门数据");
        }
        if (did != null) {
            LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
            if (linkDeptDO != null && StringUtil.isNotEmpty(linkDeptDO.getLinkDid())) {
                // linkDid is parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException out of this method.
                listQiweiDept.removeIf(s -> s.getId() == Integer.parseInt(linkDeptDO.getLinkDid()));
            }
        }
        if (StringUtil.isEmpty(parentDepartmentName)) {//没有上级部门的情况主要是判断企微的顶层部门段下面有没有此同名的部门
            // The match is on name alone, across every department in the fetched list, whatever
            // its parent.
            for (WxCpDepart wxCpDepart : listQiweiDept) {
                if (departmentName.equals(wxCpDepart.getName())) {
                    return Response.success(true);
                }
            }
        } else {
            // Each non-empty segment must be a child of the previous one, starting from parent id
            // 0. For example, "A/B" first resolves A among departments with parentId 0, then B
            // among A's children; empty segments such as a leading "/" are skipped.
            String[] parentDepartmentNameList = parentDepartmentName.split("/");
            Long parentDid = 0L;
            for (int i = 0; i < parentDepartmentNameList.length; i++) {
                if (StringUtil.isNotEmpty(parentDepartmentNameList[i])) {
                    String parentName = parentDepartmentNameList[i];
                    // A segment like "$departmentName=123" names its department by id: both
                    // markers are stripped to "123" and parsed as a long. A non-numeric remainder
                    // throws, and no match leaves parentDid unchanged rather than returning false.
                    if (parentName.contains("$departmentName=")) {
                        parentName = parentName.replace("$", "");
                        parentName = parentName.replace("departmentName=", "");
                        for (WxCpDepart wxCpDepart : listQiweiDept) {
                            if (Long.parseLong(parentName) == wxCpDepart.getId() && wxCpDepart.getParentId().equals(parentDid)) {
                                parentDid = wxCpDepart.getId();
                            }
                        }
                    } else {
                        boolean matched = false;
                        // The loop does not stop at the first match, so among same-named siblings
                        // the last one in the list sets parentDid.
                        for (WxCpDepart wxCpDepart : listQiweiDept) {
                            if (parentDepartmentNameList[i].equals(wxCpDepart.getName()) && wxCpDepart.getParentId().equals(parentDid)) {
                                parentDid = wxCpDepart.getId();
                                matched = true;
                            }
                        }
                        if (!matched) {
                            return Response.success(false);
                        }
                    }
                }
            }
            // parentDid is still 0 when every segment was empty or only unmatched id segments were
            // given, so there is no parent to search under.
            if (parentDid == 0) {
                return Response.success(false);
            }
            for (WxCpDepart wxCpDepart : listQiweiDept) {
                // Both name and parent must match, so a same-named department elsewhere in the
                // tree does not count here.
                if (departmentName.equals(wxCpDepart.getName()) && parentDid.equals(wxCpDepart.getParentId())) {
                    return Response.success(true);
                }
            }
        }
        return Response.success(false);
    }

}
