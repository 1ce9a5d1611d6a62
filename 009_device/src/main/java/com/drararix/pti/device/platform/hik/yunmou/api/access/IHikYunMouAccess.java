/*
 * Declares the access-control calls on the remote platform for persons, cards, faces and visitor
 * QR codes. Every method takes a Long cid as its first argument and returns a HikYunMouResponse or
 * HikYunMouListResponse wrapper rather than throwing. Persons, cards and faces are identified by
 * employee number, device id or face group id.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.access;

import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonCardBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonFaceBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonPersonBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonVisitorBO;
import com.drararix.pti.device.platform.hik.yunmou.del.access.HikYunMouCommonCardDel;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonCardDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonFaceDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonPersonDTO;
import com.drararix.pti.device.platform.hik.yunmou.query.access.HikYunMouCommonCardQuery;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouListResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.List;

public interface IHikYunMouAccess {

    HikYunMouResponse addPerson(Long cid, HikYunMouCommonPersonBO dto);

    HikYunMouResponse updatePerson(Long cid, HikYunMouCommonPersonBO dto);

    /**
     * Removal is scoped to one device id and a list of employee numbers.
     */
    HikYunMouResponse deletePerson(Long cid, String deviceId, List<String> employeeNoList);

    /**
     * Unlike deletePerson, this takes a single employee number and no device id.
     */
    HikYunMouResponse deleteAllPerson(Long cid, String employeeNo);

    /**
     * Only this method returns a HikYunMouListResponse, so callers read person results as a list.
     */
    HikYunMouListResponse<HikYunMouCommonPersonDTO> listPerson(Long cid, String deviceId, List<String> employeeNoList);

    HikYunMouResponse addCard(Long cid, HikYunMouCommonCardBO dto);

    HikYunMouResponse updateCard(Long cid, HikYunMouCommonCardBO dto);

    HikYunMouResponse<HikYunMouCommonCardDTO> listCard(Long cid, HikYunMouCommonCardQuery query);

    HikYunMouResponse deleteCard(Long cid, HikYunMouCommonCardDel dto);

    HikYunMouResponse addFace(Long cid, HikYunMouCommonFaceBO dto);

    HikYunMouResponse updateFace(Long cid, HikYunMouCommonFaceBO dto);

    HikYunMouResponse<HikYunMouCommonFaceDTO> listFace(Long cid, String deviceId, String employeeNo);

    /**
     * The Boolean answer is carried inside the response wrapper, so callers must unwrap it and
     * cannot read it directly.
     */
    HikYunMouResponse<Boolean> hasFace(Long cid, String employeeNo, String faceGroupId);

    /**
     * One employee number is removed from several face groups in one call.
     */
    HikYunMouResponse deleteFace(Long cid, String employeeNo, List<String> faceGroupIdList);

    HikYunMouResponse getVisitorQrCode(Long cid, HikYunMouCommonVisitorBO dto);
}
