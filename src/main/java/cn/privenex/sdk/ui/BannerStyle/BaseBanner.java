/*
 * Base for banner views that receive ad data as an ICliBundle, rebuild an AdsObject according to
 * its draw_command, and hand it to the subclass's abstract UpdateView(AdsObject). Each render
 * resets renderSucces and reports it with the start time. A caught failure is also sent to BugMan
 * together with classloader details. State callbacks go to a single BannerStateListener kept in a
 * lock-guarded list, while the ADStateListener is held only weakly.
 */
package cn.privenex.sdk.ui.BannerStyle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.bridge.api.ILotADRequestProxy;
import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.listener.BannerStateListener;
import cn.privenex.bridge.view.ILotAdBannerProxy;
import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.common.SdkVersion;
import cn.privenex.sdk.report.ImpADBannerReportHelper;
import cn.privenex.sdk.report.bugman.BugMan;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Desc : Base class of the banner styles, built on a LinearLayout container.
 * Banner targets: 1 for landpage, 2 for apk download, 3 for WeChat mini app.
 */

public abstract class BaseBanner implements ILotAdBannerProxy {

    /**
     * A weak reference does not keep the listener alive. Callers must hold it strongly elsewhere,
     * or it may be cleared.
     */
    protected WeakReference<ILotAdObjectProxy.ADStateListener> adStateListener;
    /**
     * impleform
     * -will jump to the landing Page.
     */
    public static final int BANNER_TARGET_LANDPAGE = 1;

    /**
     * impleform
     * -will start an apk download.
     */
    public static final int BANNER_TARGET_APKDOWN = 2;

    /**
     * Impliformation
     * -will jump to mini App(WeChat).
     */
    public static final int BANNER_TARGET_WX_MINI_APP = 3;

    /**
     * Container layout of the banner
     */
    public LinearLayout context;

    /**
     * Is the value being rendered successful.
     */
    protected int renderSucces = 1;//1-success/0-failed;

    /**
     * Banner location uniquely logo page
     */
    protected int pageUniqueId = -10000;

