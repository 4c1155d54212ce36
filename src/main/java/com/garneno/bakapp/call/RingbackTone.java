/*
 * Singleton that repeats a tone on its own thread until stopped. start spawns the loop only when
 * idle and a ToneGenerator exists, and run plays the tone then sleeps two seconds. stop interrupts
 * the thread, releases the generator and drops the singleton, so the next getInstance builds a
 * fresh one.
 */
package com.garneno.bakapp.call;

import android.media.AudioManager;
import android.media.ToneGenerator;

public final class RingbackTone implements Runnable
{
	private static RingbackTone instance;
	
	private volatile boolean playing;
	
	private Thread thread;
	private ToneGenerator toneGenerator;
	
	private RingbackTone()
	{
		try
		{
			// A failed construction leaves the generator null, and start then does nothing.
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
		}
		catch (Exception ex)
		{
		}
	}
	
	public static RingbackTone getInstance()
	{
		if (instance == null)
		{
			instance = new RingbackTone();
		}
		
		return instance;
	}
	
	public final void start()
	{
		if (!playing && toneGenerator != null)
		{
			playing = true;
			thread = new Thread(this);
			thread.start();
		}
	}
	
	public final synchronized void stop()
	{
		if (playing)
		{
			if (this.thread != null)
			{
				this.thread.interrupt();
				this.thread = null;
			}
			
			if (toneGenerator != null)
			{
				toneGenerator.stopTone();
				toneGenerator.release();
				toneGenerator = null;
			}
			
			playing = false;
			
			instance = null;
			
			System.gc();
		}
	}
	
	@Override
	public final void run()
	{
		while (playing)
		{
			// This lock pairs with the synchronized stop, so a tone never starts on a generator
			// that stop has released.
			synchronized (this)
			{
				if (!playing || toneGenerator == null)
				{
					break;
				}
				toneGenerator.startTone(34, 800);
			}
			
			try
			{
				Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				playing = false;
			}
		}
	}
}
