/*
 * Keeps Rx subscriptions in sets keyed by a string tag, and is itself a Subscription, so a whole
 * group can be cancelled together. unsubscribe is final: it marks the manager, empties it, and
 * every later add cancels the incoming subscription at once. clear and remove cancel subscriptions
 * but leave the manager usable. The map is guarded by this object's monitor, while the volatile
 * flag lets callers check it without locking first.
 */
package com.pribefen.doctor.common.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

public class SubscriptionManage implements Subscription{

    /**
     * Tag shared by every add without a tag, so add(sub, true) cancels all earlier untagged
     * subscriptions.
     */
    private final String UNKNOWN = "unknown";
    /**
     * Null after unsubscribe or clear; add rebuilds it if the manager is still live.
     */
    private Map<String , Set<Subscription>> subscriptionMap;
    /**
     * Volatile so the unlocked checks in add and unsubscribe see the value written inside the
     * synchronized block.
     */
    private volatile boolean unsubscribed;

    public SubscriptionManage() {
        this.subscriptionMap = new HashMap<>();
    }

    /**
     * 添加订阅，自动退订前一个订阅
     */
    public void addUnsubscribed(@NonNull String tag, @NonNull  Subscription subscription){
        add(tag, subscription, true);
    }

    public void add(@NonNull Subscription subscription){
        add(UNKNOWN, subscription, false);
    }

    public void add(@NonNull String tag, @NonNull Subscription subscription){
        add(tag, subscription, false);
    }

    /**
     * 添加订阅，可以自动退订前一个订阅
     * @param subscription 需要添加的订阅
     * @param isUnsubscribePrev 是否取消订阅前一个订阅
     */
    public void add(@NonNull Subscription subscription,boolean isUnsubscribePrev){
        add(UNKNOWN, subscription, isUnsubscribePrev);
    }

    /**
     * 添加订阅，可以自动退订前一个订阅
     * @param tag 订阅名称
     * @param subscription 需要添加的订阅
     * @param isUnsubscribePrev 是否取消订阅前一个订阅
     */
    public void add(@NonNull String tag, @NonNull Subscription subscription,boolean isUnsubscribePrev){
        // An empty tag, null or already cancelled subscription is dropped silently and is not
        // unsubscribed.
        if(TextUtils.isEmpty(tag) || subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        // 判断这个管理器是否已经被取消订阅了。
        if (!unsubscribed) {
            synchronized (this) {
                // Checked again under the lock because unsubscribe may have run between the first
                // check and taking the lock.
                if (!unsubscribed) {

                    if(subscriptionMap == null){
                        subscriptionMap = new HashMap<>();
                    }

                    // 取消订阅前面的订阅
                    if (subscriptionMap.get(tag) != null && isUnsubscribePrev) {
                        // If any earlier subscription throws, the exception leaves add here and
                        // the new subscription is never stored.
                        unsubscribeFromAll(subscriptionMap.remove(tag));
                    }
                    if(subscriptionMap.get(tag) == null){
                        // A HashSet, so adding the same subscription twice under one tag stores it
                        // once.
                        subscriptionMap.put(tag, new HashSet<Subscription>());
                    }
                    subscriptionMap.get(tag).add(subscription);
                    return;
                }
            }

        }
        // 如果走到这里，说明已经被取消了订阅，新进来的订阅就直接取消订阅。
        subscription.unsubscribe();
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this manager and removes them, leaving the manager empty and in an unoperative state.
     */
    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Map<String, Set<Subscription>> subscriptionMaps;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                unsubscribed = true;
                // The map is detached under the lock, and the subscriptions are cancelled after
                // the lock is released.
                subscriptionMaps = subscriptionMap;
                subscriptionMap = null;
            }

            unsubscribeFromAll(subscriptionMaps);
        }
    }


    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Clear all subscriptions.
     */
    public void clear() {
        // Unlike unsubscribe, the flag stays false, so the next add creates a fresh map and keeps
        // working.
        if(subscriptionMap != null){
            Map<String, Set<Subscription>> subscriptionMaps;
            synchronized (this) {
                if(subscriptionMap == null)
                    return;

                subscriptionMaps = subscriptionMap;
                subscriptionMap = null;
            }

            unsubscribeFromAll(subscriptionMaps);
        }
    }

    /**
     * A null or empty tag, or a tag with no set, does nothing.
     */
    public void remove(String tag){
        if(!TextUtils.isEmpty(tag)){
            synchronized (this) {
                if(subscriptionMap != null && subscriptionMap.get(tag) != null){
                    // The tag's set leaves the map with its cancelled subscriptions.
                    unsubscribeFromAll(subscriptionMap.remove(tag));
                }
            }
        }
    }

    private void unsubscribeFromAll(Map<String, Set<Subscription>> maps){
        if(maps != null){
            // All tags' subscriptions are cancelled in one pass, so one that throws stops none of
            // the others.
            List<Subscription> all = new ArrayList<Subscription>();
            Set<String> keys = maps.keySet();
            for (String key : keys){
                all.addAll(maps.get(key));
            }
            unsubscribeFromAll(all);
        }
    }

    // Util method.
    private void unsubscribeFromAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        // Every subscription is tried even when some throw; the collected throwables are rethrown
        // together at the end, and nothing is thrown if the list stays null.
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }
}
