/*
 * Joins a main-Looper scheduler and the view's detach events into one transformer for list
 * requests.
 */
package com.calvivik.m.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calvivik.m.commons.buscomponent.listview.ListContract;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class LifecycleUtils {
    /**
     * Tasks are posted to a main-Looper Handler; the tests idle the Looper to run them.
     */
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * Runs the request on the io scheduler, delivers on the main thread and ends it when the view
     * leaves its window.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(ListContract.IView iView) {
        // Precondition: the IView is a View, or this cast throws.
        View view = (View) iView;
        Observable<Object> detached = Observable.create(emitter -> {
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    emitter.onNext(v);
                }
            };
            view.addOnAttachStateChangeListener(listener);
            // Runs on dispose, after a detach or when the request ends, so no listener stays on
            // the view.
            emitter.setCancellable(() -> view.removeOnAttachStateChangeListener(listener));
        });
        // takeUntil comes last, so a detach stops delivery on the main thread. A view that is
        // already detached at subscription never emits, and the request runs to its end.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(MAIN).takeUntil(detached);
    }
}
