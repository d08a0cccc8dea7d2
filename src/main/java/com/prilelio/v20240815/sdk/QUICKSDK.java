/*
 * Connects a game page hosted in a WebView to the QuickSDK channel SDK. The page calls the static
 * methods to start init, login, logout, payment and role-data upload. The notifier objects
 * registered by init send results back through HTML5WebView.androidToJs, using the window.smxzSDK
 * function names. All state is static and shared: hasInit, hasLogin and retryLogin handle a login
 * requested before init has finished, loginUser and channelId are captured when login succeeds,
 * and currentGameRoleInfo persists between uploads and is handed to each payment. SDK calls are
 * posted to the UI thread through MainActivity.self, and init must run before any notifier can
 * receive results.
 */
package com.prilelio.v20240815.sdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.utils.JsonUtils;
import com.prilelio.v20240815.utils.StringUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

import java.util.HashMap;
import java.util.Map;

public class QUICKSDK {
    public static final String Tag = QUICKSDK.class.getSimpleName();
    /**
     * JavaScript functions on the page that receive results: onLogined gets the login map, onPayed
     * gets "true" or "false", and onUploaded gets "true" after an upload.
     */
    public static final String loginMethod = "window.smxzSDK.onLogined";
    public static final String payMethod = "window.smxzSDK.onPayed";
    public static final String uploadMethod = "window.smxzSDK.onUploaded";
    /**
     * Set by init and used by logout, pay and upload, so it is null until init has run.
     */
    public static Activity activity;
    public static String userId;
    public static String ExtraValue="";
    // 是否登录成功/如果登录调用的时候还没有完成初始化
    public static Boolean hasLogin = false, hasInit = false, retryLogin = false;
    /**
     * Set in loginCB.onSuccess and cleared on logout or account switch; getLoginData dereferences
     * it.
     */
    public static UserInfo loginUser = null;
    /**
     * Filled from Extend's parent channel type when login succeeds and sent to the page with the
     * login data.
     */
    public static String channelId = "";// 渠道类型
    public static String Key = "coroporation_game_divide_id";
    public static String ExtValue = "";
    /**
     * Created by the first upload and then updated by each later upload; pay passes whatever is
     * here at the moment it runs.
     */
    public static GameRoleInfo currentGameRoleInfo = null;


    /**
     * Copies each key present in the page's JSON onto the order, going through String.valueOf so
     * numeric JSON values convert as well; keys that are absent leave whatever stringToObject
     * already set. A non-numeric amount, price or count throws NumberFormatException out of pay.
     */
    private static void fillPayInfo(Map<String, Object> p, OrderInfo o) {
        if (p.get("goodsID") != null) {
            o.setGoodsID(String.valueOf(p.get("goodsID")));
        }
        if (p.get("goodsName") != null) {
            o.setGoodsName(String.valueOf(p.get("goodsName")));
        }
        if (p.get("goodsDesc") != null) {
            o.setGoodsDesc(String.valueOf(p.get("goodsDesc")));
        }
        if (p.get("amount") != null) {
            o.setAmount(Double.valueOf(String.valueOf(p.get("amount"))));
        }
        if (p.get("cpOrderID") != null) {
            o.setCpOrderID(String.valueOf(p.get("cpOrderID")));
        }
        if (p.get("extrasParams") != null) {
            o.setExtrasParams(String.valueOf(p.get("extrasParams")));
        }

        if (p.get("price") != null) {
            o.setPrice(Double.parseDouble(String.valueOf(p.get("price"))));
        }
        if (p.get("count") != null) {
            o.setCount(Integer.parseInt(String.valueOf(p.get("count"))));
        }
        if (p.get("quantifier") != null) {
            o.setQuantifier(String.valueOf(p.get("quantifier")));
        }
        if (p.get("callbackUrl") != null) {
            o.setCallbackUrl(String.valueOf(p.get("callbackUrl")));
        }
    }

