/*
 * Runs the account login screen: loadData finds the views and pre-fills the last used account,
 * refreshView attaches the click, focus, text and layout listeners, and onClick sends the typed
 * credentials through AccountHandler once both fields hold text. The reply comes back in
 * onUiUpdate, which on success stores the username with the encoded password and clears two
 * per-user settings when the afterToGo extra asks for it. It then remembers the account and opens
 * either the page named by the activity extra or the home page. The static updateInputStyle
 * switches a field between its focused and idle look.
 */
package com.privoro.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.AccountHandler;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberColors;
import com.privoro.storage.LoginStore;
import com.privoro.util.AppUtils;
import com.privoro.util.PasswordEncoder;
import com.privoro.util.StringMasker;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标准登录页
 */
public class LoginPage extends BasePageActivity implements View.OnClickListener {

    private static final String validmobile = "^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$";
    public static final Pattern PHONE_PATTERN = Pattern.compile(validmobile);

    /**
     * Accepts 6 to 20 characters, each a letter, a digit or one of @ ! # $ % ^ & * . ~; for
     * example abc123 matches, while abc12 (five characters) and abc 123 (a space) do not.
     */
    private static final String validpass = "^[\\@A-Za-z0-9\\!#$\\%\\^\\&\\*\\.\\~]{6,20}$";
    public static final Pattern PASSWORD_PATTERN = Pattern.compile(validpass);

    private AccountHandler presenter;
    /**
     * Used only to read the device identifier that onClick adds to each login request.
     */
    private TelephonyManager telephonyManager;
    // 跳转后操作
    private String afterToGo;
    // 传入页面参数
    private String intentParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so its views already exist while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    EditText usernameInput;

    EditText passwordInput;

    RelativeLayout usernameLayout;

    RelativeLayout passwordLayout;

    ImageView usernameIcon;

    ImageView passwordIcon;

    TextView usernameLabel;

    TextView passwordLabel;

    TextView loginButton;

    TextView registerLink;

    TextView forgetPasswordLink;

    LinearLayout scrollContainer;

