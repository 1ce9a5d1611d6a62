// Stand-in for the maker's library class com.drararix.shared.excel.SharedPageData: called members only, written from the callers.
package com.drararix.shared.excel;

import java.util.*;
import lombok.Data;

@Data
public class SharedPageData {
    private List<ExcelMap<DynamicTitle>> excelMaps;
    private int totalPage;
}
