/*
 * Turns clicks on one view into an Observable, keeps only the first click in each 1000 ms window
 * and hands that view to the caller's IRxCallback. Subscribing runs ViewClickOnSubcribe, which
 * sets the view's OnClickListener, so this replaces any listener already on the view. Disposing
 * the returned Disposable makes later clicks emit nothing.
 */
package com.tuya.smart.camera.rxjava;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RXClickUtils {

    public static Disposable clickView(@NonNull View view, final IRxCallback callback){
        // A null view throws NullPointerException here, before anything is subscribed; callback is
        // not checked.
        checkNotNull(view);
        // throttleFirst passes a click and then drops clicks for 1000 ms, so clicks at 0, 400 and
        // 1200 ms reach rxOnClick at 0 and 1200 only.
        return Observable.create(new ViewClickOnSubcribe(view,callback))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        callback.rxOnClick(v);
                    }
                });
    }
    static class ViewClickOnSubcribe implements ObservableOnSubscribe<View> {

        private View mView;
        private IRxCallback callback;
        public ViewClickOnSubcribe(View mView, IRxCallback callback) {
            this.mView = mView;
            this.callback = callback;
        }
        @Override
        public void subscribe(final ObservableEmitter<View> e) throws Exception {
            View.OnClickListener o = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the Disposable from clickView is disposed, clicks are dropped here
                    // instead of being emitted.
                    if (!e.isDisposed()){
                        // With a null callback no click is emitted, so accept never calls
                        // rxOnClick on null.
                        if(callback!=null){
                            e.onNext(view);
                        }
                    }
                }
            };
            mView.setOnClickListener(o);
        }
    }
    private static <T> void checkNotNull(T t){
        if(t==null){
            throw new NullPointerException("generic value here is null");
        }
    }

    /**
     * Receives each click that passes the 1000 ms throttle, on the view it was registered for.
     */
    public interface IRxCallback{
        void rxOnClick(View view);
    }
}
