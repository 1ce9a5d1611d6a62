/*
 * Imports PPC or sales files from an SFTP server, decrypts them and forwards their rows page by
 * page to the POS scheduling service. syncCorpIn drives the flow: obtainFile downloads and records
 * the files, doUnZip and anayFileSize count valid rows, and compBeginEnd splits each count into
 * 10,000-row pages. For each page the archive is reopened, parsed by AnalysisUtil and handed to
 * sendInfo, which submits asynchronous sends. Department codes from the remote department service
 * are mapped to numeric ids, and that map is shared read-only by every page task.
 */
package com.drararix.pti.watsons.core.sync;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.core.sync.service.IResultService;
import com.drararix.pti.watsons.core.sync.service.ISchedulePosService;
import com.drararix.pti.watsons.core.sync.service.IWoquDepartRemote;
import com.drararix.pti.watsons.dal.model.WatsonsFileInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPageInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSalesInfo;
import com.drararix.pti.watsons.pool.AsyncService;
import com.drararix.pti.watsons.util.AnalysisUtil;
import com.drararix.pti.watsons.util.DateUtils;
import com.drararix.pti.watsons.util.SftpUtil;
import com.drararix.pti.watsons.util.ZipUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.lingala.zip4j.io.inputstream.ZipInputStream;

