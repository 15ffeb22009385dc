/*
 * Issues the app's report, history, contact, coin, conclusion and device-token HTTP requests and
 * turns each reply into an event object. Each method writes a name into the inherited static
 * subscriptionTag, builds a form map from getTokenParams, passes the HttpClient call through an
 * RxUtils helper with the caller's lifecycle transformer, and subscribes. Success goes to
 * resultSuccessConvert and failure to resultFailureConvert, each with a freshly built event of the
 * matching type. deviceToken instead stores the uploaded token and ignores errors. The
 * subscription is then registered under the tag through addSubscription, which reads the field, so
 * the tag must be set before that call.
 */
package com.pribefen.doctor.common.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.bean.Symptom;
import com.pribefen.doctor.common.network.base.BaseHttpClientEvent;
import com.pribefen.doctor.common.network.bean.CoinList;
import com.pribefen.doctor.common.network.bean.ReportInfoList;
import com.pribefen.doctor.common.network.bean.ResponseResult;
import com.pribefen.doctor.common.network.event.AnalysisListEvent;
import com.pribefen.doctor.common.network.event.CoinListEvent;
import com.pribefen.doctor.common.network.event.ConclusionReportEvent;
import com.pribefen.doctor.common.network.event.ConclusionReportSendEvent;
import com.pribefen.doctor.common.network.event.HistoryDayEvent;
import com.pribefen.doctor.common.network.event.HistoryListInfoEvent;
import com.pribefen.doctor.common.network.event.MembersListEvent;
import com.pribefen.doctor.common.network.event.ReportDataEvent;
import com.pribefen.doctor.common.network.event.SaveEcgDataEvent;
import com.pribefen.doctor.common.network.event.SymptomListEvent;
import com.pribefen.doctor.common.utils.GsonUtlis;
import com.pribefen.doctor.common.utils.LogUtil;
import com.pribefen.doctor.common.utils.RxUtils;
import com.pribefen.doctor.contacts.bean.HistoryDay;
import com.pribefen.doctor.contacts.bean.HistoryListInfo;
import com.pribefen.doctor.contacts.bean.Members;
import com.pribefen.doctor.report.bean.ConclusionReport;
import com.pribefen.doctor.report.bean.ModifyWave;
import com.pribefen.doctor.report.bean.ReportDesc;
import com.pribefen.doctor.report.bean.TypicalsWave;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * All methods here are static and share the subscriptionTag field, so after any call that field
 * holds the name of the last request started.
 */
@SuppressWarnings("All")
public class HttpClientEvent extends BaseHttpClientEvent {

    /**
     * Log tag used only by the doOnUnsubscribe messages, which print the request name followed by
     * ":unsubscribe".
     */
    private static final String TAG = "HttpClientEvent";

