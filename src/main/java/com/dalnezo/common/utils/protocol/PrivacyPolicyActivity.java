/*
 * Builds its whole screen in code and reads nothing from the intent that starts it. The fixed
 * policy text sits in a TextView padded 32 px on each side, inside a ScrollView so text longer
 * than the screen can scroll, under a fixed title.
 */
package com.dalnezo.common.utils.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐私政策");

        TextView policy = new TextView(this);
        policy.setPadding(32, 32, 32, 32);
        policy.setText("本游戏重视您的隐私。\n"
                + "1.为展示广告和统计游戏数据，我们会使用设备信息和广告标识，不收集您的姓名、电话等个人身份信息。\n"
                + "2.我们不会向第三方出售您的信息，广告合作方仅按其隐私政策使用展示广告所需的信息。\n"
                + "3.如有疑问，请通过游戏内的联系方式与我们联系。");

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(policy);
        setContentView(scrollView);
    }
}
