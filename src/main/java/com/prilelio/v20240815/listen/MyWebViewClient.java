/*
 * Controls page-load visuals and link routing for an HTML5WebView: two URL prefixes launch
 * PayActivity instead of loading here, page start hides the image, progress bar and version text,
 * and page finish hides the bar and sends the device IP to the page.
 */
package com.prilelio.v20240815.listen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.PayActivity;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.utils.NetManager;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.prilelio.v20240815.webview.PayWebView;

/**
 * 描述：webview 监听
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * 加载条
     */
    ProgressBar mProgressBar;
    /**
     * 图片
     */
    ImageView healthyImg;
    /**
     * 版本信息
     */
    TextView versionInfo;
    /**
     * 主线程回调
     */
    Handler myHandler;
    /**
     * IP地址
     */
    String ip;

    HTML5WebView html5WebView;


    public MyWebViewClient(ProgressBar mProgressBar,ImageView healthImg, TextView versionInfo, HTML5WebView html5WebView,MyHandler myHandler) {
        this.mProgressBar = mProgressBar;
        this.healthyImg = healthImg;
        this.versionInfo = versionInfo;
        this.myHandler = myHandler;
        this.html5WebView = html5WebView;
        // The IP is read once here, so every later page receives this same value even if the
        // network address changes.
        this.ip = NetManager.getIp();
    }

    /**
     * 当前类返回true ,系统不过问
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //当点击支付
        if(url.startsWith("https://api.example/ggb/prod-api/yfgame/plat/payMgr/loadWechatHtml/")){
            // Sets the static PayWebView.type before launching, 10 for the payment prefix and 11
            // for the customer-service prefix, so it is already in place when PayActivity starts.
            PayWebView.type = 10;
            return jumpNewActivity(url);
        }
        //当点击客服
        if(url.startsWith("https://work.weixin.qq.com/kfid/YOUR_KFID")){
            PayWebView.type = 11;
            return jumpNewActivity(url);
        }

        // Any other URL returns false and loads in this WebView as usual.
        return false;
    }
    private Boolean jumpNewActivity(String url){
        try {
            // Exceptions from launching are swallowed and true is still returned, so the link
            // never loads in this WebView.
            Intent intent = new Intent(MainActivity.self, PayActivity.class);
            intent.putExtra("url",url);
            MainActivity.self.startActivity(intent);
        }catch (Exception e){
        }
        return true;
    }

    /**
     * 开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        healthyImg.setVisibility(View.GONE);
        // INVISIBLE keeps the bar's layout space, and onPageFinished then makes it GONE.
        mProgressBar.setVisibility(View.INVISIBLE);
        versionInfo.setVisibility(View.GONE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mProgressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
        //发送IP到H5
        html5WebView.sendIp(ip);
    }

}