import org.apache.commons.collections4.ListUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncInService {

    private static final Logger log = LoggerFactory.getLogger(SyncInService.class);

    @Autowired
    private WatsonsConfig watsonsConfig;

    @Autowired
    private IResultService resultService;

    @Autowired
    private ISchedulePosService schedulePosService;

    @Autowired
    private IWoquDepartRemote woquDepartRemote;

    @Autowired
    private AsyncService asyncService;

    public void syncCorpIn(String dateTimeStr, String type) throws BizException {
        //获取远端文件
        String[] dateTimes = dateTimeStr.split(",");
        for (String dateTime : dateTimes) {
            Map<String, String> filePath = obtainFile(dateTime, type);

            //获取需要拉取的文件大小
            Map<String, Integer> fileSizes = anayFileSize(doUnZip(filePath));

            // If this list is empty, the downloaded files are still recorded, but no rows are
            // parsed or sent for that date.
            List<WorkUnitDto> workUnitDtoList = woquDepartRemote.listDeptsDids(watsonsConfig.getCid());
            if (!Argument.isEmpty(workUnitDtoList)) {
                // Maps unit code to numeric did. When two units share a code, the first is kept,
                // and a did that is not an integer string makes Integer.valueOf throw.
                Map<String, Integer> woquDeptMap = workUnitDtoList.stream().
                        collect(Collectors.toMap(dept -> dept.getUnitCode(), deptInfo -> Integer.valueOf(deptInfo.getDid()), (k1, k2) -> k1));

                //处理文件
                fileSizes.forEach((k, v) -> {
                    List<WatsonsPageInfo> pages = compBeginEnd(k, v);
                    for (WatsonsPageInfo watsonsPageInfo : pages) {
                        List<WatsonsPpcInfo> ppcInfoList = Lists.newArrayList();
                        List<WatsonsSalesInfo> salesInfoList = Lists.newArrayList();

                        //每页重新获取输入流
                        Map<String, ZipInputStream> anayFiles = doUnZip(filePath);
                        anayZipInputStream(dateTime, k, watsonsPageInfo, anayFiles, ppcInfoList, salesInfoList);
                        // Both lists are created fresh for each page, so the asynchronous tasks
                        // started by sendInfo do not share them with later pages.
                        sendInfo(woquDeptMap, ppcInfoList, salesInfoList, watsonsPageInfo);
                    }
                });
            }
        }
    }

    public void syncCorpInLocal() throws BizException {
    }

    /**
     * 每次最多处理1万条，按页拆分
     */
    private List<WatsonsPageInfo> compBeginEnd(String fileNmae, int size) {
        int num = 10000;
        List<WatsonsPageInfo> pages = Lists.newArrayList();
        // Pages use 1-based inclusive bounds. A size of 25000 gives 3 pages, 1–10000, 10001–20000
        // and 20001–30000, with the last end running past the data. A size of 0 gives no pages.
        int totalCount = size % num == 0 ? size / num : size / num + 1;
        for (int count = 0; count < totalCount; count++) {
            WatsonsPageInfo watsonsPageInfo = new WatsonsPageInfo();
            watsonsPageInfo.setBegin(num * count + 1);
            watsonsPageInfo.setEnd(num * (count + 1));
            watsonsPageInfo.setFileName(fileNmae);
            pages.add(watsonsPageInfo);
        }
        return pages;
    }

    private Map<String, String> obtainFile(String dateTime, String type) {
        //文件名  ppc以及 sale
        String ppcName = watsonsConfig.getPpcName() + dateTime + watsonsConfig.getEndPoints();
        String salesName = watsonsConfig.getSalesName() + dateTime + watsonsConfig.getEndPoints();

        Map<String, String> sftpFilePath = new HashMap<>();
        // Any type other than "ppc", including null, selects the sales file. The map keys the
        // remote directory to a file name built from the configured prefix, the date and the
        // configured suffix.
        if ("ppc".equals(type)) {
            sftpFilePath.put(watsonsConfig.getPpcPath(), ppcName);
        } else {
            sftpFilePath.put(watsonsConfig.getSalesPath(), salesName);
        }
        log.error("共需要获取的文件明细为={}", JsonUtil.toJson(sftpFilePath));

        SftpUtil sftpUtil = new SftpUtil();
        sftpUtil.setHost(watsonsConfig.getIp());
        sftpUtil.setPort(watsonsConfig.getPort());
        sftpUtil.setUsername(watsonsConfig.getSftpUserName());
        sftpUtil.setPassword(watsonsConfig.getSftpPassword());
        sftpUtil.setWatsonsConfig(watsonsConfig);

        // The result is read later as file name to local path: transFileInfo stores the keys as
        // names and the values as paths, and doUnZip opens the values.
        Map<String, String> filePath = sftpUtil.downloadFile(sftpFilePath);

        //将文件数据明细写入库中
        List<WatsonsFileInfo> fileInfoList = transFileInfo(filePath);
        // Files are recorded before any parsing, so a file is stored even if decoding or sending
        // later fails.
        fileInfoList.forEach(watsonsFileInfo -> resultService.saveFileInfo(watsonsFileInfo));
        return filePath;
    }

    private Map<String, String> getLocalFile() {
        log.error("开始获取压缩加密文件");
        Map<String, String> result = new HashMap<>();
        try {
            String path1 = "C:\\Users\\demo\\Desktop\\ITF_LDM2AIS_PPC_20210223.ZIP";
            String path2 = "C:\\Users\\demo\\Desktop\\ITF_LDM2AIS_SALES_20210223.ZIP";
            result.put("ITF_LDM2AIS_PPC_20210223.ZIP", path1);
            result.put("ITF_LDM2AIS_SALES_20210223.ZIP", path2);
        } catch (Exception e) {
            log.error("获取本地文件不存在");
        }
        return result;
    }

    private Map<String, ZipInputStream> doUnZip(Map<String, String> ins) {
        log.error("开始解压缩文件，共有{}个文件", ins.size());
        Map<String, ZipInputStream> result = new HashMap<>();
        ins.forEach((k, v) -> {
            // Each local path is opened with the configured archive password, and the result keeps
            // the same keys as the input map.
            ZipInputStream zipInputStream = ZipUtil.unZip(v, watsonsConfig.getCompressPassword());
            result.put(k, zipInputStream);
        });
        return result;
    }

    private Map<String, Integer> anayFileSize(Map<String, ZipInputStream> anayFiles) {
        Map<String, Integer> fileSizes = new HashMap<>();
        log.error("开始解析文件中的各个字段，共{}个文件", anayFiles.size());
        anayFiles.forEach((k, v) -> {
            // AnalysisUtil fills fileSizes with one entry per file, keyed by the same name later
            // used to pick that file's stream for each page.
            AnalysisUtil.anayFileSize(k, v, fileSizes);
        });
        log.error("各文件的有效数据行数为={}", JsonUtil.toJson(fileSizes));
        return fileSizes;
    }

    private void anayZipInputStream(String dateTime, String name, WatsonsPageInfo watsonsPageInfo, Map<String, ZipInputStream> anayFiles,
                                    List<WatsonsPpcInfo> ppcInfoList, List<WatsonsSalesInfo> salesInfoList) {
        log.error("开始解析文件 {} 中的各个字段，当前需要获取的文件段落为={}", name, watsonsPageInfo);
        AnalysisUtil.anayFile(dateTime, name, anayFiles.get(name), ppcInfoList, salesInfoList, watsonsPageInfo);
    }

    private List<WatsonsFileInfo> transFileInfo(Map<String, String> files) {
        List<WatsonsFileInfo> fileInfoList = Lists.newArrayList();
        files.forEach((k, v) -> {
            WatsonsFileInfo watsonsFileInfo = new WatsonsFileInfo();
            watsonsFileInfo.setFileName(k);
            watsonsFileInfo.setFilePath(v);
            // The bid is the current time in milliseconds, so files recorded within the same
            // millisecond get equal bids.
            watsonsFileInfo.setFileBid(String.valueOf(System.currentTimeMillis()));
            try {
                File file = new File(v);
                // File.length() already gives 0 for a missing file; the catch also falls back to 0
                // if the call throws.
                watsonsFileInfo.setFileSize(file.length());
            } catch (Exception e) {
                watsonsFileInfo.setFileSize(0L);
            }
            fileInfoList.add(watsonsFileInfo);
        });
        return fileInfoList;
    }

    private void sendInfo(Map<String, Integer> woquDeptMap, List<WatsonsPpcInfo> ppcInfoList,
                          List<WatsonsSalesInfo> salesInfoList, WatsonsPageInfo watsonsPageInfo) {
        log.error("开始推送至Pos接口，ppcInfoList 数据量={}，salesInfoList 数据量={}", ppcInfoList.size(), salesInfoList.size());
        if (Argument.isNotEmpty(ppcInfoList)) {
            // Tasks are only submitted and not awaited, so pages from later dates may be parsed
            // while earlier sends are still running.
            asyncService.exec(() -> {
                schedulePosService.sendPpcInfo(watsonsConfig.getCid(), ppcInfoList, woquDeptMap, watsonsPageInfo);
            });
        }
        if (Argument.isNotEmpty(salesInfoList)) {
            asyncService.exec(() -> schedulePosService.sendSalesInfo(watsonsConfig.getCid(), salesInfoList, woquDeptMap, watsonsPageInfo));
        }
    }

    private void saveHistory(List<WatsonsPpcInfo> ppcInfoList, List<WatsonsSalesInfo> salesInfoList) {
        String dateTime = DateUtils.date2StringFull(new Date());
        // Rows are saved in chunks of 1000: 2,500 PPC rows become three saves of 1000, 1000 and
        // 500, all stamped with the single timestamp taken above.
        List<List<WatsonsPpcInfo>> watsonsPpcInfoList = ListUtils.partition(ppcInfoList, 1000);
        List<List<WatsonsSalesInfo>> watsonsSalesInfoList = ListUtils.partition(salesInfoList, 1000);
        watsonsPpcInfoList.forEach(watsonsPpcInfos -> resultService.savePpcInfo(dateTime, watsonsPpcInfos));
        watsonsSalesInfoList.forEach(watsonsSalesInfos -> resultService.saveSalesInfo(dateTime, watsonsSalesInfos));
    }

    private void outLog(String addr) {
        Runtime run = Runtime.getRuntime();
        long max = run.maxMemory();
        long total = run.totalMemory();
        long free = run.freeMemory();
        // Usable memory is the heap not yet reserved plus free space in the reserved part. For
        // example, max 4096 MB, total 1024 MB and free 256 MB give 3328 MB.
        long usable = max - total + free;

        log.error("当前位置=【{}】,当前内存使用情况max={},total={},free={},usable={}", addr, max, total, free, usable);
    }

}
