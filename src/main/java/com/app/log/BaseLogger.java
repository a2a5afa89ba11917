/*
 * Writes formatted lines to a writer that a subclass supplies, and batches flushing. After a line
 * is written, one FlushTask is queued on a serial executor unless the flushing flag shows one is
 * already pending; that task clears the flag when it finishes.
 */
package com.app.log;

import com.app.SerialExecutor;

import java.io.PrintWriter;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseLogger {
	protected PrintWriter writer;
	protected String format;
	AtomicBoolean flushing=new AtomicBoolean();
	private SerialExecutor executor=new SerialExecutor("BaseLogger");
	public BaseLogger(){
		flushing.set(false);
	}
	private void scheduleFlush(){
		if(!flushing.get()){
			flushing.set(true);
			executor.execute(new FlushTask(this));
		}
	}
	protected void log(Object ...args){
		// Nothing is written or scheduled until a subclass sets writer.
		if(writer!=null){
			writer.format(format, args);
			writer.println();
			scheduleFlush();
		}
	}
}
