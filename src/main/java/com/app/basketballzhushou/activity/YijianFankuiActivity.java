/*
 * Collects feedback in a title field and a content field. Submitting only checks that the content
 * is not empty, then thanks the user and closes; the title may be left empty. send builds a
 * separate email intent from the same fields.
 */
package com.app.basketballzhushou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.basketballzhushou.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class YijianFankuiActivity extends SwipeBackActivity implements View.OnClickListener {


    private EditText edt_fatie_title1;
    private EditText edt_fatie_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian_fankui);
        TextView toolBarTitle = (TextView) findViewById(R.id.tool_bar_title);
        toolBarTitle.setText("意见反馈");

        edt_fatie_title1 = (EditText) findViewById(R.id.edt_fatie_title1);
        edt_fatie_content = (EditText) findViewById(R.id.edt_fatie_content);
        findViewById(R.id.btn_fatie_Post).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_fatie_Post:
                // Only the content is checked; whitespace counts as input, since the text is not
                // trimmed.
                if (!(edt_fatie_content.getText().toString().isEmpty())) {
                    Toast.makeText(this, "感谢您的反馈内容！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds an email send intent with the title as subject and the content as body, and lets the
     * user pick the mail app through a chooser whose heading ends with the title.
     */
    public void send() {
        //调用系统发送邮件
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("plain/text");
        //设置要接收邮件的账号
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        data.putExtra(Intent.EXTRA_SUBJECT, edt_fatie_title1.getText().toString()); //邮件标题
        data.putExtra(Intent.EXTRA_TEXT, edt_fatie_content.getText().toString()); //邮件内容

        startActivity(Intent.createChooser(data, "发送邮件" + edt_fatie_title1.getText().toString()));
    }
}
