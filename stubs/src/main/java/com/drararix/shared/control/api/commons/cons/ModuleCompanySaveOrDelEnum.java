// Stand-in for the maker's library class com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum: called members only, written from the callers.
package com.drararix.shared.control.api.commons.cons;

/** Whether a module-company change adds or removes the modules. */
public enum ModuleCompanySaveOrDelEnum {
    ADD,
    DELETE
}
