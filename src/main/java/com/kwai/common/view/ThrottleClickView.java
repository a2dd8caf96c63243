package com.kwai.common.view;

import android.view.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * Wraps a view so rapid repeated taps reach the listener at most once per window. Use with(view),
 * then optionally timeOut(ms), then click(listener).
 */
public class ThrottleClickView {


    private final View mTargetView;
    private PublishSubject<Integer>  mPublishSubject;
    private ClickListener            mOuterClickListener;
    /**
     * Throttle window in milliseconds. It is read only when the subject is built on the first tap,
     * so calling timeOut() after that has no effect.
     */
    private long timeOutOffset = 1500;


    private ThrottleClickView(View view) {
        this.mTargetView = view;
    }


    private void attachClickListener() {
        if (mTargetView != null) {
            mTargetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick(v);
                }
            });
        }
    }

    /**
     * Every tap goes through one subject. throttleFirst passes the first tap and drops the rest
     * until the window ends. With 1500 ms, taps at 0, 400 and 1600 ms deliver the ones at 0 and
     * 1600.
     */
    private void performClick(final View v) {
        if (null == mPublishSubject) {
            mPublishSubject = PublishSubject.create();
            mPublishSubject.throttleFirst(timeOutOffset, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            // The listener is read at delivery time, so click() may be called
                            // after taps have started. Taps made with no listener set still use up
                            // the window.
                            if (mOuterClickListener != null) {
                                mOuterClickListener.onClick(v);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        mPublishSubject.onNext(1);
    }


    /**
     * The entrance to the library introduces a atutual
     * click view.
     *
     * @param targetView The Target view does need to protect the
     *                   constant from repeatedly triggered.
     * @return ThrottleClickView
     */
    public static ThrottleClickView with(View targetView) {
        final ThrottleClickView throttleClickView = new ThrottleClickView(targetView);
        throttleClickView.attachClickListener();
        return throttleClickView;
    }


    /**
     * A call to trigger a real click event.
     *
     * @param listener The listener to some operation
     */
    public void click(ClickListener listener) {
        mOuterClickListener = listener;
    }


    /**
     * Set the protection time of the library
     * the default  is 1500 milliseconds.
     *
     * @param offset the time limit of the external click
     * @return current ThrottleClickView from chian call
     */
    public ThrottleClickView timeOut(long offset) {
        timeOutOffset = offset;
        return this;
    }


    /**
     * The interface that trigger a real click event.
     * <p/>
     * <pre>
     * ThrottleClickView.with(view).click(new ClickListener() {
     *      &#064;Override
     *      public void onClick(View v) {
     *         // Do some businese
     *      }
     * });
     * </pre>
     */
    public interface ClickListener {
        void onClick(View v);
    }
}
