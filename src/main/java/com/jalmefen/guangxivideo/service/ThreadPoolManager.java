/*
 * Provides one shared executor for background work. getInstance lazily creates the single instance
 * under the class lock, and execute queues tasks onto a fixed pool of three threads.
 */
package com.jalmefen.guangxivideo.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPoolManager {
	private static ThreadPoolManager mInstance;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

	private ThreadPoolManager() {
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (mInstance == null) {
			mInstance = new ThreadPoolManager();
		}
		return mInstance;
	}

	public void execute(Runnable task) {
		mExecutor.execute(task);
	}
}
