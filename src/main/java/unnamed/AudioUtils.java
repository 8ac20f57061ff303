/*
 * Sets up and tears down audio for two-way voice. It switches the device into communication mode
 * with the speaker on, creates a voice recorder and a streaming player that start at once, and
 * releases both afterwards. Static fields keep the audio mode and speaker state from before the
 * switch. They also hold at most one echo canceler, tied to the most recently created recorder.
 * restoreAudioMode puts back whatever setupAudioMode last saved, so the two work as a pair around
 * a call.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;

/**
 * 对讲的声音采集与播放：通话模式、录音与播放器的创建和释放、回声消除
 */
public class AudioUtils {
    /**
     * These defaults, normal mode with the speaker off, are what restoreAudioMode applies if
     * setupAudioMode never ran.
     */
    private static int sSavedMode = AudioManager.MODE_NORMAL;
    private static boolean sSavedSpeaker;
    private static AcousticEchoCanceler sEchoCanceler;

    /** 切到通话模式并外放 */
    public static void setupAudioMode(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The current state is saved only when leaving a mode other than communication, so a
        // second setup call keeps the first saved state instead of saving communication mode
        // itself.
        if (manager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            sSavedMode = manager.getMode();
            sSavedSpeaker = manager.isSpeakerphoneOn();
        }
        manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        manager.setSpeakerphoneOn(true);
    }

    /** 恢复进入通话模式前的声音设置 */
    public static void restoreAudioMode(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        manager.setMode(sSavedMode);
        manager.setSpeakerphoneOn(sSavedSpeaker);
    }

    public static void init(Context context, int sampleRateInHz) {
        releaseEchoCanceler();
    }

    public static void prepareCapture() {
        releaseEchoCanceler();
    }

    /** 通话用的录音，系统支持时挂上回声消除 */
    public static AudioRecord createAudioRecord(int sampleRateInHz, int channelConfig, int audioFormat, int bufferSize) {
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        if (AcousticEchoCanceler.isAvailable()) {
            // create can return null, and in that case recording continues without echo
            // cancellation.
            sEchoCanceler = AcousticEchoCanceler.create(record.getAudioSessionId());
            if (sEchoCanceler != null) {
                sEchoCanceler.setEnabled(true);
            }
        }
        // A recorder that failed to initialize is still returned, unstarted, so callers can check
        // getState.
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            record.startRecording();
        }
        return record;
    }

    public static AudioTrack createAudioTrack(Context context, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSize) {
        // Uses the voice-call stream in streaming mode, so data is fed in pieces through
        // writeAudioTrack as it arrives.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
        return track;
    }

    /** 录音已经过系统的回声消除，交出原样的数据 */
    public static void echoCancel(byte[] in, int length, byte[] out) {
        // Copies at most out.length bytes, so a longer length is cut instead of overflowing; for
        // example, length 640 into a 320-byte out copies 320 bytes.
        System.arraycopy(in, 0, out, 0, Math.min(length, out.length));
    }

    public static void writeAudioTrack(AudioTrack track, byte[] data, int length) {
        if (track != null) {
            track.write(data, 0, length);
        }
    }

    public static void stopAudioRecord(AudioRecord record) {
        // Stops only a recorder that is currently recording, so a call on a stopped or
        // uninitialized recorder does nothing.
        if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
        }
    }

    public static void releaseAudioRecord(AudioRecord record) {
        stopAudioRecord(record);
        if (record != null) {
            record.release();
        }
        // The echo canceler is released together with the recorder whose session it was created
        // on.
        releaseEchoCanceler();
    }

    public static void releaseAudioTrack(AudioTrack track) {
        if (track != null) {
            // stop is called only on an initialized track, because stop on an uninitialized
            // AudioTrack throws IllegalStateException.
            if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                track.stop();
            }
            track.release();
        }
    }

    private static void releaseEchoCanceler() {
        if (sEchoCanceler != null) {
            sEchoCanceler.release();
            sEchoCanceler = null;
        }
    }
}
