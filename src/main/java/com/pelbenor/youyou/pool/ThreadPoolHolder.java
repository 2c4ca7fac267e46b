/*
 * Builds one shared TaskExecutor lazily on the first getExecutor call; the locked second check
 * stops concurrent first callers from building two.
 */
package com.pelbenor.youyou.pool;

import com.pelbenor.youyou.manager.TaskExecutor;

/**
 * Holder for thread pool.
 */
public class ThreadPoolHolder {
	
	static TaskExecutor executor;
	
	public static TaskExecutor getExecutor(){
		if(executor == null){
			synchronized (ThreadPoolHolder.class) {
				if(executor == null){
					executor = new TaskExecutor(5,5,3000l);
				}
			}
		}
		return executor;
	}

}
