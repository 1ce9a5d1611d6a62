// Stand-in for the maker's library class com.drararix.shared.asynctask.AbstractAsyncTaskItem: called members only, written from the callers.
package com.drararix.shared.asynctask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A paged export task of the async-task center; each subclass registers itself under its task key. */
public abstract class AbstractAsyncTaskItem {
    private static final Map<String, AbstractAsyncTaskItem> TASKS = new ConcurrentHashMap<>();
    private final String taskKey;

    protected AbstractAsyncTaskItem(String taskKey) {
        this.taskKey = taskKey;
        TASKS.put(taskKey, this);
    }

    public String getTaskKey() {
        return taskKey;
    }

    /** The registered task for a key, or null. */
    public static AbstractAsyncTaskItem getTask(String taskKey) {
        return TASKS.get(taskKey);
    }

    /** Exports one page (param's pageIndex/pageSize) and answers it, usually as a PageData. */
    public abstract Object execTask(AsyncTaskParam asyncTaskParam);
}