    /**
     * Every field is overwritten on each call, either with the map's value or a fixed default, so
     * a field left out of one upload does not keep its earlier value. For example, a map holding
     * only gameRoleID "42" gives party name "/", party id "-1", level "0" and friendlist "[]". The
     * key gameRoleLevel is stored through setGameUserLevel.
     */
    private static void fillRoleInfo(Map<String, Object> p) {
        if (currentGameRoleInfo != null) {

            if (p.get("partyName") != null) {
                currentGameRoleInfo.setPartyName(String.valueOf(p.get("partyName")));
            }
            else
            {
                currentGameRoleInfo.setPartyName("/");
            }
            if (p.get("partyId") != null) {
                currentGameRoleInfo.setPartyId(String.valueOf(p.get("partyId")));
            }
            else
            {
                currentGameRoleInfo.setPartyId("-1");
            }
            if (p.get("partyRoleId") != null) {
                currentGameRoleInfo.setPartyRoleId(String.valueOf(p.get("partyRoleId")));
            }
            else
            {
                currentGameRoleInfo.setPartyRoleId("-1");
            }
            if (p.get("partyRoleName") != null) {
                currentGameRoleInfo.setPartyRoleName(String.valueOf(p.get("partyRoleName")));
            }
            else
            {
                currentGameRoleInfo.setPartyRoleName("-1");
            }
            if (p.get("gameRoleID") != null) {
                currentGameRoleInfo.setGameRoleID(String.valueOf(p.get("gameRoleID")));
            }
            else
            {
                currentGameRoleInfo.setGameRoleID("-1");
            }
            if (p.get("gameRoleName") != null) {
                currentGameRoleInfo.setGameRoleName(String.valueOf(p.get("gameRoleName")));
            } else {
                currentGameRoleInfo.setGameRoleName("-1");
            }
            if (p.get("gameRoleLevel") != null) {
                currentGameRoleInfo.setGameUserLevel(String.valueOf(p.get("gameRoleLevel")));
            }
            else
            {
                currentGameRoleInfo.setGameUserLevel("0");
            }
            if (p.get("gameRolePower") != null) {
                currentGameRoleInfo.setGameRolePower(String.valueOf(p.get("gameRolePower")));
            }
            else
            {
                currentGameRoleInfo.setGameRolePower("0");
            }
            if (p.get("gameRoleGender") != null) {
                currentGameRoleInfo.setGameRoleGender(String.valueOf(p.get("gameRoleGender")));
            }
            else
            {
                currentGameRoleInfo.setGameRoleGender("0");
            }
            if (p.get("vipLevel") != null) {
                currentGameRoleInfo.setVipLevel(String.valueOf(p.get("vipLevel")));
            }
            else
            {
                currentGameRoleInfo.setVipLevel("0");
            }
            if (p.get("serverID") != null) {
                currentGameRoleInfo.setServerID(String.valueOf(p.get("serverID")));
            }
            else
            {
                currentGameRoleInfo.setServerID("0");
            }
            if (p.get("serverName") != null) {
                currentGameRoleInfo.setServerName(String.valueOf(p.get("serverName")));
            }
            else
            {
                currentGameRoleInfo.setServerName("0");
            }
            if (p.get("roleCreateTime") != null) {
                currentGameRoleInfo.setRoleCreateTime(String.valueOf(p.get("roleCreateTime")));
            }
            else
            {
                currentGameRoleInfo.setRoleCreateTime("");
            }
            if (p.get("profession") != null) {
                currentGameRoleInfo.setProfession(String.valueOf(p.get("profession")));
            }
            else
            {
                currentGameRoleInfo.setProfession("0");
            }
            if(p.get("friendlist") != null)
            {
                currentGameRoleInfo.setFriendlist(String.valueOf(p.get("friendlist")));
            }
            else
            {
                currentGameRoleInfo.setFriendlist("[]");//好友列表
            }
            if(p.get("professionId")!=null)
            {
                currentGameRoleInfo.setProfessionId(String.valueOf(p.get("professionId")));
            }
            else
            {
                currentGameRoleInfo.setProfessionId("0");//职业ID
            }


            if(p.get("gameBalance")!=null)
            {
                currentGameRoleInfo.setGameBalance(String.valueOf(p.get("gameBalance")));
            }
            else
            {
                currentGameRoleInfo.setGameBalance("0");//余额
            }
        }
    }

