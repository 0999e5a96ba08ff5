/*
 * Feedback form page where the user picks one of four fixed problem types from a SelectDialog,
 * types a description and submits both through AccountRequest. The types come from an embedded
 * JSON array parsed in bindData. Taps on dialog items reach onClick's default branch, where the
 * item's view id is matched against the type ids. The reply's "data" field decides between a
 * daily-limit notice, success and failure.
 */
package com.privoro.page.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.AccountRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.dialog.SelectDialog;
import com.privoro.util.JsonUtils;
import com.privoro.util.StringMasker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 关于的用户反馈
 *
 */
public class UserFeedBackPage extends BasePageActivity implements View.OnClickListener {
    /**
     * Holds one map per type, with id, key and text, parsed from problemTypesJson.
     */
    List problemTypes;
    private TextView typeView;
    private EditText contentEdit;
    SelectDialog typeDialog;
    private AccountRequest feedbackRequest;
    /**
     * The dialog item view currently highlighted, kept so its colors can be restored when another
     * item is picked.
     */
    private View selectedItem;
    /**
     * Starts at 1001, the first listed type, and is sent with 1000 subtracted.
     */
    private int selectedTypeId = 1001;

    /**
     * Ids run from 1000 to 1003, and "text" is the label shown once a type is picked.
     */
    private String problemTypesJson = "[{\"id\":1001," +
            "\"key\":\"hf\",\"text\":\"操作问题\"}," +
            "{\"id\":1002," +
            "\"key\":\"hf\",\"text\":\"投资问题\"}," +
            "{\"id\":1003," +
            "\"key\":\"hf\",\"text\":\"用户体验\"}," +
            "{\"id\":1000," +
            "\"key\":\"bf\",\"text\":\"其他问题\"}]";

    @Override
    public void loadData() {
        this.title = "用户反馈";
        typeView = (TextView) this.findViewById(R.id.set_itemValue_text);
        contentEdit = (EditText) this.findViewById(R.id.backcontent);
        feedbackRequest = new AccountRequest(this);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        // A data value that is null or reads as the string "null" is taken as the daily limit
        // having been reached. Only otherwise is it read as a boolean.
        if (msg.getJsonBody().get("data") == null || msg.getJsonBody().getString("data").equals("null")) {
            showMessage("当日您已反馈三次了，若还有其他问题反馈，请直接与客服沟通！");
            return;
        }
        if (msg.getJsonBody().getBoolean("data")) {
            showMessage("提交成功！");
            // After success the type falls back to 1001, "操作问题", and the highlighted item's
            // background turns white.
            if (selectedItem != null) {
                selectedTypeId = 1001;
                typeView.setText("操作问题");
                selectedItem.setBackgroundColor(Color.WHITE);
            }
        } else {
            showMessage("提交失败！");

        }
    }

    @Override
    public void bindData() {
        try {
            // The dialog setup is posted to the main thread through ShowFeedbackTypeDialogTask. A
            // parse error is logged, and that task is never posted.
            problemTypes = JsonUtils.toList(new JSONArray(problemTypesJson));
            mainHandler.post(new ShowFeedbackTypeDialogTask(this));
        } catch (JSONException e) {
            Log.e(logTag, "加载数据异常", e);
        }
    }

    @Override
    public void refreshView() {
        this.findViewById(R.id.set_itemValue).setOnClickListener(this);
        this.findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_itemValue:
                typeDialog.show();
                break;
            case R.id.submit:
                String content = contentEdit.getText().toString();
                // Blank content stops here with a prompt, and nothing is sent.
                if (StringMasker.isBlank(content)) {
                    showMessage("请输入问题内容！");
                    break;
                }
                Map<String, Object> paramsMap = new HashMap<>();
                // backType is the type id minus 1000 as a string, e.g. 1003 gives "3" and 1000
                // gives "0".
                paramsMap.put("backType", selectedTypeId - 1000 + "");
                paramsMap.put("problemDescribe", content);
                feedbackRequest.submitFeedback(paramsMap);
                break;
            default://选择反馈类型后
                // Any other clicked view is treated as a dialog item whose view id equals a type
                // id. The matching type is highlighted blue with white text and shown as the
                // selection.
                for (Object obj : problemTypes) {
                    Map<String, Object> temp = (Map<String, Object>) obj;
                    if (temp.get("id").equals(v.getId())) {
                        selectedTypeId = v.getId();
                        v.setBackgroundColor(Color.parseColor("#48baff"));
                        TextView itemView = (TextView) v
                                .findViewById(R.id.select_item);
                        itemView.setTextColor(Color.WHITE);
                        typeView.setText(temp.get("text") + "");
                        break;
                    }
                }
                // 恢复原背景颜色
                if (selectedItem != null && v.getId() != selectedItem.getId()) {
                    // The previous item is reset to white with grey text only when its view id
                    // differs, so re-tapping the same item keeps its highlight.
                    selectedItem.setBackgroundColor(Color.WHITE);
                    TextView item = (TextView) selectedItem
                            .findViewById(R.id.select_item);
                    item.setTextColor(Color.parseColor("#666666"));
                }
                // The clicked view becomes selectedItem even when no type id matched.
                selectedItem = v;
                break;
        }
    }

    /**
     * The layout is set before super.onCreate, so the views looked up in loadData exist once the
     * base class creates the page.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.account_setting_about_userfeedback);
        super.onCreate(savedInstanceState);
    }
}
