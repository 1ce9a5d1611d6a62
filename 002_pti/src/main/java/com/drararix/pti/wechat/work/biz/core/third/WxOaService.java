/*
 * Wraps the WeChat Work OA approval endpoints: listing approval numbers for a time range with
 * optional filters, and fetching one approval's details. The paging method builds one request per
 * page and passes it to the single-page overload. That overload posts JSON through the injected
 * client and reads sp_no_list and next_cursor into a result object. Both detail methods post the
 * same sp_no body to getapprovaldetail and bind the response's info object to different result
 * types. Every raw response is logged at error level before parsing.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.biz.bo.WxAppBukaDetailBO;
import com.drararix.pti.wechat.work.biz.bo.WxApprovalDetailBO;
import com.drararix.pti.wechat.work.biz.bo.WxApprovalInfoBO;
import com.drararix.pti.wechat.work.biz.bo.WxGetApprovalInfoRequestBO;
import com.drararix.pti.wechat.work.biz.bo.WxOaFilterItem;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.enums.WxApprovalStatusEnum;

import java.util.ArrayList;
import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxOaService {

    private static final Logger logger = LoggerFactory.getLogger(WxOaService.class);

    /**
     * Every request in this class posts through this client, passing corpId and agentId along with
     * the URL and the JSON body.
     */
    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    /**
     * 传入开始时间、结束时间、模板ID、审批状态、创建人， 获取审批单号列表
     */
    public List<String> getApprovalInfo(String corpId, String agentId, String startTime, String endTime, String templateId, WxApprovalStatusEnum status, String creatorUserId) throws WxErrorException{

        // Collects numbers from all pages, in the order the pages and their entries arrive.
        List<String> spNoList = new ArrayList<>();

        /**
        * 1.构造获取审批单号的请求参数
        * 2.发送请求
        * 3.获取审批单号列表  cursor
        * 4.获取下一页的审批单号列表
        */

        Integer cursor = 0;
        // The first request uses cursor 0, and each later request uses the cursor from the
        // previous reply. If a range holds 250 approvals returned as 100, 100 and 50, three
        // requests are sent and 250 numbers are returned.
        do {

            //获取审批单号的请求参数对象
            WxGetApprovalInfoRequestBO wxGetApprovalInfoRequestBO = new WxGetApprovalInfoRequestBO();
            wxGetApprovalInfoRequestBO.setStarttime(startTime);
            wxGetApprovalInfoRequestBO.setEndtime(endTime);
            wxGetApprovalInfoRequestBO.setCursor(cursor);
            // Asks for 100 numbers per page.
            wxGetApprovalInfoRequestBO.setSize(100);

            //构建筛选条件
            List<WxOaFilterItem> filters = new ArrayList<>();
            // The filter list is rebuilt identically on every page. A filter is sent only when its
            // argument is non-blank or non-null, so omitting one means that field is not filtered.
            if (StringUtils.isNotBlank(templateId)) {
                WxOaFilterItem wxOaFilterItem = new WxOaFilterItem();
                wxOaFilterItem.setKey("template_id");
                wxOaFilterItem.setValue(templateId);
                filters.add(wxOaFilterItem);
            }
            if (status != null) {
                WxOaFilterItem wxOaFilterItem = new WxOaFilterItem();
                wxOaFilterItem.setKey("sp_status");
                // The status is sent as the string form of its status value.
                wxOaFilterItem.setValue(status.getStatusValue().toString());
                filters.add(wxOaFilterItem);
            }
            if (StringUtils.isNotBlank(creatorUserId)) {
                WxOaFilterItem wxOaFilterItem = new WxOaFilterItem();
                wxOaFilterItem.setKey("creator");
                wxOaFilterItem.setValue(creatorUserId);
                filters.add(wxOaFilterItem);
            }
            wxGetApprovalInfoRequestBO.setFilters(filters);

            //调用发送方法，传入（corpId、agentId、请求参数）
            WxApprovalInfoBO approvalInfo = getApprovalInfo(corpId, agentId, wxGetApprovalInfoRequestBO);

            //设置cursor
            cursor = approvalInfo.getNextCursor();

            //设置审批单号
            spNoList.addAll(approvalInfo.getSpNoList());

        } while (cursor != null);
        // Reached only after a reply whose next_cursor left getNextCursor returning null.
        return spNoList;
    }

    /**
     * 传入获取审批单号的请求参数，获取相应的审批单号列表
     */
    public WxApprovalInfoBO getApprovalInfo(String corpId, String agentId, WxGetApprovalInfoRequestBO requestBO) throws WxErrorException {

        // 构建请求
        String url = "https://qyapi.weixin.qq.com/cgi-bin/oa/getapprovalinfo";

        // The request object is serialized with GsonUtil, so the JSON field names follow that
        // object's Gson mapping.
        String responseContent = mainService.post(corpId, agentId, url, GsonUtil.toJson(requestBO));

        logger.error("拉取审批单号返回值：{}", responseContent);

        //解析返回的响应
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);

        // sp_no_list is read as an array of strings, and each element is converted with
        // getAsString.
        JsonArray jsonArray = tmpJsonElement.getAsJsonObject().get("sp_no_list").getAsJsonArray();
        List<String> spNoList = new ArrayList<String>(jsonArray.size());
        for (int i=0; i<jsonArray.size(); i++){
            spNoList.add(jsonArray.get(i).getAsString());
        }

        WxApprovalInfoBO wxApprovalInfoBO = new WxApprovalInfoBO();
        wxApprovalInfoBO.setSpNoList(spNoList);
        // next_cursor is copied only when the key is present. When it is absent the setter is not
        // called, and the paging loop stops when getNextCursor returns null.
        if (tmpJsonElement.getAsJsonObject().get("next_cursor") != null){
            wxApprovalInfoBO.setNextCursor(tmpJsonElement.getAsJsonObject().get("next_cursor").getAsInt());
        }

        return  wxApprovalInfoBO;
    }

    /**
     * 传入审批单号，获取具体审批单号的数据对象
     */
    public WxApprovalDetailBO getapprovaldetail(String corpId, String agentId, String spNo) throws WxErrorException{

        // 构建请求
        String url = "https://qyapi.weixin.qq.com/cgi-bin/oa/getapprovaldetail";

        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("sp_no", spNo);
        // The request body is the single-member object {"sp_no": spNo}.
        String responseContent = mainService.post(corpId, agentId, url, requestBody.toString());

        logger.error("获取表单审批详情返回值：{}", responseContent);

        //解析返回的响应
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        // Only the info member is bound; other top-level members of the reply are not read.
        JsonElement info = tmpJsonElement.getAsJsonObject().get("info");

        return GsonUtil.fromJson(info.toString(), WxApprovalDetailBO.class);
    }


    /**
     * 传入审批单号，获取具体审批单号的数据对象
     */
    public WxAppBukaDetailBO getappBukadetail(String corpId, String agentId, String spNo) throws WxErrorException {

        // 构建请求
        String url = "https://qyapi.weixin.qq.com/cgi-bin/oa/getapprovaldetail";

        // Same endpoint and body as getapprovaldetail. Only the type that info is bound to
        // differs.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("sp_no", spNo);
        String responseContent = mainService.post(corpId, agentId, url, requestBody.toString());

        logger.error("获取表单审批详情返回值：{}", responseContent);

        //解析返回的响应
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonElement info = tmpJsonElement.getAsJsonObject().get("info");

        // Gson fills only the WxAppBukaDetailBO fields whose names match keys inside info.
        return GsonUtil.fromJson(info.toString(), WxAppBukaDetailBO.class);
    }
}