    /**
     * Only called from loginCB.onSuccess after loginUser is assigned; a null loginUser here would
     * throw. The page receives userId, channelId and token.
     */
    private static Map<String, String> getLoginData() {
        Map<String, String> data = new HashMap<String, String>(10);
        data.put("userId", loginUser.getUID());
        data.put("channelId", channelId);
        data.put("token", loginUser.getToken());
        return data;
    }

    /**
     * 初始化
     */
    public static void init(Activity a) {
        // Stores the activity first because the runnable below and later calls read the static
        // field, not the parameter.
        activity = a;
        Log.i(Tag, "init---11111");
        MainActivity.self.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(Tag, "init---22222");
                // All notifiers are registered before Sdk init so the init result and every later
                // event find a handler.
                QuickSDK.getInstance().setInitNotifier(initCB);
                QuickSDK.getInstance().setLoginNotifier(loginCB);
                QuickSDK.getInstance().setLogoutNotifier(logoutCB);
                QuickSDK.getInstance().setSwitchAccountNotifier(switchAccountCB);
                QuickSDK.getInstance().setPayNotifier(payCB);
                QuickSDK.getInstance().setExitNotifier(exitCB);
                Sdk.getInstance().init(activity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
            }
        });

    }

    // 登录（在loginCB.onSuccess回调中确认登录成功）
    public static void login() {
        // The class lock is shared with initCB.onSuccess, so a login that arrives during init
        // either sees hasInit true or leaves retryLogin for the callback to act on.
        Log.i(Tag, "login---11");
        synchronized (QUICKSDK.class) {
            // Each login made before init completes starts init again, which re-registers the
            // notifiers and calls Sdk init once more.
            if (!hasInit) {
                init(activity);
            }


            synchronized (hasLogin) {
                //未登录则调用登录，未完成初始化则等初始化成功后重试
                if (!User.getInstance().isLogin(MainActivity.self)) {
                    Log.i(Tag, "login---222");
                    if (hasInit) {
                        Log.i(Tag, "login---555");
                        wakeLogin();
                        // Set as soon as the login UI is requested, before loginCB confirms
                        // success.
                        hasLogin = true;
                    } else {
                        // No login UI yet; initCB.onSuccess clears this flag and calls login again
                        // once init is done.
                        retryLogin = true;
                    }
                } else {
                    //登出
                    Log.i(Tag, "login---333");
                    // Already logged in, so login acts as a logout; logoutCB then reloads the web
                    // view.
                    MainActivity.self.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(Tag, "login---444");
                            User.getInstance().logout(MainActivity.self);
                        }
                    });
                }
            }
        }
    }

    public static void logout() {
        // Uses the field set by init, so calling logout before init throws NullPointerException;
        // the outcome arrives in logoutCB.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(activity);
            }
        });
    }

    /**
     * 支付
     */
    public static void pay(String code) {
        // The JSON is read twice, once into an OrderInfo and once into a map; fillPayInfo then
        // overwrites the present keys with string-converted values.
        OrderInfo orderInfo = JsonUtils.stringToObject(code, OrderInfo.class, 1);
        HashMap<String, Object> json = new HashMap<String, Object>(20);
        JsonUtils.gsonToMap(code, json);
        fillPayInfo(json, orderInfo);
        // The result arrives through payCB, which calls onPayed on the page.
        MainActivity.self.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(activity, orderInfo, currentGameRoleInfo);
            }
        });


    }

    /**
     * Makes sure a role object exists and that its party and profession fields are non-empty,
     * using "-1". Running this before the comparison in upload means a freshly created object has
     * a null role ID, which marks the first upload as a new role.
     */
    private static void setRoleDefaultData()
    {
        if(currentGameRoleInfo==null)
        {
            currentGameRoleInfo =new GameRoleInfo();
        }
        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyId()))
        {
            currentGameRoleInfo.setPartyId("-1");
        }
        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleName()))
        {
            currentGameRoleInfo.setPartyRoleName("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getProfession()))
        {
            currentGameRoleInfo.setProfession("-1");
        }
        if (StringUtils.isEmpty(currentGameRoleInfo.getProfessionId()))
        {
            currentGameRoleInfo.setProfessionId("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleId()))
        {
            currentGameRoleInfo.setPartyRoleId("-1");
        }
        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleName()))
        {
            currentGameRoleInfo.setPartyRoleName("-1");
        }
        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyName()))
        {
            currentGameRoleInfo.setPartyName("-1");
        }



    }

    // 数据上报
    public static void upload(String code) {
        // Any exception, including a parse failure, is only logged, and in that case onUploaded is
        // never called.
        try {
            Log.i(Tag, "数据上报upload:"+code);
            setRoleDefaultData();
            Map<String, Object> p = new HashMap<String, Object>(20);
            JsonUtils.gsonToMap(code, p);
            Boolean hasNew=false;
            // New-role detection runs only when both keys are present; otherwise hasNew stays
            // false.
            if(p.containsKey("gameRoleID")&& p.containsKey("roleCreateTime")) {
                Long timeStamp = System.currentTimeMillis() / 1000;//当前秒
                String gameRoleId =String.valueOf( p.get("gameRoleID"));
                // roleCreateTime must be a whole number of seconds in string form; anything else
                // throws NumberFormatException and ends the upload in the catch block.
                Long roleCreateTime=Long.valueOf(String.valueOf(p.get("roleCreateTime")));
                // A null ID means no role has been uploaded in this process yet.
                if(currentGameRoleInfo.getGameRoleID()==null)
                {
                    hasNew=true;
                }
                else
                {
                    // 角色变化且创建时间在5秒内视为新建角色
                    if (!gameRoleId.equals(currentGameRoleInfo.getGameRoleID()) ) {
                        // Example: with a creation time of 1000 and a current time of 1003, 1005 >
                        // 1003 so the role counts as new; at 1006 it does not.
                        if(((roleCreateTime + 5) > timeStamp))
                        {
                            hasNew=true;
                        }
                    }
                    else
                    {
                        hasNew=false;
                    }

                }
            }

            // Runs after the comparison because it overwrites gameRoleID with the new value.
            fillRoleInfo(p);



            User.getInstance().setGameRoleInfo(activity, currentGameRoleInfo, hasNew);
            // The page is told "true" whenever the SDK call returns without throwing; the SDK's
            // own result is not waited for.
            HTML5WebView.self.androidToJs(uploadMethod, "true");
        } catch (Exception e) {
            Log.d(Tag, "upload: "+e.getMessage());
        }
    }



    /**
     * 初始化回调
     */
    public static final InitNotifier initCB = new InitNotifier() {
        @Override
        public void onSuccess() {
            // The nested login call takes the same class lock again, which is allowed because Java
            // monitors are reentrant.
            Log.i(Tag, "QuickSDK初始化成功:" + Thread.currentThread().getName());
            // Set before the retry check so the re-entered login sees init as done and goes
            // straight to wakeLogin.
            // Same lock as login, so a retryLogin set by a concurrent login is seen here.
            synchronized (QUICKSDK.class) {
                hasInit = true;
                if (retryLogin) {
                    retryLogin = false;
                    Log.i(Tag, "login---0000");
                    QUICKSDK.login();
                }
            }
            try {
                hasInit.notifyAll();
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailed(String code, String message) {
            // Only logged; hasInit stays false and retryLogin stays set, so the next login call
            // starts init again.
            Log.i(Tag, "初始化失败");
        }
    };

    /**
     * 登录回调
     */
    public static final LoginNotifier loginCB = new LoginNotifier() {
        @Override
        public void onSuccess(UserInfo user) {
            // Records the user and channel, then pushes userId, channelId and token to the page.
            Log.i(Tag, "登录成功");
            hasLogin = true;
            loginUser = user;
            channelId = String.valueOf(Extend.getInstance().getParentChannelType());// 直接从SDK中去获取渠道编号
            try {
                hasLogin.notifyAll();
            } catch (Exception e) {

            }
            // getLoginData depends on loginUser and channelId having been assigned just above.
            HTML5WebView.self.androidToJs(loginMethod, getLoginData());


        }

        @Override
        public void onFailed(String code, String message) {
            Log.i(Tag, "登录失败");
        }

        @Override
        public void onCancel() {
            Log.i(Tag, "登录取消");
        }
    };

    /**
     * 登出回调
     */
    public static final LogoutNotifier logoutCB = new LogoutNotifier() {
        @Override
        public void onSuccess() {
            // Clears the login state and reloads the web view, so the page starts over without a
            // user.
            Log.i(Tag, "退出成功");
            loginUser = null;
            hasLogin = false;
            MainActivity.self.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.self.reLoadWebView();
                }
            });
        }

        @Override
        public void onFailed(String code, String message) {
            Log.i(Tag, "退出失败");
        }

    };

    /**
     * 切换帐号回调
     */
    public static final SwitchAccountNotifier switchAccountCB = new SwitchAccountNotifier() {
        @Override
        public void onSuccess(UserInfo user) {
            // The new account is discarded: state is cleared, the SDK is logged out and the page
            // reloads, so the page must call login again.
            Log.i(Tag, "切换账号成功");
            loginUser = null;
            hasLogin = false;
            MainActivity.self.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    User.getInstance().logout(MainActivity.self);
                    MainActivity.self.reLoadWebView();
                }
            });

        }

        @Override
        public void onFailed(String code, String message) {
            Log.i(Tag, "切换账号取消");
        }

        @Override
        public void onCancel() {
            Log.i(Tag, "切换账号取消");
        }
    };


    /**
     * 支付回调
     */
    public static final PayNotifier payCB = new PayNotifier() {

        @Override
        public void onSuccess(String serialNum, String outSerialNum, String message) {
            Log.i(Tag, "支付成功");
            // The page gets "true" only here; failure and cancel both send "false", so the page
            // cannot tell them apart.
            HTML5WebView.self.androidToJs(payMethod, "true");
        }

        @Override
        public void onFailed(String serialNum, String code, String message) {
            Log.i(Tag, "支付失败");
            HTML5WebView.self.androidToJs(payMethod, "false");
        }

        @Override
        public void onCancel(String serialNum) {
            Log.i(Tag, "支付取消");
            // Same value as a failure.
            HTML5WebView.self.androidToJs(payMethod, "false");
        }
    };

    /**
     * 退出回调
     */
    public static final ExitNotifier exitCB = new ExitNotifier() {
        @Override
        public void onSuccess() {
            Log.i(Tag, "游戏退出成功");
            // Finishes the activity and then ends the whole process with System.exit(0).
            hasLogin = false;
            MainActivity.self.finish();
            System.exit(0);
        }

        @Override
        public void onFailed(String code, String msg) {
            Log.i(Tag, "游戏退出失败");
        }

    };

    public static void wakeLogin() {
        // Called from login while the class lock is held; the SDK login UI opens later on the UI
        // thread, and its result arrives in loginCB.
        Log.i(Tag, "wakeLogin---0");
        MainActivity.self.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(Tag, "wakeLogin---1");
                User.getInstance().login(MainActivity.self);
            }
        });
    }

}
