/*
 * Sends POST requests to the point-exchange endpoints and turns each reply into an Android Handler
 * Message for the calling screen. Each method builds AjaxParams from its String arguments and
 * posts them to the caller-supplied url through FinalHttp. Results come back asynchronously in an
 * AjaxCallBack. onSuccess parses the body into ResultBaseBean, treats code "1" as success, decodes
 * or forwards the data, and picks a message code. onFailure always sends the method's failure
 * code. Every callback stores its message in the shared static msg_ just before calling
 * sendToTarget.
 */
package com.quabevo.kkdj.activity.exchange;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quabevo.kkdj.bean.CategoryOrderBean;
import com.quabevo.kkdj.bean.ExchangeBean;
import com.quabevo.kkdj.bean.ExchangeBeanResp;
import com.quabevo.kkdj.bean.GoodsCommentListResp;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.util.FinalHttp;
import com.quabevo.kkdj.util.GsonUtil;
import com.quabevo.kkdj.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Holds only static methods. A screen calls one method per request and then reads the outcome from
 * its Handler, using the message's what code to tell success from failure and obj for the payload
 * or an error text.
 */
public class PointApi {
    /**
     * Shared by all callbacks of all methods. Every branch that goes on to sendToTarget first
     * assigns it, so the send at the end of a callback uses the message built in that same run.
     */
    static Message msg_ = null;

