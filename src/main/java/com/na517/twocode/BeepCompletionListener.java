/*
 * Rewinds a finished MediaPlayer clip to its start so the same beep can play again.
 */
package com.na517.twocode;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener{

	final TwoCodeCaptureActivity activity;
	
	BeepCompletionListener(TwoCodeCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
	
}
