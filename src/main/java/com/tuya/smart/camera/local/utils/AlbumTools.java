/*
 * Scans fixed folders on external storage for photos and videos, turns matching files into
 * MediaBean lists sorted newest first, and deletes files on request. Each public method does its
 * work on the RxJava io scheduler and delivers the result on the Android main thread to the
 * AlbumCallback given to setCallback, so the callback should be set before starting a job. Photos
 * come from the Camera folder and videos from Camera/Thumbnail, and each scan lists only the top
 * level of its folder. The error handlers do nothing, so a failed job calls no callback.
 */
package com.tuya.smart.camera.local.utils;

import android.os.Environment;

import com.tuya.smart.camera.local.bean.MediaBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumTools {

    /**
     * Type codes stored on each MediaBean so consumers can tell photos (1) from videos (2).
     */
    private final int TYPE_PHOTO = 1;
    private final int TYPE_VIDEO = 2;
    /**
     * Optional; every result handler checks it for null, so a job that finishes with no callback
     * set drops its result.
     */
    private AlbumCallback mCallback;

    public AlbumTools() {

    }

    public void setCallback(AlbumCallback callback) {
        mCallback = callback;
    }

    /**
     * Runs mObservableOnSubscribe off the main thread; the list arrives in onPhotoFinish on the
     * main thread, so UI code may touch views there.
     */
    public void findAllPhotos() {
        Observable.create(mObservableOnSubscribe)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MediaBean>>() {
                    @Override
                    public void accept(List<MediaBean> mediaBeans) {
                        if (mCallback != null) {
                            mCallback.onPhotoFinish(mediaBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Same pipeline as findAllPhotos, driven by mVideoObservableOnSubscribe and reported through
     * onVideoFinish.
     */
    public void findAllVideo() {
        Observable.create(mVideoObservableOnSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MediaBean>>() {
            @Override
            public void accept(List<MediaBean> mediaBeans) {
                if (mCallback != null) {
                    mCallback.onVideoFinish(mediaBeans);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Deletes each bean's path if it exists, ignoring whether the delete succeeded, then emits one
     * placeholder value so the main-thread consumer fires onDeleteFinish once after the whole
     * batch.
     */
    public void removeFiles(final List<MediaBean> mediaBeans) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                for (MediaBean mediaBean : mediaBeans) {
                    File file = new File(mediaBean.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // The emitted value is what triggers the consumer; onComplete alone would never
                // reach onDeleteFinish.
                e.onNext(1);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (mCallback != null) {
                    mCallback.onDeleteFinish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    ObservableOnSubscribe<List<MediaBean>> mVideoObservableOnSubscribe = new ObservableOnSubscribe<List<MediaBean>>() {
        @Override
        public void subscribe(ObservableEmitter<List<MediaBean>> e) {
            // Keeps the trailing slash; this exact string is stored as each video bean's dir.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/Thumbnail/";
            try {
                File dir = new File(path);
                File[] files = dir.listFiles();
                // listFiles gives null when the folder is missing or unreadable; an empty list is
                // emitted so the caller still gets onVideoFinish.
                if (files == null) {
                    e.onNext(new ArrayList<MediaBean>());
                    e.onComplete();
                    return;
                }
                List<MediaBean> mediaBeans = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (checkIsVideoFile(file.getPath())) {
                        MediaBean mediaBean = new MediaBean();
                        mediaBean.setDir(path);
                        mediaBean.setPath(file.getPath());
                        // Derives the preview image path by text replacement, e.g.
                        // /sdcard/Camera/Thumbnail/v1.mp4 becomes /sdcard/Camera/Thumbnail/v1.jpg,
                        // which LocalVideoAdapter then loads.
                        mediaBean.setIconPath(file.getPath().replace("mp4", "jpg"));
                        mediaBean.setId(file.getName());
                        mediaBean.setType(TYPE_VIDEO);
                        mediaBean.setCreateTime(file.lastModified());
                        mediaBeans.add(mediaBean);
                    }
                }
                if (mediaBeans.size() > 0) {
                    // Orders by lastModified descending: when o1 is older than o2 it returns 1 and
                    // o1 goes after o2, so the newest file comes first.
                    Collections.sort(mediaBeans, new Comparator<MediaBean>() {
                        @Override
                        public int compare(MediaBean o1, MediaBean o2) {
                            if (o1.getCreateTime() < o2.getCreateTime()) {
                                return 1;
                            }
                            return -1;
                        }
                    });
                }

                e.onNext(mediaBeans);

            } catch (Exception e1) {

            }
            // Reached after a normal emit or after a caught exception; in the second case no list
            // was emitted, so onVideoFinish is not called and the stream just completes.
            e.onComplete();
        }
    };

    ObservableOnSubscribe<List<MediaBean>> mObservableOnSubscribe = new ObservableOnSubscribe<List<MediaBean>>() {
        @Override
        public void subscribe(ObservableEmitter<List<MediaBean>> e) {
            // No trailing slash here, unlike the video folder, so a bean's dir has a different
            // form for each type.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
            File dir = new File(path);
            File[] files = dir.listFiles();
            // A missing or unreadable folder yields an empty list, so onPhotoFinish still fires.
            if (files == null) {
                e.onNext(new ArrayList<MediaBean>());
                e.onComplete();
                return;
            }
            List<MediaBean> mediaBeans = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (checkIsImageFile(file.getPath())) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setDir(path);
                    mediaBean.setPath(file.getPath());
                    mediaBean.setId(file.getName());
                    mediaBean.setType(TYPE_PHOTO);
                    mediaBean.setCreateTime(file.lastModified());
                    mediaBeans.add(mediaBean);
                }
            }
            if (mediaBeans.size() > 0) {
                Collections.sort(mediaBeans, new Comparator<MediaBean>() {
                    @Override
                    public int compare(MediaBean o1, MediaBean o2) {
                        if (o1.getCreateTime() < o2.getCreateTime()) {
                            return 1;
                        }
                        return -1;
                    }
                });
            }
            e.onNext(mediaBeans);
            e.onComplete();
        }
    };

    /**
     * Takes the text after the last dot, lowercased, so IMG_01.JPG gives jpg and matches; a path
     * with no dot at all yields the whole path, which matches none of the extensions.
     */
    private boolean checkIsImageFile(String fName) {
        boolean isImageFile;
        String FileEnd = fName.substring(fName.lastIndexOf(".") + 1,
                fName.length()).toLowerCase();
        if (FileEnd.equals("jpeg") || FileEnd.equals("png") || FileEnd.equals("jpg")) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        return isImageFile;
    }

    /**
     * Same extension test as for images, accepting only mp4 in any letter case.
     */
    private boolean checkIsVideoFile(String fName) {
        String FileEnd = fName.substring(fName.lastIndexOf(".") + 1,
                fName.length()).toLowerCase();
        if (FileEnd.equals("mp4")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All three methods are called on the main thread, because each pipeline observes on
     * AndroidSchedulers.mainThread().
     */
    public interface AlbumCallback {
        void onVideoFinish(List<MediaBean> mediaBeans);

        void onPhotoFinish(List<MediaBean> mediaBeans);

        void onDeleteFinish();
    }
}
