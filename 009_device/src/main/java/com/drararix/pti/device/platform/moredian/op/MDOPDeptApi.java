/*
 * Manages access points (depts) on the remote platform through MDOPBaseApi.doPost: create, delete,
 * list, and find by name. Each call validates its arguments, posts a JSON body, parses the
 * MDOPResp envelope with fastjson and turns an unsuccessful reply into CmdClientException. getDept
 * has no endpoint of its own. It fetches the full list and filters it locally, so each lookup
 * costs one list request, and the filtering work grows with the list size.
 */
package com.drararix.pti.device.platform.moredian.op;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.moredian.op.cons.MDOPUri;
import com.drararix.pti.device.platform.moredian.op.req.MDOPDeptSaveOrUpdateReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPDept;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MDOPDeptApi {

    /**
     * Shared transport that supplies the cid's token and domain for every request in this class.
     */
    @Autowired
    private MDOPBaseApi basetApi;

    /**
     * 新增 门禁点
     *
     * @param cid
     * @param req
     * @return
     */
    public MDOPDept saveDept(Long cid, MDOPDeptSaveOrUpdateReq req) {
        // Only presence is checked; the contents of req are passed to the remote side unvalidated.
        if (Argument.isNotPositive(cid) || req == null) {
            throw new BizException("缺少参数");
        }

        final String result = basetApi.doPost(cid, MDOPUri.DEPT_SAVE, req);
        final MDOPResp<MDOPDept> resp = JSON.parseObject(result, new TypeReference<MDOPResp<MDOPDept>>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }

    /**
     * 删除门禁点
     *
     * @param cid
     * @param deptIp
     */
    public void deleteDept(Long cid, String deptIp) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deptIp)) {
            throw new BizException("缺少参数");
        }
        final Map<String, Object> params = new HashMap<>();
        // The parameter named deptIp is sent as the deptId field.
        params.put("deptId", deptIp);
        final String result = basetApi.doPost(cid, MDOPUri.DEPT_DELETE, params);
        final MDOPResp resp = JSON.parseObject(result, new TypeReference<MDOPResp>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
    }

    /**
     * 获得所有门禁点信息（不包含子节点）
     *
     * @param cid
     * @return
     */
    public List<MDOPDept> listDept(Long cid) {
        if (Argument.isNotPositive(cid)) {
            throw new BizException("缺少参数");
        }

        // An empty map serves as the body, since the list call takes no filter.
        final Map<String, Object> params = new HashMap<>();

        final String result = basetApi.doPost(cid, MDOPUri.DEPT_LIST, params);
        final MDOPResp<List<MDOPDept>> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<List<MDOPDept>>>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        // Per the method's own comment, the returned list holds top-level entries only, so getDept
        // cannot match names of child nodes.
        return resp.getData();
    }

    /**
     * 通过 门禁点 name 获取门禁信息
     *
     * @param cid
     * @param deptName
     * @return
     */
    public MDOPDept getDept(Long cid, String deptName) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deptName)) {
            throw new BizException("缺少参数");
        }

        final List<MDOPDept> deptList = listDept(cid);
        // An empty list returns null without filtering, the same result as when no name matches.
        if (Argument.isEmpty(deptList)) {
            return null;
        }

        // The match is exact and case-sensitive through String.equals; if names repeat, the first
        // entry in list order wins.
        final Optional<MDOPDept> optional = deptList.stream().filter(i -> i.getDeptName().equals(deptName)).findFirst();
        if (optional.isPresent()) {
            return optional.get();
        }
        return null;
    }

}
