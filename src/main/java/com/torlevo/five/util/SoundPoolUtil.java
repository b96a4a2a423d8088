/*
 * Lazily created singleton around a SoundPool holding one loaded clip under the key FACE_SCAN.
 * initSounds must run before playSound or pauseSound, since both use the pool and the key map it
 * creates. playSound records the stream each key last started, so pauseSound can pause it.
 */
package com.torlevo.five.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torlevo.five.R;

import java.util.HashMap;

/**
 * 声音播放的工具类
 */
public class SoundPoolUtil {
    public static final int FACE_SCAN = 1;
    private static SoundPoolUtil soundPoolUtil = null;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private final HashMap<Integer, Integer> streamIdMap = new HashMap<>();

    private SoundPoolUtil() {
    }

    public static synchronized SoundPoolUtil getInstance() {
        if (soundPoolUtil == null) {
            soundPoolUtil = new SoundPoolUtil();
        }
        return soundPoolUtil;
    }

    /**
     * 初始化软音池
     */
    public void initSounds(Context context) {
        // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

        soundPoolMap = new HashMap<>();
        //加载一个音频
        soundPoolMap.put(FACE_SCAN, soundPool.load(context, R.raw.facesuncess, 1));
    }

    /***
     * 播放某个音频
     *
     * @param soundID
     */
    public void playSound(Context context, int soundID) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent;
        // soundID must be a key loaded in initSounds; for an unknown key the map returns null and
        // unboxing it throws NullPointerException.
        int streamID = soundPool.play(soundPoolMap.get(soundID), volume, volume, 1, 0, 1f);//播放某个声音
        // Only the latest stream per key is kept, so pauseSound affects the most recent playback
        // of that sound.
        streamIdMap.put(soundID, streamID);
    }

    /**
     * 暂停某个音频
     */
    public void pauseSound(int soundID) {
        Integer streamID = streamIdMap.get(soundID);
        if (streamID != null) {
            soundPool.pause(streamID);
        }
    }
}
