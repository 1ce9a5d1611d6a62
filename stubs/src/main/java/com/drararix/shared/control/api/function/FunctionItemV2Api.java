// Stand-in for the maker's remote service com.drararix.shared.control.api.function.FunctionItemV2Api: injected by the parts, no method of it is called.
package com.drararix.shared.control.api.function;

/** Function items of the platform's menus; the parts only hold a reference to it. */
public interface FunctionItemV2Api {
}
