/*
 * Static helpers that send HTTP requests for the floating layer's sign-in, task, coupon,
 * withdrawal and switch features. Each method builds a new map holding the token from
 * GCUserInfoManager plus any call-specific argument, turns it into name/value pairs and headers
 * through the inherited getNameValuePair and getHeaders, and passes them to callMethod. Each call
 * gets a path under GCHosts.GAPP_HOST and the bean class matching its callback's response type. No
 * state is kept here; the token is read again on every call, so each request carries whatever
 * token the manager holds at that moment.
 */
package com.quaveza.gcenter.cpcfloating.api;

import android.content.Context;

import com.jifen.framework.core.utils.NameValueUtils;
import com.jifen.framework.http.napi.Method;
import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.IRequestCallback;
import com.quaveza.gcenter.common.api.GBaseApi;
import com.quaveza.gcenter.common.common.GCHosts;
import com.quaveza.gcenter.common.manager.GCUserInfoManager;
import com.quaveza.gcenter.cpcfloating.adapter.bean.CouponInfoBean;
import com.quaveza.gcenter.cpcfloating.adapter.bean.SwitchStateBean;
import com.quaveza.gcenter.cpcfloating.adapter.bean.TaskAwardBean;
import com.quaveza.gcenter.cpcfloating.adapter.bean.TaskBean;
import com.quaveza.gcenter.cpcfloating.adapter.bean.WithdrawBean;
import com.quaveza.gcenter.cpcfloating.adapter.bean.WithdrawLogBean;
import com.quaveza.gcenter.cpcfloating.adapter.bean.WithdrawResultBean;
import com.quaveza.gcenter.cpcfloating.api.bean.GCCpcFloatEmptyBean;
import com.quaveza.gcenter.cpcfloating.api.bean.GCCpcFloatSignBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浮层 api
 */
public class GCCpcFloatApi extends GBaseApi {

    /**
     * 获取签到列表数据
     */
    public static void getSignInfo(Context context, IRequestCallback<BasicResponse<GCCpcFloatSignBean>> callback) {

        // A fresh map per call keeps parameters from one request out of another; every method here
        // follows this same build-then-send pattern.
        HashMap<String, String> params = new HashMap<>();
        // The token is fetched at call time, not cached, so a token change in GCUserInfoManager
        // applies to the very next request.
        params.put("g_token", GCUserInfoManager.get().getGToken());

        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        // The bean class passed last must match the generic type of the callback, here
        // GCCpcFloatSignBean, so the response is typed for it.
        callMethod(Method.Get, GCHosts.GAPP_HOST + "/x/gapp/cpc/sign-in/info", headers, nameValuePair, callback, GCCpcFloatSignBean.class);
    }

    /**
     * 更新签到数据
     */
    public static void updateSignInfo(Context context, int currentDay, IRequestCallback<BasicResponse<GCCpcFloatEmptyBean>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("g_token", GCUserInfoManager.get().getGToken());
        // Concatenation with an empty string gives the decimal text of the int, for example 3
        // becomes "3" and -1 becomes "-1"; no range check is made here.
        params.put("current_day", "" + currentDay);

        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        // This uses POST where the info read uses GET; its response bean is GCCpcFloatEmptyBean.
        callMethod(Method.Post, GCHosts.GAPP_HOST + "/x/gapp/cpc/sign-in/update", headers, nameValuePair, callback, GCCpcFloatEmptyBean.class);
    }

    /**
     * 获取普通任务列表数据
     */
    public static void getTaskInfo(Context context, IRequestCallback<BasicResponse<TaskBean>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("g_token", GCUserInfoManager.get().getGToken());

        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        callMethod(Method.Get, GCHosts.GAPP_HOST + "/x/gapp/cpc/task/info", headers, nameValuePair, callback, TaskBean.class);
    }

    /**
     * 完成任务获得奖励
     */
    public static void getTaskAward(Context context, String key,
                                    IRequestCallback<BasicResponse<TaskAwardBean>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("g_token", GCUserInfoManager.get().getGToken());
        // The key is put into the map exactly as the caller gives it, with no check for null or
        // empty text.
        params.put("key", key);
        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        // The award is requested from the cash-coupon path under float rather than from a path
        // under task, and it returns a TaskAwardBean.
        callMethod(Method.Post, GCHosts.GAPP_HOST + "/x/gapp/cpc/float/cash-coupon", headers, nameValuePair, callback, TaskAwardBean.class);
    }

    /**
     * 获取抵现券信息
     */
    public static void getCouponInfo(Context context, IRequestCallback<BasicResponse<CouponInfoBean>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("g_token", GCUserInfoManager.get().getGToken());

        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        // This read takes only the token, so the coupon result depends on the current token alone.
        callMethod(Method.Get, GCHosts.GAPP_HOST + "/x/gapp/cpc/coupon/info", headers, nameValuePair, callback, CouponInfoBean.class);
    }

    /**
     * 获取提现列表数据
     */
    public static void getWithdrawInfo(Context context, IRequestCallback<BasicResponse<WithdrawBean>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("g_token", GCUserInfoManager.get().getGToken());

        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        // The levels fetched here are what a caller picks from before passing a level number to
        // withdrawCreate.
        callMethod(Method.Get, GCHosts.GAPP_HOST + "/x/gapp/cpc/float/withdraw_level", headers, nameValuePair, callback, WithdrawBean.class);
    }

    /**
     * 获取提现记录数据
     */
    public static void getWithdrawLog(Context context, IRequestCallback<BasicResponse<WithdrawLogBean>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("g_token", GCUserInfoManager.get().getGToken());

        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        // This read of past records sends the token only, with no paging parameter in the map.
        callMethod(Method.Get, GCHosts.GAPP_HOST + "/x/gapp/cpc/float/withdraw/record", headers, nameValuePair, callback, WithdrawLogBean.class);
    }

    /**
     * 提交创建提现订单
     */
    public static void withdrawCreate(Context context, int level, IRequestCallback<BasicResponse<WithdrawResultBean>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("g_token", GCUserInfoManager.get().getGToken());
        // The int level is sent as its decimal text, for example 2 becomes "2", unchecked by this
        // method.
        params.put("level", "" + level);
        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        // This POST returns a WithdrawResultBean, which is delivered through the callback.
        callMethod(Method.Post, GCHosts.GAPP_HOST + "/x/gapp/cpc/float/withdraw/create", headers, nameValuePair, callback, WithdrawResultBean.class);
    }

    /**
     * 获取CPC开关状态
     */
    public static void getSwitchState(Context context, IRequestCallback<BasicResponse<SwitchStateBean>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("g_token", GCUserInfoManager.get().getGToken());

        List<NameValueUtils.NameValuePair> nameValuePair = getNameValuePair(context, params);
        Map<String, String> headers = getHeaders(context);
        // The switch state is read with GET and the same token-only parameters as the other reads.
        callMethod(Method.Get, GCHosts.GAPP_HOST + "/x/gapp/cpc/switch", headers, nameValuePair, callback, SwitchStateBean.class);
    }

}
