/*
 * Wraps one lazily built ThreadPoolExecutor sized by the constructor's core size, max size and
 * keep-alive time in milliseconds. execute is the only public entry point; it builds the pool on
 * first use and then hands the task over.
 */
package com.pelbenor.youyou.manager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */

public class TaskExecutor {
    
    /**
     * 线程池维护线程的最少数量
     */
    private int corePoolSize;
    /**
     * 线程池维护线程的最大数量
     */
    private int maxPoolSize;
    /**
     * 空闲线程存活时间   毫秒
     */
    private long keepAliveTime;
    private ThreadPoolExecutor executor;
    
    public TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        this.corePoolSize =  corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keepAliveTime;
    }
    
    /**
     * The pool queues waiting tasks in an unbounded LinkedBlockingDeque and gets threads from the
     * default factory. Under AbortPolicy, a rejected task makes execute throw
     * RejectedExecutionException.
     */
    private ThreadPoolExecutor getExecutor(){
        if (executor == null){
            synchronized (TaskExecutor.class){
                if (executor == null){
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    BlockingQueue<Runnable> wordQueue = new LinkedBlockingDeque<Runnable>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    RejectedExecutionHandler handle = new ThreadPoolExecutor.AbortPolicy();
                    // The constructor only stores its arguments, so bad sizes surface here on the
                    // first execute. ThreadPoolExecutor throws IllegalArgumentException if
                    // corePoolSize or keepAliveTime is negative, or if maxPoolSize is zero or
                    // below corePoolSize.
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, wordQueue, threadFactory, handle);
                }
            }
        }
        return executor;
    }
    
    public void execute(Runnable runnable){
        getExecutor();
        executor.execute(runnable);
    }
}
