/*
 * Sleeps about one second so that lines logged in the meantime share a single flush. It then
 * flushes under the writer's lock and clears flushing, letting the next log call schedule another
 * flush.
 */
package com.app.log;

class FlushTask implements Runnable{
	final BaseLogger logger;
	FlushTask(BaseLogger logger){
		this.logger=logger;
	}
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			Logger.error("BaseLogger", ""+e);
		}
		synchronized (logger.writer) {
			logger.writer.flush();
		}   
		logger.flushing.set(false); 
	}
}
