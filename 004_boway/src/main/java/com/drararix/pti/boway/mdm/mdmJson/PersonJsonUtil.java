package com.drararix.pti.boway.mdm.mdmJson;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drararix.pti.boway.mdm.doman.response.PersonResponse;
import com.drararix.pti.boway.mdm.util.MapkeyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonJsonUtil {
    private static final Logger log=LoggerFactory.getLogger(PersonJsonUtil.class);
    /**
     * Returns an empty list, never null, when the response holds no array or an empty one. Unlike
     * the dept and position parsers, records are filtered here.
     */
    public static List<PersonResponse> getPersonResponseList(String httpResponse) {
        // Logs the whole raw response body on every call, and each element again below.
        log.error("PersonJsonUtil--getPersonResponseList:"+httpResponse);
        List<PersonResponse> list = new ArrayList<>();
        JsonArray jsonArray = JsonUtil.getJsonArray(httpResponse);
        if ( jsonArray != null && jsonArray.size() > 0) {
            for (int j = 0; j < jsonArray.size(); j++) {
                // Each element must be a JSON object, or Gson's getAsJsonObject throws.
                JsonObject oneJson = jsonArray.get(j).getAsJsonObject();
                log.error("oneJson:"+com.drararix.commons.util.JsonUtil.toJson(oneJson));
                Map<String, String> map = JsonUtil.getJsonMap(oneJson, PersonResponse.getPersonResponseString());
                //通过这一句判断是否未获取到数据，如果未获取到数据则跳过这条数据
                if(map.get("phone")!=null){
                    // Keys are renamed by MapkeyUtil.formatHumpName before map2Object fills the
                    // PersonResponse.
                    PersonResponse personResponse =(PersonResponse)JsonUtil.map2Object(MapkeyUtil.formatHumpName(map),PersonResponse.class);
                    list.add(personResponse);
                }
            }
        }
        return list;
    }

    /**
     * Reads the raw snake_case keys directly, without the renaming step used in the list method.
     */
    private static PersonResponse getPersonResponse(Map<String,String> map){
        PersonResponse response = new PersonResponse();
        response.setEmplStatus(map.get("empl_status"));
        response.setBirthdate(map.get("birthdate"));
        response.setMarStatus(map.get("mar_status"));
        response.setDepartureDate(map.get("departure_date"));
        response.setBwKhcj(map.get("bw_khcj"));
        response.setEntryDate(map.get("entry_date"));
        response.setJobNum(map.get("job_num"));
        response.setCompany(map.get("company"));
        response.setSexCn(map.get("sex_cn"));
        response.setEmplType(map.get("empl_type"));
        response.setFlagdate(map.get("flagdate"));
        response.setEmplId(map.get("empl_id"));
        response.setSysModifydate(map.get("sys_modifydate_"));
        response.setPositionNbr(map.get("position_nbr"));
        response.setSex(map.get("sex"));
        response.setEmplStatusCn(map.get("empl_status_cn"));
        response.setFullPartTimeCn(map.get("full_part_time_cn"));
        response.setFullPartTime(map.get("full_part_time"));
        response.setNationality(map.get("nationality"));
        response.setPhone(map.get("phone"));
        response.setLeaderJobNum(map.get("leader_job_num"));
        response.setGrade(map.get("grade"));
        response.setDeptId(map.get("dept_id"));
        response.setName(map.get("name"));
        response.setLocation(map.get("location"));
        return response;
    }
}
