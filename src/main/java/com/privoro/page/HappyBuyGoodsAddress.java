/*
 * Collects a shipping address for a reward. Name and phone are pre-filled from Index.userInfo, the
 * region is chosen in an AddressPickerPopup and the detailed address is typed in. The submit tap
 * sends nothing itself: it fills the base page's dialog fields with a note that the address cannot
 * be changed afterwards, attaches AddressSubmitListener to the second button and posts the page to
 * mainHandler. A submit reply reaching onUiUpdate opens index tab 3 on success.
 */
package com.privoro.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.api.ShopHandler;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.JsonUtils;
import com.privoro.view.AddressPickerPopup;

import java.util.Map;

import org.json.JSONObject;

public class HappyBuyGoodsAddress extends BasePageActivity implements View.OnClickListener {
    private TextView commitButton;
    EditText realNameInput,phoneInput,addressInput;
    TextView areaText;
    String flag,pendingCity,pendingProvince,pendingArea;
    ShopHandler addressPresenter;
    @Override
    public void loadData() {
        this.title = "投资成功";
        this.realNameInput = (EditText) this.findViewById(R.id.et_happybuy_realname); //收货人姓名
        this.phoneInput = (EditText) this.findViewById(R.id.et_happybuy_telphone); //收货人手机
        this.addressInput = (EditText) this.findViewById(R.id.et_happybuy_address); //详细地址
        this.areaText = (TextView) this.findViewById(R.id.tv_happybuy_area); //省市区
        this.commitButton = (TextView) this.findViewById(R.id.tv_happybuy_surecommit); //提交
        this.addressPresenter = new ShopHandler(this);
        this.flag = this.getIntent().getStringExtra("flag");
        // getSubtitle fills the name field and getTitle fills the phone field; the user can edit
        // both before submitting.
        this.realNameInput.setText(Index.userInfo.getSubtitle());
        this.phoneInput.setText(Index.userInfo.getTitle());
    }

    @Override
    public void onUiUpdate(UiUpdateMessage update) {
        int updateResult = update.getRequestMethod();
        JSONObject refer = update.getJsonBody();
        switch (updateResult) {
            case 6001: //填写收货地址
                // When toMap yields null, the method returns without any feedback.
                Map map = JsonUtils.toMap(refer);
                if (map == null) return;

                // String.valueOf lets a numeric 1 and the string "1" take the same branch. Any
                // other data value, including a missing one that becomes "null", returns silently.
                if ("1".equals(String.valueOf(map.get("data")))) {
                    PageNavigator.getInstance().startIndexTab(this, 3);
                    return;
                } else if ("0".equals(String.valueOf(map.get("data")))) {
                    showMessage("提交失败！");
                    return;
                }
                return;
        }
    }

    /**
     * Trimming means a field holding only spaces counts as empty; a view whose id is not listed
     * passes.
     */
    protected boolean validateInput(TextView inputText) {
        String str_text = inputText.getText().toString();
        switch (inputText.getId()) {
            case R.id.et_happybuy_realname:
                if (str_text.trim().length() < 1) {
                    showMessage("请输入收货人姓名");
                    return false;
                }
                break;
            case R.id.et_happybuy_telphone:
                if (str_text.trim().length() < 1) {
                    showMessage("请输入收货人手机号码");
                    return false;
                }
                break;
            case R.id.tv_happybuy_area: //省市区
                if (str_text.trim().length() < 1) {
                    showMessage("请选择地区");
                    return false;
                }
                break;
            case R.id.et_happybuy_address:
                if (str_text.trim().length() < 1) {
                    showMessage("请输入详细地址");
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public void bindData() {

    }

    @Override
    public void refreshView() {
        this.areaText.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_happybuy_area: //地区选择
                AddressPickerPopup popup = new AddressPickerPopup(this);
                // The popup is anchored at the bottom of the window through the area text view,
                // and its selection callback is built with this page.
                popup.showAtLocation(this.areaText, Gravity.BOTTOM, 0, 0);
                popup.setAddressSelectListener(new HappyBuyAddressPickerCallback(this));
                return;

            case R.id.tv_happybuy_surecommit: //提交
                // The same -102 pendingAction is used by the address-info page's prompts. The
                // first button is labelled for editing and the second for submitting, each with a
                // listener built on this page, and every field is filled before the post.
                pendingAction = -102;
                subMessage = "地址提交后无法修改";
                message = "商品将于3个工作日内发出\r\n请留意查收,感谢您的支持!";
                buttonTexts = new String[]{"修改", "提交"};
                firstClickListener = new HappyBuyAddressDialogCancelListener(HappyBuyGoodsAddress.this);
                secondClickListener = new AddressSubmitListener(HappyBuyGoodsAddress.this);
                mainHandler.post(HappyBuyGoodsAddress.this);
                return;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before the base onCreate runs, so any view lookup made during that
        // call finds these views.
        setContentView(R.layout.account_happybuy_fill_goodsaddress);
        super.onCreate(bundle);
    }
}
