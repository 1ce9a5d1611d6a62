/*
 * Imports fingerprint templates uploaded by a device. Each row becomes one bio record tagged FP,
 * with the inherited amType as its source, and the whole batch goes to the device-core facade in a
 * single call. A row with a bad index is logged and dropped, so one bad row does not stop the
 * others.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.operlog;

import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.zkt.annotation.ZktOperlogTag;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktOperlog;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.BioData;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.NZktBioData;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedCaseInsensitiveMap;

@Slf4j
@ZktOperlogTag(ZktOperlog.FP)
@Service
public class ZktOperlogFpHandlerImpl extends AbstractOperlogHandler {

    private final BioDataType bioDataType = BioDataType.FP;


    @Override
    public void execute(Long cid, String devNo, Integer eid, List<LinkedCaseInsensitiveMap<String>> dataMapList) {
        List<IBioData> bioDataList = new ArrayList<>();
        dataMapList.forEach(dataMap -> {
            // A missing or non-numeric FID parses to -1 and the row is skipped; an FID of "0" is
            // accepted as finger number 0.
            Integer index = NumberUtils.toInt(dataMap.get("FID"), -1);
            if (index < 0) {
                log.error("考勤机上传指纹,index错误 data=" + GsonUtil.toJson(dataMap));
                return;
            }

            NZktBioData bioData = new NZktBioData();
            bioData.setBioType(bioDataType);
            bioData.setSource(amType);
            bioData.setNo(index);
            // Absent or unparsable numeric fields default to 0 instead of failing the row.
            bioData.setValid(NumberUtils.toInt(dataMap.get("Valid"), 0));
            bioData.setFormat(NumberUtils.toInt(dataMap.get("Format"), 0));
            bioData.setDuress(NumberUtils.toInt(dataMap.get("Duress"), 0));
            bioData.setMajorVer(NumberUtils.toInt(dataMap.get("MajorVer"), 0));
            bioData.setMinorVer(NumberUtils.toInt(dataMap.get("MinorVer"), 0));

            // The index serves both as the record number and inside the payload, which also holds
            // the TMP text and its Size.
            bioData.setBioData(new BioData(index, dataMap.get("TMP"), NumberUtils.toInt(dataMap.get("Size"), 0)));

            bioDataList.add(bioData);
        });

        // This is called even when every row was skipped, so the facade can receive an empty list.
        deviceCoreFacade.importBioData(cid, amType, devNo, bioDataType, eid, bioDataList, BioAction.MACHINE_UPLOAD);
    }
}
