/*
 * Singleton that loads 40 bundled sounds into a SoundPool keyed by zero-based index and wraps the
 * music stream volume. init must run first, because it sets the context, pool, map and
 * AudioManager. setVolume and getVolume fetch the AudioManager lazily from the context, but
 * playSound uses the pool and manager directly. Every method catches and prints its exceptions
 * instead of throwing them.
 */
package me.lc;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.text.DecimalFormat;
import java.util.HashMap;

public class SoundManager {
	private SoundPool 	soundPool;
    /**
     * Maps a zero-based index (0 to 39) to the id returned by SoundPool.load.
     */
    private HashMap<Integer,Integer> soundPoolMap;
    private AudioManager  audioManager;
    private Context context;
    public static SoundManager instance = new SoundManager();

    public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Private, so the static instance is the only one.
	 */
	private SoundManager(){
    }

    public void setVolume(float volume)
    {
    	try
    	{
    		if( audioManager==null)
    		  	  audioManager  = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

    		  final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
              final int FLAG = AudioManager.FLAG_PLAY_SOUND;

              int maxVolume = audioManager.getStreamMaxVolume(STREAM_TYPE);
              // The fraction is scaled and truncated: a maximum of 15 with 0.5 sets 7.
              audioManager.setStreamVolume(STREAM_TYPE,(int)(maxVolume*volume) , FLAG);
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }

    public float getVolume()
    {
    	// Returned unchanged if the lookup fails.
    	float volume = 0.5f;
    	try
    	{
    		if( audioManager==null)
  	  	       audioManager  = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

    		final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
            float audioCurrentVolume = audioManager.getStreamVolume(STREAM_TYPE);
            float audioMaxVolume = audioManager.getStreamMaxVolume(STREAM_TYPE);
            // Float division, so 7 of 15 gives about 0.467.
            volume = audioCurrentVolume / audioMaxVolume;
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	return volume;
    }

    public void init(Context context)
    {
    	try
    	{
    		this.context = context;
    		// At most five sounds play at the same time on the music stream.
    		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
    		soundPoolMap = new HashMap<Integer, Integer>();

    		int pId;
    		DecimalFormat format = new DecimalFormat("00");
    		// Index i loads resource p(i+1), so 0 loads p01 and 39 loads p40.
    		for(int i=0;i<40;++i)
    		{
                pId = context.getResources().getIdentifier("p"+format.format(i+1), "raw", context.getPackageName());
                addSound(i,pId);
    		}

            audioManager  = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }

    public void playSound(int index)
    {
    	try
    	{
            float audioCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Plays at the same ratio that getVolume reports; an index that never loaded yields
            // null and the resulting exception is only printed.
            float volume = audioCurrentVolume / audioMaxVolume;

            soundPool.play(soundPoolMap.get(index), volume, volume, 10, 0, 1f);
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }

    private void addSound(int index, int SoundID)
    {
    	try
    	{
    		// On an exception the load is tried once more; a second failure is silent apart from
    		// the first trace.
    		soundPoolMap.put(index, soundPool.load(context, SoundID, 1));
    	}
    	catch(Exception ex)
    	{
    		try
    		{
    			soundPoolMap.put(index, soundPool.load(context, SoundID, 1));
    		}
    		catch(Exception ex1)
    		{

    		}
    		ex.printStackTrace();
    	}
    }
}
