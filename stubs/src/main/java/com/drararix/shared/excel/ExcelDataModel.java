// Stand-in for the maker's library class com.drararix.shared.excel.ExcelDataModel: called members only, written from the callers.
package com.drararix.shared.excel;

import java.util.*;
import lombok.Data;

@Data
public class ExcelDataModel {
    private String field;
    private Object value;
}
