/*
 * Service that creates, batch-deletes, updates and looks up persons through a remote person API.
 * Each method fills the client's input model from its arguments and passes it, with getAppId(), to
 * a lazily cached client built from tokenApiService. The cid argument is accepted alongside each
 * call for the YuFanApiLog annotation's context. Unlike the other services here, its getClient is
 * private, so only these methods use the client.
 */
package com.drararix.pti.device.platform.yufan.api;

import com.drararix.pti.device.annotation.YuFanApiLog;
import com.drararix.pti.device.wosdk.api.PersonControllerApi;
import com.drararix.pti.device.wosdk.client.CustomTokenClient;
import com.drararix.pti.device.wosdk.model.PersonInput;
import com.drararix.pti.device.wosdk.model.PersonUpdateInput;
import com.drararix.pti.device.wosdk.model.Result;
import com.drararix.pti.device.wosdk.model.ResultPersonCreateOutput;
import com.drararix.pti.device.wosdk.model.ResultPersonOutput;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class PersonApiService extends YufanApiAbstractService {

    /**
     * Holds the client after the first getClient call; it is null before that.
     */
    private PersonControllerApi api;

    /**
     * 创建人员
     *  @param cid
     * @param name
     * @param cardNo   非必填，10位长度，会自动补齐
     * @param phone    非必填
     * @param tag      非必填，建议格式为:门店编号/部门编号。例如：区域编号/门店编号/部门编号
     * @param idCardNo 非必填，表示身份证号码
     */
    @YuFanApiLog(uri = "POST /v1/{appId}/person")
    public ResultPersonCreateOutput createPerson(Long cid, String name, String cardNo, String phone, String tag, String idCardNo) {
        // All five fields are set even when they are null, unlike updatePerson, which skips nulls.
        PersonInput personInput = new PersonInput();
        personInput.setName(name);
        personInput.setCardNo(cardNo);
        personInput.setPhone(phone);
        personInput.setTag(tag);
        personInput.setIdCardNo(idCardNo);
        return getClient().createUsingPOST(personInput, getAppId());
    }


    /**
     * 删除人员：删除人员及人员所有人脸
     *  @param cid
     * @param personGuidList 人员唯一识别id，多个用逗号隔开
     */
    @YuFanApiLog(uri = "DELETE /v1/{appId}/person?personGuids={personGuids}")
    public Result deletePerson(Long cid, List<String> personGuidList) {
        // Guids are joined with commas into the personGuids parameter: for example, ["a","b"]
        // becomes "a,b", and an empty list gives an empty string.
        return getClient().batchDeleteUsingDELETE(getAppId(), StringUtils.join(personGuidList, ","));
    }


    /**
     * 更新人员信息
     *  @param cid
     * @param personGuid 人员唯一识别id
     * @param name
     * @param cardNo     非必填，10位长度，会自动补齐
     * @param phone      非必填
     * @param tag        非必填，建议格式为:门店编号/部门编号。例如：区域编号/门店编号/部门编号
     * @param idCardNo   非必填，表示身份证号码
     */
    @YuFanApiLog(uri = "PUT /v1/{appId}/person/{personGuid}")
    public Result updatePerson(Long cid,String personGuid, String name, String cardNo, String phone, String tag, String idCardNo) {
        // Only non-null arguments are set, so a null leaves that field unset on the request
        // object, while an empty string is still sent as a value.
        PersonUpdateInput personInput = new PersonUpdateInput();
        if (name != null) {
            personInput.setName(name);
        }
        if (cardNo != null) {
            personInput.setCardNo(cardNo);
        }
        if (phone != null) {
            personInput.setPhone(phone);
        }
        if (tag != null) {
            personInput.setTag(tag);
        }
        if (idCardNo != null) {
            personInput.setIdCardNo(idCardNo);
        }
        return getClient().updateUsingPUT(personInput, getAppId(), personGuid);
    }

    /**
     * 根据人员guid查询人员信息
     *  @param cid
     * @param personGuid 人员唯一识别id
     */
    @YuFanApiLog(uri = "GET /v1/{appId}/person/{personGuid}")
    public ResultPersonOutput getPerson(Long cid, String personGuid) {
        // Returns the client result unchanged; personGuid is not checked here.
        return getClient().getUsingGET1(getAppId(), personGuid);
    }


    /**
     * Creates the person client from tokenApiService on first use and reuses it afterwards.
     */
    private PersonControllerApi getClient() {
        if (api == null) {
            api = new CustomTokenClient(tokenApiService).PersonClient();
        }
        return api;
    }
}
