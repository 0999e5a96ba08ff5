/*
 * Registration screen for a phone number, password, SMS code, optional referrer and picture
 * captcha. The steps must run in order: bindData loads the picture captcha, and the get-code
 * button sends the SMS request and sets codeSent. Only after that does the register button
 * validate every field and submit the form through AccountHandler. Replies arrive in onUiUpdate by
 * request number. Depending on the reply, it loads the captcha image, starts the per-second timer,
 * or, on success, saves the credentials for login and opens RegisterSuccess.
 */
package com.privoro.page;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privoro.R;
import com.privoro.storage.LoginStore;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.AccountHandler;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPage extends BasePageActivity implements View.OnClickListener {

    EditText usernameEdit;
    EditText passwordEdit;
    EditText mobileCodeEdit;
    EditText recommendEdit;
    Button getCodeButton;

    RelativeLayout layout1;
    RelativeLayout layout2;
    RelativeLayout layout3;
    RelativeLayout layout4;

    ImageView usernameImage;
    ImageView passwordImage;

    TextView usernameLabel;
    TextView passwordLabel;
    TextView mobileCodeLabel;
    TextView recommendLabel;

    TextView registerButton;
    private TextView loginLink;

    /**
     * Set to 60 each time an SMS code send is accepted in onUiUpdate.
     */
    int countdown;
    LinearLayout scrollContainer;
    private EditText pictureCodeEdit;
    private ImageView pictureCodeImage;

    /**
     * Used here only to load the picture captcha; the SMS and register requests go through
     * codePresenter.
     */
    AccountRequest presenter;
    /**
     * Created anew on each get-code tap, since a TimerTask instance can be scheduled only once;
     * the 1008 reply schedules whichever instance is current.
     */
    TimerTask timerTask;
    /**
     * A new Timer is made for each accepted code send, and it is cancelled in onDestroy.
     */
    Timer timer;
    private AccountHandler codePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made while the base class
        // initialises find these views.
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows or hides the helper icon beside a field: the clear icon for username and recommend,
     * and the eye for password. The icon is looked up in the field's parent ViewGroup. Inputs with
     * any other id are ignored.
     */
    public static void toggleFieldIcon(View input, boolean toggle) {
        ViewGroup parent;
        switch (input.getId()) {
            case R.id.username:
                parent = (ViewGroup) input.getParent();
                if (toggle)
                    parent.findViewById(R.id.username_img_x).setVisibility(View.VISIBLE);
                else
                    parent.findViewById(R.id.username_img_x).setVisibility(View.GONE);
                break;
            case R.id.password:
                parent = (ViewGroup) input.getParent();
                if (toggle)
                    parent.findViewById(R.id.password_img_eye).setVisibility(View.VISIBLE);
                else
                    parent.findViewById(R.id.password_img_eye).setVisibility(View.GONE);
                break;
            case R.id.recommend:
                parent = (ViewGroup) input.getParent();
                if (toggle)
                    parent.findViewById(R.id.recommend_img_x).setVisibility(View.VISIBLE);
                else
                    parent.findViewById(R.id.recommend_img_x).setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     * Each of the four inputs gets its own focus listener, and the clear and eye icons send their
     * clicks to this activity's onClick.
     */
    private void bindListeners() {
        usernameEdit.setOnFocusChangeListener(new RegisterFocusFirstListener(this));
        findViewById(R.id.username_img_x).setOnClickListener(this);
        passwordEdit.setOnFocusChangeListener(new RegisterFocusSecondListener(this));
        findViewById(R.id.password_img_eye).setOnClickListener(this);
        mobileCodeEdit.setOnFocusChangeListener(new RegisterFocusThirdListener(this));
        recommendEdit.setOnFocusChangeListener(new RegisterFocusFourthListener(this));
        findViewById(R.id.recommend_img_x).setOnClickListener(this);
    }

    /**
     * Guards against repeated SMS requests. It is cleared when one is sent; in this class, only
     * the reply that the number is already bound sets it back to true.
     */
    boolean canGetCode = true;
    /**
     * Set once a code request goes out; register is refused until then, and nothing here resets it
     * to false.
     */
    private boolean codeSent = false;

    @Override
    public void loadData() {
        codePresenter = new AccountHandler(this);
        getCodeButton = (Button)findViewById(R.id.get_code);
        usernameEdit = (EditText)findViewById(R.id.username);
        passwordEdit = (EditText)findViewById(R.id.password);
        mobileCodeEdit = (EditText)findViewById(R.id.mobilecode);
        recommendEdit = (EditText)findViewById(R.id.recommend);
        pictureCodeEdit = (EditText)findViewById(R.id.pirturecode);

        layout1 = (RelativeLayout)findViewById(R.id.RelativeLayout1);
        layout2 = (RelativeLayout)findViewById(R.id.RelativeLayout2);
        layout3 = (RelativeLayout)findViewById(R.id.RelativeLayout3);
        layout4 = (RelativeLayout)findViewById(R.id.RelativeLayout4);
        usernameImage = (ImageView) findViewById(R.id.username_img);
        passwordImage = (ImageView)findViewById(R.id.password_img);
        usernameLabel = (TextView)findViewById(R.id.username_text);
        passwordLabel = (TextView)findViewById(R.id.password_text);
        mobileCodeLabel = (TextView)findViewById(R.id.mobilecode_text);
        recommendLabel = (TextView)findViewById(R.id.recommend_text);
        registerButton = (TextView)findViewById(R.id.register);
        loginLink = (TextView)findViewById(R.id.login);

        scrollContainer = (LinearLayout)findViewById(R.id.scroll);

        // With a stored channel, the referrer row is hidden and the channel shown in
        // recommendLabel; register still sends whatever recommendEdit holds.
        String refChannel = tracker.getConfig("channel");
        if (refChannel != null) {
            layout4.setVisibility(View.GONE);
            recommendLabel.setText(refChannel);
        }

        pictureCodeImage = (ImageView)findViewById(R.id.get_pirturecode);
        presenter=new AccountRequest(this);
    }


    /**
     * Dispatches by the request number in the message. The 1002 and 1008 cases read 'code' or
     * 'message' from the JSON body, while 1015 uses the raw bytes.
     */
    @Override
    public void onUiUpdate(UiUpdateMessage message) throws JSONException {
        int method = message.getRequestMethod();
        JSONObject result = message.getJsonBody();

        switch (method) {
            case 1002:
                // A negative code means failure: the register button gets its normal background
                // back and the server's message is shown.
                if(result.getInt("code")<0) {
                    registerButton.setBackgroundResource(R.drawable.b_0084fd_corners_15);
                    showMessage(result.getString("message"));
                } else {
                    //let login knows username and password
                    Map<String, String> autoLogin = new HashMap<>();
                    autoLogin.put("username", usernameEdit.getText().toString());
                    // Stored in the same PasswordEncoder form that was sent on register, not as
                    // typed.
                    autoLogin.put("password", PasswordEncoder.encode(passwordEdit.getText().toString()));
                    new LoginStore(this).saveLoginInfo(autoLogin);
                    PageNavigator.getInstance().startPage(this, RegisterSuccess.class);
                }
                break;
            case 1015:
                // The captcha arrives as bytes, which Glide decodes straight into the image view.
                Glide.with(this).load(message.getBytes()).into(pictureCodeImage);
                break;
            case 1008:
                String messageCode = result.getString("message");
                if (messageCode != null) {
                    // Reply '2' re-enables the get-code button and reports the number as already
                    // bound; any other message starts the countdown.
                    switch (messageCode) {
                        case "2":
                            canGetCode = true;
                            getCodeButton.setBackgroundResource(R.drawable.b_0084fd_corners_15);
                            showMessage("手机号："+usernameEdit.getText()+",已经被别的用户绑定了，无法注册");
                            break;
                        default:
                            this.countdown = 60;
                            this.timer = new Timer();
                            // Ticks every 1000 ms starting at once. This relies on the get-code
                            // tap having already created timerTask.
                            this.timer.schedule(this.timerTask,0,1000);
                            showMessage("验证码已发送成功，30分钟内有效！");
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks one field by its view id, shows the first problem as a message and returns false; ids
     * not listed here pass. The patterns come from LoginPage and are tested with find, so a match
     * anywhere in the text counts.
     */
    public boolean validateInput(EditText input) {
        String value = input.getText().toString();

        switch (input.getId()) {
            case R.id.username:
                if (value.trim().length()<1) {
                    showMessage("请输入手机号码！");
                    return false;
                }
                Matcher phoneMatcher = LoginPage.PHONE_PATTERN.matcher(value);
                if(!phoneMatcher.find()) {
                    showMessage("手机号码有误，请重新输入！");
                    return false;
                }
                break;
            case R.id.password:
                if (value.trim().length()<1) {
                    showMessage("请输入密码！");
                    return false;
                }
                Matcher paswdMatcher = LoginPage.PASSWORD_PATTERN.matcher(value);
                if(!paswdMatcher.find()) {
                    showMessage("密码需6-20位字符，请重新输入！");
                    return false;
                }
                break;
            case R.id.mobilecode:
                // Needs at least 6 characters after trimming, e.g. '12345' fails and '123456'
                // passes; the characters themselves are not checked.
                if (value.trim().length()<6) {
                    showMessage("请输入正确的验证码！");
                    return false;
                }
                break;
            case R.id.recommend:
                Matcher recmdMatcher = LoginPage.PHONE_PATTERN.matcher(value);
                // An empty value skips the pattern check; any other value is checked.
                if (value.trim().length()>0 && !recmdMatcher.find()) {
                    showMessage("推荐人有误，请重新输入！");
                    return false;
                }
                break;
            case R.id.pirturecode:
                // The picture code needs only one non-blank character.
                if (value.trim().length()<1) {
                    showMessage("请输入图片验证码！");
                    return false;
                }
                break;
        }

        return true;
    }

    @Override
    public void bindData() {
        // Only the picture captcha is requested up front; the SMS code waits for the get-code tap.
        presenter.loadRegisterCaptcha();
    }

    @Override
    public void refreshView() {
        // Wires every click, text and layout listener. loadData must have run first, since it
        // fills the view fields used here.
        registerButton.setOnClickListener(this);
        loginLink.setOnClickListener(new PageNavigator(this, LoginPage.class));
        bindListeners();

        getCodeButton.setOnClickListener(this);
        usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
        mobileCodeEdit.addTextChangedListener(new MobileCodeTextWatcher(this));
        scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new RegisterLayoutListener(this));
        findViewById(R.id.yes).setOnClickListener(new RegisterAgreementClickListener(this));
        pictureCodeImage.setOnClickListener(new RegisterActionClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                // Without a prior code request, the form is not validated at all.
                if (!codeSent) {
                    showMessage("请先获取验证码，并输入");
                    break;
                }
                // The && chain stops at the first failing field, so only one message shows,
                // checked in this order: phone, password, SMS code, referrer, picture code.
                if(validateInput(usernameEdit) &&
                        validateInput(passwordEdit) &&
                        validateInput(mobileCodeEdit)&&
                        validateInput(recommendEdit) &&
                        validateInput(pictureCodeEdit)
                        ) {
                    // The button background changes while the request is out; only a failed reply
                    // in onUiUpdate restores it here.
                    registerButton.setBackgroundResource(R.drawable.b_b2dafe_corners_15);
                    Map<String, String> register = new HashMap<>();

                    register.put("mobile", usernameEdit.getText().toString());
                    // The password is sent encoded by PasswordEncoder.
                    register.put("passwd", PasswordEncoder.encode(passwordEdit.getText().toString()));
                    register.put("verifyCode", mobileCodeEdit.getText().toString());
                    register.put("invitedCode", recommendEdit.getText().toString());
                    register.put("jcaptcha", pictureCodeEdit.getText().toString());

                    codePresenter.register(register);
                }
                break;
            case R.id.username_img_x:
                usernameEdit.setText("");
                break;
            case R.id.get_code:
                // A fresh task is made on every tap, even when validation then fails.
                this.timerTask = new RegisterCountdownTask(this);

                // Needs a valid phone number and canGetCode. canGetCode is cleared before the
                // request, so a quick second tap sends nothing.
                if (validateInput(usernameEdit) && canGetCode) {
                    Map<String, String> getCode = new HashMap<>();
                    getCode.put("mobileNum", usernameEdit.getText().toString());
                    canGetCode = false;
                    codeSent = true;
                    codePresenter.sendRegisterCode(getCode);
                }
                break;
            case R.id.password_img_eye:
                ImageView eye = (ImageView)view;
                // Masked text switches to plain text with the second eye icon; any other state,
                // including no transformation, goes back to masked.
                if (passwordEdit.getTransformationMethod()!=null && ( passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod)  ) {
                    eye.setImageResource(R.drawable.img_password_eye2);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.img_password_eye);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.recommend_img_x:
                recommendEdit.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic countdown so it no longer runs once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
