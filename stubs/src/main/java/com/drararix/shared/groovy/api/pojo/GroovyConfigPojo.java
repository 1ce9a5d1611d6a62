// Stand-in for the maker's library class com.drararix.shared.groovy.api.pojo.GroovyConfigPojo: called members only, written from the callers.
package com.drararix.shared.groovy.api.pojo;

import java.util.*;
import lombok.Data;

@Data
public class GroovyConfigPojo {
    private Long cid;
    private String className;
    private String code;
}
