/*
 * Registration screen that also logs in: the phone number becomes the username and the authorize
 * code the password. attemptRegister checks both fields, shows loading and calls Bmob signUp. When
 * the server reports the name as already taken, it logs in with the same credentials instead, and
 * either success closes the screen. The root frame gets the transition name "fab", the same name
 * SnsFragment uses for the shared element when it opens this screen.
 */
package com.telnovan.huangmei.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.utils.ToastUtil;

public class RegisterActivity extends BaseActivity {

    Toolbar mToolbar;
    MaterialEditText mEtPhoneNumber;
    MaterialEditText mEtAuthorizeCode;

    User user;

    Button mBtnRegister;


    /**
     * Starts the screen with no extras and no transition.
     */
    public static void intoActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and up the status bar is made transparent and the layout is drawn beneath
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // From KitKat on the navigation bar is made translucent; on Lollipop and up this sets
        // again the flag cleared just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_register);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.rl_frame).setTransitionName("fab");
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mEtPhoneNumber = (MaterialEditText) findViewById(R.id.et_phone_number);
        mEtAuthorizeCode = (MaterialEditText) findViewById(R.id.et_authorize_code);
        mBtnRegister = (Button) findViewById(R.id.btn_register);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setTitle("");

        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRegister();
            }
        });

    }

    private void attemptRegister() {
        // Checks run in order and stop at the first failure, putting the error and focus on that
        // field; values are trimmed, so "  12 " becomes "12", whose length of 2 fails the next
        // check.
        if (mEtPhoneNumber.getText().toString().trim().length() == 0) {
            mEtPhoneNumber.setError("不可为空");
            mEtPhoneNumber.requestFocus();
            return;
        }
        if (mEtPhoneNumber.getText().toString().trim().length() < 3) {
            mEtPhoneNumber.setError("须大于3位");
            mEtPhoneNumber.requestFocus();
            return;
        }
        if (mEtAuthorizeCode.getText().toString().trim().length() == 0) {
            mEtAuthorizeCode.setError("不可为空");
            mEtAuthorizeCode.requestFocus();
            return;
        }
        // The password must be at least 6 characters after trimming.
        if (mEtAuthorizeCode.getText().toString().trim().length() < 6) {
            mEtAuthorizeCode.setError("密码至少6位");
            mEtAuthorizeCode.requestFocus();
            return;
        }

        showLoading();

        // Kept in a field so the login callback below can reuse it with the same username and
        // password.
        user = new User();
        user.setPassword(mEtAuthorizeCode.getText().toString().trim());
        user.setUsername(mEtPhoneNumber.getText().toString().trim());
        user.signUp(new SaveListener<User>() {
            @Override
            public void done(User bmobUser, BmobException e) {
                if (e == null) {
                    ToastUtil.showLong(mContext, "注册成功");
                    RegisterActivity.this.finish();
                    hideLoading();
                } else {
                    hideLoading();
                    // The server's message text picks the path: only an "already taken" error
                    // leads to a login attempt, and any other error shows a general failure toast.
                    if (e.getMessage().contains("already taken")) {
                        user.login(new SaveListener<Object>() {
                            @Override
                            public void done(Object o, BmobException e) {
                                if (e == null) {
                                    ToastUtil.showLong(mContext, "登录成功");
                                    RegisterActivity.this.finish();
                                    hideLoading();
                                } else {
                                    hideLoading();
                                    // The toast names the error; an "incorrect" one reads as
                                    // the wrong-password text.
                                    o = e.getMessage();
                                    if (e.getMessage().contains("incorrect"))
                                        o = "密码错误";
                                    ToastUtil.show(mContext, "登录失败: " + o);
                                }
                            }
                        });
                    } else {
                        ToastUtil.show(mContext, "注册失败请稍后重试");
                    }
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
