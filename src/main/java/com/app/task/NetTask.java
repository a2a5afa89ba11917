/*
 * Base class for network tasks. It holds the callback that receives task events, plus a cancel
 * flag that cancel sets and isCancelled reads.
 */
package com.app.task;

public abstract class NetTask {
	protected TaskCallback callback;
	private boolean cancelled=false;
	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}
	public TaskCallback getCallback() {
		return callback;
	}
	public void cancel(){
		cancelled=true;
	}
	public boolean isCancelled(){
		return cancelled;
	}
	
}
