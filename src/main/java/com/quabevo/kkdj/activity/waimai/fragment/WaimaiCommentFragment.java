/*
 * Shows the paged comments for one shop, filtered to all comments or only those with images.
 * onResume, filter taps and pull-to-refresh call onRefresh, which resets to page 1. Load-more
 * calls onLoadMore, which advances the page; both then send the same request through getData.
 * handleMsg receives the reply: 8129 replaces or extends the list and turns load-more on or off
 * from the total page count, and 8130 handles a failed request. cureentPage_ is shared between
 * request and reply, so each reply is read against the page that was asked for.
 */
package com.quabevo.kkdj.activity.waimai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseFragment;
import com.quabevo.kkdj.adapter.GoodsCommentAdapter;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.GoodOrderBean;
import com.quabevo.kkdj.bean.GoodsComment;
import com.quabevo.kkdj.bean.GoodsCommentListResp;
import com.quabevo.kkdj.widget.TopYellowView;
import com.quabevo.kkdj.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 外卖主页面，评价信息列表
 */
public class WaimaiCommentFragment extends BaseFragment implements XListView.IXListViewListener {


    private Context context;
    private List<GoodsComment> list;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;
    private View list_no_data_lay;
    private View layoutView;
    /**
     * Page last requested, starting at 1. onLoadMore raises it before sending, and a failed later
     * page lowers it again.
     */
    private int cureentPage_ = 1;
    private int totalPageCount_;
    private GoodsCommentAdapter adapter;
    private XListView listview;
    private String totalCount_ = "";
    private static Map<String, String> mapData;
    private RatingBar rt_ship_star, rt_quality_star;
    private TextView tv_ship_star, tv_quality_star, tv_total_star;
    private TopYellowView tv_all, tv_has_img;
    /**
     * Filter sent with each request: null means all comments, "1" means only comments with images.
     */
    private String imageType;

    /**
     * item_id receives the shop id as text from the main activity. It is also kept in the
     * arguments Bundle, from which onCreateView takes it back after recreation.
     */
    public static WaimaiCommentFragment newInstance(String item_id) {
        WaimaiCommentFragment fragment = new WaimaiCommentFragment();
        fragment.setitem_id(item_id);
        Bundle args = new Bundle();
        args.putString("item_id", item_id);
        fragment.setArguments(args);
        return fragment;
    }

    private String item_id;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public String getitem_id() {
        return item_id;
    }

    public void setitem_id(String item_id) {
        this.item_id = item_id;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (item_id == null && getArguments() != null) {
            item_id = getArguments().getString("item_id");
        }
        layoutView = inflater.inflate(
                R.layout.fragment_food_shop_comment, container, false);

        // Stays up until a reply, success or failure, dismisses it in handleMsg.
        showProgressDialog();
        findViews(layoutView);
        setListeners();
        // This list belongs to the fragment, and handleMsg hands it to the adapter through setData
        // after every change.
        list = new ArrayList<GoodsComment>();
        adapter = new GoodsCommentAdapter(context);
        listview.setAdapter(adapter);
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 with the current filter, so any later pages loaded
        // earlier are replaced.
        onRefresh();
    }

    private void getData() {
        // The page number is sent as text, and the reply arrives as what 8129 on success or 8130
        // on failure.
        GoodsApi.getGoodsCommentList(handler, context, item_id, imageType, 1, cureentPage_ + "", URLS.GET_TAKEOUT_SHOP_COMMENT_LIST);
    }

    private void setListeners() {

        listview.setPullRefreshEnable(true);
        // Load-more stays off until a reply shows that more pages exist.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            }
        });
        // Tapping the empty-view image retries page 1.
        list_no_data_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        tv_has_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_has_img.setChecked(true);
                tv_all.setChecked(false);
                // Switching to image-only comments reloads from page 1, so the first reply
                // replaces all rows from the previous filter.
                imageType = "1";
                onRefresh();
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_has_img.setChecked(false);
                tv_all.setChecked(true);
                // Clearing the filter sends no image type, which asks for every comment.
                imageType = null;
                onRefresh();
            }
        });
    }

    protected void findViews(View view) {
        tv_total_star = (TextView) view.findViewById(R.id.tv_total_star);
        tv_quality_star = (TextView) view.findViewById(R.id.tv_quality_star);
        tv_ship_star = (TextView) view.findViewById(R.id.tv_ship_star);
        tv_has_img = (TopYellowView) view.findViewById(R.id.tv_has_img);
        tv_all = (TopYellowView) view.findViewById(R.id.tv_all);
        tv_has_img.setText("有图评价");
        tv_all.setText("全部评价");
        tv_has_img.setChecked(false);
        tv_all.setChecked(true);
        imageType = null;
        rt_quality_star = (RatingBar) view.findViewById(R.id.rt_quality_star);
        rt_ship_star = (RatingBar) view.findViewById(R.id.rt_ship_star);
        listview = (XListView) view.findViewById(R.id.lv_myposts);
        list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);

    }

    @Override
    public void onRefresh() {
        cureentPage_ = 1;
        getData();
    }

    /**
     * The page is raised before the request because handleMsg reads cureentPage_ to decide whether
     * to append.
     */
    @Override
    public void onLoadMore() {
        cureentPage_++;
        getData();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 8129:
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                GoodsCommentListResp resp = (GoodsCommentListResp) msg.obj;
                // An empty later page leaves the loaded rows alone. An empty first page hides the
                // list and shows "尚无评价".
                if (resp.getData() == null || resp.getData().size() == 0) {
                    //数据为空
                    //列表为空
                    if (cureentPage_ == 1) {
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无评价");
                    }

                } else {
                    // Page 1 replaces the whole list, which drops rows from an earlier filter or
                    // an earlier scroll.
                    if (cureentPage_ == 1 && resp.getData().size() > 0) {//第一页
                        list.clear();
                        list.addAll(resp.getData());
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (cureentPage_ > 1 && resp.getData().size() > 0) {//后续页追加到列表
                        list.addAll(resp.getData());
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                    listview.setVisibility(View.VISIBLE);
                    list_no_data_lay.setVisibility(View.GONE);
                }
                totalCount_ = resp.getTotal_count() + "";
                // Load-more is on only while pages remain. For example, page 2 of 3 keeps it on,
                // page 3 of 3 turns it off, and a total of 0 turns it off on page 1.
                totalPageCount_ = resp.getTotal_page_count();
                if (cureentPage_ >= totalPageCount_) {
                    listview.setPullLoadEnable(false);
                } else {
                    listview.setPullLoadEnable(true);
                }

                break;
            case 8130:
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                // A failed first page clears the list and shows the empty view. A failed later
                // page leaves the loaded rows in place, and the next load-more asks for it again.
                if (cureentPage_ == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    listview.setVisibility(View.GONE);
                    list_no_data_lay.setVisibility(View.VISIBLE);
                    list_no_data_tv.setText("尚无评价");
                } else {
                    cureentPage_--;
                }
                break;
            default:
                break;
        }
    }

    public void showTellDialog(GoodOrderBean order) {


    }


    public void showDeleteDialog(GoodOrderBean order) {


    }
}
