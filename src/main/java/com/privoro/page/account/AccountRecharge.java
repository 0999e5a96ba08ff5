/*
 * Recharge page: the user picks a recharge type, a pay channel and a bank, enters an amount, and
 * is sent to a payment page with the bank code, gateway type and amount as query parameters.
 * Recharge types and pay channels are built from fixed JSON arrays. Banks come from the server:
 * bindData requests the default data and the bound cards, and the 1701 response stores the cards
 * and asks for the bank list. The 1700 response then sorts the banks into four lists, one per type
 * and channel pair, each with its own SelectDialog. payMethodsById holds all selectable entries
 * keyed by id, and the bank ids are shifted by bankIdOffset. The shared dialogListener receives
 * the picks from every dialog.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.f.a.account.api.SettingsHandler;
import com.privoro.page.ActivityPage;
import com.privoro.page.Index;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.dialog.SelectDialog;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;
import com.privoro.util.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRecharge extends BasePageActivity implements View.OnClickListener {
    TextView bankText;
    private EditText amountInput;
    LinearLayout scrollContainer;
    private TextView rechargeButton;
    private TextView accountBalanceText;
    private SettingsHandler accountRequest;
    private BankCardClickListener dialogListener = new BankCardClickListener(this);
    TextView rechargeTypeText;
    private List rechargeTypes;
    /**
     * Each entry has an id, a key and a display text. The ids 6001 and 6002 are the values
     * compared against selectedRechargeType throughout onClick.
     */
    private String rechargeTypesJson = "[{\"id\":6001,\"key\":\"shortcut\",\"text\":\"快捷充值\"},{\"id\":6002,\"key\":\"person\",\"text\":\"网银充值\"}]";
    private SelectDialog rechargeTypeDialog;
    TextView payTypeText;
    private List payTypes;
    int selectedRechargeType = 6001;

    /**
     * There is only one pay channel entry, 6003, which is also the default selectedPayType. The
     * 6004 branches in onClick need selectedPayType to be set elsewhere.
     */
    private String payTypesJson = "[{\"id\":6003,\"key\":\"hf\",\"text\":\"汇付天下\"}]";
    private SelectDialog payTypeDialog;
    int selectedPayType = 6003;
    /**
     * A single lookup for recharge types, pay channels and banks. Types and channels use their own
     * ids; banks use their id plus bankIdOffset. For example, bank id 12 is stored under 9012.
     */
    Map<Integer,Map> payMethodsById;
    // bank ids are shifted so they do not collide with the recharge and pay type ids
    int bankIdOffset = 9000;
    private List personalBankList;
    private List bankList;
    private List unionPayList;
    private List b2cBankList;
    private SelectDialog quickBankDialog;
    private SelectDialog personalBankDialog;
    private SelectDialog unionBankDialog;
    private SelectDialog b2cBankDialog;
    Map selectedBank;
    /**
     * The offset map key of the chosen bank. It stays 0 until a bank is chosen, and no entry is
     * stored under 0, so the recharge button reports that no bank is selected.
     */
    int selectedBankId;
    SelectDialog currentDialog;
    /**
     * Maps a view id to the dialog it opens. Bank dialogs are added only after the 1700 response,
     * so the bank_type click depends on that response having arrived.
     */
    private Map dialogsById;
    private List bankCards;
    private List bankData;

    @Override
    public void loadData() {
        this.needsReload = true;
        this.title = "充值";
        findViewById(R.id.head_center_line).setBackgroundColor(Color.parseColor("#ca5b57"));
        this.amountInput = (EditText) this.findViewById(R.id.edit);
        amountInput.setText("");
        this.rechargeButton = (TextView) this.findViewById(R.id.buttonRecharge);
        this.accountBalanceText = (TextView) this.findViewById(R.id.account);
        this.scrollContainer = (LinearLayout) this.findViewById(R.id.scroll);
        this.rechargeTypeText = (TextView) this.findViewById(R.id.r_text);
        this.payTypeText = (TextView) this.findViewById(R.id.p_text);
        this.bankText = (TextView) this.findViewById(R.id.b_text);
        try {
            this.payMethodsById = new HashMap();
            this.dialogsById = new HashMap();
            // A JSON parse failure is logged below and leaves the later collections unfilled.
            this.rechargeTypes = JsonUtils.toList(new JSONArray(this.rechargeTypesJson));
            this.rechargeTypeDialog = SelectDialog.create(this, R.layout.dialog_select, this.rechargeTypes, "选择充值方式", R.drawable.img_recharge_r, this.dialogListener);
            this.dialogsById.put(R.id.recharge_type, this.rechargeTypeDialog);
            Iterator typeIterator = this.rechargeTypes.iterator();

            while (typeIterator.hasNext()) {
                Map rechargeType = (Map) typeIterator.next();
                payMethodsById.put((Integer) rechargeType.get("id"), rechargeType);
            }

            this.payTypes = JsonUtils.toList(new JSONArray(this.payTypesJson));
            this.payTypeDialog = SelectDialog.create(this, R.layout.dialog_select, this.payTypes, "选择支付渠道", R.drawable.img_recharge_p, this.dialogListener);
            this.dialogsById.put(R.id.pay_type, this.payTypeDialog);
            Iterator payTypeIterator = this.payTypes.iterator();

            while (payTypeIterator.hasNext()) {
                Map payType = (Map) payTypeIterator.next();
                this.payMethodsById.put((Integer) payType.get("id"), payType);
            }
        } catch (JSONException e) {
            Log.e(this.logTag, "加载充值方式、支付渠道", e);
        }

        this.accountRequest = new SettingsHandler(this);
        this.requiredIds.add(1700);
    }

    @Override
    public void bindData() {
        // Both requests start here. The bank list itself is requested only after the cards arrive
        // (see 1701 in onUiUpdate).
        this.accountRequest.sendDefaultRequest();
        this.accountRequest.loadBankCards();
    }

    @Override
    public void refreshView() {
        this.findViewById(R.id.recharge_type).setOnClickListener(this);
        this.findViewById(R.id.pay_type).setOnClickListener(this);
        this.findViewById(R.id.bank_type).setOnClickListener(this);
        this.findViewById(R.id.question).setOnClickListener(this);
        this.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new RechargeLayoutListener(this));
        this.rechargeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The cap after the switch leaves the dialog
        // window wrapping its content unless the bank branch sets a fixed height.
        int maxHeight = -2;
        switch (v.getId()) {
            case R.id.bank_type:
                // the bank dialogs are stored under consecutive view ids, one per channel combination
                int size = 0;
                if (this.selectedRechargeType == 6001 && this.selectedPayType == 6003) {
                    size = bankList.size();
                    this.currentDialog = ((SelectDialog) this.dialogsById.get(v.getId()));
                } else if (this.selectedRechargeType == 6002 && this.selectedPayType == 6003) {
                    size = this.personalBankList.size();
                    this.currentDialog = ((SelectDialog) this.dialogsById.get(v.getId() + 1));
                } else if (this.selectedRechargeType == 6001 && this.selectedPayType == 6004) {
                    size = this.unionPayList.size();
                    this.currentDialog = ((SelectDialog) this.dialogsById.get(v.getId() + 2));
                } else if (this.selectedRechargeType == 6002 && this.selectedPayType == 6004) {
                    size = this.b2cBankList.size();
                    this.currentDialog = ((SelectDialog) this.dialogsById.get(v.getId() + 3));
                }

                // The dialog is shown before its scroll view is looked up and resized.
                this.currentDialog.show();
                ScrollView scrollParent = (ScrollView) this.currentDialog.findViewById(R.id.dialog_scroll);
                android.view.ViewGroup.LayoutParams params = scrollParent.getLayoutParams();
                // With more than four banks, the scroll area is fixed at dipToPx(200)
                // and the dialog at dipToPx(240). Otherwise the dialog wraps its
                // content.
                if (size > 4) {
                    params.height = Index.dipToPx(200);
                    maxHeight = Index.dipToPx(240);
                } else {
                    maxHeight = -2;
                }

                scrollParent.setLayoutParams(params);
                break;
            case R.id.buttonRecharge:
                // When isLocked() returns false, the page shows the account-open dialog with
                // request 1800 and goes no further.
                if (!Index.userInfo.isLocked()) {
                    DialogHelper.showAccountOpenDialog(this.getActivity(), 1800, "开通汇付账户", "立即开通");
                    return;
                }

                String bank = this.amountInput.getText().toString();
                // The chosen bank is found by its offset id. The base page's secondClickListener
                // and buttonTexts are cleared before the error message is shown.
                Map string = (Map) this.payMethodsById.get(Integer.valueOf(this.selectedBankId));
                if (string == null) {
                    this.secondClickListener=null;
                    this.buttonTexts=null;
                    this.showMessage("请选择充值银行！");
                    return;
                }

                if (bank.trim().length() > 0) {
                    // The trimmed amount must parse as a whole number above zero; the field takes
                    // digits only.
                    if (Integer.parseInt(bank.trim()) <= 0) {
                        this.showMessage("请输入正确的金额！");
                        return;
                    }

                    Map intent = new HashMap();
                    StringBuffer message = new StringBuffer();
                    // The query string grows as "?bankId=<bankCode>", then "&GateBusiId=QP" for
                    // type 6001 or "&GateBusiId=B2C" for 6002, then "&transAmt=<amount>". Only the
                    // bankId part is added when the pay channel is not 6003.
                    message.append("?bankId=" + string.get("bankCode"));
                    if (this.selectedPayType == 6003) {
                        intent.put("method", Integer.valueOf(1802));
                        if (this.selectedRechargeType == 6001) {
                            message.append("&GateBusiId=QP");
                            // The limit is a Double from the bank data, shown in units of ten
                            // thousand. With singlePay 50000.0, an amount of 60000 is refused and
                            // the message quotes 50000 / 10000 passed through roundDecimal with
                            // scale 0, which is 5.
                            if (Double.valueOf(bank) > (Double) string.get("singlePay")) {
                                this.showMessage("当前银行单笔交易金额不能超过" + AppUtils.roundDecimal(BigDecimal.valueOf(((Double) string.get("singlePay")).doubleValue() / 10000.0D), 0) + "万！");
                                return;
                            }
                        } else {
                            message.append("&GateBusiId=B2C");
                            if (Double.valueOf(bank) > (Double) string.get("personSiglePay")) {
                                this.showMessage("当前银行单笔交易金额不能超过" + AppUtils.roundDecimal(BigDecimal.valueOf(((Double) string.get("personSiglePay")).doubleValue() / 10000.0D), 0) + "万！");
                                return;
                            }
                        }

                        message.append("&transAmt=" + bank);
                    } else {
                        // Both channel branches use method 1802; only the parameters differ.
                        intent.put("method", Integer.valueOf(1802));
                    }

                    intent.put("params", "" + message);
                    intent.put("title", "充值");
                    PageNavigator.getInstance().startPageWithExtras(this, Chinapnr.class, intent);
                    return;
                }

                this.showMessage("请输入充值金额");
                return;
            case R.id.pay_type:
                this.currentDialog = ((SelectDialog) this.dialogsById.get(v.getId()));
                this.currentDialog.show();
                break;
            case R.id.question:
                Map extras = new HashMap();
                extras.put("title", "帮助中心");
                extras.put("url", "https://m.lender.example/static/help/rechargeCash");
                extras.put("hideHead", Boolean.valueOf(false));
                PageNavigator.getInstance().startPageWithExtras(this, ActivityPage.class, extras);
                return;
            case R.id.recharge_type:
                this.currentDialog = ((SelectDialog) this.dialogsById.get(v.getId()));
                this.currentDialog.show();
                try {
                    // Looks up the option view whose id is 6002, the second recharge type, in the
                    // shown dialog. It is visible only with pay channel 6003. If the view is
                    // missing, the exception is logged and the click goes on.
                    View personOption = this.currentDialog.findViewById(6002);
                    if (this.selectedPayType == 6003) {
                        personOption.setVisibility(View.VISIBLE);
                    } else {
                        personOption.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e(this.logTag, "", e);
                }
        }

        Window dialog = this.currentDialog.getWindow();
        android.view.WindowManager.LayoutParams layoutParams = dialog.getAttributes();
        // The dialog window height only ever goes down to maxHeight. With the -2 default, any
        // height greater than -2 becomes WRAP_CONTENT; in the bank branch with more than four
        // banks, it is capped at dipToPx(240).
        if (layoutParams.height > maxHeight) {
            layoutParams.height = maxHeight;
        }

        dialog.setAttributes(layoutParams);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) throws JSONException {
        boolean use = false;
        int reqMethod = message.getRequestMethod();
        JSONObject result = message.getJsonBody();
        switch (reqMethod) {
            case 1700:
                try {
                    this.bankList = new ArrayList();
                    this.personalBankList = new ArrayList();
                    this.unionPayList = new ArrayList();
                    this.b2cBankList = new ArrayList();
                    // All four bank lists are recreated on each 1700 response, so the banks from
                    // an earlier response are dropped.
                    this.bankData = JsonUtils.toList(result.getJSONArray("data"));
                    Iterator bankAccount = this.bankData.iterator();

                    while (bankAccount.hasNext()) {
                        Map bankItem = (Map) bankAccount.next();
                        // The bankName is copied to "text", the same key the recharge-type and
                        // pay-channel entries use, so one SelectDialog layout can show any of
                        // them.
                        bankItem.put("text", bankItem.get("bankName"));
                        this.payMethodsById.put((Integer) bankItem.get("id") + this.bankIdOffset, bankItem);
                        // match the bank against the user's bound cards; a quick-pay bound card selects it by default
                        for (int index = this.bankCards.size() - 1; index > -1; index--) {
                            Map card = (Map) this.bankCards.get(index);
                            if (bankItem.get("payType").equals(1 + (Integer) card.get("payType")) && bankItem.get("bankCode").equals(card.get("accountBankId"))) {
                                if (card.get("bindType").equals(1) && card.get("payType").equals(0)) {
                                    this.selectedBank = bankItem;
                                    use = true;
                                }
                                // Each matched card is removed, so a card can select at most one
                                // bank. When several banks match different quick-pay cards, the
                                // last match wins.
                                this.bankCards.remove(index);
                            }
                        }

                        // Banks with payType 1 go to the personal list (isPersonBank 1) and the
                        // quick list (isQp 1). Other banks go to the B2C list (isPersonBank 1) and
                        // the union list (isQp 1 and isUnionPay 2). One bank can be in two lists.
                        if (bankItem.get("payType").equals(1)) {
                            if (bankItem.get("isPersonBank").equals(1)) {
                                this.personalBankList.add(bankItem);
                            }
                            if (bankItem.get("isQp").equals(1)) {
                                this.bankList.add(bankItem);
                            }
                        } else {
                            if (bankItem.get("isPersonBank").equals(1)) {
                                this.b2cBankList.add(bankItem);
                            }
                            if (bankItem.get("isQp").equals(1) && bankItem.get("isUnionPay").equals(2)) {
                                this.unionPayList.add(bankItem);
                            }
                        }
                    }

                    // When a bound quick-pay card matched, the quick list is reduced to that one
                    // bank, and it is preselected under its offset id.
                    if (use) {
                        this.bankList.clear();
                        this.bankList.add(this.selectedBank);
                        this.selectedBankId = this.bankIdOffset + (Integer) this.selectedBank.get("id");
                        if (this.selectedRechargeType == 6001) {
                            // Limits are shown in units of ten thousand. singlePay 50000.0 and
                            // singleDayPay 200000.0 give the bank name followed by 5 and 20.
                            this.bankText.setText(this.selectedBank.get("bankName") + "\n单笔限额" + AppUtils.roundDecimal(BigDecimal.valueOf(((Double) this.selectedBank.get("singlePay")).doubleValue() / 10000.0D), 0) + "万 单日限额" + AppUtils.roundDecimal(BigDecimal.valueOf(((Double) this.selectedBank.get("singleDayPay")).doubleValue() / 10000.0D), 0) + "万");
                        } else {
                            this.bankText.setText("" + this.selectedBank.get("bankName"));
                        }
                    }

                    // Each bank dialog is built over its list as it stands now, after the
                    // narrowing above, and is stored under its own view id key in dialogsById.
                    this.quickBankDialog = SelectDialog.create(this, R.layout.dialog_select, bankList, "选择银行", R.drawable.img_recharge_b, this.dialogListener);
                    this.dialogsById.put(R.id.bank_type, this.quickBankDialog);
                    this.personalBankDialog = SelectDialog.create(this, R.layout.dialog_select, personalBankList, "选择银行", R.drawable.img_recharge_b, this.dialogListener);
                    this.dialogsById.put(R.id.b_text, this.personalBankDialog);
                    this.unionBankDialog = SelectDialog.create(this, R.layout.dialog_select, unionPayList, "选择银行", R.drawable.img_recharge_b, this.dialogListener);
                    this.dialogsById.put(R.id.buttonRecharge, this.unionBankDialog);
                    this.b2cBankDialog = SelectDialog.create(this, R.layout.dialog_select, b2cBankList, "选择银行", R.drawable.img_recharge_b, this.dialogListener);
                    this.dialogsById.put(R.id.record_list, this.b2cBankDialog);
                    return;
                } catch (JSONException e) {
                    Log.e(this.logTag, "加载充值方式、支付渠道", e);
                    return;
                }
            case 1701:
                // The cards must be stored before the bank list is handled, because the 1700
                // branch reads bankCards; the bank list is therefore requested only here.
                this.bankCards = JsonUtils.toList(result.getJSONArray("bankcard"));
                this.accountRequest.loadBankInfoList();
                break;
            case 1801:
                // A response without a "fail" key shows the available balance, AvlBal. Otherwise
                // the account-open dialog is shown, as for the recharge button.
                if (!result.has("fail")) {
                    this.accountBalanceText.setText(result.getString("AvlBal"));
                } else {
                    DialogHelper.showAccountOpenDialog(this.getActivity(), 1800, "开通汇付账户", "立即开通");
                }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.account_recharge);
        super.onCreate(savedInstanceState);
    }
}
