/*
 * Contract with four save operations on Watsons model objects: a single file record, lists of Ppc
 * or sales records tied to a file id string, and an Es result.
 */
package com.drararix.pti.watsons.core.sync.service;

import com.drararix.pti.watsons.dal.model.WatsonsEsInfo;
import com.drararix.pti.watsons.dal.model.WatsonsFileInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSalesInfo;

import java.util.List;

public interface IResultService {

    void saveFileInfo(WatsonsFileInfo watsonsFileInfo);

    void savePpcInfo(String fileId, List<WatsonsPpcInfo> ppcDtos);

    void saveSalesInfo(String fileId, List<WatsonsSalesInfo> salesDtos);

    void saveEsResult(WatsonsEsInfo watsonsEsInfo);
}
