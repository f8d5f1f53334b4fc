package com.lansanex.manage.ui.ez;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the submitted tasks one after another on a single background thread, for blocking SDK calls
 * such as the record search.
 */
public class TaskManager {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
