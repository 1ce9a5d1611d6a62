// Stand-in for the maker's remote-service interface com.drararix.workflow.def.api.IWorkflowExport: called members only, written from the callers.
package com.drararix.workflow.def.api;

import com.drararix.commons.web.response.Response;

/**
 * Workflow definitions of a company: removal and copying from a template company.
 */
public interface IWorkflowExport {

    Response<Boolean> removeAllByCid(Long cid);

    Response<Boolean> synchExport(long sourceCid, long targetCid, boolean publish);
}