    /**
     * Fetches the category list with an empty body. Outcomes: code "1" with a non-empty list sends
     * 1096 carrying the List; code "1" with a null or empty list shows a toast; any other code
     * sends 1097 with the server's desc; a null parse sends 1097 with the network hint; an
     * exception sends 1097 with the load-failed text.
     */
    public static void getExchangePointCategoryList(final Handler handler, final Context mContext, String url) {
        final FinalHttp fh = new FinalHttp();
        // No fields are put, but the params object is still sent and is logged in onSuccess.
        final AjaxParams params = new AjaxParams();
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Logs the url joined to the params' string form, followed by the raw body, to
                // help match a reply with its request.
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    // t is already a String, so toString() returns the same text. A body that
                    // GsonUtil cannot map ends either in the null branch or in the catch below,
                    // depending on what getObject does.
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        // The code is compared as a String, so a numeric 1 in the JSON only
                        // matches if it arrives as "1". If getCode() returns null, equals throws a
                        // NullPointerException, which the catch turns into message 1097.
                        if (result.getCode().equals("1")) {
                            List<CategoryOrderBean> list = GsonUtil.getCategoryOrderBeanList(result.getData());
                            // Both a null list and a zero-size list fall through to the toast, so
                            // the screen gets no message for "no categories" and must not wait for
                            // one.
                            if (list != null && list.size() != 0) {
                                // obtainMessage(what, obj) fills what and obj and targets this
                                // handler; the List itself becomes obj.
                                msg_ = handler.obtainMessage(1096, list);
                            } else {
                                Toast.makeText(mContext, "积分兑换分类暂无数据", Toast.LENGTH_SHORT).show();
                                // no message was prepared for this response
                                return;
                            }
                        } else {
                            // Non-"1" codes forward the server's desc text as obj, so the screen
                            // can show it directly.
                            msg_ = handler.obtainMessage(1097, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(1097, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    // Catches decode failures and null dereferences in the branches above; all
                    // become the same 1097 load-failed text.
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(1097, "抱歉，加载失败，我们仍需努力。");
                }
                // Posts the message to the handler's own queue, so the screen handles it on the
                // thread that owns that handler, not on the HTTP callback thread.
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(1097, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Pages through exchangeable items filtered by keyword, category and type. Success sends
     * ExchangeListActivity.GET_POINT_LIST_SUCCESS with an ExchangeBeanResp; every failure path
     * sends GET_POINT_LIST_FAILED with a String. The signature takes pageSize before pageNo, so
     * callers must pass them in that order even though the params are put the other way round.
     */
    public static void getExchangePointList(final Handler handler, final Context mContext, String keyword,
                                            String categoryId, String type, String pageSize, String pageNo, String url) {
        final FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        // Values are put exactly as given; any paging arithmetic, such as turning page 2 of 10
        // into an offset, is left to the server.
        params.put("keyword", keyword);
        params.put("categoryId", categoryId);
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // The data field is decoded a second time, into the paged response
                            // type, and the result is sent as obj without further checks.
                            ExchangeBeanResp list = (ExchangeBeanResp) GsonUtil.getObject(result.getData(), ExchangeBeanResp.class);
                            msg_ = handler.obtainMessage(ExchangeListActivity.GET_POINT_LIST_SUCCESS, list);
                        } else {
                            msg_ = handler.obtainMessage(ExchangeListActivity.GET_POINT_LIST_FAILED, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(ExchangeListActivity.GET_POINT_LIST_FAILED, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(ExchangeListActivity.GET_POINT_LIST_FAILED, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Same failure handling as the other methods, but with the list screen's failure
                // constant.
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(ExchangeListActivity.GET_POINT_LIST_FAILED, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Loads one exchange item by id. Code "1" sends 1101 with an ExchangeBean; every failure path
     * sends 1102 with a String.
     */
    public static void getExchangePointDetail(final Handler handler, final Context mContext, String id, String url) {
        final FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // The data field is decoded straight into a single bean, not a list.
                            ExchangeBean bean = (ExchangeBean) GsonUtil.getObject(result.getData(), ExchangeBean.class);
                            msg_ = handler.obtainMessage(1101, bean);
                        } else {
                            msg_ = handler.obtainMessage(1102, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(1102, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(1102, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Network failure reports 1102 with the generic hint.
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(1102, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Pages through the given user's own exchange records. It differs from getExchangePointList in
     * sending userId and no category or type, and in using MyExchageActivity's constants, so the
     * two screens can share message values.
     */
    public static void getMyExchangeList(final Handler handler, final Context mContext, String userId, String keyword,
                                         String pageSize, String pageNo, String url) {
        final FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("keyword", keyword);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // The reply is decoded into the same ExchangeBeanResp type used by the
                            // public list.
                            ExchangeBeanResp list = (ExchangeBeanResp) GsonUtil.getObject(result.getData(), ExchangeBeanResp.class);
                            msg_ = handler.obtainMessage(MyExchageActivity.GET_POINT_LIST_SUCCESS, list);
                        } else {
                            msg_ = handler.obtainMessage(MyExchageActivity.GET_POINT_LIST_FAILED, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(MyExchageActivity.GET_POINT_LIST_FAILED, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(MyExchageActivity.GET_POINT_LIST_FAILED, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Failure uses MyExchageActivity.GET_POINT_LIST_FAILED with the network hint.
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(MyExchageActivity.GET_POINT_LIST_FAILED, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Posts a star rating and comment text for the exchange record with the given id. Both
     * outcomes carry a String: 1127 holds the server's desc on success and 1128 holds the error
     * text.
     */
    public static void submitExchangeComment(final Handler handler, final Context mContext, String id,
                                             String star, String comment, String url) {
        final FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        // star and comment are sent as plain strings; any range check on the rating happens before
        // this call or on the server.
        params.put("id", id);
        params.put("star", star);
        params.put("comment", comment);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // On success the desc, not the data, is forwarded, so the screen can
                            // show the server's confirmation text.
                            msg_ = handler.obtainMessage(1127, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(1128, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(1128, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(1128, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Network failure reports 1128.
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(1128, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Loads one of the user's exchange records by id. It mirrors getExchangePointDetail, but uses
     * 1131 with an ExchangeBean for success and 1132 with a String for failure.
     */
    public static void getMyExchangeDetail(final Handler handler, final Context mContext, String id, String url) {
        final FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // The decoded ExchangeBean is sent as obj.
                            ExchangeBean bean = (ExchangeBean) GsonUtil.getObject(result.getData(), ExchangeBean.class);
                            msg_ = handler.obtainMessage(1131, bean);
                        } else {
                            msg_ = handler.obtainMessage(1132, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(1132, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(1132, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Network failure reports 1132.
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(1132, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Pages through comments on one exchange item. Code "1" sends 1129 with a
     * GoodsCommentListResp; every failure path sends 1130 with a String.
     */
    public static void getExchangeCommentList(final Handler handler, final Context mContext, String exchangeId,
                                              String pageNo, String pageSize, String url) {
        final FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("exchangeId", exchangeId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // The data field is decoded into the shared goods-comment page type.
                            GoodsCommentListResp list = (GoodsCommentListResp) GsonUtil.getObject(
                                    result.getData(), GoodsCommentListResp.class);
                            msg_ = handler.obtainMessage(1129, list);
                        } else {
                            msg_ = handler.obtainMessage(1130, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(1130, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(1130, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Network failure reports 1130.
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(1130, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Places an exchange order for userId, with three outcomes instead of two. Code "1" sends
     * 1135, code "109" sends 1137 with the server's desc, and any other code, a null parse, an
     * exception or a network failure sends 1136 with a String.
     */
    public static void submitExchangeOrder(final Handler handler, final Context mContext, String exchangeId, String userId, String url) {
        final FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("exchangeId", exchangeId);
        params.put("userId", userId);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // The data field is forwarded undecoded as obj, so the screen must
                            // interpret it itself.
                            msg_ = handler.obtainMessage(1135, result.getData());
                        } else if (result.getCode().equals("109")) {
                            msg_ = handler.obtainMessage(1137, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(1136, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(1136, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(1136, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Network failure always maps to the generic 1136, never to 1137.
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(1136, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Posts an order id to change its status. Code "1" sends 1160 with the raw data field; every
     * other outcome sends 1161 with a String.
     */
    public static void changeOrderStatus(final Handler handler, final Context mContext, String id, String url) {
        final FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(),
                            ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // As in submitExchangeOrder, the data is passed through without
                            // decoding.
                            msg_ = handler.obtainMessage(1160, result.getData());
                        } else {
                            msg_ = handler.obtainMessage(1161, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(1161, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(1161, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Network failure reports 1161 with the generic hint.
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(1161, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }
}