    /**
     * 待解析列表
     */
    public static void analysisList(@NonNull String key, int varpage, int status, int perpage, String tag, @NonNull LifecycleTransformer<ResponseResult<ReportInfoList>> lt) {
        // This value becomes the key passed to addSubscription at the end, and repeated
        // analysisList calls all reuse the same key.
        subscriptionTag = "analysisList";
        Map<String, String> params = getTokenParams();
        params.put("searchKey", key);
        // Integers go into the form map as decimal text, e.g. varpage 3 becomes "3"; status and
        // perpage are converted the same way.
        params.put("varpage", varpage + "");
        params.put("status", status + "");
        params.put("perpage", perpage + "");
        // The reply body is mapped to ReportInfoList, and both callbacks build a new
        // AnalysisListEvent carrying the caller's tag, letting a listener tell which request
        // produced the success or failure.
        Subscription subscription = RxUtils.httpRequestAndMap(
                HttpClient.analysisList(params),
                lt, ReportInfoList.class)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "analysisList:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new AnalysisListEvent<ReportInfoList>(tag)),
                        throwable -> resultFailureConvert(throwable, new AnalysisListEvent<ReportInfoList>(tag)));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 查看当日都哪些心电
     */
    public static void getDayTotal(@NonNull String uid, @NonNull String date, @NonNull LifecycleTransformer<ResponseResult<List<HistoryListInfo>>> lt) {
        subscriptionTag = "getDayTotal";
        Map<String, String> params = getTokenParams();
        params.put("uid", uid);    //成员ID
        params.put("date", date);
        // The anonymous TypeToken subclass keeps the full ArrayList<HistoryListInfo> type that
        // Java erasure would otherwise lose, so httpRequestAndMapList can parse a JSON array into
        // that element type.
        Type type = new TypeToken<ArrayList<HistoryListInfo>>() {
        }.getType();
        // List replies use httpRequestAndMapList with a Type instead of a class; success and
        // failure both post a HistoryListInfoEvent built without a tag.
        Subscription subscription = RxUtils
                .httpRequestAndMapList(HttpClient.getDayTotal(params), lt, type)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "getDayTotal:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new HistoryListInfoEvent<>()),
                        throwable -> resultFailureConvert(throwable, new HistoryListInfoEvent<>()));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 历史心电事件，按照月份查询
     */
    public static void getEcgMonth(@NonNull String uid, @NonNull String date, @NonNull LifecycleTransformer<ResponseResult<List<HistoryDay>>> lt) {
        subscriptionTag = "getEcgMonth";
        Map<String, String> params = getTokenParams();
        params.put("uid", uid);    //成员ID
        params.put("date", date);
        // Same generic-type capture as getDayTotal, here for a list of HistoryDay entries.
        Type type = new TypeToken<ArrayList<HistoryDay>>() {
        }.getType();
        Subscription subscription = RxUtils
                .httpRequestAndMapList(HttpClient.getEcgMonth(params), lt, type)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "getEcgMonth:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new HistoryDayEvent<>()),
                        throwable -> resultFailureConvert(throwable, new HistoryDayEvent<>()));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 获取心电详情、待解析心电图
     */
    public static void ecgDetail(@NonNull String uid, @NonNull String uuid, @NonNull String date, @NonNull LifecycleTransformer<ResponseResult<ReportDesc>> lt) {
        subscriptionTag = "ecgDetail";
        Map<String, String> params = getTokenParams();
        params.put("uid", uid);    //成员ID
        params.put("uuid", uuid);
        // A null date is sent as an empty string instead of being put into the map as null, even
        // though the parameter is marked non-null.
        params.put("date", date == null ? "" : date);
        Subscription subscription = RxUtils
                .httpRequestAndMap(HttpClient.ecgDetail(params), lt, ReportDesc.class)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "ecgDetail:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new ReportDataEvent<>()),
                        throwable -> resultFailureConvert(throwable, new ReportDataEvent<>()));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 保存报告数据
     */
    public static void saveEcg(@NonNull String uid, @NonNull String uuid, @NonNull List<ModifyWave> modifyWaves, @NonNull List<TypicalsWave> typicalsWaves, @NonNull LifecycleTransformer<ResponseResult<ReportDesc>> lt) {
        subscriptionTag = "saveEcg";
        Map<String, String> params = getTokenParams();
        params.put("uid", uid);    //成员ID
        params.put("uuid", uuid);
        // Both wave lists travel as JSON text fields serialized with the shared Gson instance; an
        // empty list is sent as "[]".
        params.put("typicalEcg", GsonUtlis.getGson().toJson(typicalsWaves));
        params.put("modifyWave", GsonUtlis.getGson().toJson(modifyWaves));
        // The save reply is mapped to ReportDesc, the same type ecgDetail uses, but it is
        // delivered through SaveEcgDataEvent rather than ReportDataEvent, so load and save results
        // arrive as different event types.
        Subscription subscription = RxUtils
                .httpRequestAndMap(HttpClient.saveEcg(params), lt, ReportDesc.class)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "saveEcg:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new SaveEcgDataEvent<>()),
                        throwable -> resultFailureConvert(throwable, new SaveEcgDataEvent<>()));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 联系人列表
     */
    public static void userList(@NonNull LifecycleTransformer<ResponseResult<List<Members>>> lt) {
        subscriptionTag = "userList";
        Type type = new TypeToken<ArrayList<Members>>() {
        }.getType();
        // Sends only the token parameters, with no filters or paging.
        Subscription subscription = RxUtils
                .httpRequestAndMapList(HttpClient.userList(getTokenParams()), lt, type)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "userList:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new MembersListEvent<>()),
                        throwable -> resultFailureConvert(throwable, new MembersListEvent<>()));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 金币列表
     */
    public static void moneyList(int varpage, String tag, @NonNull LifecycleTransformer<ResponseResult<CoinList>> lt) {
        subscriptionTag = "moneyList";
        Map<String, String> params = getTokenParams();
        // Only the page number is added; the tag argument is not sent but copied into each
        // CoinListEvent.
        params.put("varpage", varpage + "");
        Subscription subscription = RxUtils
                .httpRequestAndMap(HttpClient.moneyList(params), lt, CoinList.class)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "moneyList:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new CoinListEvent<CoinList>(tag)),
                        throwable -> resultFailureConvert(throwable, new CoinListEvent<CoinList>(tag)));
        addSubscription(subscriptionTag, subscription);
    }


    /**
     * 下载结论报告
     */
    public static void conclusionReport(int uid, String uuid, @NonNull LifecycleTransformer<ResponseResult<ConclusionReport>> lt) {
        subscriptionTag = "conclusionReport";
        Map<String, String> params = getTokenParams();
        // uid arrives as an int here and is converted to text, whereas getDayTotal, getEcgMonth,
        // ecgDetail and saveEcg take it already as a String.
        params.put("uid", uid + "");
        params.put("uuid", uuid);
        Subscription subscription = RxUtils
                .httpRequestAndMap(HttpClient.conclusionReport(params), lt, ConclusionReport.class)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "conclusionReport:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new ConclusionReportEvent<>()),
                        throwable -> resultFailureConvert(throwable, new ConclusionReportEvent<>()));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 提交结论报告
     */
    public static void submitConclusion(int uid, String uuid, String content, int state, @NonNull LifecycleTransformer<ResponseResult<String>> lt) {
        subscriptionTag = "submitConclusion";
        Map<String, String> params = getTokenParams();
        params.put("uid", uid + "");
        params.put("uuid", uuid);
        params.put("conclusion", content);
        // criticalState is sent as the decimal text of state, e.g. 1 becomes "1".
        params.put("criticalState", state + "");
        // This helper is called without a class argument, and the transformer is typed for a
        // ResponseResult<String> reply.
        Subscription subscription = RxUtils
                .httpRequestAndMap(HttpClient.submitConclusion(params), lt)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "submitConclusion:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new ConclusionReportSendEvent<>()),
                        throwable -> resultFailureConvert(throwable, new ConclusionReportSendEvent<>()));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 获取结论症状树
     */
    public static void getConclusionTree(int parentId, int tag, @NonNull LifecycleTransformer<ResponseResult<List<Symptom>>> lt) {
        subscriptionTag = "getConclusionTree";
        Map<String, String> params = getTokenParams();
        params.put("parentId", parentId + "");
        Type type = new TypeToken<ArrayList<Symptom>>() {
        }.getType();
        // Both success and failure events carry tag and parentId, so a reply can be matched to the
        // node whose children were requested.
        Subscription subscription = RxUtils
                .httpRequestAndMapList(HttpClient.getConclusionTree(params), lt, type)
                .doOnUnsubscribe(() -> LogUtil.i(TAG, "getConclusionTree:unsubscribe"))
                .subscribe(
                        result -> resultSuccessConvert(result, new SymptomListEvent<>(tag, parentId)),
                        throwable -> resultFailureConvert(throwable, new SymptomListEvent<>(tag, parentId)));
        addSubscription(subscriptionTag, subscription);
    }

    /**
     * 提交当前设备的token到服务
     */
    public static void deviceToken(@NonNull String deviceToken, String version, @NonNull LifecycleTransformer<ResponseResult<String>> lt) {
        subscriptionTag = "deviceToken";
        Map<String, String> params = getTokenParams();
        // The did is an int read through String.valueOf, so it is never empty; only the token
        // check below can skip the upload.
        params.put("did", String.valueOf(AppContext.getInstance().getDid()));
        params.put("token", AppContext.getInstance().getToken());
        params.put("deviceToken", deviceToken);
        // The version is sent with an "A_" prefix, e.g. version "5" becomes "A_5".
        params.put("appVersion", "A_" + version);
        // Without a did or login token the method returns before any request is made and before
        // addSubscription, so nothing is registered under the tag set above.
        if (TextUtils.isEmpty(params.get("did")))
            return;
        if (TextUtils.isEmpty(params.get("token")))
            return;
        // only upload when the stored device token differs
        String umengDeviceToken = AppContext.get(Constant.UMENG_DEVICE_TOKEN, "");
        // Trace: a stored "" means upload; a stored value equal to deviceToken means skip; any
        // other stored value means upload.
        if (TextUtils.isEmpty(umengDeviceToken) || !umengDeviceToken.equals(deviceToken)) {
            Subscription subscription = RxUtils
                    .httpRequestAndMap(HttpClient.deviceToken(params), lt)
                    .doOnUnsubscribe(() -> LogUtil.i(TAG, "deviceToken:unsubscribe"))
                    .subscribe(
                            result -> AppContext.set(Constant.UMENG_DEVICE_TOKEN, deviceToken),
                            throwable -> {
                            });
            // Registration happens only inside this branch, so skipped uploads add no
            // subscription.
            addSubscription(subscriptionTag, subscription, false);
        }
    }

}
