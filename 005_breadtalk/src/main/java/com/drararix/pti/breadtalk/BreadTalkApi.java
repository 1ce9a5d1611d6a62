/*
 * Declares four Spring GET endpoints as interface methods; any handling logic is left to an
 * implementing class.
 */
package com.drararix.pti.breadtalk;

import org.springframework.web.bind.annotation.GetMapping;

public interface BreadTalkApi {

    @GetMapping("/sync")
    String sync(String eid, String bid);
    @GetMapping("/syncOfPosition")
    String syncOfPosition(String eid);

    @GetMapping("/syncIncream")
    String syncIncream();
    @GetMapping("/deleteBank")
    void deleteBank();
}
