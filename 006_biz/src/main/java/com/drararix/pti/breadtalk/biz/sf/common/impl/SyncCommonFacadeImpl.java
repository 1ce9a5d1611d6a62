/*
 * Pulls employee, picklist and bank data from an OData v2 HTTP service and hands back the raw JSON
 * response strings. Person ids are first collected page by page, 200 at a time. The query takes
 * either all of them or only those changed after a timestamp, and it splits people by whether the
 * job's company country is 'CHN'. The ids are then grouped in chunks of 20, and each chunk becomes
 * one OR filter for a detail request against PerPerson or EmpEmployment. Chunks whose response is
 * blank or the text "null" are retried by a recursive pass up to three times, and recovered bodies
 * are appended to the same result list. Every request goes through HttpClientAuth.doHttpsGet with
 * a base URL read from the Spring Environment, and the label, bank and work-status helpers parse
 * single results with Gson.
 */
package com.drararix.pti.breadtalk.biz.sf.common.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.breadtalk.biz.sf.common.SyncCommonFacade;
import com.drararix.pti.breadtalk.biz.utils.DateUtils;
import com.drararix.pti.breadtalk.biz.utils.HttpClientAuth;
import com.drararix.pti.breadtalk.biz.utils.SplitListUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class SyncCommonFacadeImpl implements SyncCommonFacade {
    private static final Logger log = LoggerFactory.getLogger(SyncCommonFacadeImpl.class);

    /**
     * Spring injects this by resource lookup, and only sfBaseUrl reads it.
     */
    @Resource
    private Environment environment;

    /**
     * The OData base URL, setting breadtalk.sf.base-url, read at each call (it may name the
     * program's own port, known once the server runs).
     */
    private String sfBaseUrl() {
        // The default ends with a slash, so callers append entity names such as PerPerson or
        // PicklistLabel directly; a configured value needs the same trailing slash.
        return environment.getProperty("breadtalk.sf.base-url", "https://api10.successfactors.com/odata/v2/");
    }

    /**
     * 公用
     * 分页获取所有人员id
     */
    private List<String> getAllPersonId(String operate) throws Exception {
        // Collects every personIdExternal for the given operate value by paging through PerPerson.
        // Operate 'CHN' keeps people whose company country is CHN, and any other value, null
        // included, keeps the rest (see getBtgsfInfo).
        List<String> personIdList = new ArrayList<>();

        // This is the page counter. Page n asks for $skip n*200, which lines up with whole pages
        // only because getBtgsfInfo fixes $top at 200, the same as rowSize.
        Integer row = 0;
        // 每次取值200
        int rowSize = 200;
        // 不间断取值
        JsonArray jsonArrayId = null;
        // The loop ends on the first page with no results. Example: 450 matching people give pages
        // of 200, 200 and 50, then an empty page at $skip 600, so there are four requests and 450
        // ids.
        do {
            log.error("第{}次查询人员id,每次200", row);
            // 请求，0 是全量查询
            String dataId = getBtgsfInfo(0, null, row * rowSize, operate);
            // A null response ends paging early and returns the ids gathered so far, so a request
            // that fails part-way yields a partial list rather than an exception.
            if (dataId == null) {
                return personIdList;
            }
            log.error("第{}次查询结束,结果{}", row, JSONObject.toJSONString(dataId));
            // The body is an OData v2 envelope with the rows under d.results. A body without d
            // makes getAsJsonObject return null, and the next call then throws.
            JsonObject jsonObjectId = new JsonParser().parse(dataId).getAsJsonObject();
            JsonObject jsonObjId = jsonObjectId.getAsJsonObject("d");
            // 遍历得到
            jsonArrayId = jsonObjId.getAsJsonArray("results");
            // 人员id
            personIdList.addAll(getPersonIdExternal(jsonArrayId));
            row++;
        } while (jsonArrayId.size() != 0);

        int empSize = personIdList.size();
        log.error("总人数：" + empSize);
        return personIdList;
    }

    /**
     * 公用
     * 根据code获取银行名称
     */
    @Override
    public String getBankInfo(String code) throws Exception {
        // Sends one Bank lookup by externalCode and returns bankName from the first row. It
        // returns null when code is null, the response is null, no row matches or bankName is JSON
        // null.
        String name = null;
        String dataInfo = getSignBankInfo(code);
        if (dataInfo != null) {
            JsonObject jsonObjectInfo = new JsonParser().parse(dataInfo).getAsJsonObject();
            JsonObject jsonObjId = jsonObjectInfo.getAsJsonObject("d");
            JsonArray jsonArrayId = jsonObjId.getAsJsonArray("results");
            // 代表选项集有值
            if (jsonArrayId.size() > 0) {
                // Only the first matching bank row is read, and any further rows for the same code
                // are ignored.
                JsonObject jsonInfoBankInfo = jsonArrayId.get(0).getAsJsonObject();
                if (!JsonNull.INSTANCE.equals(jsonInfoBankInfo.get("bankName"))) {
                    name = jsonInfoBankInfo.getAsJsonPrimitive("bankName").getAsString();
                    return name;
                }
            }
        } else {
            log.error("银行信息查询为null");
        }
        return name;
    }


    /**
     * 公用
     * 获取人员信息
     *
     * @param type  空是不取增量,不空取增量
     */
    @Override
    public List<String> getEmpInfoBatch(Date lastModifiedNowDate, String type, Set<String> keyEmployeeCode, String sfEmployeeCode, String operate) throws Exception {
        // Resolves the target ids, then fetches their PerPerson details in chunks of 20. It
        // returns one raw JSON string per successful chunk, first-pass bodies in chunk order
        // followed by any chunks recovered on retry.
        List<String> empInfoList = new ArrayList<>();
        List<String> personIdList = new ArrayList<>();
        // 未指定员工时按增量或全量查询
        if (StringUtils.isBlank(sfEmployeeCode)) {
            // type空是不取增量，不为空取增量
            if (type != null && !type.equals("")) {
                // 查询人员信息
                personIdList = getPersonIdInc(lastModifiedNowDate,operate);
            } else {
                // 查询人员信息
                personIdList = getAllPersonId(operate);
            }
            // Only the full run merges in keyEmployeeCode, so those ids are fetched even when the
            // country query did not return them. The incremental run uses just the changed ids.
            if (type == null || type.equals("")) {
                // 加上数据库中的工号
                personIdList.addAll(keyEmployeeCode);
                log.error("加上数据库的工号总共:{}", personIdList.size());
                // distinct keeps the first occurrence of each id, so the query order is kept and
                // set entries already present are dropped. For example, [A, B] plus {B, C} becomes
                // [A, B, C].
                personIdList = personIdList.stream().distinct().collect(Collectors.toList());
                log.error("去重后的工号总共:{}", personIdList.size());
            }
        } else {
            // A given single employee code bypasses both id queries and the key-code merge, so the
            // chunk loop sends one request with a one-id filter.
            personIdList.add(sfEmployeeCode);
        }


        // Holds the chunks whose request came back blank or as the text null, kept for the retry
        // pass.
        List<List<String>> doTimeoutList = new ArrayList<>();
        //每次执行20条记录
        int size = 20;
        // This is the starting retry count handed to doTimeout, which allows two further recursive
        // passes after its first.
        int count = 0;
        // Each inner list is one request's worth of ids.
        List<List<String>> personIds4List = SplitListUtil.splitList(personIdList, size);
        for (int i = 0; i < personIds4List.size(); i++) {
            List<String> personIdsList = personIds4List.get(i);
            String personIdExternals = "";

            // size is set to this chunk's length whenever the two differ, so the inner loop reads
            // exactly the chunk's ids and the last id gets no trailing or.
            if (personIdsList.size() != size) {
                size = personIdsList.size();
            }

            for (int k = 0; k < size; k++) {
                String personId = personIdsList.get(k);
                // Builds an OData OR filter with a leading space per term. Ids A and B give "
                // personIdExternal eq 'A' or personIdExternal eq 'B'", with each id placed between
                // single quotes as given.
                personIdExternals = personIdExternals + " personIdExternal eq '" + personId + "'";
                if (k != size - 1) {
                    personIdExternals = personIdExternals + " or";
                }
            }

            log.error("第{}开始根据人员id查询人员信息,每次20条,总共{}次，入参:{}", i, personIds4List.size(), JSONObject.toJSONString(personIdExternals));
            // The String overload performs the request, one PerPerson call per chunk.
            String data = getEmpInfoBatch(personIdExternals);
            log.error("第{}结束根据人员id查询人员信息,每次20条,总共{}次", i, personIds4List.size());
            // A blank body or the literal text null counts as a failure. doTimeout uses the same
            // test, reversed, to decide that a chunk has recovered.
            if (Argument.isBlank(data) || data.equalsIgnoreCase("null")) {
                log.error("第{}结束根据人员id查询人员信息,每次20条,结果:{}", i, data);
                doTimeoutList.add(personIdsList);
            } else {
                empInfoList.add(data);
            }
        }
        // Retries run only after every chunk has had its first attempt, so recovered responses
        // land after all first-pass results.
        if (doTimeoutList.size() > 0) {
            doTimeout(doTimeoutList, empInfoList, count);
        }
        // doTimeout removes recovered chunks from this same list. The number logged is therefore
        // the chunks still failing after all retries, and their people are absent from the result.
        log.error("sf请求超时共{}个，每个20人", doTimeoutList.size());
        return empInfoList;
    }


    /**
     * 公用
     * 获取人员信息
     * 岗位同步
     *
     * @param type 空是不取增量,不空取增量
     */
    @Override
    public List<String> getEmpInfoBatchOfPosition(Date lastModifiedNowDate, String type, Set<String> keyEmployeeCode, String sfEmployeeCode) throws Exception {
        // Runs the same chunked fetch as getEmpInfoBatch, but against EmpEmployment and with
        // retries through doTimeoutOfPosition.
        List<String> empInfoList = new ArrayList<>();
        // This list is replaced at once by getAllPersonId(null). A null operate reaches
        // getBtgsfInfo, whose filter is then countryOfCompany ne 'CHN'.
        List<String> personIdList = new ArrayList<>();
        // 查询主机信息(全部)
        personIdList = getAllPersonId(null);

        List<List<String>> doTimeoutList = new ArrayList<>();
        //每次执行20条记录
        int size = 20;
        int count = 0;
        List<List<String>> personIds4List = SplitListUtil.splitList(personIdList, size);
        for (int i = 0; i < personIds4List.size(); i++) {
            List<String> personIdsList = personIds4List.get(i);
            String personIdExternals = "";

            // Tracks the chunk length the same way as getEmpInfoBatch. Here size also appears in
            // the log lines, so a short last chunk logs its real count.
            if (personIdsList.size() != size) {
                size = personIdsList.size();
            }

            for (int k = 0; k < size; k++) {
                String personId = personIdsList.get(k);
                // The filter tests personIdExternal on EmpEmployment rows. For example, chunk [A]
                // gives " personIdExternal eq 'A'".
                personIdExternals = personIdExternals + " personIdExternal eq '" + personId + "'";
                if (k != size - 1) {
                    personIdExternals = personIdExternals + " or";
                }
            }

            log.error("第{}开始根据人员id查询人员信息,每次{}条,总共{}次，入参:{}", i, size, personIds4List.size(), JSONObject.toJSONString(personIdExternals));
            String data = getEmpInfoBatchOfPosition(personIdExternals);
            log.error("第{}结束根据人员id查询人员信息,每次{}条,总共{}次", i, size, personIds4List.size());
            if (Argument.isBlank(data) || data.equalsIgnoreCase("null")) {
                log.error("第{}结束根据人员id查询人员信息,每次{}条,结果:{}", i, size, data);
                doTimeoutList.add(personIdsList);
            } else {
                empInfoList.add(data);
            }
        }
        if (doTimeoutList.size() > 0) {
            // Recovery goes through doTimeoutOfPosition, so retried chunks also query
            // EmpEmployment rather than PerPerson.
            doTimeoutOfPosition(doTimeoutList, empInfoList, count);
        }
        // As in getEmpInfoBatch, the recovered chunks have been removed from the list by now, so
        // this counts only chunks that failed every attempt.
        log.error("sf请求超时共{}个", doTimeoutList.size());
        return empInfoList;
    }


    /**
     * 公用
     * 获取所有的增量人员id
     */
    public List<String> getPersonIdInc(Date lastModifiedNowDate,String operate) throws Exception {
        // Pages through the ids of people changed after lastModifiedNowDate, 200 per request, for
        // the CHN or non-CHN group chosen by operate.
        JsonArray jsonArrayId = new JsonArray();
        Integer row = 0;
        // 每次取值200
        int rowSize = 200;
        // 人员ids
        List<String> personIdList = new ArrayList<>();
        //查询时间
        if (lastModifiedNowDate == null) {
            // 未传时间时取当前时间前两小时
            LocalDateTime localDateTime = LocalDateTime.now();
            // The default window covers people modified in the last two hours. It is computed in
            // the JVM's default time zone and turned into an instant for Date; for example, 10:30
            // local time gives 08:30.
            LocalDateTime minusDays = localDateTime.minusHours(2);
            ZoneId zoneId = ZoneId.systemDefault();
            ZonedDateTime zdt = minusDays.atZone(zoneId);
            Date date = Date.from(zdt.toInstant());
            lastModifiedNowDate = date;
        }
        log.error("增量同步获取的最新修改时间:{}", lastModifiedNowDate);
        // The formatted string is placed inside datetime'...' in the filter, so the DateUtils
        // output must be in the form the service accepts there. Because the filter uses gt, a
        // change made at exactly that instant is left out.
        String lastModifiedDateTimeStr = DateUtils.date2StringHeyTea(lastModifiedNowDate);
        // Like getAllPersonId, this stops at the first empty page, and each page asks for $skip
        // row*200.
        do {
            // 增量请求
            String dataId = getIncrement(lastModifiedDateTimeStr, row * rowSize,operate);
            JsonObject jsonObjectId = new JsonParser().parse(dataId).getAsJsonObject();
            JsonObject jsonObjId = jsonObjectId.getAsJsonObject("d");
            // 遍历得到
            jsonArrayId = jsonObjId.getAsJsonArray("results");
            // 获得人员工号
            personIdList.addAll(getPersonIdExternal(jsonArrayId));
            row++;
        } while (jsonArrayId.size() != 0);

        int empSize = personIdList.size();
        log.error("增量同步人数为:" + empSize);
        return personIdList;
    }


    /**
     * Cuts the text at its first dot, dropping any fraction without rounding. "12.50" gives "12",
     * "7.99" gives "7", and "300" comes back unchanged. text must not be null, because indexOf
     * runs first.
     */
    private String object2String(String text) {
        // 对于小数点后面部分的过滤,不管是零还是非零都去掉
        text = text.indexOf(".") != -1 ? text.substring(0, text.indexOf(".")) : text;
        return String.valueOf(text);
    }


    /**
     * 公用
     * 获取选项集的中文
     *
     * @param optionId 选项集id
     */
    @Override
    public String getLabel(String optionId) {
        // Fetches the zh_CN picklist label for optionId and returns the first row's label. Any
        // exception from the request or the parsing is printed and turned into null, so callers
        // see null both when no label exists and when the lookup fails.
        try {
            // The elapsed time is logged only when a label is found and returned.
            long startLabelQuery = System.currentTimeMillis();
            // 请求获取选项集
            String dataLabel = getBtgsfLabel(optionId);
            if (Argument.isNotNull(dataLabel)) {
                JsonObject jsonObjectLabel = new JsonParser().parse(dataLabel).getAsJsonObject();
                JsonArray jsonArrayLabel = jsonObjectLabel.getAsJsonObject("d").getAsJsonArray("results");
                // 代表选项集有值
                if (jsonArrayLabel.size() > 0) {
                    // 取第一条结果
                    JsonObject jsonInfoLabel = jsonArrayLabel.get(0).getAsJsonObject();
                    // 先判断label是否有值
                    if (!JsonNull.INSTANCE.equals(jsonInfoLabel.get("label"))) {
                        String label= jsonInfoLabel.getAsJsonPrimitive("label").getAsString();
                        long endLabelQuery = System.currentTimeMillis();
                        log.error("查询sf通用选项集耗时:{}", (endLabelQuery - startLabelQuery));
                        return label;

                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getLabelENGB(String optionId) {
        // Follows the same flow as getLabel, but reads the en_GB label through getBtgsfLabelENGB.
        try {
            long startLabelQuery = System.currentTimeMillis();
            // 请求获取选项集
            String dataLabel = getBtgsfLabelENGB(optionId);
            if (Argument.isNotNull(dataLabel)) {
                JsonObject jsonObjectLabel = new JsonParser().parse(dataLabel).getAsJsonObject();
                JsonArray jsonArrayLabel = jsonObjectLabel.getAsJsonObject("d").getAsJsonArray("results");
                // 代表选项集有值
                if (jsonArrayLabel.size() > 0) {
                    // 取第一条结果
                    JsonObject jsonInfoLabel = jsonArrayLabel.get(0).getAsJsonObject();
                    // 先判断label是否有值
                    if (!JsonNull.INSTANCE.equals(jsonInfoLabel.get("label"))) {
                        String label= jsonInfoLabel.getAsJsonPrimitive("label").getAsString();
                        long endLabelQuery = System.currentTimeMillis();
                        log.error("查询sf通用选项集耗时:{}", (endLabelQuery - startLabelQuery));
                        return label;

                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 公用
     * 获取国家选项集的英文名称
     */
    @Override
    public String getNationalLabel(String optionId) {
        // Looks the code up in the ISOCountryList picklist and returns its label_en_GB. Exceptions
        // and empty results both give null.
        try {
            long startLabelQuery = System.currentTimeMillis();
            // 请求获取选项集
            String dataLabel = getCountryLabel(optionId);
            if (Argument.isNotNull(dataLabel)) {
                JsonObject jsonObjectLabel = new JsonParser().parse(dataLabel).getAsJsonObject();
                JsonArray jsonArrayLabel = jsonObjectLabel.getAsJsonObject("d").getAsJsonArray("results");
                // 代表选项集有值
                if (jsonArrayLabel.size() > 0) {
                    // 取第一条结果
                    JsonObject jsonInfoLabel = jsonArrayLabel.get(0).getAsJsonObject();
                    // 先判断label_en_GB是否有值
                    if (!JsonNull.INSTANCE.equals(jsonInfoLabel.get("label_en_GB"))) {
                        String label= jsonInfoLabel.getAsJsonPrimitive("label_en_GB").getAsString();
                        long endLabelQuery = System.currentTimeMillis();
                        log.error("查询sf国家通用选项集耗时:{}", (endLabelQuery - startLabelQuery));
                        return label;

                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取通用选项集
     *
     * @param optionId 选项集id
     */
    public String getBtgsfLabel(String optionId) throws Exception {
        // Has two modes. With an optionId, it asks PicklistLabel for that option's zh_CN label;
        // without one, it lists the optionId of every zh_CN label.
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("$format", "json");
        String resultStr = "";
        if (Argument.isNotNull(optionId)) {
            // The id is wrapped in single quotes as an OData string literal, so optionId 123 gives
            // "optionId eq '123' and locale eq 'zh_CN'".
            pMap.put("$filter", String.format("optionId eq %s and locale eq 'zh_CN'", "'" + optionId + "'"));
            pMap.put("$select", "label");
            resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PicklistLabel", pMap));
        } else {
            pMap.put("$filter", "locale eq 'zh_CN'");
            pMap.put("$select", "optionId");
            resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PicklistLabel", pMap));
        }
        // Returns the response unchanged, so a null response yields null.
        if (resultStr != null) {
            return resultStr;
        }
        return null;
    }


    /**
     * This is the en_GB counterpart of getBtgsfLabel: it has the same two modes, and only the
     * locale in $filter differs.
     */
    public String getBtgsfLabelENGB(String optionId) throws Exception {
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("$format", "json");
        String resultStr = "";
        if (Argument.isNotNull(optionId)) {
            pMap.put("$filter", String.format("optionId eq %s and locale eq 'en_GB'", "'" + optionId + "'"));
            pMap.put("$select", "label");
            resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PicklistLabel", pMap));
        } else {
            pMap.put("$filter", "locale eq 'en_GB'");
            pMap.put("$select", "optionId");
            resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PicklistLabel", pMap));
        }
        if (resultStr != null) {
            return resultStr;
        }
        return null;
    }

    /**
     * Queries PickListValueV2 for one externalCode within the ISOCountryList picklist, selecting
     * the code and its label_en_GB.
     */
    public String getCountryLabel(String optionId) throws Exception {
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("$format", "json");
        // Stays empty when optionId is null, because no request is sent. The method then returns
        // "" rather than null.
        String resultStr = "";
        if (Argument.isNotNull(optionId)) {
            pMap.put("$filter", String.format("PickListV2_id eq 'ISOCountryList' and externalCode eq %s", "'" + optionId + "'"));
            pMap.put("$select", "externalCode,label_en_GB");
            resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PickListValueV2", pMap));
        }
        if (resultStr != null) {
            return resultStr;
        }
        return null;
    }


    /**
     * 备用
     * 请求超时重试机制，递归最大3次
     *
     * @param doTimeoutList 超时列表
     * @param count         计数
     */
    private void doTimeout(List<List<String>> doTimeoutList, List<String> empInfoList, int count) throws Exception {
        // size is replaced by each chunk's length whenever the two differ, so the starting 90 only
        // matters for a chunk of exactly 90 ids, where it is already right.
        int size = 90;
        // Works on the caller's lists in place. Successful bodies are appended to empInfoList and
        // their chunks are dropped from doTimeoutList, which is all the caller sees of the
        // outcome.
        if (doTimeoutList.size() > 0) {
            for (int i = 0; i < doTimeoutList.size(); i++) {
                List<String> personIdsList = doTimeoutList.get(i);
                String personIdExternals = "";
                if (personIdsList.size() != size) {
                    size = personIdsList.size();
                }
                for (int k = 0; k < size; k++) {
                    String personId = personIdsList.get(k);
                    personIdExternals = personIdExternals + " personIdExternal eq '" + personId + "'";
                    if (k != size - 1) {
                        personIdExternals = personIdExternals + " or";
                    }
                }
                log.error("重试机制第{}开始根据人员id查询人员信息,每次90条,总共{}次", i, doTimeoutList.size());
                String data = getEmpInfoBatch(personIdExternals);
                log.error("重试机制第{}结束根据人员id查询人员信息,每次90条,总共{}次", i, doTimeoutList.size());

                // 执行成功了，不需要去重试了
                if (Argument.isNotBlank(data) && !data.equalsIgnoreCase("null")) {
                    // The recovered chunk is removed and i is stepped back, so the chunk shifted
                    // into slot i is not skipped. For example, with chunks [X, Y] and X
                    // recovering, X is removed, Y moves to 0, i goes to -1 then 0, and Y is tried
                    // next.
                    doTimeoutList.remove(i);
                    i--;
                    empInfoList.add(data);
                }
            }
            // count counts passes, starting from the caller's 0. After pass one ++count is 1, so
            // pass two runs; after pass two it is 2, so pass three runs; after pass three it is 3
            // and recursion stops, for at most three passes in all.
            if (doTimeoutList.size() > 0 && ++count <= 2) {
                // 递归最多3次
                doTimeout(doTimeoutList, empInfoList, count);
            }
        }
    }

    /**
     * 备用
     * 请求超时重试机制，递归最大3次
     *
     * @param doTimeoutList 超时列表
     * @param count         计数
     */
    private void doTimeoutOfPosition(List<List<String>> doTimeoutList, List<String> empInfoList, int count) throws Exception {
        // Uses the same retry scheme as doTimeout, except that each chunk is re-sent through
        // getEmpInfoBatchOfPosition and so queries EmpEmployment.
        int size = 90;
        if (doTimeoutList.size() > 0) {
            for (int i = 0; i < doTimeoutList.size(); i++) {
                List<String> personIdsList = doTimeoutList.get(i);
                String personIdExternals = "";
                if (personIdsList.size() != size) {
                    size = personIdsList.size();
                }
                for (int k = 0; k < size; k++) {
                    String personId = personIdsList.get(k);
                    personIdExternals = personIdExternals + " personIdExternal eq '" + personId + "'";
                    if (k != size - 1) {
                        personIdExternals = personIdExternals + " or";
                    }
                }
                log.error("重试机制第{}开始根据人员id查询人员信息,每次90条,总共{}次", i, doTimeoutList.size());
                String data = getEmpInfoBatchOfPosition(personIdExternals);
                log.error("重试机制第{}结束根据人员id查询人员信息,每次90条,总共{}次", i, doTimeoutList.size());

                // 执行成功了，不需要去重试了
                if (Argument.isNotBlank(data) && !data.equalsIgnoreCase("null")) {
                    // Removes the chunk and steps back as in doTimeout, so the next chunk is not
                    // skipped after a removal.
                    doTimeoutList.remove(i);
                    i--;
                    empInfoList.add(data);
                }
            }
            // Applies the same three-pass limit as doTimeout, counted from the 0 that
            // getEmpInfoBatchOfPosition passes.
            if (doTimeoutList.size() > 0 && ++count <= 2) {
                // 递归最多3次
                doTimeoutOfPosition(doTimeoutList, empInfoList, count);
            }
        }
    }

    /**
     * 公用
     * 人员（薪酬）等信息自定义对象获取
     */
    @Override
    public String getFOInfo(String codeString, String entity) {
        // Performs a generic lookup. entity is appended to the base URL as the collection name,
        // and codeString becomes $filter as given, so the caller builds the whole OData filter.
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("$format", "json");
        pMap.put("$select", "");
        pMap.put("$filter",codeString);
        String resultStr = "";
        resultStr = (HttpClientAuth.doHttpsGet(String.format(sfBaseUrl() + "%s", entity), pMap));
        if (resultStr != null) {
            return resultStr;
        }
        return null;
    }


    /**
     * 根据人员id批量获取人员信息
     */
    public String getEmpInfoBatch(String personIdExternals) throws Exception {
        // Fetches full PerPerson details for the people named in personIdExternals, an OData OR
        // filter such as the ones getEmpInfoBatch builds from up to 20 ids.
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("$format", "json");
        // $select and $expand are sent only for a non-blank filter. A blank filter still sends the
        // request, with only $format, $orderby and the blank $filter.
        if (Argument.isNotBlank(personIdExternals)) {
            // Fields reached through navigation properties come back inline only when that
            // navigation is also listed in $expand below, so a field under a new navigation needs
            // an entry there too.
            pMap.put("$select", "employmentNav/serviceDate," +
                    "employmentNav/jobInfoNav/localJobTitle," +
                    "personIdExternal," +
                    "nationalIdNav/nationalId," +
                    "nationalIdNav/cardType," +
                    "employmentNav/customDate3," +
                    "employmentNav/customLong6," +
                    "employmentNav/compInfoNav/empPayCompRecurringNav/paycompvalue," +
                    "employmentNav/compInfoNav/empPayCompRecurringNav/payComponent," +
                    "employmentNav/compInfoNav/empPayCompRecurringNav/startDate," +
                    "dateOfBirth," +
                    "lastModifiedDateTime," +
                    "phoneNav/phoneNumber," +
                    "personalInfoNav/gender," +
                    "personalInfoNav/firstName," +
                    "personalInfoNav/lastName," +
                    "employmentNav/empWorkPermitNav/documentNumber," +
                    "employmentNav/startDate," +
                    "employmentNav/endDate," +
                    "employmentNav/originalStartDate," +
                    "employmentNav/jobInfoNav/probationPeriodEndDate," +
                    "employmentNav/jobInfoNav/locationNav/descriptionTranslationNav," +
                    "employmentNav/jobInfoNav/jobTitle," +
                    "employmentNav/jobInfoNav/jobCode," +
                    "employmentNav/jobInfoNav/divisionNav," +
                    "employmentNav/jobInfoNav/departmentNav," +
                    "employmentNav/jobInfoNav/costCenterNav," +
                    "employmentNav/jobInfoNav/companyNav," +
                    "employmentNav/jobInfoNav/businessUnitNav," +
                    "employmentNav/userNav/manager/userId," +
                    "employmentNav/userNav/matrixManager/userId," +
                    "employmentNav/empWorkPermitNav/documentTypeNav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/emplStatusNav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/customString4Nav/externalCode," +
                    "employmentNav/jobInfoNav/customString3Nav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/customString1Nav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/jobCodeNav," +
                    "employmentNav/jobInfoNav/countryOfCompany," +
                    "personalInfoNav/nationality," +
                    "employmentNav/userNav/externalCodeOfcust_CHN_SALARY_CATEGORYNav/cust_iitClassNav," +
                    "employmentNav/jobInfoNav/positionNav/code," +
                    "employmentNav/compInfoNav/payTypeNav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/locationNav/externalCode," +
                    "employmentNav/jobInfoNav/costCenterNav/name," +
                    "personalInfoNav/localNavCHN/customString2Nav/externalCode," +
                    "personalInfoNav/localNavCHN/customDate1," +
                    "employmentNav/compInfoNav/startDate," +
                    "employmentNav/jobInfoNav/startDate," +
                    "employmentNav/jobInfoNav/eventReasonNav/name," +
                    "employmentNav/paymentInformationNav/toPaymentInformationDetailV3/accountNumber," +
                    "employmentNav/paymentInformationNav/toPaymentInformationDetailV3/bankNav/externalCode," +
                    "employmentNav/paymentInformationNav/toPaymentInformationDetailV3/bankNav/bankBranch," +
                    "employmentNav/jobInfoNav/payGradeNav," +
                    "phoneNav/phoneType," +
                    "phoneNav/countryCode");
            // Expands everything from employments and job info down to picklist labels and bank
            // details, so one PerPerson response carries the nested record that $select names.
            pMap.put("$expand", "employmentNav/compInfoNav/empPayCompRecurringNav," +
                    "nationalIdNav," +
                    "phoneNav," +
                    "personalInfoNav," +
                    "nationalIdNav," +
                    "nationalIdNav/countryNav," +
                    "employmentNav," +
                    "employmentNav/empWorkPermitNav," +
                    "employmentNav/jobInfoNav," +
                    "employmentNav/jobInfoNav/userNav," +
                    "employmentNav/jobInfoNav/locationNav/descriptionTranslationNav," +
                    "employmentNav/jobInfoNav/divisionNav," +
                    "employmentNav/jobInfoNav/departmentNav," +
                    "employmentNav/jobInfoNav/costCenterNav," +
                    "employmentNav/jobInfoNav/companyNav," +
                    "employmentNav/jobInfoNav/businessUnitNav," +
                    "employmentNav/userNav/manager," +
                    "employmentNav/userNav/matrixManager," +
                    "employmentNav/empWorkPermitNav/documentTypeNav/picklistLabels," +
                    "employmentNav/jobInfoNav/emplStatusNav/picklistLabels," +
                    "employmentNav/jobInfoNav/customString4Nav," +
                    "employmentNav/jobInfoNav/customString3Nav/picklistLabels," +
                    "employmentNav/jobInfoNav/customString1Nav/picklistLabels," +
                    "employmentNav/jobInfoNav/jobCodeNav," +
                    "employmentNav/userNav/externalCodeOfcust_CHN_SALARY_CATEGORYNav/cust_iitClassNav," +
                    "employmentNav/jobInfoNav/positionNav," +
                    "employmentNav/compInfoNav/payTypeNav/picklistLabels," +
                    "employmentNav/compInfoNav/empPayCompRecurringNav," +
                    "personalInfoNav/localNavCHN/customString2Nav," +
                    "personalInfoNav/localNavCHN," +
                    "employmentNav/compInfoNav," +
                    "employmentNav/jobInfoNav/eventReasonNav," +
                    "employmentNav/paymentInformationNav/toPaymentInformationDetailV3," +
                    "employmentNav/paymentInformationNav/toPaymentInformationDetailV3/bankNav," +
                    "employmentNav/jobInfoNav/payGradeNav");
        }

        String resultStr = "";
        // Rows come back sorted by personIdExternal, so each chunk's body lists its people in id
        // order.
        pMap.put("$orderby", "personIdExternal");
        pMap.put("$filter", personIdExternals);
        resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PerPerson", pMap));
        if (resultStr != null) {
            return resultStr;
        }
        return null;
    }


    /**
     * 根据人员id批量获取雇佣信息
     */
    public String getEmpInfoBatchOfPosition(String userIds) throws Exception {
        // Sends the same shape of request as getEmpInfoBatch(String), but against EmpEmployment,
        // so the select paths start at the employment rather than at employmentNav. userIds is the
        // OR filter on personIdExternal that the callers build.
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("$format", "json");
        if (Argument.isNotBlank(userIds)) {
            pMap.put("$select", "jobInfoNav/localJobTitle," +
                    "personIdExternal," +
                    "userId," +
                    "customDate3," +
                    "customLong6," +
                    "compInfoNav/empPayCompRecurringNav/paycompvalue," +
                    "compInfoNav/empPayCompRecurringNav/payComponent," +
                    "compInfoNav/empPayCompRecurringNav/startDate," +
                    "lastModifiedDateTime," +
                    "empWorkPermitNav/documentNumber," +
                    "startDate," +
                    "endDate," +
                    "originalStartDate," +
                    "jobInfoNav/probationPeriodEndDate," +
                    "jobInfoNav/locationNav/descriptionTranslationNav," +
                    "jobInfoNav/jobTitle," +
                    "jobInfoNav/jobCode," +
                    "jobInfoNav/divisionNav," +
                    "jobInfoNav/departmentNav," +
                    "jobInfoNav/costCenterNav," +
                    "jobInfoNav/companyNav," +
                    "jobInfoNav/businessUnitNav," +
                    "userNav/manager/userId," +
                    "userNav/matrixManager/userId," +
                    "empWorkPermitNav/documentTypeNav/picklistLabels/optionId," +
                    "jobInfoNav/emplStatusNav/picklistLabels/optionId," +
                    "jobInfoNav/customString4Nav/externalCode," +
                    "jobInfoNav/customString3Nav/picklistLabels/optionId," +
                    "jobInfoNav/customString1Nav/picklistLabels/optionId," +
                    "jobInfoNav/jobCodeNav," +
                    "jobInfoNav/countryOfCompany," +
                    "userNav/externalCodeOfcust_CHN_SALARY_CATEGORYNav/cust_iitClassNav," +
                    "jobInfoNav/positionNav/code," +
                    "compInfoNav/payTypeNav/picklistLabels/optionId," +
                    "jobInfoNav/locationNav/externalCode," +
                    "jobInfoNav/costCenterNav/name," +
                    "compInfoNav/startDate," +
                    "jobInfoNav/startDate," +
                    "jobInfoNav/eventReasonNav/name," +
                    "paymentInformationNav/toPaymentInformationDetailV3/accountNumber," +
                    "paymentInformationNav/toPaymentInformationDetailV3/bankNav," +
                    "paymentInformationNav/toPaymentInformationDetailV3/bankNav," +
                    "jobInfoNav/payGradeNav");
            pMap.put("$expand", "compInfoNav/empPayCompRecurringNav," +
                    "empWorkPermitNav," +
                    "jobInfoNav," +
                    "jobInfoNav/userNav," +
                    "jobInfoNav/locationNav/descriptionTranslationNav," +
                    "jobInfoNav/divisionNav," +
                    "jobInfoNav/departmentNav," +
                    "jobInfoNav/costCenterNav," +
                    "jobInfoNav/companyNav," +
                    "jobInfoNav/businessUnitNav," +
                    "userNav/manager," +
                    "userNav/matrixManager," +
                    "empWorkPermitNav/documentTypeNav/picklistLabels," +
                    "jobInfoNav/emplStatusNav/picklistLabels," +
                    "jobInfoNav/customString4Nav," +
                    "jobInfoNav/customString3Nav/picklistLabels," +
                    "jobInfoNav/customString1Nav/picklistLabels," +
                    "jobInfoNav/jobCodeNav," +
                    "userNav/externalCodeOfcust_CHN_SALARY_CATEGORYNav/cust_iitClassNav," +
                    "jobInfoNav/positionNav," +
                    "compInfoNav/payTypeNav/picklistLabels," +
                    "compInfoNav/empPayCompRecurringNav," +
                    "compInfoNav," +
                    "jobInfoNav/eventReasonNav," +
                    "paymentInformationNav/toPaymentInformationDetailV3," +
                    "paymentInformationNav/toPaymentInformationDetailV3/bankNav," +
                    "jobInfoNav/payGradeNav");
        }

        String resultStr = "";
        pMap.put("$orderby", "personIdExternal");
        pMap.put("$filter", userIds);
        resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "EmpEmployment", pMap));
        if (resultStr != null) {
            return resultStr;
        }
        return null;
    }


    /**
     * 公用
     * 全量查询
     */
    private String getBtgsfInfo(Integer status, String personIdExternal, Integer row, String operate) throws Exception {
        // Delegates with no skip token, so paging relies on $skip and $top alone.
        return getBtgsfInfo(status, personIdExternal, row, null, operate);
    }


    /**
     * 公用
     * 全量查询，status为0时按公司国家查询全部，否则按人员id查询
     */
    private String getBtgsfInfo(Integer status, String personIdExternal, Integer row, String skipToken, String operate) throws Exception {
        // Has two $select shapes. With no personIdExternal, only the id column is requested, paged
        // by row; with one, the full nested person record is selected and expanded.
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("$format", "json");
        if (Argument.isNull(personIdExternal)) {
            // 查询全量主机信息时
            pMap.put("$select", "personIdExternal");
            // $top is fixed at 200 here, matching rowSize in getAllPersonId, so $skip row*200
            // walks consecutive pages.
            if (Argument.isNotNull(row)) {
                pMap.put("$skip", String.format("%d", row));
                pMap.put("$top", "200");
            }
            // Skip-token paging is reachable only through this overload's own parameter, because
            // the four-argument form always passes null.
            if (Argument.isNotNull(skipToken)) {
                pMap.put("$skiptoken", String.format("%s", skipToken));
            }
        } else {
            pMap.put("$select", "personIdExternal," +
                    "dateOfBirth," +
                    "lastModifiedDateTime," +
                    "phoneNav/phoneNumber," +
                    "personalInfoNav/gender," +
                    "personalInfoNav/firstName," +
                    "personalInfoNav/lastName," +
                    "nationalIdNav/nationalId," +
                    "nationalIdNav/countryNav/territoryCode," +
                    "nationalIdNav/countryNav/territoryName," +
                    "employmentNav/empWorkPermitNav/documentNumber," +
                    "employmentNav/startDate," +
                    "employmentNav/endDate," +
                    "employmentNav/prevEmployeeId," +
                    "employmentNav/originalStartDate," +
                    "employmentNav/jobInfoNav/probationPeriodEndDate," +
                    "employmentNav/jobInfoNav/locationNav/descriptionTranslationNav/externalCode," +
                    "employmentNav/jobInfoNav/locationNav/descriptionTranslationNav/value_zh_CN," +
                    "employmentNav/jobInfoNav/jobTitle," +
                    "employmentNav/jobInfoNav/jobCode," +
                    "employmentNav/jobInfoNav/divisionNav/externalCode," +
                    "employmentNav/jobInfoNav/divisionNav/description_zh_CN," +
                    "employmentNav/jobInfoNav/departmentNav/externalCode," +
                    "employmentNav/jobInfoNav/departmentNav/description_zh_CN," +
                    "employmentNav/jobInfoNav/costCenterNav/externalCode," +
                    "employmentNav/jobInfoNav/costCenterNav/description_zh_CN," +
                    "employmentNav/jobInfoNav/costCenterNav/name_zh_CN," +
                    "employmentNav/jobInfoNav/costCenterNav/description_defaultValue," +
                    "employmentNav/jobInfoNav/companyNav/externalCode," +
                    "employmentNav/jobInfoNav/companyNav/description_zh_CN," +
                    "employmentNav/jobInfoNav/businessUnitNav/externalCode," +
                    "employmentNav/jobInfoNav/businessUnitNav/description_zh_CN," +
                    "employmentNav/jobInfoNav/businessUnitNav/name_zh_CN," +
                    "employmentNav/jobInfoNav/businessUnitNav/description_defaultValue," +
                    "employmentNav/userNav/manager/userId," +
                    "employmentNav/userNav/matrixManager/userId," +
                    "employmentNav/empWorkPermitNav/documentTypeNav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/emplStatusNav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/customString4Nav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/customString3Nav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/customString1Nav/picklistLabels/optionId," +
                    "employmentNav/jobInfoNav/jobCodeNav/externalCode," +
                    "employmentNav/jobInfoNav/jobCodeNav/name_zh_CN," +
                    "employmentNav/jobInfoNav/countryOfCompany");
            pMap.put("$expand", "phoneNav," +
                    "personalInfoNav," +
                    "nationalIdNav," +
                    "nationalIdNav/countryNav," +
                    "employmentNav," +
                    "employmentNav/empWorkPermitNav," +
                    "employmentNav/jobInfoNav," +
                    "employmentNav/jobInfoNav/userNav," +
                    "employmentNav/jobInfoNav/locationNav/descriptionTranslationNav," +
                    "employmentNav/jobInfoNav/divisionNav," +
                    "employmentNav/jobInfoNav/departmentNav," +
                    "employmentNav/jobInfoNav/costCenterNav," +
                    "employmentNav/jobInfoNav/companyNav," +
                    "employmentNav/jobInfoNav/businessUnitNav," +
                    "employmentNav/userNav/manager," +
                    "employmentNav/userNav/matrixManager," +
                    "employmentNav/empWorkPermitNav/documentTypeNav/picklistLabels," +
                    "employmentNav/jobInfoNav/emplStatusNav/picklistLabels," +
                    "employmentNav/jobInfoNav/customString4Nav/picklistLabels," +
                    "employmentNav/jobInfoNav/customString3Nav/picklistLabels," +
                    "employmentNav/jobInfoNav/customString1Nav/picklistLabels," +
                    "employmentNav/jobInfoNav/jobCodeNav");
        }

        String resultStr = "";
        // status must be non-null, since == 0 unboxes it. Status 0 filters by company country and
        // ignores personIdExternal; any other status filters by that one id.
        if (status == 0) {
            // A fixed sort by personIdExternal keeps rows in the same order from one request to
            // the next, which $skip paging relies on to avoid repeats or gaps between pages.
            pMap.put("$orderby", "personIdExternal");
            // 'CHN' selects people whose company country is CHN; any other operate, null included,
            // selects the rest with ne 'CHN'.
            if("CHN".equals(operate)){
                pMap.put("$filter", "employmentNav/jobInfoNav/countryOfCompany eq 'CHN'");
            }else{
                pMap.put("$filter", "employmentNav/jobInfoNav/countryOfCompany ne 'CHN'");
            }
            resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PerPerson", pMap));
        } else {
            pMap.put("$orderby", "personIdExternal");
            // In single-id mode the id is quoted as an OData string literal, so id 1001 gives
            // "personIdExternal eq '1001'".
            pMap.put("$filter", String.format("personIdExternal eq %s", "'" + personIdExternal + "'"));
            resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PerPerson", pMap));
        }
        if (resultStr != null) {
            return resultStr;
        }
        return null;
    }


    /**
     * 增量
     * 根据最后修改时间获取人员id
     */
    public String getIncrement(String lastModifiedDateTime, int row, String operate) {
        // Returns one raw page of ids for people changed strictly after lastModifiedDateTime, in
        // the CHN or non-CHN group selected by operate.
        HashMap<String, String> pMap = new HashMap<>();
        String resultStr = "";
        pMap.put("$format", "json");
        // 根据传入的时间筛选
        if("CHN".equals(operate)){
            // Uses the same country split as getBtgsfInfo, combined with a datetime literal built
            // from the given string.
            pMap.put("$filter", String.format("employmentNav/jobInfoNav/countryOfCompany eq 'CHN' and lastModifiedDateTime gt datetime'%s'", lastModifiedDateTime));
        }else{
            pMap.put("$filter", String.format("employmentNav/jobInfoNav/countryOfCompany ne 'CHN' and lastModifiedDateTime gt datetime'%s'", lastModifiedDateTime));
        }
        pMap.put("$select", "personIdExternal");
        // 分页查询
        if (Argument.isNotNull(row)) {
            // Results are sorted by id and capped at 200 per page, matching rowSize in
            // getPersonIdInc, so $skip row steps through whole pages.
            pMap.put("$orderby", "personIdExternal");
            pMap.put("$skip", String.format("%d", row));
            pMap.put("$top", "200");
        }
        resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "PerPerson", pMap));
        if (resultStr != null) {
            return resultStr;
        }
        return null;
    }


    /**
     * 根据bankcode获取银行信息
     */
    private String getSignBankInfo(String code) throws Exception {
        // Looks up Bank rows by externalCode and returns the raw body. A null code logs an error
        // and returns null without sending a request.
        String resultStr;
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("$format", "json");
        if (Argument.isNotNull(code)) {
            // A code of B01 gives the filter "externalCode eq 'B01'".
            pMap.put("$filter", String.format("externalCode eq %s", "'" + code + "'"));
            resultStr = (HttpClientAuth.doHttpsGet(sfBaseUrl() + "Bank", pMap));
            if (resultStr != null) {
                return resultStr;
            }
        } else {
            log.error("银行code为null");
        }
        return null;
    }

    /**
     * 根据返回的json获得所有人员的id
     */
    public List<String> getPersonIdExternal(JsonArray jsonArrayId) {
        // Reads personIdExternal from each result row in order and skips rows where the key is
        // absent or JSON null, so the list can be shorter than the array. An empty array gives an
        // empty list.
        List<String> personId = new ArrayList<>();
        for (int i = 0; i < jsonArrayId.size(); i++) {
            JsonElement jsonElementId = jsonArrayId.get(i);
            JsonObject jsonId = jsonElementId.getAsJsonObject();
            if (jsonId.has("personIdExternal") && !JsonNull.INSTANCE.equals(jsonId.get("personIdExternal"))) {
                String personIdExternal = jsonId.getAsJsonPrimitive("personIdExternal").getAsString();
                personId.add(personIdExternal);
            }
        }
        return personId;
    }


    /**
     * 处理工作状态 选取
     */
    @Override
    public Integer doWorkStatus(JsonObject dataEmpInfo) {
        // Picks which employment in employmentNav.results to use and returns its index, or null
        // when none qualifies. Only the first jobInfoNav entry of each employment is examined.
        List<Integer> indexList = new ArrayList<>();
        // 没有离职状态 判断合同类型
        JsonArray jsonArrEmp = dataEmpInfo.getAsJsonObject("employmentNav").getAsJsonArray("results");
        if (jsonArrEmp.size() > 0) {
            // 遍历用工状态
            for (int i = 0; i < jsonArrEmp.size(); i++) {
                JsonObject jsonInfoEmp = jsonArrEmp.get(i).getAsJsonObject();
                JsonArray jsonArrJobInfo = jsonInfoEmp.getAsJsonObject("jobInfoNav").getAsJsonArray("results");
                if (jsonArrJobInfo.size() > 0) {
                    JsonObject jsonInfoJobInfo = jsonArrJobInfo.get(0).getAsJsonObject();
                    if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("emplStatusNav"))) {
                        JsonObject jsonInfoEmpStatus = jsonInfoJobInfo.getAsJsonObject("emplStatusNav").getAsJsonObject();
                        JsonArray jsonArrEmpStatus = jsonInfoEmpStatus.getAsJsonObject("picklistLabels").getAsJsonArray("results");
                        if (jsonArrEmpStatus.size() > 0) {
                            JsonObject jsonOidEmpStatus = jsonArrEmpStatus.get(0).getAsJsonObject();
                            if (!JsonNull.INSTANCE.equals(jsonOidEmpStatus.get("optionId"))) {
                                String empStatusOptionId = jsonOidEmpStatus.getAsJsonPrimitive("optionId").getAsString();
                                // Under the first rule, any employment whose status option id is
                                // 4381 is kept. Several can match, and the lowest index wins at
                                // the end.
                                if (empStatusOptionId.equals("4381")) {
                                    indexList.add(i);
                                }
                            }
                        }
                    }
                }
            }
            // 如果不出现离职，才去判断续签，这种情况可能会出现双在职状态，取值可以取全职的
            if (indexList.size() == 0) {
                // 遍历合同临时字段
                for (int i = 0; i < jsonArrEmp.size(); i++) {
                    // The second rule runs only when no status matched. It takes the first
                    // employment whose customString4Nav externalCode is FULLTIME, and the
                    // indexList.size() == 0 test blocks later matches, so at most one index is
                    // added.
                    JsonObject jsonInfoEmp = jsonArrEmp.get(i).getAsJsonObject();
                    JsonArray jsonArrJobInfo = jsonInfoEmp.getAsJsonObject("jobInfoNav").getAsJsonArray("results");
                    if (jsonArrJobInfo.size() > 0) {
                        JsonObject jsonInfoJobInfo = jsonArrJobInfo.get(0).getAsJsonObject();
                        // 只取第一个全职的记录
                        if (indexList.size() == 0 && !JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("customString4Nav"))) {
                            JsonObject jsonInfoString4 = jsonInfoJobInfo.getAsJsonObject("customString4Nav").getAsJsonObject();
                            String status = jsonInfoString4.getAsJsonPrimitive("externalCode").getAsString();
                            if (status.equals("FULLTIME")) {
                                indexList.add(i);
                            }
                        }
                    }
                }

            }
        }
        // Example: with three employments where none has status 4381 and only the last is
        // FULLTIME, the result is 2; if the second and third had status 4381, the result would be
        // 1.
        if (indexList.size() >= 1) {
            return indexList.get(0);
        }
        return null;
    }
}
