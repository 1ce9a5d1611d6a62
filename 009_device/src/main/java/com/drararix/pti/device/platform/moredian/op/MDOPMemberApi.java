/*
 * Wraps the member endpoints of a remote open API. Each call posts to the shared MDOPBaseApi with
 * the tenant id cid, a path from MDOPUri and a request body, then parses the JSON reply with
 * fastjson into MDOPResp<T>. A failed reply throws CmdClientException; a successful one returns
 * its data. unbindDept builds on the others: it fetches a member by job number, removes one
 * department id from the member's comma-separated department list, and then either deletes the
 * member or saves the shorter list. The face-image methods post an image as Base64, and feature
 * extraction results are then read back by a job number.
 */
package com.drararix.pti.device.platform.moredian.op;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.commons.utils.Base64Utils;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.moredian.op.cons.MDOPUri;
import com.drararix.pti.device.platform.moredian.op.req.MDOPExtractNoticeReq;
import com.drararix.pti.device.platform.moredian.op.req.MDOPMemberListReq;
import com.drararix.pti.device.platform.moredian.op.req.MDOPMemberSaveImageReq;
import com.drararix.pti.device.platform.moredian.op.req.MDOPMemberSaveOrUpdateReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPExtractNoticeResp;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPExtractResult;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPMember;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPMemberImageTask;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPPageResp;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPResp;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MDOPMemberApi {

    /**
     * Single client shared by every method here, so all requests go through the same posting path
     * and get the same per-cid handling.
     */
    @Autowired
    private MDOPBaseApi basetApi;

    /**
     * Accepts a numeric department id and converts it to text for the String overload. A
     * non-positive cid, a null deptId or a blank job number returns silently instead of throwing.
     */
    public void unbindDept(Long cid, Long deptId, String memberJobNum) {
        if (Argument.isNotPositive(cid) || deptId == null || Argument.isBlank(memberJobNum)) {
            return;
        }
        unbindDept(cid, deptId.toString(), memberJobNum);
    }

    /**
     * Reads the member's current department list and strips deptId from it, first as "deptId," and
     * otherwise as the bare id. For example, "5,8,9" with deptId "8" matches "8," and becomes
     * "5,9", which is saved back. A member that is not found, or has a blank list, ends the call
     * with no request.
     */
    public void unbindDept(Long cid, String deptId, String memberJobNum) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deptId) || Argument.isBlank(memberJobNum)) {
            return;
        }
        MDOPMember member = getMemberDetailsByJobNum(cid, memberJobNum);
        if (member == null) {
            return;
        }

        String allDeptIds = member.getDeptId();
        if (Argument.isBlank(allDeptIds)) {
            return;
        }
        String delDeptId = deptId + ",";
        boolean contains = allDeptIds.contains(delDeptId);
        String newAllDeptIds = "";
        if (contains) {
            newAllDeptIds = allDeptIds.replace(delDeptId, "");
        } else if (allDeptIds.contains(deptId)) {
            newAllDeptIds = allDeptIds.replace(deptId, "");
        }
        //查过原来的值未发生变化情况放过
        if (newAllDeptIds.equals(allDeptIds)) {
            return;
        }
        // A fresh random task number is made for every save request, so repeated unbinds never
        // reuse one.
        String jobTaskNum = UUID.randomUUID().toString();
        //新部门id为空时视为删除该成员
        if (Argument.isBlank(newAllDeptIds)) {
            // When no department is left, the member is deleted by job number through the
            // list-taking delete, wrapped as a one-element list.
            deleteMemberByJobNum(cid, Collections.singletonList(memberJobNum));
            return;
        }
        // Copies id, name and face URL from the fetched record so the save changes only the
        // department list.
        MDOPMemberSaveOrUpdateReq req = new MDOPMemberSaveOrUpdateReq(member.getMemberId(), memberJobNum, member.getMemberName(),
                newAllDeptIds, member.getVerifyFaceUrl(), jobTaskNum);
        saveMember(cid, req);
    }

    /**
     * Does no argument checks and posts req unchanged. A non-success reply throws with the
     * server's message; otherwise the saved member from the reply data is returned.
     */
    public MDOPMember saveMember(Long cid, MDOPMemberSaveOrUpdateReq req) {
        String result = basetApi.doPost(cid, MDOPUri.MEMBER_SAVE, req);
        MDOPResp<MDOPMember> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPMember>>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }

    /**
     * Joins all job numbers into one "memberJobNums" value, e.g. ["A1","B2"] becomes "A1,B2", and
     * deletes them in one request. A bad cid or an empty list returns silently. The reply is
     * parsed without a data type because only its success flag is checked.
     */
    public void deleteMemberByJobNum(Long cid, List<String> memberJobNumsList) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(memberJobNumsList)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        StringJoiner sj = new StringJoiner(",");
        memberJobNumsList.forEach((item) -> sj.add(item));
        params.put("memberJobNums", sj.toString());

        String result = basetApi.doPost(cid, MDOPUri.MEMBER_DELETE_BY_JOB_NUM, params);
        MDOPResp resp = JSON.parseObject(result,
                new TypeReference<MDOPResp>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
    }

    /**
     * Unlike unbindDept, bad arguments throw BizException here. A failed reply with error code
     * "member_not_find" returns null instead of throwing, which lets unbindDept treat an unknown
     * member as a no-op; every other failure throws.
     */
    public MDOPMember getMemberDetailsByJobNum(Long cid, String memberJobNum) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(memberJobNum)) {
            throw new BizException("缺少参数");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("memberJobNum", memberJobNum);
        String result = basetApi.doPost(cid, MDOPUri.MEMBER_GET_BY_JOB_NUM, params);
        MDOPResp<MDOPMember> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPMember>>() {
                });
        if (!resp.isSuccess()) {
            String errorCode = resp.getErrorCode();
            if (Argument.isNotBlank(errorCode) && errorCode.equals("member_not_find")) {
                return null;
            }
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }

    /**
     * A failed reply whose message is exactly the given "member not found" text is not thrown.
     * Whatever data that reply carries is returned instead.
     */
    public MDOPPageResp<MDOPMember> listPage(Long cid, MDOPMemberListReq req) {
        if (Argument.isNotPositive(cid) || Argument.isNull(req)) {
            throw new BizException("缺少参数");
        }
        String result = basetApi.doPost(cid, MDOPUri.MEMBER_LIST, req);
        MDOPResp<MDOPPageResp<MDOPMember>> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPPageResp<MDOPMember>>>() {
                });
        //这里有一个bug ，查询人脸未找到时返回错误
        if (!resp.isSuccess()
                && !resp.getMessage().equals("成员未找到，请稍后重试")) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }

    /**
     * Fetches the image at faceUrl and encodes it to Base64. It then builds the upload request
     * with the constant 1 as its second and third arguments and delegates to the request-taking
     * overload. All four arguments must be non-blank, or BizException is thrown.
     */
    public MDOPMemberImageTask saveImage(Long cid, String memberNumber, String faceUrl, String jobNum) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(memberNumber) || Argument.isBlank(faceUrl) || Argument.isBlank(jobNum)) {
            throw new BizException("缺少参数");
        }
        String imageBase64 = Base64Utils.encodeImage2Base64(faceUrl);
        MDOPMemberSaveImageReq req = new MDOPMemberSaveImageReq(memberNumber, 1, 1, imageBase64, jobNum);
        return saveImage(cid, req);
    }

    /**
     * Posts the prepared upload request and returns the image task parsed from the reply data.
     */
    public MDOPMemberImageTask saveImage(Long cid, MDOPMemberSaveImageReq req) {
        if (Argument.isNotPositive(cid) || req == null) {
            throw new BizException("缺少参数");
        }
        String result = basetApi.doPost(cid, MDOPUri.MEMBER_FILE_SAVE_IMAGE, req);
        MDOPResp<MDOPMemberImageTask> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPMemberImageTask>>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }

    /**
     * Sends only the job number under the key "jobNum" and returns the extraction result from the
     * reply data.
     */
    public MDOPExtractResult queryExtractFeatureResult(Long cid, String jobNum) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(jobNum)) {
            throw new BizException("缺少参数");
        }
        Map<String, Object> req = new HashMap<>();
        req.put("jobNum", jobNum);
        String result = basetApi.doPost(cid, MDOPUri.MEMBER_QUERY_EXTRACT_FEATURE_RESULT, req);
        MDOPResp<MDOPExtractResult> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPExtractResult>>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }

    /**
     * Same check, post, parse and throw sequence as the other calls, with the caller's request
     * sent unchanged to the extraction-notice path.
     */
    public MDOPExtractNoticeResp extractNotice(Long cid, MDOPExtractNoticeReq req) {
        if (Argument.isNotPositive(cid) || Argument.isNull(req)) {
            throw new BizException("缺少参数");
        }
        String result = basetApi.doPost(cid, MDOPUri.MEMBER_EXTRACT_NOTICE, req);
        MDOPResp<MDOPExtractNoticeResp> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPExtractNoticeResp>>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }
}
