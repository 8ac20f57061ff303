/*
 * Handles two-way PCM audio at 8000 Hz, mono, 16-bit. Microphone samples are read in fixed frames,
 * passed through echo cancellation and handed to a callback, while incoming frames are queued and
 * written to an AudioTrack. Both directions run as loops on a shared thread pool for as long as
 * mIsTalking or mIsPlaying stays true, and the stop methods only clear those flags. initAudio must
 * run before playAudioPlayback so the track exists. uninitAudio releases the track, restores the
 * audio mode and shuts the pool down, after which no new loop can start.
 */
package com.tuya.smart.camera.camerasdk.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.tuya.smart.android.common.utils.L;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AudioUtils;
import unnamed.AppContextHolder;

public class TuyaAudioManager {

    private boolean mIsTalking;
    private boolean mIsPlaying;
    private int bufferSize;
    private AudioTrack m_audioTrack = null;
    private AudioRecord m_audioRecord = null;

    //采样率
    private int m_sampleRateInHz = 8000;
    //音频通道(输入) 单声道
    private int m_channelConfig = AudioFormat.CHANNEL_IN_MONO;
    //音频通道(输出) 单声道
    private int m_channelConfigout = AudioFormat.CHANNEL_OUT_MONO;
    //音频格式
    private int m_audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Holds up to 256 frames. offer in receivePCMData drops a frame when the queue is full instead
     * of blocking the caller.
     */
    private final int FrameAudioQueueSize = 256;
    private ArrayBlockingQueue<byte[]> m_AudioQueue = new ArrayBlockingQueue<byte[]>(FrameAudioQueueSize);
    /**
     * lock serializes playback loops and recLock serializes capture loops, so a second start waits
     * until the previous loop has exited.
     */
    private Lock lock = new ReentrantLock();
    private Lock recLock = new ReentrantLock();
    private ExecutorService playThreadPool;
    public TuyaAudioManager(){
        AudioUtils.setupAudioMode(AppContextHolder.getAppContext());
        AudioUtils.init(AppContextHolder.getAppContext(), m_sampleRateInHz);
        // Three core threads, at most six, and a queue of 1024 tasks. Under AbortPolicy, execute
        // throws RejectedExecutionException once the pool is saturated or after shutdown.
        playThreadPool = new ThreadPoolExecutor(
                3, // core size 核心线程池大小
                6, //最大线程数
                0, // 存活时间
                TimeUnit.MILLISECONDS, // 存活时间单位
                new LinkedBlockingQueue<>(1024), // 队列的形式
                Executors.defaultThreadFactory(), // 线程创建的 Factory
                new ThreadPoolExecutor.AbortPolicy() // 拒绝的策略
        );
    }

    public void initAudio() {
        // Created once. Its buffer is the platform minimum for the output format.
        if (m_audioTrack == null) {
            bufferSize = AudioTrack.getMinBufferSize(m_sampleRateInHz, m_channelConfigout, m_audioFormat);
            m_audioTrack = AudioUtils.createAudioTrack(AppContextHolder.getAppContext(), m_sampleRateInHz, m_channelConfigout, m_audioFormat, bufferSize);
        }
    }

    public void receivePCMData(byte[] data, int bytes) {
        if (data == null || data.length == 0) {
            return;
        }
        // Copies only the first bytes bytes so the caller may reuse its buffer. bytes must not
        // exceed data.length, or arraycopy throws.
        byte[] dataCopy = new byte[bytes];
        System.arraycopy(data, 0, dataCopy, 0, bytes);
        m_AudioQueue.offer(dataCopy);
    }

    public interface AudioRecordCallback {
        void onAudioRecord(byte[] pcmBytes);
    }

    public synchronized void playRecordCapture(boolean isTalking, final AudioRecordCallback callback) {
        mIsTalking = isTalking;
        AudioUtils.prepareCapture();
        // The recorder is created on first use and reused until uninitAudioRecorder releases it.
        if (m_audioRecord == null) {
            AudioUtils.setupAudioMode(AppContextHolder.getAppContext());
            bufferSize = AudioRecord.getMinBufferSize(m_sampleRateInHz, m_channelConfig, m_audioFormat);
            m_audioRecord = AudioUtils.createAudioRecord(m_sampleRateInHz, m_channelConfig, m_audioFormat, bufferSize);
        }
        playThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                recLock.lock();
                while (mIsTalking) {
                    // Ends the loop if the recorder was released while talking was still on.
                    if (m_audioRecord == null) {
                        recLock.unlock();
                        return;
                    }
                    // 640 bytes of 16-bit mono audio at 8000 Hz are 320 samples, that is 40 ms per
                    // frame.
                    int len = 640;
                    byte[] buffer = new byte[len];
                    byte[] outBuffer = new byte[len];
                    int bytesRecord = m_audioRecord.read(buffer, 0, len);
                    // Short reads are logged and dropped, so the callback only receives full
                    // 640-byte frames.
                    if (bytesRecord == len) {
                        AudioUtils.echoCancel(buffer, bytesRecord, outBuffer);
                        callback.onAudioRecord(outBuffer);
                    } else {
                        L.i("echoCancel", "m_audioRecord.read failed:" + bytesRecord);
                    }
                }
                recLock.unlock();
            }
        });
    }

    public synchronized void stopRecordCapture(boolean isTalking) {
        mIsTalking = isTalking;
    }


    public synchronized void playAudioPlayback(boolean isPlaying) {
        mIsPlaying = isPlaying;
        playThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                try {
                while (mIsPlaying) {
                    // A non-blocking poll with a 1 ms sleep on empty keeps the loop re-checking
                    // mIsPlaying, so stopAudioPlayback ends it promptly.
                    byte[] data = m_AudioQueue.poll();
                    if (data != null) {
                        AudioUtils.writeAudioTrack(m_audioTrack, data, data.length);
                    } else {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                }
                finally {
                    lock.unlock();
                }
            }
        });
    }

    public synchronized void stopAudioPlayback() {
        mIsPlaying = false;
    }

    public void uninitAudioRecorder() {
        AudioUtils.releaseAudioRecord(m_audioRecord);
        m_audioRecord = null;
    }

    public void uninitAudio() {
        AudioUtils.releaseAudioTrack(m_audioTrack);
        // Only stops the recorder; releasing it and clearing the reference happen in
        // uninitAudioRecorder.
        AudioUtils.stopAudioRecord(m_audioRecord);
        AudioUtils.restoreAudioMode(AppContextHolder.getAppContext());
        if (playThreadPool != null){
            playThreadPool.shutdown();
        }
        m_audioTrack = null;
    }
}
