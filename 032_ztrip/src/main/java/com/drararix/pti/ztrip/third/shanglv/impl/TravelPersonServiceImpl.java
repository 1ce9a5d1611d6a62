/*
 * Syncs employees, their relations and initial passwords to the travel platform, and reads its
 * rank-level and certificate-type lists. Each sync serializes the request to JSON, posts it
 * through TravelplanService.httpDoPost to a URL from ShanglvConfig, and judges the reply with
 * ConstantUtils.isSuccess. Each list call sends a GET the same way and hands the raw reply to a
 * static parser that maps the "data" array into DTOs.
 */
package com.drararix.pti.ztrip.third.shanglv.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.ztrip.util.ConstantUtils;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonCertTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonLevelDto;
import com.drararix.pti.ztrip.third.domain.req.CreatPersonRequest;
import com.drararix.pti.ztrip.third.domain.req.RelationRequest;
import com.drararix.pti.ztrip.third.shanglv.TravelPersonService;
import com.drararix.pti.ztrip.third.shanglv.TravelplanService;
import me.chanjar.weixin.common.util.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("TravelPersonServiceImpl")
public class TravelPersonServiceImpl implements TravelPersonService {

    private static final Logger log = LoggerFactory.getLogger(TravelPersonServiceImpl.class);
    @Autowired
    private TravelplanService travelplanService;

    @Autowired
    private ShanglvConfig shanglvConfig;


    @Override
    public Boolean creatPerson(CreatPersonRequest request) {
        log.info("creatPerson----> {}" + JsonUtil.toJson(request));
        String result = travelplanService.httpDoPost(shanglvConfig.getUserSync(), JsonUtil.toJson(request));
        // The reply is logged at error level on every call, whether or not it succeeded.
        log.error("creatPerson:" + result + "----同步creatPerson：" + request.getEmpCode());
        // True only when the sync replies success. The request must not be null,
        // because its empCode is read for the log.
        return ConstantUtils.isSuccess(result);
    }

    @Override
    public Boolean creatPersonPassword(CreatPersonRequest request) {
        log.info("creatPersonPassword----> {}" + JsonUtil.toJson(request));
        // Takes the same request type as creatPerson but posts it to the separate password-init
        // URL.
        String result = travelplanService.httpDoPost(shanglvConfig.getUserInitPassword(), JsonUtil.toJson(request));
        log.error("creatPersonPassword:" + result);
        // True only when the password-init endpoint replies success.
        return ConstantUtils.isSuccess(result);
    }

    @Override
    public List<TravelPersonLevelDto> getTravelPersonLevel() {
        // This caller supplies null for the header token argument.
        String result = travelplanService.httpDoGet(shanglvConfig.getUserLevelList(), null);
        log.error("getTravelPersonLevel:" + result);
        // The static helper does the parsing. It throws, rather than returning an empty list, when
        // the reply is not well-formed JSON with an object at the top.
        return getTravelPersonLevelList(result);
    }

    @Override
    public List<TravelPersonCertTypeDto> getTravelPersonCertType() {
        String result = travelplanService.httpDoGet(shanglvConfig.getUserCertType(), null);
        log.error("getTravelPersonCertType:" + result);
        return getTravelPersonCertTypeList(result);
    }

    @Override
    public Boolean creatRelation(RelationRequest request) {
        log.info("creatRelation----> {}" + JsonUtil.toJson(request));
        String result = travelplanService.httpDoPost(shanglvConfig.getUserRelationSync(), JsonUtil.toJson(request));
        log.error("creatRelation:" + result);
        // True only when the relation sync replies success.
        return ConstantUtils.isSuccess(result);
    }

    /**
     * Builds one DTO per element of the reply's "data" array, in array order. A missing or
     * JSON-null data yields an empty list. A missing or null idType or idTypeName leaves that
     * field unset, but the DTO is still added. For example,
     * {"data":[{"idType":"1"},{"idTypeName":"X"}]} gives two DTOs: the first with only idType set,
     * the second with only idTypeName.
     */
    private static List<TravelPersonCertTypeDto> getTravelPersonCertTypeList(String result){
        List<TravelPersonCertTypeDto> list = new ArrayList<>();
        JsonElement tmpJsonElement = new JsonParser().parse(result);
        // The reply must be a JSON object; an array or primitive at the top level makes
        // getAsJsonObject throw.
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("data") != null && !jo.get("data").isJsonNull()) {
            // If data is present but is not an array, getAsJsonArray throws, and each element must
            // itself be a JSON object.
            JsonArray jsonArray = tmpJsonElement.getAsJsonObject().get("data").getAsJsonArray();
            for (int j = 0; j < jsonArray.size(); j++) {
                JsonObject oneJson = jsonArray.get(j).getAsJsonObject();
                TravelPersonCertTypeDto dto = new TravelPersonCertTypeDto();
                if (oneJson.get("idType") != null && !oneJson.get("idType").isJsonNull()) {
                    dto.setIdType(GsonHelper.getAsString(oneJson.get("idType")));
                }
                if (oneJson.get("idTypeName") != null && !oneJson.get("idTypeName").isJsonNull()) {
                    dto.setIdTypeName(GsonHelper.getAsString(oneJson.get("idTypeName")));
                }
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * Mirrors getTravelPersonCertTypeList with rankCode and rankName: an empty list when data is
     * missing or null, otherwise one DTO per array element, with fields left unset when absent.
     */
    private static List<TravelPersonLevelDto> getTravelPersonLevelList(String result){
        List<TravelPersonLevelDto> list = new ArrayList<>();
        JsonElement tmpJsonElement = new JsonParser().parse(result);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("data") != null && !jo.get("data").isJsonNull()) {
            JsonArray jsonArray = tmpJsonElement.getAsJsonObject().get("data").getAsJsonArray();
            for (int j = 0; j < jsonArray.size(); j++) {
                JsonObject oneJson = jsonArray.get(j).getAsJsonObject();
                TravelPersonLevelDto dto = new TravelPersonLevelDto();
                if (oneJson.get("rankCode") != null && !oneJson.get("rankCode").isJsonNull()) {
                    dto.setRankCode(GsonHelper.getAsString(oneJson.get("rankCode")));
                }
                if (oneJson.get("rankName") != null && !oneJson.get("rankName").isJsonNull()) {
                    dto.setRankName(GsonHelper.getAsString(oneJson.get("rankName")));
                }
                list.add(dto);
            }
        }
        return list;
    }
}
