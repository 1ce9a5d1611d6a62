// Stand-in for the maker's remote service com.drararix.shared.control.api.function.FunctionItemV2Api: the bean the parts inject (no method is called).
package com.drararix.shared.control.api.function;

import org.springframework.stereotype.Service;

@Service
public class LocalFunctionItemV2Api implements FunctionItemV2Api {
}
