/*
 * Turns an HTTP response body into a list of department records. The body is parsed to a JSON
 * array, and each element's listed keys are copied to a string map. The map's keys are reformatted
 * by MapkeyUtil, and the map is bound to a DeptResponse. A private builder can instead fill a
 * DeptResponse field by field from a map with raw keys.
 */
package com.drararix.pti.boway.mdm.mdmJson;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drararix.pti.boway.mdm.doman.response.DeptResponse;
import com.drararix.pti.boway.mdm.util.MapkeyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeptJsonUtil {

    public static List<DeptResponse> getDeptResponseList(String httpResponse) {
        List<DeptResponse> list = new ArrayList<>();
        JsonArray jsonArray = JsonUtil.getJsonArray(httpResponse);
        // With a null or empty array the loop is skipped, so the caller gets an empty list, never
        // null.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int j = 0; j < jsonArray.size(); j++) {
                // Gson throws IllegalStateException if an element is not an object, so one bad
                // element aborts the whole list.
                JsonObject oneJson = jsonArray.get(j).getAsJsonObject();
                Map<String, String> map = JsonUtil.getJsonMap(oneJson, DeptResponse.getDeptResponseString());
                list.add((DeptResponse)JsonUtil.map2Object(MapkeyUtil.formatHumpName(map),DeptResponse.class));
            }
        }
        return list;
    }

    private static DeptResponse getDeptResponse(Map<String,String> map){
        DeptResponse response = new DeptResponse();
        response.setCompany(map.get("company"));
        response.setDeptId(map.get("dept_id"));
        response.setDescr(map.get("descr"));
        response.setParentNodeName(map.get("parent_node_name"));
        response.setEffdt(map.get("effdt"));
        response.setLsEffdt(map.get("ls_effdt"));
        response.setSysCreatedate(map.get("sys_creator_"));
        response.setSysModifydate(map.get("sys_modifydate_"));
        response.setEffStatus(map.get("eff_status"));
        response.setManagerPosn(map.get("manager_posn"));
        response.setDefen1(map.get("defen1"));
        response.setDefen2(map.get("defen2"));
        return response;
    }
}
