/*
 * Imports biometric templates uploaded by a device. execute keeps only the rows whose Type field
 * maps to a known bio data type and groups them by that type. Only the ZKT_BIO_FACE group is
 * passed to _handleZktBioFace, which turns each row into a bio record and imports the batch
 * through the device-core facade. Rows of other recognised types are grouped but not processed.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.template;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.zkt.handler.AbstractUploadDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.BioData;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.NZktBioData;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktDataTypeUtils;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedCaseInsensitiveMap;

@Slf4j
@Service
public class ZktTemplateHandlerImpl extends AbstractUploadDataHandler implements IZktTemplateHandler {

    @Autowired
    private IDeviceCoreFacade coreFacade;

    @Override
    public void execute(Long cid, String devNo, Integer eid, List<LinkedCaseInsensitiveMap<String>> dataMapList) {
        // After this early return, rows are filtered before grouping because Collectors.groupingBy
        // throws NullPointerException on a null key. Without the filter, one blank or unmapped
        // Type would abort the whole batch.
        if (Argument.isEmpty(dataMapList)) {
            return;
        }

        // 筛选出能处理的数据
        Map<BioDataType, List<LinkedCaseInsensitiveMap<String>>> bioDataMap = dataMapList.stream()
                .filter(i -> Argument.isNotBlank(i.get("Type")) &&
                        ZktDataTypeUtils.getTmplateBioDataType(i.get("Type")) != null)
                .collect(Collectors.groupingBy(i -> ZktDataTypeUtils.getTmplateBioDataType(i.get("Type"))));

        // This returns when no row has a recognised Type, so nothing is imported.
        if (MapUtils.isEmpty(bioDataMap)) {
            return;
        }

        for (Map.Entry<BioDataType, List<LinkedCaseInsensitiveMap<String>>> item : bioDataMap.entrySet()) {
            BioDataType bioDataType = item.getKey();
            // Groups of any other type fall through here and are discarded.
            if (bioDataType == BioDataType.ZKT_BIO_FACE) {
                _handleZktBioFace(cid, devNo, bioDataType, eid, item.getValue());
            }
        }
    }

    /**
     * 处理人脸模板数据
     */
    private void _handleZktBioFace(Long cid, String devNo, BioDataType bioDataType, Integer eid,
                                   List<LinkedCaseInsensitiveMap<String>> itemDataMapList) {
        List<IBioData> bioDataList = new ArrayList<>();
        itemDataMapList.forEach(dataMap -> {
            Integer no = NumberUtils.toInt(dataMap.get("No"), -1);
            Integer index = NumberUtils.toInt(dataMap.get("Index"), -1);
            // Both No and Index must parse to non-negative numbers. No is used only for this
            // check, while Index becomes the record number.
            if (no < 0 || index < 0) {
                log.error("考勤机上传bioData异常,index错误 cid: {} devNo: {}, data: {}",
                        cid, devNo, GsonUtil.toJson(dataMap));
                return;
            }

            NZktBioData bioData = new NZktBioData();
            bioData.setBioType(bioDataType);
            bioData.setSource(amType);
            // Type is the same field used for grouping, stored here as an integer, or 0 when it is
            // not numeric.
            bioData.setType(NumberUtils.toInt(dataMap.get("Type"), 0));
            // Index has already been checked as non-negative, so the 0 default here never applies.
            bioData.setNo(NumberUtils.toInt(dataMap.get("Index"), 0));
            bioData.setValid(NumberUtils.toInt(dataMap.get("Valid"), 0));
            bioData.setFormat(NumberUtils.toInt(dataMap.get("Format"), 0));
            bioData.setDuress(NumberUtils.toInt(dataMap.get("Duress"), 0));
            bioData.setMajorVer(NumberUtils.toInt(dataMap.get("MajorVer"), 0));
            bioData.setMinorVer(NumberUtils.toInt(dataMap.get("MinorVer"), 0));

            bioData.setBioData(new BioData(index, dataMap.get("TMP"), NumberUtils.toInt(dataMap.get("Size"), 0)));

            bioDataList.add(bioData);
        });

        // A group in which every row is invalid still triggers an import, with an empty list.
        coreFacade.importBioData(cid, amType, devNo, bioDataType, eid, bioDataList, BioAction.MACHINE_UPLOAD);
    }
}
