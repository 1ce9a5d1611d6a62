/*
 * Groups four string code constants, labelled for Watsons file, PPC, sales and interface
 * information, so other code can refer to them by name.
 */
package com.drararix.pti.watsons.config;

import lombok.Data;

@Data
public class WatsonsTableConfig {

    public static final String WATSONS_FILE_INFO = "2421";
    public static final String WATSONS_PPC_INFO = "2422";
    public static final String WATSONS_SALES_INFO = "2423";
    public static final String WATSONS_INTERFACE_INFO = "4139";
}
