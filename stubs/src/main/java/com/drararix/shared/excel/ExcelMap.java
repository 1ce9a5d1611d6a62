// Stand-in for the maker's library class com.drararix.shared.excel.ExcelMap: called members only, written from the callers.
package com.drararix.shared.excel;

import java.util.HashMap;

/** One export sheet: ExportMapEnum.dataTitles -> List&lt;T&gt; titles, ExportMapEnum.dataList -> List&lt;List&lt;ExcelDataModel&gt;&gt; rows. */
public class ExcelMap<T> extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
