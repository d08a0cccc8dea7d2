/*
 * Embeds a WebView into the activity's existing layout, configures it for a script-driven page,
 * loads a given URL and pushes calls from Android into that page. Construction runs init, which
 * looks up child views under rootLayout, builds the page and chrome clients from them, sizes the
 * view to the screen and adds it to main_content before loading. Outgoing calls all go through
 * androidToJs, which turns a method name and an optional payload into a javascript: URL. That URL
 * is loaded on the UI thread, through mHandler when one was supplied.
 */
package com.prilelio.v20240815.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.listen.MyWebChromClient;
import com.prilelio.v20240815.listen.MyWebViewClient;
import com.prilelio.v20240815.utils.DisplayUtils;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.utils.JsonUtils;
import com.prilelio.v20240815.utils.LogUtils;
import com.prilelio.v20240815.utils.ResUtils;
import com.prilelio.v20240815.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HTML5WebView extends WebView {
    private Context mContext;
    /**
     * Only the two constructors that take no AttributeSet assign this, so the most recent such
     * instance wins.
     */
    public static HTML5WebView self;
    static final String TAG = "HTML5WebView";
    private ValueCallback<Uri[]> valueCallback;

    private FrameLayout mContentView;
    private FrameLayout mCustomViewContainer;
    private View mCustomView;
    public RelativeLayout rootLayout;
    private RelativeLayout mLayout;
    private ProgressBar progressBar;
    private MyHandler mHandler;
    public ImageView imageView;
    public TextView versionInfo;
    private JSONObject jsonObject = new JSONObject();
    private MyWebViewClient mWebViewClient;
    private MyWebChromClient mWebChromeClient;
    /**
     * Only set at its declaration, so the height added in init is always 0.
     */
    private static Integer navigationBarHeight = 0;

    public HTML5WebView(Context context, String gameUrl) {
        super(context);
        self = this;
        init(context, gameUrl);
    }

    public HTML5WebView(Context context, String gameUrl, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, gameUrl);
    }

    public HTML5WebView(Context context, String gameUrl, AttributeSet attrs) {
        super(context, attrs);
        init(context, gameUrl);
    }

    /**
     * mHandler is assigned before init so that initListen can hand it to both clients; the other
     * constructors leave it null.
     */
    public HTML5WebView(Context context, String gameUrl, MyHandler mHandler) {
        super(context);
        self = this;
        this.mHandler = mHandler;
        init(context, gameUrl);
    }

    /**
     * Any failure here, such as a context that is not an Activity or a missing view id, is caught
     * below. The remaining steps are then skipped, so the view may never be added or loaded.
     */
    private void init(Context context, String gameUrl) {
            try {
                mContext = context;
                Activity activity = (Activity) context;
                mLayout = new RelativeLayout(context);
                // Every later lookup searches under rootLayout, so this view must exist in the
                // activity's current content.
                rootLayout = activity.findViewById(ResUtils.getElementByName(mContext,"rootLayout","id"));
                findTipImageAndInfo(context);
                mContentView =  rootLayout.findViewById(ResUtils.getElementByName(context,"main_content","id"));
                progressBar =  rootLayout.findViewById(ResUtils.getElementByName(context,"progressBar","id"));
                imageView = rootLayout.findViewById(ResUtils.getElementByName(context,"foregroundImg","id"));
                imageView.setFitsSystemWindows(true);
                progressBar.setVisibility(View.INVISIBLE);//隐藏进度条
                versionInfo = rootLayout.findViewById(ResUtils.getElementByName(context,"versionInfo","id"));
                versionInfo.setText("1.0.0");// 暂时用
                /*动态设置版本信息在右下角 */
                versionInfo.setX(UIUtils.getScreenWidthInPx(context) - 200);
                // Together with the line above, this places the text 200 px in from the right and
                // bottom edges, e.g. a 1080 x 2400 screen gives x = 880, y = 2200.
                versionInfo.setY(UIUtils.getRealHeight(context) - 200);
                // 注册事件监听器
                initListen();
                // initListen runs just before this, so the fields are no longer null when handed
                // to the view.
                this.setWebChromeClient(mWebChromeClient);
                this.setWebViewClient(mWebViewClient);
                // The return value is discarded; the size is then read from DisplayUtils' static
                // fields.
                DisplayUtils.getInstance(MainActivity.self).getLayoutParamsByScreenParams();
                Integer width  = DisplayUtils.screenWidth;
                Integer height = DisplayUtils.screenHeight + navigationBarHeight;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.setMargins(0,0,0,0);
                // Settings are applied before the view is attached and before loadUrl, so the
                // first page load already has scripts and storage enabled.
                this.buildWebSetting();
                mContentView.addView(HTML5WebView.this, layoutParams);
                LogUtils.info(TAG, "gameUrl:" + gameUrl);
                this.loadUrl(gameUrl);
            } catch (Exception e) {
                Log.d(TAG, "init: " + e.getCause() + e.getMessage());
            }
    }

    private void findTipImageAndInfo(Context context) {
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public RelativeLayout getLayout() {
        return mLayout;
    }

    private void initListen() {
        // The clients receive the views found in init, so these lookups must happen first.
        mWebViewClient = new MyWebViewClient(progressBar, imageView, versionInfo, this, mHandler);
        mWebChromeClient = new MyWebChromClient(progressBar, this, mHandler);
    }

    public void showWebViewOnFinish() {
        this.mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps type and data in a map with keys "type" and "data" and sends it to
     * YFgameSDK.AndroidToJS. A call whose first argument is a compile-time String picks the
     * overload below instead and treats it as the method name.
     */
    public void BuildCBData(Object type, Object data) {
        Map map = new HashMap<>();
        map.put("type", type);
        map.put("data", data);
        androidToJs("YFgameSDK.AndroidToJS", map);
    }

    public void updateVisiable(Boolean params) {
        if(params) {
            androidToJs("updateViewVisibility", "visible");
        } else {
            androidToJs("updateViewVisibility", "unvisible");
        }
    }

    public void BuildCBData(String method, Object data) {
        androidToJs(method, data);
    }

    public void sendIp(String ip) {
        androidToJs("getIp", ip);
    }

    /**
     * With data, the JSON is passed as one single-quoted string argument. For method foo and JSON
     * text {"k":"it's"}, the URL is javascript:foo('{"k":"it\'s"}'). With null data it becomes
     * e.g. javascript:getIp().
     */
    public void androidToJs(String method, Object data) {
        try {
            Log.d(TAG, "ready to do androidToJs: run: " + method);
            String runString =  "";
            if(data != null) {
                // 转义反斜杠和单引号，使JSON文本能安全放入单引号字符串中
                String json = JsonUtils.toJson(data).replace("\\", "\\\\").replace("'", "\\'");
                runString = "javascript:" + method + "('"+ json + "')";
            } else {
                runString = "javascript:" + method + "()";
            }
            Log.d(TAG, "androidToJs: run: " + runString);
            String finalRunString = runString;
            // loadUrl must run on the UI thread, so the call is always dispatched through
            // MainActivity.self even when made from another thread. Exceptions inside the posted
            // lambdas are not covered by this try block.
            MainActivity.self.runOnUiThread(() -> {
                // A view built without a handler loads the script straight away on the UI thread.
                if (mHandler == null) {
                    this.loadUrl(finalRunString);
                } else {
                    mHandler.post(() -> {
                        this.loadUrl(finalRunString);
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only drops field references and does not detach or destroy the WebView. Afterwards
     * androidToJs takes the direct loadUrl path because mHandler is null.
     */
    public void destory() {
        if(mWebChromeClient != null) {
            mWebChromeClient = null;
        }
        if(mWebViewClient != null) {
            mWebViewClient = null;
        }
        if(mContentView != null) {
            mContentView = null;
        }
        if(rootLayout != null) {
            rootLayout = null;
        }
        if(mLayout != null) {
            mLayout = null;
        }
        if(progressBar != null) {
            progressBar = null;
        }
        if(mHandler != null) {
            mHandler = null;
        }
        if (jsonObject != null) {
            jsonObject = null;
        }
    }

    /**
     * Called from init before loadUrl. Several settings are repeated; the last call for each
     * setting is the one that holds.
     */
    public final void buildWebSetting() {
        WebSettings webSettings = this.getSettings();
        //是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        webSettings.setJavaScriptEnabled(true);
        //设置是否允许开启DOM存储，默认是false
        webSettings.setDomStorageEnabled(true);

        //是否允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置是否使用广泛的视口，如果该值设置true，WebView 将会采用一个宽视图，网页等比例缩放的设置，
        //需要html支持，超出范围部分可能不显示，在宽视图和普通视图之间切换需要quirk模式。
        //默认值是false
        webSettings.setUseWideViewPort(true);
        //设置WebView是否加载页面至它的概述模式。默认为false，使用普通宽度
        //在加载页面到WebView后，启动或者停用使用加载的页面一个概述模式。
        //例如，如果一个页面宽度大于这个WebView，则该WebView就会缩小该页面以适应该WebView的宽度值，类似于浏览器。
        webSettings.setLoadWithOverviewMode(true);
        //启用或者禁用webview支持数据库
        webSettings.setDatabaseEnabled(true);
        // 是否支持缩放，默认支持
        webSettings.setSupportZoom(true);
        //是否支持缩放内置缩放，
        webSettings.setBuiltInZoomControls(false);
        //是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        //设置是否支持屏幕缩放，不影响到支持双击缩放
        webSettings.setBuiltInZoomControls(false);
        //不进行高宽比的压缩，不进行放大
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 关闭/开启WebView的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //是否启用DOMAIN STORAGE API，默认为false（基于localstorage的相对于cookie增强的客户端存储机制）WebStorage要求启用DOM存储API
        webSettings.setDomStorageEnabled(true);
        //设置是否允许webview使用js打开窗口，默认是false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes the JavaScriptUtils singleton to page scripts under the global name Android.
        addJavascriptInterface(JavaScriptUtils.getInstance(), "Android");
        webSettings.setDomStorageEnabled(true);// 启用或禁用DOM存储
        setClickable(true);
        setFocusedByDefault(true);
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    public void goBack() {
        super.goBack();

    }


    /**
     * True only while a custom view reference is held.
     */
    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * Requires mWebChromeClient to be set, i.e. init reached initListen and destory has not run.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    /**
     * Holds a callback for a Uri array, set and read by other code through these accessors.
     */
    public ValueCallback<Uri[]> getValueCallback() {
        return valueCallback;
    }

    public void setValueCallback(ValueCallback<Uri[]> valueCallback) {
        this.valueCallback = valueCallback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
