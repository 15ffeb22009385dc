/*
 * Base Activity that collects RxJava subscriptions in a SubscriptionManage, with or without a tag,
 * and unsubscribes them in onDestroy before the rest of teardown. It also offers a transformer
 * that subscribes on the io scheduler and delivers on the Android main thread, and one that ends a
 * stream at DESTROY.
 */
package com.pribefen.doctor.common.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribefen.doctor.common.utils.SubscriptionManage;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseSubscriptionActivity extends BaseActivity {
    private SubscriptionManage subscriptions;
    protected Subscription subscription;
    protected final String pageType = getClass().getName();

    @Override
    protected void onDestroy() {
        unSubscription();
        super.onDestroy();
    }


    /**
     * @describe 在onDestroy回收Observable
     */
    protected <T> LifecycleTransformer<T> rxLifecycleDestroy() {
        return RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY);
    }

    protected void addUnsubscription(@NonNull String tag, @NonNull Subscription subscription) {
        addSubscription(tag, subscription, true);
    }

    protected void addUnsubscription(@NonNull Subscription subscription) {
        addSubscription(null, subscription, true);
    }

    protected void addSubscription(@NonNull String tag, @NonNull Subscription subscription) {
        addSubscription(tag, subscription, false);
    }

    protected void addSubscription(@NonNull Subscription subscription) {
        addSubscription(null, subscription, false);
    }

    private void addSubscription(String tag, @NonNull Subscription subscription, boolean isUnsubscribePrev) {
        // The manager is rebuilt lazily, so adds made after unSubscription, or after it was
        // unsubscribed, go to a fresh instance.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionManage();
        }
        // A null or empty tag uses the untagged add. The flag is passed through unchanged: true
        // from addUnsubscription and false from addSubscription.
        if (TextUtils.isEmpty(tag)) {
            subscriptions.add(subscription, isUnsubscribePrev);
        } else {
            subscriptions.add(tag, subscription, isUnsubscribePrev);
        }
    }

    protected void removeSubscription(@NonNull String tag) {
        if (!TextUtils.isEmpty(tag) && subscriptions != null) {
            subscriptions.remove(tag);
        }
    }

    /**
     * Unlike unSubscription, this keeps the manager instance, so later adds reuse it.
     */
    protected void clear() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    protected void unSubscription() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /**
     * 线程调度器
     *
     * @return Observable.Transformer
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 判断当前页面的类型
     *
     * @param pageType 页面标记
     * @return 是否是这个页面
     */
    protected boolean checkCurrentPageType(String pageType) {
        // Compares against the fully qualified name of the runtime class, ignoring case, so each
        // subclass has its own pageType.
        return this.pageType.equalsIgnoreCase(pageType);
    }
}
