/*
 * Shows the saved shipping address for a reward. bindData calls ShopHandler.loadMyActivityAward
 * with 1, and onUiUpdate handles the reply in one of three ways. With no address object it prompts
 * the user to fill one in; with any blank field it asks whether to change the address; otherwise
 * it writes the values into four text views. Both prompts are raised by setting the base page's
 * dialog fields and posting the page to mainHandler.
 */
package com.privoro.page;

import android.os.Bundle;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.api.ShopHandler;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.JsonUtils;
import com.privoro.util.StringMasker;

import java.util.Map;

import org.json.JSONObject;

public class HappyBuyGoodsAddressInfo extends BasePageActivity {
    private ShopHandler addressPresenter;
   private TextView nameText,phoneText,areaText,addressText;
    @Override
    public void loadData() {
        this.title = "欢乐购";
        this.nameText = (TextView) this.findViewById(R.id.tv_happybuy_realname); //收货人姓名
        this.phoneText= (TextView) this.findViewById(R.id.tv_happybuy_telphone); //收货人手机
        this.areaText= (TextView) this.findViewById(R.id.tv_happybuy_proacityarea); //省市区
        this.addressText= (TextView) this.findViewById(R.id.tv_happybuy_address); //详细地址
        this.addressPresenter=new ShopHandler(this);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage update) {
        int messageType=update.getRequestMethod();
        JSONObject refer=update.getJsonBody();
        switch (messageType){
            case 6002: //获取收件地址
                Map map= JsonUtils.toMap(refer);
                // data must be a nested object; when it is missing the lookup gives null and the
                // fill-in prompt is shown instead.
                Map addressMap=(Map) map.get("data");

                if(addressMap==null){
                    pendingAction=-102;
                    subMessage="提示";
                    message="未填写收获地址！";
                    buttonTexts=new String[]{"取消","去填写"};
                    // These listeners differ from the pair used by the blank-field prompt below,
                    // though both pairs receive this page.
                    firstClickListener=new AddressInfoCancelSecondListener(HappyBuyGoodsAddressInfo.this);
                    secondClickListener=new AddressInfoConfirmSecondListener(HappyBuyGoodsAddressInfo.this);
                    mainHandler.post(HappyBuyGoodsAddressInfo.this);
                    return;
                }

                // Each value is cast to String, so each field must arrive as a JSON string.
                String addname= (String) addressMap.get("addName");
                String addPhone= (String) addressMap.get("addMobile");
                String provinceId= (String) addressMap.get("provinceId");
                String cityId= (String) addressMap.get("cityId");
                String areaId= (String) addressMap.get("areaId");
                String address= (String) addressMap.get("address");

                // A single blank value among the six is enough to raise the change prompt instead
                // of showing partial data.
                if(StringMasker.isBlank(addname)||
                        StringMasker.isBlank(addPhone)||
                        StringMasker.isBlank(provinceId)||
                        StringMasker.isBlank(cityId)||
                        StringMasker.isBlank(areaId)||
                        StringMasker.isBlank(address)){
                    pendingAction=-102;
                    subMessage="提示";
                    message="是否需要修改收货地址?";
                    buttonTexts=new String[]{"取消","确定"};
                    firstClickListener=new AddressInfoCancelListener(HappyBuyGoodsAddressInfo.this);
                    secondClickListener=new AddressInfoConfirmListener(HappyBuyGoodsAddressInfo.this);
                    mainHandler.post(HappyBuyGoodsAddressInfo.this);
                    return;
                }

                this.nameText.setText(addname);
                this.phoneText.setText(addPhone);
                // The region ids are shown as received, joined by single spaces: province "A",
                // city "B" and area "C" give "A B C".
                this.areaText.setText(provinceId+" "+cityId+" "+areaId);
                this.addressText.setText(address);
                break;
        }
    }



    @Override
    public void bindData() {
        this.addressPresenter.loadMyActivityAward(1);
    }

    @Override
    public void refreshView() {

    }


    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before the base onCreate runs, so any view lookup made during that
        // call finds these views.
        setContentView(R.layout.account_happybuy_show_goodsaddress_info);
        super.onCreate(bundle);

    }
}
