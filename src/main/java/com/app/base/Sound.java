/*
 * Plays sound resources through one shared SoundPool and loads each resource the first time it is
 * requested. play finds or loads the sample and tries to start it; if the pool cannot play it yet,
 * the request goes into _wait. onLoadComplete later starts any waiting resource whose sample has
 * just finished loading. _stream keeps the live stream for each resource, so stop can halt it and
 * a looped track is not started twice. The public methods are synchronized, so the three maps stay
 * consistent across play, stop and the load callback.
 */
package com.app.base;

import java.util.HashMap;

import android.media.SoundPool;
import android.util.Log;

import lib.system.entry.UtilWithConext;

/**
 * SoundPoolによるBGM・SE（初めて鳴らす時に読み込む）
 */
public class Sound implements SoundPool.OnLoadCompleteListener
{
	private static Sound	_instance = null;

	private final SoundPool	_pool;
	private final HashMap<Integer, Integer>	_sample = new HashMap<Integer, Integer>();	//resId -> sampleId
	private final HashMap<Integer, Boolean>	_wait = new HashMap<Integer, Boolean>();	//読み込み待ち resId -> loop
	private final HashMap<Integer, Integer>	_stream = new HashMap<Integer, Integer>();	//resId -> streamId

	public static synchronized Sound instance()
	{
		if(_instance == null) _instance = new Sound();
		return _instance;
	}

	private Sound()
	{
		// Caps the number of streams that can play at once at eight.
		_pool = new SoundPool.Builder().setMaxStreams(8).build();
		// Registering this object is what lets onLoadComplete start the requests queued in _wait.
		_pool.setOnLoadCompleteListener(this);
	}

	public synchronized void play(int resId, boolean loop)
	{
		// 鳴っているループはそのまま
		if(loop && _stream.containsKey(resId)) return;

		Integer id = _sample.get(resId);
		if(id == null)
		{
			// The sampleId is cached right away, so a resource is loaded only once even while its
			// load is still in progress.
			id = _pool.load(UtilWithConext.staticContext(), resId, 1);
			_sample.put(resId, id);
		}
		// 読み込みが済んでいなければ0が返るので、読み込み完了で鳴らす
		if(!start(resId, id, loop)) _wait.put(resId, loop);
	}

	public synchronized void stop(int resId)
	{
		// Clearing the pending entry first means a track stopped before its load finished will not
		// start when the load completes.
		_wait.remove(resId);
		Integer st = _stream.remove(resId);
		if(st != null)
		{
			_pool.stop(st);
			Log.d("Sound", "stop " + name(resId));
		}
	}

	public synchronized void onLoadComplete(SoundPool pool, int sampleId, int status)
	{
		for(Integer resId : _sample.keySet())
		{
			// Maps the finished sample back to its resource id; only resources still waiting are
			// started, so a sample loaded for a track that was stopped in the meantime stays
			// silent.
			if(_sample.get(resId) == sampleId && _wait.containsKey(resId))
			{
				// _wait.remove returns the stored loop flag, so the request is cleared and
				// replayed with the same looping choice in one step.
				start(resId, sampleId, _wait.remove(resId));
			}
		}
	}

	private static String name(int resId)
	{
		return UtilWithConext.staticContext().getResources().getResourceEntryName(resId);
	}

	private boolean start(int resId, int sampleId, boolean loop)
	{
		// A loop count of -1 repeats forever and 0 plays once; both volumes and the rate are 1 and
		// the priority is 1.
		int st = _pool.play(sampleId, 1f, 1f, 1, loop ? -1 : 0, 1f);
		// A zero stream id means the pool could not play the sample, so nothing is recorded and
		// play queues the request instead.
		if(st == 0) return false;
		Log.d("Sound", "play " + name(resId));
		// A later looping play of the same resource finds this entry and returns early, while a
		// one-shot entry is simply overwritten by the next play.
		_stream.put(resId, st);
		return true;
	}
}
