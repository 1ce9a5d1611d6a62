// Stand-in for the maker's library class com.drararix.shared.excel.ExportMapEnum: called members only, written from the callers.
package com.drararix.shared.excel;

/** Keys of an ExcelMap: the column titles and the data rows of one sheet. */
public enum ExportMapEnum {
    dataTitles,
    dataList
}
