/*
 * Sends access-control requests for people, cards, faces and visitor QR codes to the endpoints
 * under URL_PREFIX, using the httpGet, httpPost and httpPut helpers inherited from
 * HikYunMouBaseService with the caller's cid. Almost every method first checks that cid is
 * positive and that its required arguments are present, and returns an error response without any
 * HTTP call when they are not; deletePerson instead throws BizException. Identifier lists such as
 * employee or card numbers go out as one comma-joined parameter, except in deleteFace, which posts
 * a JSON body. The class holds no state beyond static constants, so calls need no particular
 * order.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.access.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.utils.BeanUtil;
import com.drararix.pti.device.platform.hik.yunmou.api.HikYunMouBaseService;
import com.drararix.pti.device.platform.hik.yunmou.api.access.IHikYunMouAccess;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonCardBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonFaceBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonPersonBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonVisitorBO;
import com.drararix.pti.device.platform.hik.yunmou.del.access.HikYunMouCommonCardDel;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonCardDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonFaceDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonFaceDetailDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonPersonDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonPersonMainDTO;
import com.drararix.pti.device.platform.hik.yunmou.query.access.HikYunMouCommonCardQuery;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouListResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("hikYunMouAccessImpl")
public class HikYunMouAccessImpl extends HikYunMouBaseService implements IHikYunMouAccess {
    private static final Logger log = LoggerFactory.getLogger(HikYunMouAccessImpl.class);

    /**
     * All endpoints share this prefix, built from the inherited domain constant; each method
     * appends its resource path.
     */
    private static final String URL_PREFIX = HIK_YUM_MOU_DOMAIN + "/api/v1/community/access";

    @Override
    public HikYunMouResponse addPerson(Long cid, HikYunMouCommonPersonBO dto) {
        if (Argument.isNotPositive(cid) || Argument.isNull(dto)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/personnels";
        Map<String, String> params = BeanUtil.bean2StrMap(dto);
        return httpPost(cid, url, params);
    }

    @Override
    public HikYunMouResponse updatePerson(Long cid, HikYunMouCommonPersonBO dto) {
        if (Argument.isNotPositive(cid) || Argument.isNull(dto)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/personnels";
        Map<String, String> params = BeanUtil.bean2StrMap(dto);
        return httpPut(cid, url, params);
    }

    /**
     * 删除人员
     *
     * @param deviceSerial   设备序列号
     * @param deleteAll      是否删除全部用户
     * @param employeeNoList 指定删除的工号列表
     */
    private HikYunMouResponse _deletePerson(Long cid, String deviceSerial, boolean deleteAll, List<String> employeeNoList) {
        // Shared by deletePerson and deleteAllPerson. cid must be positive and deviceSerial
        // non-blank in both modes.
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceSerial)) {
            return HikYunMouResponse.error("缺少参数");
        }
        // Only the selective mode needs employee numbers; in "all" mode the list is ignored, so
        // deleteAllPerson can pass an empty list.
        if (!deleteAll && Argument.isEmpty(employeeNoList)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/personnels/actions/batchDelete";
        Map<String, String> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("mode", deleteAll ? "all" : "byEmployeeNo");
        if(!deleteAll){
            //指定工号的
            params.put("employeeNoList", StringUtils.join(employeeNoList, ","));
        }
        return httpPost(cid, url, params);
    }

    /**
     * 删除人员信息 - 指定的工号创建的人员
     */
    @Override
    public HikYunMouResponse deletePerson(Long cid, String deviceSerial, List<String> employeeNoList) {
        // Unlike the other methods, missing arguments here raise BizException instead of returning
        // an error response, so callers must handle the exception.
        if(Argument.isBlank(deviceSerial) || Argument.isEmpty(employeeNoList)){
            throw new BizException("序列号或工号为空");
        }
        return _deletePerson(cid, deviceSerial, false, employeeNoList);
    }

    /**
     * 删除人员信息 - 所有信息
     */
    @Override
    public HikYunMouResponse deleteAllPerson(Long cid, String deviceSerial) {
        return _deletePerson(cid, deviceSerial, true, Collections.EMPTY_LIST);
    }

    @Override
    public HikYunMouListResponse<HikYunMouCommonPersonDTO> listPerson(Long cid, String deviceId, List<String> employeeNoList) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId)) {
            return HikYunMouListResponse.error("参数异常");
        }
        //超过5个工号时，每5个一批分批查询
        if (Argument.isNotEmpty(employeeNoList) && employeeNoList.size() > 5) {
            int empSize = employeeNoList.size();
            int limitSize = 5;
            // The batch count rounds up. With 12 numbers: 12/5 = 2 and 12%5 = 2, so there are 3
            // batches. With 10 numbers the remainder is 0, so there are 2 batches.
            int pageSize = empSize/limitSize;
            int mode = empSize%limitSize;
            if(mode > 0){
                pageSize++;
            }
            List<HikYunMouCommonPersonDTO> resp = new ArrayList<>();
            for(int i=0;i<pageSize;i++){
                List<String> tempEmpList = null;
                // Only the last batch runs to the end of the list, so it can be shorter than five.
                // With 12 numbers the batches cover 0–5, 5–10 and 10–12.
                if((i+1) == pageSize){
                    tempEmpList = employeeNoList.subList(i*limitSize, employeeNoList.size());
                }else {
                    tempEmpList = employeeNoList.subList(limitSize*i, limitSize*(i+1));
                }
                if(Argument.isNotEmpty(tempEmpList)){
                    HikYunMouResponse<HikYunMouCommonPersonMainDTO> personResp = _listPerson(cid, deviceId, tempEmpList);
                    // A failed batch is only logged. The loop continues, and the overall result is
                    // still a success holding the users from the batches that succeeded.
                    if(personResp.isError()){
                        log.error("hik_yunmou _listPerson filed, msg: {}", GsonUtil.toJson(personResp));
                    }else {
                        HikYunMouCommonPersonMainDTO data = personResp.getData();
                        if(Argument.isNotNull(data)){
                            List<HikYunMouCommonPersonDTO> userList = data.getUserList();
                            if(Argument.isNotEmpty(userList)){
                                resp.addAll(userList);
                            }
                        }
                    }
                }
            }
            return HikYunMouListResponse.success(resp);
        }else {
            // The single-request path passes the service error message on. A success with no data
            // becomes an empty list.
            HikYunMouResponse<HikYunMouCommonPersonMainDTO> dataResp = _listPerson(cid, deviceId, employeeNoList);
            if(dataResp.isError()){
                return HikYunMouListResponse.error(dataResp.getMessage());
            }
            HikYunMouCommonPersonMainDTO data = dataResp.getData();
            if(Argument.isNotNull(data)){
                return HikYunMouListResponse.success(data.getUserList());
            }
            return HikYunMouListResponse.success(Collections.EMPTY_LIST);
        }
    }

    /**
     * Does one GET for a device. Without employee numbers no filter parameter is added, so the
     * whole personnel list of the device is requested. listPerson calls this for each batch.
     */
    public HikYunMouResponse<HikYunMouCommonPersonMainDTO> _listPerson(Long cid, String deviceId, List<String> employeeNoList) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId)) {
            return HikYunMouResponse.error("参数异常");
        }
        String url = URL_PREFIX + "/personnels";
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("deviceId", deviceId);
        if (Argument.isNotEmpty(employeeNoList)) {
            queryParams.put("employeeNoList", StringUtils.join(employeeNoList, ","));
        }
        return httpGet(cid, url, queryParams, HikYunMouCommonPersonMainDTO.class);
    }

    @Override
    public HikYunMouResponse addCard(Long cid, HikYunMouCommonCardBO bo) {
        if (Argument.isNotPositive(cid) || Argument.isNull(bo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/cards";
        Map<String, String> params = BeanUtil.bean2StrMap(bo);

        return httpPost(cid, url, params);
    }

    @Override
    public HikYunMouResponse updateCard(Long cid, HikYunMouCommonCardBO bo) {
        if (Argument.isNotPositive(cid) || Argument.isNull(bo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/cards";

        Map<String, String> params = BeanUtil.bean2StrMap(bo);
        return httpPut(cid, url, params);
    }

    @Override
    public HikYunMouResponse<HikYunMouCommonCardDTO> listCard(Long cid, HikYunMouCommonCardQuery query) {
        if (Argument.isNotPositive(cid) || Argument.isNull(query)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/cards";
        List<String> cardNoList = query.getCardNoList();
        List<String> employeeNoList = query.getEmployeeNoList();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", query.getDeviceId());
        if (Argument.isNotEmpty(employeeNoList)) {
            params.put("employeeNoList", StringUtils.join(employeeNoList, ","));
        }

        if (Argument.isNotEmpty(cardNoList)) {
            params.put("cardNoList", StringUtils.join(cardNoList, ","));
        }
        // The response data is fetched untyped. It is then serialized with Gson and parsed back
        // into HikYunMouCommonCardDTO to produce the typed result.
        HikYunMouResponse<Object> resp = httpGet(cid, url, params, Object.class);
        if (resp.isSuccess()) {
            Object data = resp.getData();
            if (Argument.isNotNull(data)) {
                String resultData = GsonUtil.toJson(data);
                HikYunMouCommonCardDTO respData = GsonUtil.fromJson(resultData, HikYunMouCommonCardDTO.class);
                return HikYunMouResponse.success(respData);
            }
        }
        if (!resp.isSuccess()) {
            // Errors keep the service's own code and message instead of a fixed text.
            return HikYunMouResponse.error(resp.getCode(), resp.getMessage());
        }
        // Empty data ends here, as a success response with no data.
        return HikYunMouResponse.success();
    }

    @Override
    public HikYunMouResponse deleteCard(Long cid, HikYunMouCommonCardDel del) {
        if (Argument.isNotPositive(cid) || Argument.isNull(del)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/cards/actions/batchDelete";

        List<String> cardNoList = del.getCardNoList();
        List<String> employeeNoList = del.getEmployeeNoList();
        String deviceSerial = del.getDeviceSerial();
        Map<String, String> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        if (Argument.isNotEmpty(employeeNoList)) {
            params.put("employeeNoList", StringUtils.join(employeeNoList, ","));
        }

        if (Argument.isNotEmpty(cardNoList)) {
            params.put("cardNoList", StringUtils.join(cardNoList, ","));
        }
        return httpPost(cid, url, params);
    }

    @Override
    public HikYunMouResponse addFace(Long cid, HikYunMouCommonFaceBO bo) {
        if (Argument.isNotPositive(cid) || Argument.isNull(bo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/faces";

        Map<String, String> params = BeanUtil.bean2StrMap(bo);
        return httpPost(cid, url, params);
    }

    @Override
    public HikYunMouResponse updateFace(Long cid, HikYunMouCommonFaceBO bo) {
        if (Argument.isNotPositive(cid) || Argument.isNull(bo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/faces";

        Map<String, String> params = BeanUtil.bean2StrMap(bo);
        return httpPut(cid, url, params);
    }

    @Override
    public HikYunMouResponse<HikYunMouCommonFaceDTO> listFace(Long cid, String deviceId, String employeeNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId) || Argument.isBlank(employeeNo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/faces";

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("employeeNo", employeeNo);
        HikYunMouResponse<Object> resp = httpGet(cid, url, params, Object.class);
        if (resp.isSuccess()) {
            Object data = resp.getData();
            if (Argument.isNotNull(data)) {
                String resultData = GsonUtil.toJson(data);
                HikYunMouCommonFaceDTO respData = GsonUtil.fromJson(resultData, HikYunMouCommonFaceDTO.class);
                return HikYunMouResponse.success(respData);
            }
        }
        // Reached on a service error and also on a success that carries no data. In both cases the
        // original code and message are returned as an error, so a non-error result from this
        // method always has data.
        return HikYunMouResponse.error(resp.getCode(), resp.getMessage());
    }

    /**
     * 用户是否有人脸
     */
    @Override
    public HikYunMouResponse<Boolean> hasFace(Long cid, String deviceId, String employeeNo) {
        // Reuses listFace. Its errors, including missing arguments, are passed on with their
        // message only.
        HikYunMouResponse<HikYunMouCommonFaceDTO> resp = listFace(cid, deviceId, employeeNo);
        if (resp.isError()) {
            return HikYunMouResponse.error(resp.getMessage());
        }
        HikYunMouResponse<Boolean> actualResp = null;
        HikYunMouCommonFaceDTO data = resp.getData();
        List<HikYunMouCommonFaceDetailDTO> faceList = data.getFaceList();
        // A null or empty face list counts as no face.
        if (Argument.isEmpty(faceList)) {
            return HikYunMouResponse.success(false);
        }
        // The first entry that is non-null and has an FPID yields true. If no entry has one, the
        // result is false.
        for (HikYunMouCommonFaceDetailDTO face : faceList) {
            // An entry counts as a face only if it has an FPID.
            if (face != null && face.getFPID() != null) {
                //存在该人员人脸
                actualResp = new HikYunMouResponse<>();
                actualResp.setData(true);
                return actualResp;
            }
        }
        actualResp = new HikYunMouResponse<>();
        actualResp.setData(false);
        return actualResp;
    }

    @Override
    public HikYunMouResponse deleteFace(Long cid, String deviceId, List<String> employeeNoList) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId) || Argument.isEmpty(employeeNoList)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/faces/batchDelete";
        // The values are Objects so that employeeNoList is kept as a list. The map is serialized
        // into a JSON body, so the numbers are sent as a JSON array and not joined with commas.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("employeeNoList", employeeNoList);
        return httpPost(cid, url, GsonUtil.toJson(params));
    }

    @Override
    public HikYunMouResponse getVisitorQrCode(Long cid, HikYunMouCommonVisitorBO bo) {
        if (Argument.isNotPositive(cid) || Argument.isNull(bo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = URL_PREFIX + "/visitors/actions/getQrcode";

        Map<String, String> params = BeanUtil.bean2StrMap(bo);
        return httpPost(cid, url, params);
    }

    /**
     * Manual run that builds the service directly, without Spring. It queries one card number and
     * the faces of employee "1" on a fixed device with cid 1, then prints the first card and the
     * first face as JSON.
     */
    public static void main(String[] args) {
        String deviceId = "e1ad31060ad74b0db38cbae19f9408ea";
        String devNo = "E01413614";
        IHikYunMouAccess access = new HikYunMouAccessImpl();
        HikYunMouResponse resp = null;

        List<String> cardNos = new ArrayList<>();
        cardNos.add("20200519001");
        HikYunMouCommonCardQuery query = new HikYunMouCommonCardQuery(deviceId);
        query.setCardNoList(cardNos);
        resp = access.listCard(1l, query);
        // The cast is needed because listCard is called through the interface with a raw response
        // type.
        HikYunMouCommonCardDTO data = (HikYunMouCommonCardDTO) resp.getData();
        System.out.println(GsonUtil.toJson(data.getCardList().get(0)));

        HikYunMouResponse<HikYunMouCommonFaceDTO> resp2 = access.listFace(1l, deviceId, "1");
        System.out.println(GsonUtil.toJson(resp2.getData().getFaceList().get(0)));
    }
}
