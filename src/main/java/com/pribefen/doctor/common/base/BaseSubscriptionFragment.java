/*
 * Manages the RxJava subscriptions of a fragment and reports page views to Umeng analytics.
 * Subclasses register subscriptions with an optional string tag, and the addUnsubscription
 * variants pass true for isUnsubscribePrev. All registered subscriptions are released in
 * onDestroyView. The class also offers a DESTROY_VIEW lifecycle binding and an io-to-main-thread
 * scheduler transformer. Page tracking runs in onResume and onPause only if a subclass returns a
 * non-empty getUmengKey.
 */
package com.pribefen.doctor.common.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribefen.doctor.common.utils.SubscriptionManage;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment 基类
 */
public abstract class BaseSubscriptionFragment extends BaseFragment {

    /**
     * Created lazily on the first add and set back to null in onDestroyView, so every use first
     * checks it for null.
     */
    private SubscriptionManage subscriptions;

    /**
     * Holds the fully qualified runtime class name, so a subclass gets its own name rather than
     * this base class's name.
     */
    protected final String pageType = getClass().getName();

    protected Subscription subscription;

    @Override
    public void onDestroyView() {
        // Releases the managed subscriptions before the superclass tears down the view.
        unSubscription();
        super.onDestroyView();
    }

    /**
     * Ends the stream when the lifecycle emits DESTROY_VIEW.
     */
    protected <T> LifecycleTransformer<T> rxLifecycleDestroyView() {
        return RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY_VIEW);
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

    /**
     * With an empty or null tag the subscription is added without a key; otherwise it is added
     * under the tag. isUnsubscribePrev is passed to SubscriptionManage as is.
     */
    private void addSubscription(String tag, @NonNull Subscription subscription, boolean isUnsubscribePrev) {
        // A null or already unsubscribed manager is replaced with a new one, so adds made after
        // onDestroyView still register.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionManage();
        }
        if (TextUtils.isEmpty(tag)) {
            subscriptions.add(subscription, isUnsubscribePrev);
        } else {
            subscriptions.add(tag, subscription, isUnsubscribePrev);
        }
    }

    /**
     * Does nothing for an empty tag or before the first add.
     */
    protected void removeSubscription(@NonNull String tag) {
        if (!TextUtils.isEmpty(tag) && subscriptions != null) {
            subscriptions.remove(tag);
        }
    }

    /**
     * Unlike unSubscription, this keeps the manager instance in place.
     */
    protected void clear() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    private void unSubscription() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public <T> Observable.Transformer<T, T> applySchedulers() {
        // Upstream work is subscribed on the io scheduler and results are delivered on the Android
        // main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected boolean checkCurrentPageType(String type) {
        // Case-insensitive, so "com.a.B" matches "COM.A.B". A null type gives false.
        return pageType.equalsIgnoreCase(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking starts only when a subclass supplies a key, and the same key is used in
        // onPause.
        if (!TextUtils.isEmpty(getUmengKey())) {
            MobclickAgent.onPageStart(getUmengKey());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getUmengKey())) {
            MobclickAgent.onPageEnd(getUmengKey());
        }
    }

    protected String getUmengKey() {
        // With null, onResume and onPause skip analytics entirely.
        return null;
    }
}