    public void OnBannerInit() {
        // SHOW_DIVIDER_MIDDLE draws dividers only between children.
        context.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public BaseBanner(LinearLayout context) {
        this.context = context;
    }

    @Override
    public void _setAdRequest(ILotADRequestProxy adRequest) {

    }

    /**
     * Update the View content.
     */
    @Override
    public void UpdateView(ICliBundle bundle) {
        // If the host Activity is finishing or destroyed, nothing is drawn or reported.
        // isDestroyed exists only from API 17, hence the version check. A non-Activity context
        // always proceeds.
        if (null != context && null != context.getContext() && context.getContext() instanceof Activity) {
            Activity activity = (Activity) context.getContext();
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        AdsObject adsObject = null;
        long updateTime = System.currentTimeMillis();
        try {
            // A missing draw_command defaults to SELF_DRAW. A null tbundle throws inside this try
            // and is handled as a failed render.
            renderSucces = 1;
            //SELF_DRAW
            String drawCommand = bundle.tbundle.getString("draw_command", "SELF_DRAW");

            // A command matching neither case draws nothing, leaves adsObject null and is still
            // reported with renderSucces 1.
            switch (drawCommand) {
                case "SELF_DRAW":
                    adsObject = AdsObject.fromICliBundle(bundle);
                    if (null != adsObject) {
                        this.UpdateView(adsObject);
                    }
                    break;
                case "BOTTOMING_DRAW":
                    adsObject = AdsObject.fromBottomingUnion(bundle);
                    if (null != adsObject) {
                        this.UpdateView(adsObject);
                    }
                    break;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            renderSucces = 0;
            // This records which classloader produced the datamodel, or the bundle when there is
            // none, so it can be compared with AdsObject's own loader in the report. It stays null
            // when tbundle is null.
            String classLoaderInfo = null;
            if (null != bundle.tbundle) {
                Serializable srlzobj = bundle.tbundle.getSerializable("datamodel");
                if (null == srlzobj) {
                    classLoaderInfo = "ICliBundle:" + bundle.getClass().getClassLoader().toString();
                } else {
                    classLoaderInfo = "datamodel:" + srlzobj.getClass().getClassLoader().toString();
                }
            }
            // This is a lexicographic string comparison, not a numeric one. For example, "1.36"
            // passes because '6' > '5', while "1.1000" fails because '1' < '3'.
            if (e instanceof ClassCastException && SdkVersion.shellVersion.compareTo("1.358") >= 0) {
                BugMan.reportCrash(e);
                ImpADBannerReportHelper.reportWhiteScreen(context.getContext(), adsObject);
            }
            BugMan.asyncReportException(this, "exp_imp_adbanner_UpdateView", "Current classloader is :" + AdsObject.class.getClassLoader().toString() + ",And the param's classloader is " + classLoaderInfo, e);
        }
        // This runs after both success and a caught failure, so adsObject may be null here.
        ImpADBannerReportHelper.reportUpdateView(adsObject, renderSucces, updateTime);
    }

    public void setPageUniqueId(int pageId) {
        pageUniqueId = pageId;
    }

    public abstract void UpdateView(AdsObject adsObject);

    public void setStateListener(BannerStateListener stateListener) {
        synchronized (stateListenersetLock) {
            try {
                // LinkedList is not thread-safe, so all changes go through the same lock the
                // callbacks use. Only the last listener is told, so the earlier ones are let go.
                stateListenerSet.clear();
                stateListenerSet.add(stateListener);
            } catch (Throwable e) {
                e.printStackTrace();
                BugMan.asyncReportException(this, "exp_imp_adbanner_setStateListener", e);
            }
        }
    }

    /**
     * A zero-length array serves only as the monitor. Being final ensures every caller locks the
     * same object.
     */
    private final char[] stateListenersetLock = new char[0];
    protected List<BannerStateListener> stateListenerSet = new LinkedList<BannerStateListener>();
    /**
     * 设置状态监听器
     */
    @Override
    public void setADStateListener(ILotAdObjectProxy.ADStateListener stateListener) {
        // A new reference is made on every call, so the previous listener is dropped. Passing null
        // stores a reference to null.
        adStateListener = new WeakReference<ILotAdObjectProxy.ADStateListener>(stateListener);
    }

    /**
     * Brief:
     * 回调接口-此接口无需关注,请不要在集成过程中调用和使用
     */
    protected void CallbackonADEventTriggered(int event_type, Bundle info) {
        // The unlocked size check skips locking when there is no listener. It is repeated inside
        // the lock because the list may change in between. Only the last element is notified.
        if (stateListenerSet.size() > 0) {
            synchronized (stateListenersetLock) {
                if (stateListenerSet.size() > 0) {
                    stateListenerSet.get(stateListenerSet.size() - 1).onADEventTriggered(event_type, info);
                }
            }
        }
    }

    /**
     * Brief:
     * 回调接口-此接口无需关注,请不要在集成过程中调用和使用
     */
    protected void CallbackonADDeliveredResult(boolean success, String errormsg) {
        if (stateListenerSet.size() > 0) {
            synchronized (stateListenersetLock) {
                if (stateListenerSet.size() > 0) {
                    stateListenerSet.get(stateListenerSet.size() - 1).onADDeliveredResult(success, errormsg);
                }
            }
        }
    }

    /**
     * Brief:
     * 回调接口-此接口无需关注,请不要在集成过程中调用和使用
     */
    protected void CallbackonADShown() {
        if (stateListenerSet.size() > 0) {
            synchronized (stateListenersetLock) {
                if (stateListenerSet.size() > 0) {
                    stateListenerSet.get(stateListenerSet.size() - 1).onADShown();
                }
            }
        }
    }
}
