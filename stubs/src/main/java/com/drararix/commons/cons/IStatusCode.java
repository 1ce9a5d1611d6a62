// Stand-in for the maker's library interface com.drararix.commons.cons.IStatusCode: called members only, written from the callers.
package com.drararix.commons.cons;

public interface IStatusCode {

    int getCode();

    String getDesc();
}
