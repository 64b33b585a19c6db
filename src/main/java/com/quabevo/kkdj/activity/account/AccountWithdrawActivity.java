/*
 * Shows the signed-in user's account summary and withdrawal history, with links to bank-card
 * binding and to applying for a withdrawal. Each resume resets to page 1 and asks the user API
 * both to refresh the user and to fetch one page of withdraw records; the replies come back
 * through handleMsg. Successful pages replace or extend a single backing list that is handed to
 * the adapter. After a successful page or message 7015, the header is redrawn from the user stored
 * in the local database. The page counter is shared between onRefresh, onLoadMore and the handler,
 * which rolls it back when a later page fails.
 */
package com.quabevo.kkdj.activity.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.WithdrawListAdapter;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.bean.WithdrawBean;
import com.quabevo.kkdj.bean.WithdrawBeanResp;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户提现
 *
 */
public class AccountWithdrawActivity extends BaseActivity implements MyTitleViewLeft.BackListener, View.OnClickListener,
        XListView.IXListViewListener {

    private MyTitleViewLeft mMyTitleViewLeft;
    private XListView listview;
    private RelativeLayout lay_bank_bind, lay_apply_for_withdraw;
    View headerView;
    private LayoutInflater mInflater;
    private TextView tv_name, tv_jifen, tv_balance;
    private ImageView iv_my_touxiang;
    /**
     * Read from the local database in onCreate and read again in setData. Its session id goes with
     * both requests, and when it is null getData sends nothing.
     */
    UserBean user;
    DisplayImageOptions options;

    private WithdrawListAdapter adapter;
    /**
     * The one backing list for the adapter: page 1 replaces its contents, later pages append, and
     * it is passed to adapter.setData after every change.
     */
    private List<WithdrawBean> list;

    private View list_no_data_lay;
    private TextView list_no_data_tv;
    private ImageView list_no_data_imv;

    private LinearLayout lay_no_search;
    private TextView tv_no_search_desc;

    /**
     * cureentPage_ is the page last requested, starting at 1. totalPageCount_ stays 0 until a
     * successful reply sets it.
     */
    private int totalPageCount_, cureentPage_ = 1;
    private String totalCount_ = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_withdraw);

        mInflater = LayoutInflater.from(this);
        // The placeholder head image is used while loading, for an empty URI and on failure.
        // Decoded images are cached in memory and on disk as RGB_565 and drawn with a rounded
        // corner of 20.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_head_img)
                .showImageForEmptyUri(R.drawable.default_head_img)
                .showImageOnFail(R.drawable.default_head_img).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(20)).build();

        // This read happens before findViews and the first request, so getData in onResume already
        // has a session id when a user is stored.
        user = new UserDBUtils(AccountWithdrawActivity.this).getDbUserData();

        // findViews adds the list header, and it runs before listview.setAdapter below, which
        // older Android versions require of addHeaderView.
        findViews();
        setListeners();
        list = new ArrayList<WithdrawBean>();
        adapter = new WithdrawListAdapter(AccountWithdrawActivity.this);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume fetches both the user and the withdraw list again, from page 1.
        onRefresh();
    }

    private void getData() {
        if (user != null) {
            UserApi.refreshUser(handler, AccountWithdrawActivity.this, user.getSessionid(), URLS.REFRESH_USER);
            // The page number is sent as a string, e.g. page 2 becomes "2".
            UserApi.getWithdrawList(handler, AccountWithdrawActivity.this, user.getSessionid(), "1",
                    cureentPage_ + "", URLS.GET_WITHDRAW_LIST);
        }
    }

    /**
     * The user is read from the database again here rather than kept from onCreate, so the header
     * shows whatever is stored when a reply arrives. A null nickname falls back to a default
     * label, and a null balance shows "0".
     */
    public void setData() {
        user = new UserDBUtils(AccountWithdrawActivity.this).getDbUserData();
        if (user != null) {
            tv_name.setText(user.getNickname() != null ? user.getNickname() : "快快到家用户");
            tv_balance.setText(user.getMoney() != null ? user.getMoney() : "0");
            tv_jifen.setText(user.getIntegral() + "");
            if (!StringUtil.isNullOrEmpty(user.getHeader())) {
                SetImg(user);
            } else {
                iv_my_touxiang.setImageResource(R.drawable.default_head_img);
            }
        }
    }

    /**
     * The options set in onCreate supply the placeholder. Once loading completes, the bitmap is
     * replaced with a round version from ImageTools, and download progress is only logged.
     */
    private void SetImg(UserBean user) {
        ImageLoader.getInstance().displayImage(user.getHeader(), iv_my_touxiang, options, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    iv_my_touxiang.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
                }
            }
        }, new ImageLoadingProgressListener() {

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
            }
        });
    }

    @Override
    protected void findViews() {
        mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
        mMyTitleViewLeft.setVisibility(View.VISIBLE);
        mMyTitleViewLeft.setBackListener(this);
        mMyTitleViewLeft.setLeftText("账户提现");
        listview = (XListView) findViewById(R.id.lv_my_withdraw);

        list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_withdraw_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);

        // The account header is inflated without a parent and added as a list header, so the
        // summary, bank-bind and withdraw entries scroll with the records.
        headerView = mInflater.inflate(R.layout.item_account_withdraw_header, null);
        listview.addHeaderView(headerView);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_jifen = (TextView) headerView.findViewById(R.id.tv_jifen);
        tv_balance = (TextView) headerView.findViewById(R.id.tv_balance);
        iv_my_touxiang = (ImageView) headerView.findViewById(R.id.iv_my_touxiang);
        lay_bank_bind = (RelativeLayout) headerView.findViewById(R.id.lay_bank_bind);// 绑定银行卡
        lay_apply_for_withdraw = (RelativeLayout) headerView.findViewById(R.id.lay_apply_for_withdraw);// 申请提现
        lay_no_search = (LinearLayout) headerView.findViewById(R.id.lay_no_search);
        // This layout stays hidden until a successful reply for page 1 carries no records.
        lay_no_search.setVisibility(View.GONE);
        tv_no_search_desc = (TextView) headerView.findViewById(R.id.tv_no_search_desc);
    }

    @Override
    protected void setListeners() {
        lay_bank_bind.setOnClickListener(this);
        lay_apply_for_withdraw.setOnClickListener(this);

        // Pull-to-refresh is on from the start. Load-more stays off until a reply shows more pages
        // remain.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Tapping the empty-state image retries from page 1.
        list_no_data_imv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_bank_bind:

                jumpToPage(NewBindBankCardActivity.class);
                break;
            case R.id.lay_apply_for_withdraw:

                jumpToPage(ApplyForWithdrawActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        cureentPage_ = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request is sent, so a failed reply has to undo it.
        cureentPage_++;
        getData();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // Code 7015 only breaks, so control still reaches setData() at the end and the header
            // is redrawn.
            case 7015:

                break;
            // These failure codes return early, so setData() is skipped and the header keeps its
            // previous values.
            case 7016:
            case 10027:
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();

                // A failure on page 1 empties the list and shows the empty layout. On later pages
                // the rows already loaded stay visible, and a failed page goes back so the next
                // pull asks for it again.
                if (cureentPage_ == 1) {
                    list.clear();
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    list_no_data_lay.setVisibility(View.VISIBLE);
                    list_no_data_tv.setText("尚无提现记录");
                } else if (msg.what == 10027) {
                    cureentPage_--;
                }
                return;
            case 10026:

                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                WithdrawBeanResp wbr = (WithdrawBeanResp) msg.obj;
                // A null or empty data list takes the else branch below.
                if (wbr.getData() != null && wbr.getData().size() != 0) {
                    lay_no_search.setVisibility(View.GONE);
                    // Page 1 replaces everything. For example, a refresh that returns 10 rows
                    // leaves exactly those 10 in the list, whatever was there before.
                    if (cureentPage_ == 1 && wbr.getData().size() > 0) {

                        list.clear();
                        list.addAll(wbr.getData());
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }

                    // Later pages append. For example, 10 rows on page 2 after 10 on page 1 leave
                    // 20.
                    if (cureentPage_ > 1 && wbr.getData().size() > 0) {

                        list.addAll(wbr.getData());
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }

                    listview.setVisibility(View.VISIBLE);
                    list_no_data_lay.setVisibility(View.GONE);
                } else {// 没有历史提现记录
                    // An empty later page changes nothing, so rows already loaded stay. Only an
                    // empty page 1 clears the list and shows the no-records text inside the
                    // header.
                    if (cureentPage_ == 1) {

                        list.clear();
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        lay_no_search.setVisibility(View.VISIBLE);
                        tv_no_search_desc.setText("尚无历史提现记录!");
                    }
                }

                totalCount_ = wbr.getTotal_count() + "";
                totalPageCount_ = wbr.getTotal_page_count();

                // With total_page_count 3, page 1 or 2 turns load-more on and page 3 turns it off.
                // A total of 0 also turns it off, because 1 >= 0.
                if (cureentPage_ >= totalPageCount_) {
                    listview.setPullLoadEnable(false);
                } else {
                    listview.setPullLoadEnable(true);
                }

                break;
            default:
                return;
        }
        // Reached only through a break, that is after code 7015 or a successful list page.
        setData();
    }
}
