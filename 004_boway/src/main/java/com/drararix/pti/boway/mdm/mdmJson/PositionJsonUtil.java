/*
 * Turns an HTTP response body into a list of position records, with the same steps as the
 * department parser. The body is parsed to a JSON array, and for each element the keys
 * PositionResponse lists are copied to a string map. The keys are reformatted by MapkeyUtil, and
 * the map is bound to a PositionResponse. A private builder instead copies each of the 17 raw keys
 * into its setter by hand.
 */
package com.drararix.pti.boway.mdm.mdmJson;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;
import com.drararix.pti.boway.mdm.util.MapkeyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PositionJsonUtil {
    public static List<PositionResponse> getPositionResponseList(String httpResponse) {
        List<PositionResponse> list = new ArrayList<>();
        JsonArray jsonArray = JsonUtil.getJsonArray(httpResponse);
        // With a null or empty array the loop is skipped and an empty list is returned.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int j = 0; j < jsonArray.size(); j++) {
                JsonObject oneJson = jsonArray.get(j).getAsJsonObject();
                Map<String, String> map = JsonUtil.getJsonMap(oneJson, PositionResponse.getPositionResponseString());
                list.add((PositionResponse)JsonUtil.map2Object(MapkeyUtil.formatHumpName(map),PositionResponse.class));
            }
        }
        return list;
    }

    /**
     * 根据map中的字段构造PositionResponse
     */
    private static PositionResponse getPositionResponse(Map<String,String> map){
        // Reads the raw underscore keys directly, so no MapkeyUtil step applies here; a key absent
        // from the map leaves its field null.
        PositionResponse response = new PositionResponse();
        response.setKeyPosition(map.get("key_position"));
        response.setPositionNbr(map.get("position_nbr"));
        response.setSysModifydate(map.get("sys_modifydate_"));
        response.setPositionStatus(map.get("position_status"));
        response.setDeptid(map.get("deptid"));
        response.setEffdt(map.get("effdt"));
        response.setBwKhcj(map.get("bw_khcj"));
        response.setBwCostCenter(map.get("bw_cost_center"));
        response.setDescr(map.get("descr"));
        response.setDescrshort(map.get("descrshort"));
        response.setReportTo(map.get("report_to"));
        response.setGrade(map.get("grade"));
        response.setMaxHeadCount(map.get("max_head_count"));
        response.setCompany(map.get("company"));
        response.setLocation(map.get("location"));
        response.setLsEffdt(map.get("ls_effdt"));
        response.setSysCreatedate(map.get("sys_createdate_"));
        return response;
    }
}
