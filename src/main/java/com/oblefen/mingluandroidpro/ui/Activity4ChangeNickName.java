/*
 * Lets the user edit a nickname supplied by the caller and hands the edited text back as the
 * activity result. getInstance starts the screen for a result and passes the current name under
 * "text". onCreate fills the field, puts the cursor at the end and wires the action-bar confirm
 * title. Confirm succeeds only when Utils.getLength reports 1 to 30 and checkCharacter accepts the
 * text. It then sets result code 4, puts the text under "back" and finishes.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.utils.Utils;

public class Activity4ChangeNickName extends BaseActivity {
    private EditText mEtNickName;
    private String   nickname;

    /**
     * The caller gets the edited name in onActivityResult with result code 4, not RESULT_OK, under
     * the extra "back".
     */
    public static void getInstance(Activity context, String string, int requestCode) {
        Intent intent = new Intent(context, Activity4ChangeNickName.class);
        intent.putExtra("text", string);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        initView();
        initClick();
    }

    private void initClick() {
        actionBarRightTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String nickName = mEtNickName.getText().toString();
                // Length is measured by Utils.getLength rather than String.length, so the 1–30
                // limit follows whatever units that helper counts.
                if (Utils.getLength(nickName) >= 1 && Utils.getLength(nickName) <= 30) {
                    if (!checkCharacter(nickName)) {
                        showToast("昵称格式不正确");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("back", nickName);
                        setResult(4, intent);
                        finish();
                    }
                } else {
                    showToast("请输入1-30字符的昵称");
                }
            }
        });
        mEtNickName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtNickName.getText().toString();
                // A whitespace-only entry such as "  " trims to empty and disables the confirm
                // title. The click handler still runs its own length check.
                if (TextUtils.isEmpty(content.trim())) {
                    setRightTitleEnable(false);
                } else {
                    setRightTitleEnable(true);
                }
            }
        });
    }

    /**
     * 检查字符是否正确
     */
    public boolean checkCharacter(String nickName) {
        // Accepts one or more ASCII letters, digits, underscores, hyphens or CJK ideographs in
        // U+4E00–U+9FA5. For example, "张三_01" passes, while "ab c" fails because of the space.
        return nickName.matches("^[a-zA-Z0-9_\u4e00-\u9fa5-]+$");
    }

    private void initView() {
        mEtNickName = getView(R.id.et_change_nickname);
        actionBarTitle.setText("昵称");
        actionBarRightTitle.setVisibility(View.VISIBLE);
        actionBarRightTitle.setText("确定");
        nickname = getIntent().getStringExtra("text");
        // If the "text" extra is absent, setText(null) leaves the field empty.
        mEtNickName.setText(nickname);
        CharSequence text = mEtNickName.getText();
        // Moves the cursor to the end of the prefilled name. The instanceof check skips this when
        // the text is not a Spannable.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
            // 设置光标的位置
        }
    }
}
