/*
 * Events a task reports to its owner: start, progress ratio, an error code with text, completion
 * with a result, and cancellation.
 */
package com.app.task;

public interface TaskCallback {
	
	public void onStart(NetTask netTask);
	
	public void onProgress(NetTask netTask,  double ratio);
	
	public void onError(NetTask netTask,int code, String errorInfo);
	
	public void onComplete(NetTask netTask, NetResult netResult);
	
	public void onCancel(NetTask netTask);
	
}
