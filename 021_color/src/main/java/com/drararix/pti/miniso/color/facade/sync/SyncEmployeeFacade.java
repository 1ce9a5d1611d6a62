/*
 * Contract for a manual job that re-uploads all employees downstream.
 */
package com.drararix.pti.miniso.color.facade.sync;

/**
 * 名创优品主动重传员工调用facade
 *
 *
 */
public interface SyncEmployeeFacade {
    void syncEmp();
}
