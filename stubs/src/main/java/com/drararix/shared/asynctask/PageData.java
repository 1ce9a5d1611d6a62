// Stand-in for the maker's library class com.drararix.shared.asynctask.PageData: called members only, written from the callers.
package com.drararix.shared.asynctask;

import com.drararix.shared.excel.DynamicTitle;
import com.drararix.shared.excel.ExcelMap;
import java.util.*;
import lombok.Data;

@Data
public class PageData {
    private List<ExcelMap<DynamicTitle>> excelMaps;
    private int totalPage;
}
