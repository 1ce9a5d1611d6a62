/*
 * Turns parsed PPC and sales rows into EsTaskSettingBO documents and bulk-writes them to
 * Elasticsearch through EsTaskSettingFacade. Each row's location id is mapped to a department id
 * through woquDeptMap, and rows that map to no positive department are dropped. Billing, start,
 * year, month and the 15, 30 and 60 marks are all derived from the row's startTime string by
 * DateUtils. After each bulk write, saveEsResult checks the BulkResponse and stores a failure
 * record through IResultService only when the bulk reported failures, tagged with the page's file
 * name and range.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.watsons.core.sync.service.IResultService;
import com.drararix.pti.watsons.core.sync.service.ISchedulePosService;
import com.drararix.pti.watsons.dal.model.WatsonsEsInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPageInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSalesInfo;
import com.drararix.pti.watsons.es.bo.EsTaskSettingBO;
import com.drararix.pti.watsons.es.facade.EsTaskSettingFacade;
import com.drararix.pti.watsons.util.DateUtils;

import java.util.List;
import java.util.Map;

import org.assertj.core.util.Lists;
import org.elasticsearch.action.bulk.BulkResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SchedulePosServiceImpl implements ISchedulePosService {
    private static final Logger log = LoggerFactory.getLogger(SchedulePosServiceImpl.class);
    @Autowired
    private EsTaskSettingFacade esTaskSettingFacade;

    @Autowired
    private IResultService iResultService;

    /**
     * Builds PPC documents, which take data_type 1 and carry the row's countIn as their data
     * value.
     */
    @Override
    public void sendPpcInfo(Long cid, List<WatsonsPpcInfo> watsonsPpcInfoList, Map<String, Integer> woquDeptMap,
                            WatsonsPageInfo watsonsPageInfo) {
        if (Argument.isEmpty(watsonsPpcInfoList)) {
            return;
        }
        List<EsTaskSettingBO> esTaskSettingBOS = Lists.newArrayList();
        watsonsPpcInfoList.forEach(watsonsPpcInfo -> {
            // The map is keyed by String.valueOf of the location id, so its keys must be in that
            // string form for a lookup to hit.
            Integer did = woquDeptMap.get(String.valueOf(watsonsPpcInfo.getLocIdnt()));
            // 忽略没有对应部门的数据
            if (Argument.isPositive(did)) {
                EsTaskSettingBO esTaskSettingBO = new EsTaskSettingBO();
                esTaskSettingBO.setCid(cid);
                esTaskSettingBO.setData(watsonsPpcInfo.getCountIn());
                esTaskSettingBO.setOrder_no(watsonsPpcInfo.getOrderNo());
                esTaskSettingBO.setData_type(1);
                esTaskSettingBO.setDid(did);
                // gmt_bill and gmt_start are both parsed from the same startTime string, through
                // two different DateUtils conversions.
                esTaskSettingBO.setGmt_bill(DateUtils.String2Time(watsonsPpcInfo.getStartTime()));
                esTaskSettingBO.setGmt_start(DateUtils.String2LongTime(watsonsPpcInfo.getStartTime()));
                esTaskSettingBO.setGmt_create(System.currentTimeMillis());
                // Year and month are both derived from the parsed startTime, the same value used
                // for gmt_bill.
                esTaskSettingBO.setYear(DateUtils.transDateTypeYear(DateUtils.String2Time(watsonsPpcInfo.getStartTime())));
                esTaskSettingBO.setMonth(DateUtils.transDateTypeMonth(DateUtils.String2Time(watsonsPpcInfo.getStartTime())));
                esTaskSettingBO.setStatus(0);
                // The three mark fields are computed straight from the raw startTime string.
                esTaskSettingBO.setMark_15(DateUtils.transMark15(watsonsPpcInfo.getStartTime()));
                esTaskSettingBO.setMark_30(DateUtils.transMark30(watsonsPpcInfo.getStartTime()));
                esTaskSettingBO.setMark_60(DateUtils.transMark60(watsonsPpcInfo.getStartTime()));
                esTaskSettingBOS.add(esTaskSettingBO);
            }
        });
        // The list is still passed to the facade when every row was filtered out, in which case it
        // is empty.
        BulkResponse response = esTaskSettingFacade.batchSaveBO(esTaskSettingBOS, watsonsPageInfo);
        // Only bulk failures leave a trace. A fully successful batch records nothing.
        saveEsResult(cid, response, watsonsPageInfo);
    }

    /**
     * Builds sales documents, which take data_type 3 and carry channel, department and global
     * transaction id on top of the fields shared with PPC.
     */
    @Override
    public void sendSalesInfo(Long cid, List<WatsonsSalesInfo> watsonsSalesInfoList, Map<String, Integer> woquDeptMap,
                              WatsonsPageInfo watsonsPageInfo) {
        if (Argument.isEmpty(watsonsSalesInfoList)) {
            return;
        }
        List<EsTaskSettingBO> esTaskSettingBOS = Lists.newArrayList();
        watsonsSalesInfoList.forEach(watsonsSalesInfo -> {
            Integer did = woquDeptMap.get(String.valueOf(watsonsSalesInfo.getLocIdnt()));
            // The same department filter as the PPC path applies, so rows with no mapped
            // department are skipped.
            if (Argument.isPositive(did)) {
                EsTaskSettingBO esTaskSettingBO = new EsTaskSettingBO();
                esTaskSettingBO.setCid(cid);
                // Data is fixed at 1, so each sales row counts as one unit rather than carrying an
                // amount.
                esTaskSettingBO.setData(1);
                esTaskSettingBO.setOrder_no(watsonsSalesInfo.getOrderNo());
                esTaskSettingBO.setData_type(3);
                esTaskSettingBO.setDid(did);
                esTaskSettingBO.setGmt_bill(DateUtils.String2Time(watsonsSalesInfo.getStartTime()));
                esTaskSettingBO.setGmt_start(DateUtils.String2LongTime(watsonsSalesInfo.getStartTime()));
                esTaskSettingBO.setGmt_create(System.currentTimeMillis());
                esTaskSettingBO.setYear(DateUtils.transDateTypeYear(DateUtils.String2Time(watsonsSalesInfo.getStartTime())));
                esTaskSettingBO.setMonth(DateUtils.transDateTypeMonth(DateUtils.String2Time(watsonsSalesInfo.getStartTime())));
                esTaskSettingBO.setStatus(0);
                esTaskSettingBO.setChannel(watsonsSalesInfo.getChannel());
                esTaskSettingBO.setDept_idnt(watsonsSalesInfo.getDeptIdnt());
                esTaskSettingBO.setGlobal_txn_id(watsonsSalesInfo.getGlobalTxnId());
                esTaskSettingBO.setMark_15(DateUtils.transMark15(watsonsSalesInfo.getStartTime()));
                esTaskSettingBO.setMark_30(DateUtils.transMark30(watsonsSalesInfo.getStartTime()));
                esTaskSettingBO.setMark_60(DateUtils.transMark60(watsonsSalesInfo.getStartTime()));
                esTaskSettingBOS.add(esTaskSettingBO);
            }
        });
        BulkResponse response = esTaskSettingFacade.batchSaveBO(esTaskSettingBOS, watsonsPageInfo);
        saveEsResult(cid, response, watsonsPageInfo);
    }

    /**
     * Does nothing when the response is null or has no failures. Otherwise it writes one "Fail"
     * record for the whole page, not one per failed item.
     */
    private void saveEsResult(Long cid, BulkResponse response, WatsonsPageInfo watsonsPageInfo) {
        if (Argument.isNotNull(response) && response.hasFailures()) {
            String msg = response.buildFailureMessage();
            // 截取
            if (Argument.isNotBlank(msg) && msg.length() > 500) {
                // For example, an 800-character failure message keeps only its first 500
                // characters.
                msg = msg.substring(0, 500);
            }
            WatsonsEsInfo watsonsEsInfo = new WatsonsEsInfo();
            watsonsEsInfo.setResult("Fail");
            watsonsEsInfo.setInfo(msg);
            // The file name and the page's begin and end are stored so that the failed slice of
            // the file can be found again.
            watsonsEsInfo.setFileName(watsonsPageInfo.getFileName());
            watsonsEsInfo.setStart(watsonsPageInfo.getBegin());
            watsonsEsInfo.setEnd(watsonsPageInfo.getEnd());
            watsonsEsInfo.setCid(cid);
            // The result service adds the bid, timestamps, status and lock version before saving.
            iResultService.saveEsResult(watsonsEsInfo);
        }
    }
}