    /**
     * Focused look when blueEvent is true: blue frame and label, label shown, hint cleared so it
     * does not overlap the label. Idle look otherwise: grey label, hidden again only if the field
     * is blank, hint restored from the label text. The optional icon is then set by field id, so
     * typing abc and leaving the username field shows its clear icon. img may be null, and the
     * result is always true.
     */
    public static boolean updateInputStyle(boolean blueEvent, RelativeLayout loginRL, EditText input, TextView text, ImageView img) {

        if (blueEvent) {
            loginRL.setBackgroundResource(R.drawable.style_edit_register_blue);
            text.setVisibility(View.VISIBLE);
            input.setHint("");
            text.setTextColor(MemberColors.colorBlue);
        } else {
            loginRL.setBackgroundResource(R.drawable.style_edit_login);
            text.setTextColor(MemberColors.colorLightGray);
            String s = text.getText().toString().trim();
            if (input.getText().toString().trim().length() == 0) {
                text.setVisibility(View.GONE);
            }

            // Only the label 推荐人 gets a longer hint, 推荐人手机号(选填); every other label is reused as
            // its own hint.
            if (s.equals("推荐人")) {
                input.setHint(s + "手机号(选填)");
            } else {
                input.setHint(s);
            }
        }

        String s = input.getText().toString();
        switch (input.getId()) {
            case R.id.username:
                if (img != null) {
                    if (s.length() >= 1 && !blueEvent) {
                        img.setVisibility(View.VISIBLE);
                    } else {
                        img.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.password:
                Matcher m = PASSWORD_PATTERN.matcher(s);
                if (img != null) {
                    // The password icon shows only while the field is unfocused and the whole text
                    // matches PASSWORD_PATTERN, which is anchored at both ends, so find() here is a
                    // full match.
                    if (m.find() && !blueEvent) {
                        img.setVisibility(View.VISIBLE);
                    } else {
                        img.setVisibility(View.GONE);
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Returns false and shows a prompt when StringMasker.isBlank says the field is blank; ids
     * other than the two inputs always pass, so true means filled rather than empty.
     */
    public boolean checkInputEmpty(EditText input) {
        String n = input.getText().toString();

        switch (input.getId()) {
            case R.id.username:
                if (StringMasker.isBlank(n)) {
                    showMessage("请输入账号！");
                    return false;
                }
                break;
            case R.id.password:
                if (StringMasker.isBlank(n)) {
                    showMessage("请输入密码！");
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Runs before refreshView binds the listeners; it creates the presenter, reads the afterToGo
     * and param extras and resolves every view the handlers use later.
     */
    @Override
    public void loadData() {
        presenter = new AccountHandler(this);
        title = "登录";

        Intent intent = getIntent();
        afterToGo = intent.getStringExtra("afterToGo");

        intentParam = getIntent().getStringExtra("param");

        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        usernameLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        passwordLayout = (RelativeLayout) findViewById(R.id.RelativeLayout2);

        usernameIcon = (ImageView) findViewById(R.id.username_img);
        passwordIcon = (ImageView) findViewById(R.id.password_img);
        usernameLabel = (TextView) findViewById(R.id.username_text);
        passwordLabel = (TextView) findViewById(R.id.password_text);

        loginButton = (TextView) findViewById(R.id.login);
        registerLink = (TextView) findViewById(R.id.regisit);
        forgetPasswordLink = (TextView) findViewById(R.id.forgetPwd);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        scrollContainer = (LinearLayout) findViewById(R.id.scroll);

        // Pre-fills the username with the account saved after the last successful login in
        // onUiUpdate; on a first login nothing is set.
        String lastAccount = tracker.getConfig("lastLoginAccount");
        if (lastAccount != null) {
            usernameInput.setText(lastAccount);
        }
    }

    /**
     * Handles only request method 1000, the login reply; a body without a message string throws
     * JSONException to the caller. A message of fail restores the idle button background and shows
     * the error footer, and anything else counts as success.
     */
    @Override
    public void onUiUpdate(UiUpdateMessage message) throws JSONException {

        int requestMethod = message.getRequestMethod();
        final JSONObject body = message.getJsonBody();

        switch (requestMethod) {
            case 1000:
                if (body.getString("message").equals("fail")) {// 登录失败
                    loginButton.setBackgroundResource(R.drawable.b_0084fd_corners_15);
                    showFooterMessage("用户名或密码错误");
                } else {// 登录成功
                    Index.setLoginState("登录成功回调……", 1);

                    // 更新登录密码
                    LoginStore loginStore = new LoginStore(this);
                    // The stored pair is the typed username and the typed password passed through
                    // PasswordEncoder.
                    Map<String, String> loginInfo = new HashMap<String, String>();
                    loginInfo.put("username", usernameInput.getText().toString());
                    loginInfo.put("password", PasswordEncoder.encode(passwordInput.getText().toString()));
                    loginStore.saveLoginInfo(loginInfo);

                    // 登录成功后操作
                    if (afterToGo != null) {
                        switch (afterToGo) {
                            case "resetHandPwd":
                                // The two settings are removed only when the userId in the reply
                                // equals the saved lastLoginUser, so logging in as a different
                                // user leaves the earlier user's settings in place.
                                String loginedUser = body.getJSONObject("data").getString("userId");
                                String lastLoginUser = tracker.getConfig("lastLoginUser");
                                if (loginedUser.equals(lastLoginUser)) {
                                    tracker.deleteConfig(lastLoginUser + "_handlerPwd");
                                    tracker.deleteConfig(lastLoginUser + "_usehpwd");
                                }
                                break;
                        }

                    }

                    tracker.saveConfig("lastLoginAccount", usernameInput.getText().toString());
                    // 跳转到登录前页面
                    String pageName = getIntent().getStringExtra("activity");
                    // The activity extra is a key into AppUtils.pageClasses; param, when present,
                    // is passed on as JSON, and a JSONException from that call is only logged, so
                    // no page is opened.
                    if (pageName != null) {
                        try {
                            String param = getIntent().getStringExtra("param");
                            if (param != null) {
                                PageNavigator.getInstance().startPageWithJson(getActivity(), (Class) AppUtils.pageClasses.get(pageName), param);
                            } else {
                                PageNavigator.getInstance().startPage(getActivity(), (Class) AppUtils.pageClasses.get(pageName));
                            }
                        } catch (JSONException e) {
                            Log.e(logTag, "登录手势密码跳转", e);
                        }
                    } else {
                        openHome();
                    }
                }
                break;
        }
    }

    @Override
    public void bindData() {

    }

    /**
     * Attaches listeners only after loadData has looked up the views; the register link gets a
     * PageNavigator that opens RegisterPage, while the other taps go to onClick.
     */
    @Override
    public void refreshView() {
        loginButton.setOnClickListener(this);
        registerLink.setOnClickListener(new PageNavigator(this, RegisterPage.class));
        forgetPasswordLink.setOnClickListener(this);

        bindInputListeners();

        findViewById(R.id.password_img_eye).setOnClickListener(this);
        findViewById(R.id.username_img_x).setOnClickListener(this);

        scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this));
    }

    private void bindInputListeners() {
        usernameInput.setOnFocusChangeListener(new LoginFocusFirstListener(this));
        passwordInput.setOnFocusChangeListener(new LoginFocusSecondListener(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // The button takes its pressed background at once and returns to the idle one only
                // when a field is blank here or the reply fails in onUiUpdate.
                loginButton.setBackgroundResource(R.drawable.b_b2dafe_corners_15);
                Map<String, String> loginInfo = new HashMap<String, String>();
                loginInfo.put("username", usernameInput.getText().toString());
                loginInfo.put("password", passwordInput.getText().toString());

                String regId = tracker.getConfig("registrationID");
                if (regId != null) {
                    loginInfo.put("registrationID", regId);
                }
                loginInfo.put("androidIMEI", telephonyManager.getDeviceId());

                // The && short-circuits, so a blank username shows only its own prompt; isEmpty is
                // true only when both fields hold text, and only then is the request sent.
                boolean isEmpty = checkInputEmpty(usernameInput) && checkInputEmpty(passwordInput);
                if (isEmpty == true) {
                    presenter.login(loginInfo);
                } else {
                    loginButton.setBackgroundResource(R.drawable.b_0084fd_corners_15);
                }
                break;
            case R.id.username_img_x:
                usernameInput.setText("");
                break;
            case R.id.password_img_eye:
                ImageView v1 = (ImageView) v;

                // An input with no transformation yet falls to the else branch and becomes masked;
                // a masked one becomes plain text with the second eye image, so taps alternate
                // between the two states.
                if (passwordInput.getTransformationMethod() != null
                        && passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    v1.setImageResource(R.drawable.img_password_eye2);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    v1.setImageResource(R.drawable.img_password_eye);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                break;
            case R.id.forgetPwd:
                // Fills the shared dialog fields and then posts this activity to mainHandler; the
                // first button, 联系客服, gets the service-call listener and the second, 重置密码, the
                // reset-password one.
                message = "您可以通过以下方法重新\n登录示例平台";
                subMessage = "无法登录";
                buttonTexts = new String[] { "联系客服", "重置密码" };
                // dialog action
                secondClickListener = new LoginForgetPwdDialogListener(this);
                firstClickListener = new LoginServiceCallDialogListener(this);
                pendingAction = -102;
                mainHandler.post(this);

                break;
        }
    }

}
