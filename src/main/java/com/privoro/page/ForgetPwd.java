/*
 * Drives a three-step password reset page. Step 1 sends the phone number with the typed image
 * captcha, step 2 sends the SMS code with a new password, and step 3 shows the success panel,
 * starts a one-second timer task and turns the next button into a login button. loadData binds the
 * views, bindData requests the first captcha image and refreshView attaches the click listeners.
 * Server replies arrive in onUiUpdate, keyed by request method. currentStep is the shared state:
 * onClick reads it to pick what the next button does, and onUiUpdate raises it only when the
 * server accepts a step.
 */
package com.privoro.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.DialogHelper;
import com.privoro.util.StringMasker;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class ForgetPwd extends BasePageActivity implements View.OnClickListener {
    Button getCodeButton;
    private EditText mobileInput;
    private EditText captchaInput;
    private EditText smsCodeInput;
    private EditText newPassInput;
    private EditText confirmPassInput;
    private ImageView codeImage;
    private Button nextButton;
    private AccountRequest presenter;
    private String forgetPwdUrl = "https://app.example/jcaptcha/forgetPwd";
    /**
     * Starts at -1 before any step is accepted; onClick treats any value below 2 as the captcha
     * step, 2 as the password step and 3 as finished. Only onUiUpdate changes it, to 2 on captcha
     * success and to 3 on reset success.
     */
    private int currentStep = -1;
    Timer timer;
    TimerTask timerTask;
    private ImageView passwordEyeImage;
    TextView successSecondText;
    /**
     * countdown is set to 60 each time an SMS code is requested, and the task scheduled with it
     * ticks every 1000 ms.
     */
    int countdown,maxRetries = 3;
    /**
     * loginRedirected stops a second tap in step 3 from opening the login page twice; canGetCode
     * gates SMS requests and starts true so the first tap sends.
     */
    boolean loginRedirected,canGetCode = true;

    @Override
    public void loadData() {
        this.title = "找回密码";
        this.presenter = new AccountRequest(this);
        this.codeImage = (ImageView) this.findViewById(R.id.img_code);
        this.nextButton = (Button) this.findViewById(R.id.next);
        this.successSecondText = (TextView) this.findViewById(R.id.success_second);
        this.mobileInput = (EditText) this.findViewById(R.id.mobile);
        this.captchaInput = (EditText) this.findViewById(R.id.img_code_text);
        this.getCodeButton = (Button) this.findViewById(R.id.get_code); //重新获取
        this.smsCodeInput = (EditText) this.findViewById(R.id.mobilecode);
        this.newPassInput = (EditText) this.findViewById(R.id.newpass);
        this.confirmPassInput = (EditText) this.findViewById(R.id.again_newpass);
        this.passwordEyeImage = (ImageView) this.findViewById(R.id.password_img_eye);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage update) throws JSONException {
        // Each case matches the request method of the reply; any code not listed is ignored.
        switch (update.getRequestMethod()) {
            case 1503: //校验图形验证码
                // On success the step panels are swapped and the method returns early, so the
                // failure toast below runs only when data is false.
                if (update.getJsonBody().getBoolean("data")) { //图形验证码正确，进入第二步
                    this.currentStep = 2;
                    this.findViewById(R.id.step_2).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.step_1).setVisibility(View.GONE);
                    return;
                }
                DialogHelper.showFooterToast(this,update.getJsonBody().getString("message"));
                break;

            case 1504: //获取短信验证码
                if(update.getJsonBody().getBoolean("data")){
                    showMessage("验证码发送成功，请查收短信！");
                    return;
                }
                DialogHelper.showFooterToast(this,update.getJsonBody().getString("message"));
                break;

            case 1505: //修改密码最终确认
                // This reply signals success through message equal to "1" rather than the boolean
                // data flag used by the other replies; any other message text is shown as the
                // error.
                if("1".equals(update.getJsonBody().getString("message"))){
                    currentStep = 3;
                    findViewById(R.id.step_3).setVisibility(View.VISIBLE);
                    findViewById(R.id.step_2).setVisibility(View.GONE);
                    nextButton.setText("登录");
                    // A fresh timer runs the countdown task at once and then every 1000 ms;
                    // onDestroy cancels it if the page closes first.
                    timer=new Timer();
                    timerTask = new ForgetPwdCountdownTask(this);
                    timer.schedule(timerTask, 0, 1000);
                }else{
                    DialogHelper.showFooterToast(this,update.getJsonBody().getString("message"));
                }
                break;

            case 1506: //获取图形验证码
                // This reply carries raw image bytes instead of JSON, and Glide decodes them into
                // the captcha view.
                byte[] bytes = update.getBytes();
                Glide.with(this).load(bytes).into(this.codeImage);
                break;

        }
    }

    /**
     * Shows a message and returns false when the given field fails; only the new-password and
     * confirm fields are checked, and any other view returns true. For example, new "abc123" with
     * confirm "abc124" fails the equality check.
     */
    public boolean validateInput(EditText inputText) {
        String str_text = inputText.getText().toString();
        switch (inputText.getId()) {
            case R.id.newpass:
                if (StringMasker.isBlank(str_text)) {
                    showMessage("请输入密码！");
                    return false;
                } else if (!LoginPage.PASSWORD_PATTERN.matcher(str_text).find()) {
                    showMessage("密码需6-20位字符,可用特殊字符:~!@#$%^&.*");
                    return false;
                }
                break;
            case R.id.again_newpass:
                // The strings are compared exactly, so a trailing space in only one field counts
                // as a mismatch.
                if (!str_text.equals(this.newPassInput.getText().toString())) {
                    showMessage("两次密码不一致！");
                    return false;
                }
                break;
            default:
                return true;
        }
        return true;
    }

    @Override
    public void bindData() {
        // Tapping the captcha image later repeats this call to refresh it.
        this.presenter.loadResetCaptcha(); //获取图形验证码
    }

    @Override
    public void refreshView() {
        this.codeImage.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
        this.passwordEyeImage.setOnClickListener(this);
        this.findViewById(R.id.call_service).setOnClickListener(this); //客服电话按钮
        this.findViewById(R.id.colse).setOnClickListener(this); //清空输入手机号码按钮
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code: //重新获取验证码
                // A new task object is built on every tap because a java.util.TimerTask cannot be
                // scheduled twice.
                timerTask=new ForgetPwdSmsCountdownTask(ForgetPwd.this);
                if (canGetCode){
                    Map param=new HashMap<>();
                    param.put("mobileNum", mobileInput.getText().toString());
                    presenter.sendResetSmsCode(param);
                    // Cleared before scheduling, so later taps skip the request until canGetCode
                    // is true again.
                    canGetCode=false;
                    timer=new Timer();
                    countdown =60;
                    timer.schedule(timerTask, 0, 1000);
                }
                return;
            case R.id.password_img_eye: //眼睛，查看密码
                // A field masked by PasswordTransformationMethod switches to
                // HideReturnsTransformationMethod, which shows the text, and the eye icon swaps. A
                // null or any other method is treated as visible and gets masked again.
                if (newPassInput.getTransformationMethod() != null && (newPassInput.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                    passwordEyeImage.setImageResource(R.drawable.img_password_eye2);
                    newPassInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    return;
                }
                passwordEyeImage.setImageResource(R.drawable.img_password_eye);
                newPassInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                return;
            case R.id.colse:
                this.mobileInput.setText("");
                return;
            case R.id.img_code: //刷新图形验证码
                this.presenter.loadResetCaptcha();
                return;

            case R.id.next://下一步
                Map param=new HashMap<String,String>();
                // A value below 2, including the initial -1, means the captcha step. The phone
                // must be non-empty and match LoginPage.PHONE_PATTERN before the request is sent;
                // the captcha text is not checked here.
                if(currentStep<2){ //提交图形验证码
                    param.put("jcaptcha", captchaInput.getText().toString());
                    param.put("mobileNum", mobileInput.getText().toString());
                    if (mobileInput.getText().toString().length()>0) {
                        if (LoginPage.PHONE_PATTERN.matcher(mobileInput.getText().toString()).find())
                            presenter.submitResetCaptcha(param);
                        else showMessage("手机号码有误，请重新输入！");
                    } else showMessage("请输入手机号");
                }else if(currentStep<3){ //最终确认
                    // The && short-circuits, so a bad new password shows only its own message and
                    // the confirm field is not checked. The SMS code goes under "referee" and the
                    // phone under "mobile", unlike the "mobileNum" key used in step 1.
                    if(this.validateInput(this.newPassInput)&&this.validateInput(this.confirmPassInput)){
                        param.put("referee",this.smsCodeInput.getText().toString());
                        param.put("mobile",this.mobileInput.getText().toString());
                        param.put("newPassword",this.newPassInput.getText().toString());
                        this.presenter.resetPassword(param);
                    }
                }else{
                    // In step 3 only the first tap opens the login page.
                    if (loginRedirected) return;
                    PageNavigator.getInstance().startPage(ForgetPwd.this, LoginPage.class);
                    loginRedirected = true; //已转到登录
                }
                return;

            case R.id.call_service: //电话客服按钮
                Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:4000000000"));
                startActivity(phoneIntent);
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before the base onCreate runs, so any view lookup made during that
        // call finds these views.
        setContentView(R.layout.forget_password);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // The timer stays null until an SMS request or a successful reset creates one; cancelling
        // stops its pending ticks once the page is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
