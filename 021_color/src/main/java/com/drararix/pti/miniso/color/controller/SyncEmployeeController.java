/*
 * Exposes the resend as a POST that calls SyncEmployeeFacade.syncEmp on the request thread and
 * replies with the plain text success once it returns; an exception from syncEmp ends the request
 * without that reply.
 */
package com.drararix.pti.miniso.color.controller;

import com.drararix.pti.miniso.color.facade.sync.SyncEmployeeFacade;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Starts the full resend of the configured company's employees to Haiding; answers when it is done.
 */
@RestController
public class SyncEmployeeController {

    @Resource
    private SyncEmployeeFacade syncEmployeeFacade;

    @PostMapping("/miniso/color/syncEmp")
    public String syncEmp() {
        syncEmployeeFacade.syncEmp();
        return "success";
    }
}
