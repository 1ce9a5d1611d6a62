// Stand-in for the maker's library class com.drararix.shared.search.util.SharedDataCustomPageHelper: called members only, written from the callers.
package com.drararix.shared.search.util;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.excel.DynamicTitle;
import com.drararix.shared.excel.ExcelDataModel;
import com.drararix.shared.excel.ExcelMap;
import com.drararix.shared.excel.ExportMapEnum;
import com.drararix.shared.excel.SharedPageData;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Turns one page of a custom list page into export data: one sheet with a title per column and a cell per value. */
public final class SharedDataCustomPageHelper {
    private SharedDataCustomPageHelper() {
    }

    /** Null when the page answer failed or holds nothing. */
    public static SharedPageData buildSharedPageData(CustomDataSearchRequest request, Response<CustomPageResponse> response) {
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return null;
        }
        CustomPageResponse page = response.getData();
        List<Map<String, Object>> rows = page.getData() == null ? Collections.emptyList() : page.getData();
        Set<String> columns = new LinkedHashSet<>();
        rows.forEach(r -> columns.addAll(r.keySet()));
        List<DynamicTitle> titles = new ArrayList<>();
        for (String c : columns) {
            DynamicTitle t = new DynamicTitle();
            t.setField(c);
            t.setTitle(c);
            titles.add(t);
        }
        List<List<ExcelDataModel>> data = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            List<ExcelDataModel> line = new ArrayList<>();
            for (String c : columns) {
                ExcelDataModel cell = new ExcelDataModel();
                cell.setField(c);
                cell.setValue(r.get(c));
                line.add(cell);
            }
            data.add(line);
        }
        ExcelMap<DynamicTitle> sheet = new ExcelMap<>();
        sheet.put(ExportMapEnum.dataTitles.name(), titles);
        sheet.put(ExportMapEnum.dataList.name(), data);
        if (page.getListName() != null) {
            sheet.put("sheetName", page.getListName());
        }
        SharedPageData out = new SharedPageData();
        out.setExcelMaps(new ArrayList<>(Collections.singletonList(sheet)));
        out.setTotalPage(page.getPagination() == null ? 1 : page.getPagination().getTotalPage());
        return out;
    }
}
