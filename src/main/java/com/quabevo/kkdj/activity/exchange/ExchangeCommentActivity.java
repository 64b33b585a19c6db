/*
 * Screen for rating and commenting on an exchanged item. The item id arrives as the "id" intent
 * extra, the user enters text and a star rating, and submit sends both through PointApi with the
 * base class's handler. The outcome returns as a handler message: 1127 shows a success toast and
 * closes the screen, 1128 shows the error text and keeps it open.
 */
package com.quabevo.kkdj.activity.exchange;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

public class ExchangeCommentActivity extends BaseActivity implements View.OnClickListener, MyTitleViewLeft.BackListener {
    private Context mContext;

    private EditText mCommentEdt;
    private RatingBar mCommentStar;
    private TextView mSubmitCommentImv;

    private MyTitleViewLeft mMyTitleViewLeft;

    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_comment);

        mContext = this;
        // Null when the extra is absent; it is passed to the submit request unchanged.
        id = getIntent().getStringExtra("id");


        findViews();


        setListeners();

    }

    @Override
    protected void handleMsg(Message msg) {
        // Both outcomes dismiss the progress dialog and re-enable the submit button that submit
        // disabled.
        switch (msg.what) {

            // comment submitted
            case 1127:
                showToastMsg("评价成功");
                dismissProgressDialog();
                mSubmitCommentImv.setClickable(true);
                finish();
                break;

            // comment submission failed
            case 1128:
                // Expects msg.obj to carry the error text; a null obj would throw here.
                showToastMsg(msg.obj.toString());
                dismissProgressDialog();
                mSubmitCommentImv.setClickable(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);//初始化标题栏
        mMyTitleViewLeft.setVisibility(View.VISIBLE);
        mMyTitleViewLeft.setBackListener(this);
        mMyTitleViewLeft.setLeftText("评价");

        mCommentEdt = (EditText) findViewById(R.id.exchange_comment_edt);
        mCommentStar = (RatingBar) findViewById(R.id.comment_star);
        mSubmitCommentImv = (TextView) findViewById(R.id.submit_exchange_comment_imv);
    }

    @Override
    protected void setListeners() {
        mSubmitCommentImv.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_exchange_comment_imv:
                submit();
                break;
            case R.id.left_imv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }


    private void submit() {
        // Only the text is required; the rating is not checked, so a zero-star rating is sent as
        // is.
        if (StringUtil.isNullOrEmpty(mCommentEdt.getText().toString())) {
            showToastMsg("请填写评论内容");
        } else {
            // The float rating is sent as text, so 3.5 stars becomes "3.5".
            PointApi.submitExchangeComment(handler, mContext, id, mCommentStar.getRating() + "", mCommentEdt.getText().toString(), URLS.SUBMIT_EXCHANGE_COMMENT);
            showProgressDialog();
            // Disabling the button blocks repeated submissions until handleMsg receives 1127 or
            // 1128.
            mSubmitCommentImv.setClickable(false);
        }

    }
}
