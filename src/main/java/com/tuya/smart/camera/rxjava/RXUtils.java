/*
 * Builds the same click pipeline as RXClickUtils but with no caller callback. Each click that
 * passes the 1000 ms throttle has its string form handed to L.d under the tag "RXUtils".
 * Subscribing sets the view's OnClickListener, replacing any earlier one.
 */
package com.tuya.smart.camera.rxjava;

import android.view.View;

import com.tuya.smart.android.common.utils.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RXUtils {

    public static Disposable clickView(@NonNull View view){
        // A null view throws NullPointerException with a fixed message before the Observable is
        // created.
        checkNotNull(view);
        // Only the first click in each 1000 ms window gets through; clicks at 0, 300 and 1100 ms
        // give two emissions.
        return Observable.create(new ViewClickOnSubcribe(view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        L.d("RXUtils",view.toString());
                    }
                });
    }
    static class ViewClickOnSubcribe implements ObservableOnSubscribe<View> {

        private View mView;

        public ViewClickOnSubcribe(View mView) {
            this.mView = mView;
        }
        @Override
        public void subscribe(final ObservableEmitter<View> e) throws Exception {
            View.OnClickListener o = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once the returned Disposable is disposed, the listener stays set but emits
                    // nothing.
                    if (!e.isDisposed()){
                        e.onNext(view);
                    }
                }
            };
            // setOnClickListener keeps one listener per view, so a second clickView call on the
            // same view takes over its clicks.
            mView.setOnClickListener(o);
        }
    }
    private static <T> void checkNotNull(T t){
        if(t==null){
            throw new NullPointerException("generic value here is null");
        }
    }
}
