/*
 * With an unbounded queue, tasks wait once three threads are busy, so the pool never grows past
 * three.
 */
package com.mibetro.common;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {

    public TaskExecutor() {
        super(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
    }
}
