/*
 * Declares the control surface for a camera session that renders into a view of type T: binding
 * the view, creating a device from an id and key, connecting, live preview, snapshots, local MP4
 * recording, muting, dated playback, two-way audio, cloud record queries and cloud playback, and
 * video clarity. Only the constants and the mode enum carry code here; the behaviour of each
 * operation belongs to the implementing class.
 */
package com.tuya.smart.camera.camerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.tutk.OnDelegateCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;

public interface ICameraP2P<T> {
    /**
     * MUTE and UNMUTE differ only in the lowest bit, while STANDEND and HD occupy the next two
     * bits, so the four values never overlap.
     */
    int MUTE = 0x01;
    int UNMUTE = 0x00;
    int STANDEND = 0x02;
    int HD = 0x04;

    void init(T view);

    boolean isConnecting();

    void setOnDelegateCameraListener(OnDelegateCameraListener onDelegateCameraListener);

    void createDevice(String deviceId, String localKey);

    void connect(String... deviceId);

    void destroyCamera();

    void destoryCloud();

    void destroyCameraView();

    void disconnect();

    void startPreview();

    int stopPreview();

    int snapshot(String fileName, Context context, PLAYMODE mode);

    int snapshot(String path, String fileName);

    int startRecordLocalMp4(String path, String fileName, Context context);

    int startRecordLocalMp4WithoutAudio(String path, String fileName, Context context);

    int stopRecordLocalMp4();

    boolean isRecording();

    int getMute(PLAYMODE mode);

    void setMute(PLAYMODE mode, int state);

    void setUnMute(PLAYMODE mode);

    int startCloudRecordLocalMP4(String path, String fileName, Context context);

    int stopCloudRecordLocalMP4();

    void startPlayBack(int year, int month, int day);

    void pausePlayBack();

    void resumePlayBack();

    void stopPlayBack();

    void startAudioTalk();

    int stopAudioTalk();

    boolean isTalking();

    int configCloudDataTags(String tags);

    String getMonthKey();

    String getDayKey();

    void queryRecordDaysByMonth(int year, int month);

    void queryRecordTimeSliceByDay(int year, int month, int day);

    /**
     * Success and failure are reported through two separate callbacks rather than one, and the
     * start and stop times are passed as longs.
     */
    void playCloudDataWithStartTime(long startTime, long stopTime, boolean remoteDefaultBuf, String snapPicPath, String strDate, OperationCallBack successCalBack, OperationCallBack failCalBack);

    int pausePlayCloudVideo();

    int resumePlayCloudVideo();

    int stopPlayCloudVideo();

    void connectPlayback();

    int checkDeviceOnline(String localKey);

    void getVideoClarity();

    void setVideoClarity(int definition);

    void generateCameraView(T videoView);

    void generateCloudCameraView(T viewID);


    /**
     * Each mode carries an int equal to its declaration position (LIVE 0 through VIDEO 3), so
     * getValue matches ordinal() as long as the order is kept.
     */
    enum PLAYMODE {
        LIVE(0),
        PLAYBACK(1),
        CLOUD(2),
        VIDEO(3);

        /**
         * Package-private and not final, so code in this package can read or overwrite it
         * directly.
         */
        int value;

        PLAYMODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
