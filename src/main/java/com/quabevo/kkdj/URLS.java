package com.quabevo.kkdj;

public class URLS {
	/**
	 * Not used to build any address in this class, because every path writes the /kuaikuaidaojia/
	 * segment out as text. Changing this value therefore moves no endpoint; the literal path
	 * segments would each have to be edited.
	 */
	public final static String SERVICENAME="kuaikuaidaojia";//项目名称
    public final static String PORT=":"+System.getProperty("kkdj.port", "80");//端口号

    // 正式环境
    public static String HOST1 = System.getProperty("kkdj.host", "203.0.113.10");

    /************************************* 优惠卷 *************************************/

    /**
     * 获取我的红包列表
     */
    public final static String GET_MY_HONGBAO_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/user_getHongbaoList.action";

    /**
     * 获取我的红包
     */
    public final static String GET_MY_HONGBAO = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/user_getHongbao.action";

    /*********************************积分商城********************************/
    /**
     * 获取积分兑换优惠卷列表
     */
    public final static String GET_JIFEN_EXCHANGE_LIST = "http://"+HOST1+PORT+ "/kuaikuaidaojia/phone/integral_changeList.action";


    /**
     * 兑换优惠卷
     */
    public final static String JIFEN_EXCHANGE_YOUHUIJUAN = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/integral_change.action";
    /**
     *我的积分兑换记录列表
     */
    public final static String MY_JIFEN_EXCHANGE_RECORD_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/integral_logList.action";


    /*********************************优惠卷********************************/
    /**
     * 获取组合优惠卷
     */
    public final static String GET_GROUP_VOUCHARS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/user_getCard.action";

    /**
     * 获取积分兑换优惠卷
     */
    public final static String GET_VOUCHARS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/card_changeCard.action";


    /**
     * 活动商品列表
     */
    public final static String GET_HUODONG_GOODS_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodActivity_list.action";

    /**
     * 获取求职分类列表
     */
    public final static String GET_SEEKJOB_CATEGORY_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/conven_getCategoryList.action";

    /**
     * 获取求职列表
     */
    public final static String GET_SEEK_JOB_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getJobFindList.action";

    /**
     * 获取职位分类列表
     */
    public final static String GET_JOB_CATEGORY_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getCategoryList.action";

    /**
     * 获取学历列表
     */
    public final static String GET_JOB_EDU_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getJobEduList.action";

    /**
     * 获取薪资列表
     */
    public final static String GET_JOB_SALARY_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getJobSalaryList.action";

    /**
     * 获取工作年限列表
     */
    public final static String GET_JOB_WORKlIFE_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getJobYearList.action";

    /**
     * 保存求职信息
     */
    public final static String SAVE_JOB_INFO = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_saveJobFind.action";

    /**
     * 获取求职详情
     */
    public final static String GET_SEEK_JOB_DETAIL = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getJobFind.action";

    /**
     * 获取便民服务详情
     */
    public final static String GET_CONVENIENCE_SERVICE_DETAILS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/conven_getInformation.action";

    /**
     * 获取招聘列表
     */
    public final static String GET_SEEK_WORKER_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getJobProvideList.action";

    /**
     * 获取招聘详情
     */
    public final static String GET_SEEK_WORKER_DETAIL = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getJobProvide.action";

    /**
     * 获取便民服务列表
     */
    public final static String GET_SERVICELIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/conven_getInformationList.action";

    /**
     * 获取公司列表
     */
    public final static String GET_COMPANY_INFO = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_getCompanyList.action";

    /**
     * 保存招聘信息
     */
    public final static String SAVE_WORKER_INFO = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/job_saveJobProvide.action";

    /**
     * 更新拨打次数
     */
    public final static String CALL_COUNT = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/conven_changeCallCount.action";

    /**
     * 保存便民服务信息
     */
    public final static String SAVA_CONVENIENCE_SERVICE = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/conven_saveInformation.action";

    /**
     * 获取角标数量
     */
    public final static String GET_SUBSCRIPT_CONUT = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/subscript_get.action";

    /**
     * 获取物品类型列表
     */
    public final static String GET_SEND_CATEGORY = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/itemType_list.action";

    /**
     * 获取同城配送价格配置
     */
    public final static String GET_CITY_SEND_PRICE = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/yunOrder_config.action";

    /**
     * 获取到店支付商家
     */
    public final static String GET_TO_SHOP_PAY = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/merchant_getByTypeAndId.action";

    /**
     * 到店支付下单
     */
    public final static String TO_SHOP_PAY_MAKE_ORDER = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/nearbyOrder_save.action";

    /**
     * 到店支付订单列表
     */
    public final static String TO_SHOP_PAY_ORDER_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/nearbyOrder_list.action";

    /**
     * 删除购物车商品
     */
    public final static String DELETE_CART_GOODS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodcart_delete.action";

    /**
     * 修改购物车商品数量
     */
    public final static String UPDATA_CART_GOODS_NUMBER = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodcart_changeNum.action";



    /*********************************服务区********************************/
    /**
     *获取配置表里的提示字段
     */
    public final static String GET_COMMON_PARAMENT = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/console_get.action";

    /**
     *取消订单操作
     */
    public final static String CANCLE_ORDER_OPERATION = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/groupon/grouponOrder_cancel.action";

    /**
     * 获取服务区论坛列表
     */
    public final static String GET_SHOW_LIST  = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/forum_list.action";

    /**
     * 获取论坛详情
     */
    public final static String GET_SHOW_INFO  = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/forum_getPost.action";

    /**
     * 删除论坛
     */
    public final static String DELETE_SHOW = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/forum_deleteForum.action";

    /**
     * 获取论坛评论列表
     */
    public final static String GET_COMMENT_LIST  = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/forum_getDiscussList.action";

    /**
     * 顶贴操作
     */
    public final static String TOP_FOOD_SHOW  = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/forum_saveForumTop.action";

    /**
     * 发帖
     */
    public final static String SAVE_SHOW  = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/forum_saveForum.action";

    /**
     * 评论帖子
     */
    public final static String DIS_FOOD_SHOW  = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/forum_saveDiscuss.action";

    /**
     * 支付
     */
    public final static String ORDER_PAY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/yue_getyue.action";

    /**
     * 获取退款详情
     */
    public final static String GET_GROUP_RETURN_MONEY_ORDER_DETAIL  = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponReturnMoney_get.action";

    /**
     * 获取团购详情
     */
    public final static String GET_GROUP_ORDER_DETAIL  = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponOrder_get.action";

    /**
     *获取退款列表
     */
    public final static String GET_GROUPBUY_RETURN_MONEY_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponReturnMoney_list.action";

    /**
     * 申请退款
     */
    public final static String GET_GROUP_RETURN_MONEY = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponReturnMoney_save.action";

    /**
     * 评论订单
     */
    public final static String SAVE_GROUP_ORDER_COMMENT_COMMENT = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponComment_submit.action";

    /**
     * 订单提交
     */
    public final static String GET_GROUPBUY_ORDER_SUBMIT_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponOrder_submit.action";

    /**
    * 订单列表
    */
    public final static String GET_GROUPBUY_ORDER_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponOrder_list.action";

    /**
     * 获取商铺评论列表
     */
    public final static String GET_GROUP_SHOP_COMMENT_INFO = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponComment_list.action";

    /**
     *获取店铺图片
     */
    public final static String GET_GROUP_SHOP_IMGS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponShop_getImages.action";

    /**
     *获取店铺详情
     */
    public final static String GET_GROUP_SHOP_INFO = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponShop_get.action";

    /**
     * 快餐菜品列表
     */
    public final static String GET_FOOD_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/foodshopfood_list.action";

    /**
     * 获取开通城市
     */
    public final static String GETALL_OPENCITY_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/city_open_list.action";

    /**
     * 获取全部区域
     */
    public final static String GET_AREA = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/city_getArea.action";


    /**
     * 用户注册
     */
    public final static String URL_REGISTER = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/user_register.action";
    /**
     * 用户登录
     */
    public final static String URL_LOGIN = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/user_login.action";
    /**
     * 获取验证码
     */
    public final static String URL_GETRANDOM ="http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/sms_get.action";

    /**
     * 忘记密码
     */
    public final static String URL_REGISTERUSER ="http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/user_findpassword.action";
    /**
     * 修改密码
     */
    public final static String UPDATA_PASSWORD = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/user_alterpassword.action";
    /**更新用户头像及昵称
     *
     */

    public final static String UPDATA_USER = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/user_update.action";

    /**
     * 刷新用户信息
     */
    public final static String REFRESH_USER = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/user_get.action";

    /**
     * 刷新用户分销信息
     */
    public final static String REFRESH_USER_FENXIAO = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/user_fenxiao_info.action";

    /**
     *第一次登陆绑定手机号码
     */
    public final static String UPDATA_USER_BIND_PHONE = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/user_alterphone.action";

    /**
     * 增加或修改购物地址
     */
    public final static String ADD_OR_UPDATE_SHOP_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usershopaddress_save.action";

    /**
     * 删除购物地址
     */
    public final static String DELETE_SHOP_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usershopaddress_delete.action";


    /**
     * 获取购物地址列表
     */
    public final static String GET_USER_SHOP_ADDRESS_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usershopaddress_list.action";


    /**
     * 获取默认购物地址
     */
    public final static String GET_DEFAULT_SHOP_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usershopaddress_get_default.action";


    /**
     *设置默认购物地址
     */

    public final static String SET_DEFAULT_SHOP_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usershopaddress_setDefault.action";


    /**
     *增加或修改外卖地址
     */
    public final static String ADD_OR_UPDATE_TAKEOUT_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usertakeoutaddress_save.action";

    /**
     * 绑定手机
     */
    public final static String BIND_PHONE = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/user_bindPhone.action";

    /**
     *删除外卖地址
     */
    public final static String DELETE_TAKEOUT_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usertakeoutaddress_delete.action";

    /**
     *获取外卖地址列表
     */
    public final static String GET_USER_TAKEOUT_ADDRESS_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usertakeoutaddress_list.action";


    /**
     *获取外卖默认地址
     */
    public final static String GET_DEFAULT_TAKEOUT_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usertakeoutaddress_get.action";

    /**
     *设置默认外卖地址
     */
    public final static String SET_DEFAULT_TAKEOUT_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usertakeoutaddress_setDefault.action";


    /**
     * 获取购物分类列表
     */
    public final static String URL_GOODS_CATAGERE = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodcategory_list.action";
    /**
     *  获取热点关键字
     */
    public final static String GET_GOODS_HOTKEY_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/hotgoodkeyword_list.action";


    /**
     * 获取商品列表
     */
    public final static String GET_GOODS_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/good_list.action";
    /**
     * 获取商品详情
     */
    public final static String URL_GET_GOODS_INFO = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/good_get.action";

    /**
     * 商家详情
     */
    public final static String URL_GET_GOODS_SHOP_INFO= "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodshop_get.action";

    /**
     * 获取商品评论
     */
    public final static String GET_GOODS_COMMENT_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodcomment_list.action";

    /**
     *商品评价
     */
    public final static String SAVE_GOODS_COMMENT = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_comment.action";

    /**
     *外卖评价
     */
    public final static String SAVE_TAKEOUT_SHOP_COMMENT = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/foodshopcomment_save.action";

    /**
     *获取商品订单列表
     */
    public final static String GET_GOODS_ORDER_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_list.action";

    /**
     *获取退货商品订单列表
     */
    public final static String GET_REFUND_GOODS_ORDER_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_returnlist.action";
    /**
     *获取商品退货详情
     */
    public final static String GET_REFUND_GOODS_ORDER_DESTAILS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_returnget.action";
    /**
     *获取商品订单详情
     */
    public final static String GET_GOODS_ORDER_DETAILS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_get.action";

    /**
     *退货
     */
    public final static String APPLY_FOR_REFUND_ORDER = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_returnmoney.action";

    /**
     *商品订单提交
     */
    public final static String SUBMIT_GOODS_ORDER = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_submit.action";

    /**
     *商品订单提交预计算
     */
    public final static String SUBMIT_GOODS_ORDER_CALC = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_calc.action";

    /**
     *商品加入购物车
     */
    public final static String CART_ADD_GOODS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodcart_save.action";


    /**
     * 获取购物车列表
     */
    public final static String CART_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodcart_list.action";

    /**
     * 获取外卖菜品分类
     */
    public final static String GET_TAKEOUT_SHOP_CATAGERE_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/foodshopcategory_list.action";

    /**
     * 获取外卖商家列表
     */
    public final static String GET_TAKEOUT_SHOP_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/foodshop_list.action";



    /**
     *商品订单操作
     */
    public final static String GOODS_ORDER_OPERATION = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/goodorder_order.action";

    /**
     *外卖订单操作
     */
    public final static String FOOD_ORDER_OPERATION = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/foodorder_option.action";

    /**
     *收藏切换
     */
    public final static String COLLECT_TOGGLE = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/collect_toggle.action";

    /**
     *是否收藏
     */
    public final static String COLLECT_OR = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/collect_check.action";


    /**
     *获取银行卡列表
     */
    public final static String GET_BANK_CARD_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/bankcard_list.action";

    /**
     *获取银行卡详情
     */
    public final static String GET_BANK_CARD_DETAILS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/bankcard_get.action";

    /**
     *获取银行列表
     */
    public final static String GET_BANK_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/bank_list.action";


    /**
     *保存银行卡信息
     */
    public final static String SAVE_BANK_CARD_DETAILS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/bankcard_save.action";

    /**
     *获取提现列表
     */
    public final static String GET_WITHDRAW_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/withdraw_list.action";

    /**
     *申请提现
     */

    public final static String APPLY_FOR_WITHDRAW = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/withdraw_save.action";


    /**
     *获取默认商品提交地址
     */
    public final static String GETDEFAULT_SHOP_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usershopaddress_get_default.action";

    /**
     *获取默认外卖联系地址
     */
    public final static String GETDEFAULT_TAKEOUT_ADDRESS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/usertakeoutaddress_get.action";


    /**
     *获取外卖订单列表
     */

    public final static String GET_TAKEOUT_ORDER_LIST ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/foodorder_list.action";

    /**
     *获取外卖订单详情
     */

    public final static String GET_TAKEOUT_ORDER_DESTAILS ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/foodorder_get.action";


    /**
     *获取外卖商铺详情
     */

    public final static String GET_TAKEOUT_SHOP_DESTAILS ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/foodshop_get.action";

    /**
     *获取外卖评论列表
     */

    public final static String GET_TAKEOUT_SHOP_COMMENT_LIST ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/foodshopcomment_list.action";

    /**
     *获取外卖商品评论列表
     */

    public final static String GET_TAKEOUT_FOOD_COMMENT_LIST ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/foodshopfood_getFoodCommentList.action";


    /**
     *意见反馈
     */
    public final static String SAVA_FEEDBACK ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/feedBack_save.action";


    /**
     *获取佣金明细
     */
    public final static String GET_YONGJIN_LIST ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/user_fenxiaoget.action";


    /**
     *保存外卖订单
     */
    public final static String SAVE_FOOD_ORDER = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/foodorder_submit.action";


    /**
     *支付宝支付
     */
    public final static String ALIA_PAY ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/zhifubao_getzfb.action";



    /**
     *获取我的收藏列表
     */
    public final static String GET_MY_COLLECT_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/collect_list.action";


/**************************************************************
 * 团购请求URL
 ***************************************************************/


    /**
     * 获取团购种类
     */
    public final static String GET_GROUPBUY_CATEGORY = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponCategory_getCategory.action";


    /**
     * 获取外卖商品详情
     */
    public final static String GET_TAKEOUT_GOODS_DETAILS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user/foodshopfood_get.action";

    /**
     * 获取团购商品详情
     */
    public final static String GET_GROUPBUY_GOODS_DETAILS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponGood_get.action";


    /**
     * 获取团购商家列表
     */
    public final static String GET_GROUPBUY_SHOP_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponShop_list.action";


    /**
     * 获取团购电影列表
     */
    public final static String GET_GROUPBUY_FILM_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/movie_todayList.action";

    /**
     * 获取团购评论
     */
    public final static String GET_GROUPBUY_COMMENT = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponComment_list.action";

    /**
     * 获取团购商品推荐
     */
    public final static String GET_GROUPBUY_TUIJIAN_GOODS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponGood_getRandomGood.action";

    /**
     * 获取团购活动商品
     */
    public final static String GET_GROUPBUY_HUODONG_GOODS = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/groupon/grouponActivity_list.action";


    /**
     * 获取广告图
     */
    public final static String URL_ADS_LUNBO = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/lunbopic_list.action";




    /**
     * 更新用户地址
     */
    public final static String UPDATE_ADDRESS="http://"+HOST1+PORT+"/kuaikuaidaojia/phone/address_updateAddress.action";



    /**
     * 删除用户地址
     */
    public final static String DELETE_ADDRESS="http://"+HOST1+PORT+"/kuaikuaidaojia/phone/address_delete.action";

    /**
     * 获取用户地址列表
     */
    public final static String GET_ADDRESSLIST="http://"+HOST1+PORT+"/kuaikuaidaojia/phone/address_getAddressList.action";

/*********************************************************
 * 电影
 **********************************************************/
    /**
     * 影院上映影片列表
     */
    public final static String GET_GROUPBUY_FILM_CHANGCI = "http://v.juhe.cn/movie/cinemas.movies?key=YOUR_JUHE_API_KEY";

/*******************************************************************************
 * 每日推荐
 *********************************************************************************/
    /**
     * 获取日推荐商品列表
     */
    public final static String URL_DATA_RECOMMENT_GOODS_LIST = "http://"+HOST1+PORT+"/kuaikuaidaojia/phone/dayRecommend_get.action";

    /**
     * 删除未阅读条目
     */
    public final static String REMOVE_NUMBER="http://"+HOST1+PORT+"/kuaikuaidaojia/phone/user_removeNumber.action";

    /*******************************************************************
     * 收藏管理
     *******************************************************************/
/**商品收藏
 *
 */
    public final static String GOODS_COLLECT="http://"+HOST1+PORT+"/kuaikuaidaojia/phone/good_collect.action";

    /**
     * 删除收藏
     */
    public final static String GOODS_DELETE_COLLECT="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/good_decollect.action";

    /**
     * 获取收藏列表
     */
    public final static String GOODS_LIST_COLLECT="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/good_listcollect.action";


    /**
     * 是否收藏
     */
    public final static String GOODS_IS_COLLECT="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/good_iscollect.action";


    /**
     * 获取社区区域列表
     */
    public final static  String GETCOM_BYAREA = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getComByArea.action";


    /**
     * 获取城市列表
     */
    public final static String GETCOM_BYCITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getComByCity.action";

    /**
     * 获取小区列表
     */
    public final static String GETCOM_BYAREAID = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getComByAreaId.action";

    /**
     * 添加投诉报修信息
     */
    public final static String SAVE_USER_COMPLAINT = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_saveComplaintsWarranty.action";

    /**
     * 是否是开通城市
     */
    public final static String GETIS_OPENCITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/city_getByCityName.action";

    /**
     * 判断用户是否已在开通小区
     */
    public final static String USERIN_COMMUNITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user_userInCommunity.action";


    /**
     * 获取用户正在入驻的小区
     */

    public final static String GET_ALLCOM ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user_getUserCommunity.action";


    /**
     * 查询用户投诉保修列表
     */
    public final static String GET_USER_COMPLAINT_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getUserComplaintsWarranty.action";


    /**
     * 查询用户是否在小区
     */
    public final static String IS_USER_IN_COMUNITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia//phone/user_userInCommunity.action";

    /**
     * 获取小区公告
     */

    public final static String GET_AREA_NOTICE = "http://" + HOST1 + PORT + "/kuaikuaidaojia//phone/com_getCommunityNotice.action";

    /**
     * 保存用户小区
     */
    public final static String SAVEUSER_COM = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user_saveUserCommunity.action";

    /**
     * 获取热点字
     */
    public final static String GET_HOT_KEY_WORD = "http://" + HOST1 + PORT + "/kuaikuaidaojia//phone/good_hotKeyword.action";

    /**
     * 获取社区活动列表
     */
    public final static String GET_ACTIVITYLIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getActivityList.action";

    /**
     * 获取社区活动详情
     */
    public final static String GET_ACTIVITYINFO = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getActivityInfo.action";


    /**
     * 获取活动报名列表
     */
    public final static String GET_ACTIVITYUSERLIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getActivityUserList.action";

    /**
     * 获取用户活动列表
     */

    public final static String GET_USERACTIVITYLIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getUserActivityList.action";

    /**
     * 分享活动
     */
    public final static String ADD_ACTIVITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_addActivity.action";

    /**
     * 收藏活动
     */
    public final static String COLLECT_ACTIVITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_collectActivity.action";

    /**
     * 是否收藏活动
     */

    public final static String IS_COLLECT_ACTIVITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_isCollect.action";


    /**
     *取消收藏
     */

    public final static String DELETE_COLLECT_ACTIVITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_deleteActivityCollect.action";


    /**
     * 查询收藏活动列表
     */
    public final static String GET_COLLECTACTIVITY  ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/com_getCollectActivityList.action";

    /**
     * 优惠券兑换
     */
    public final static String SAVEUSER_CARD  ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/card_saveUserCard.action";

    /**
     * 用户获取卡券列表
     */
    public final static String GETUSER_CARDLIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/card_getUserCardList.action";

    /**
     * 积分兑换优惠券
     */
    public final static String CHANGECARD_BYINTEGRAL = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/card_changeCardByIntegral.action";

    /**
     * 每日一荐列表
     */
    public final static String GET_HOME_RECOMMENT_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/indexRecommend_list.action";

    /**
     * 每日一荐商品列表
     */
    public final static String GET_HOME_RECOMMENT_GOODS_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/indexRecommend_listGoods.action";

    /**
     * 获取全部优惠卷
     */
    public final static String GET_ALLCARD =  "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/card_getAllCard.action";

    /**
     * 获取商品规格列表
     */
    public final static String GET_GOOD_STANDARD_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/good_standard.action";

    /**
     * 根据小区ID获取开通服务列表数据
     */
    public final static String GETOPENSER_BYAREAID = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_getOpenSerByAreaId.action";

    /**
     * 获取服务分类列表
     */
    public static  final String GET_CATEGORYLIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_getCategoryList.action";

    /**
     * 下订单
     */
    public static final String  SAVE_ORDER =  "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_saveOrder.action";

    /**
     * 商品订单提交修正版
     */
    public final static String ORDER_SUBMIT = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_submit.action";

    /**
     * Uses a path directly under phone/, whereas GET_GOODS_ORDER_DETAILS calls
     * phone/user/goodorder_get.action. The two names differ only in that user/ segment, so they
     * are separate endpoints and one cannot be swapped for the other without checking which
     * backend action the caller expects. It sits in the same phone/ group as ORDER_SUBMIT,
     * ORDER_DELETE and GET_USER_ORDER_LIST.
     */
    public final static String ORDER_DETAIL_GET = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_get.action";

    /**
     * Points to goodorder_assessOrder under phone/, not to SAVE_GOODS_COMMENT's
     * phone/user/goodorder_comment.action. Code that posts an order review reaches a different
     * action depending on which of these two constants it uses. The service-order counterpart is
     * ASSESS_ORDER, which uses the ser_ prefix instead.
     */
    public final static String ORDER_GOODS_COMMENT = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_assessOrder.action";


    /**
     * Lists orders from phone/goodorder_list.action. GET_GOODS_ORDER_LIST has the same file name
     * but sits under phone/user/, so the two are separate endpoints. Both are built from the same
     * HOST1 and PORT, so only the path separates them, and a typo in the user/ segment would
     * quietly send requests to the other action.
     */
    public final static String GET_USER_ORDER_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_list.action";

    /**
     * 获取服务订单列表
     */

    public static final String  GET_ORDERLIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_getOrderList.action";

    /**
     * 获取服务订单详情
     */

    public final static String GET_ORDERINFO = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_getOrderInfo.action";

    /**
     * 更新订单操作
     */
    public final static String UPDATE_ORDER = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_updateOrder.action";

    /**
     * 删除订单
     */
    public final static String ORDER_DELETE="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_cancel.action";
/**
 * 更改购物车数量
 */

    public final static String CART_UPDATE_NUMBER = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/cart_update.action";

    /**
     * 删除购物车条目
     */
    public final static String CART_DELETE = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/cart_delete.action";

    /**
     * 投诉订单
     */
    public final static String ORDER_COMPLAINT_SAVE = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_saveOrderReport.action";

    /**
     *退货申请
     */
    public static final String ORDER_APLY_RETURN_GOODS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/returnGood_saveReturnGood.action";

    /**
     * 换货申请
     */
    public static final String ORDER_APLY_CHANGE_GOODS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/returnGood_saveChangeGood.action";

    /**
     * 获取搜索和服务分类列表
     */
    public static final String  GETCATEGORY_BYSEARCH = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_getCategorysBySearch.action";

    /**
     * 评论服务订单
     */
    public static final String ASSESS_ORDER = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_assessOrder.action";

    /**
     * 服务对订单进行支付
     */
    public static final String PAYSERVICE_ORDER = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_payServiceOrder.action";

    /**
     * 根據ID獲取服務分類
     */
    public static final String GET_CATEGORYBYID = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_getCategoryById.action";

    /**
     * 获取超市商品列表
     */

    public static final String GET_SUPERMARKET = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/sup_getSupermarketGood.action";

    /**
     * 获取精选商品列表
     */
    public static final String GET_CAREFULLY_GOODS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/selected_getSelectedList.action";

    /**
     * 获取商品支付接口
     */
    public static final String PAY_GOODORDER = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_payGoodOrder.action";

    /**
     * 获取用户发票
     */
    public static final String GETUSER_RECEIPT = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user_getUserReceipt.action";

    /**
     * 申请发票
     */
    public static final String SET_RECEIPT = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_setReceipt.action";

    /**
     * 获取所有退货申请订单
     *
     */
    public static final String GET_RETURN_GOOD_ORDERS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/returnGood_getReturnGood.action";

    /**
     * 获取所有换货申请订单
     *
     */
    public static final String GET_CHANGE_GOOD_ORDERS = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/returnGood_getChangeGood.action";

    /**
     * 确认收货
     */

    public static final String ORDER_QUEREN_SHOUHUO = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodorder_getGood.action";

    /**
     * Shares the ser_ prefix with the other service endpoints, such as GETOPENSER_BYAREAID,
     * SAVE_ORDER, GET_ORDERLIST and PAYSERVICE_ORDER, and sits directly under phone/ with no user/
     * segment. Like its neighbours, it is joined from the HOST1 and PORT values that were current
     * when the class loaded.
     */
    public static final String GET_SERVICEACTIVITY = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/ser_getServiceActivite.action";

    /**
     * 分享内容
     *
     */
    public static final String GET_SHARECONTENT = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user_getShareContent.action";


    /**
     * 微信调端
     */
    public static final String WEIXIN_NOTIFY_URL = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/wx_getwx.action";

/**
 * 删除用户小区
 */

    public static final String REMOVE_COMMUNITY="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user_removeUserCommunity.action";

    /**
     * 商品模板详情
     */

    public static final String GOODS_GET_DETEAIL="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/goodTemplate_get.action";



    /*************************************************************************
     * 帮助页面
     ***************************************************************************/
    public final static String USER_GARD = "http://" + URLS.HOST1 + PORT +"/kuaikuaidaojia/help/help.html";





    /*******************************************************************
     * 支付宝支付
     * ******************************************************************
     */

    public final static String ZHI_FUBAO_PAY = "http://" + URLS.HOST1 + PORT +"/kuaikuaidaojia/phone/user/zhifubao_getzfb.action";


    /**
     *获取配送费用
     */
    public final static String GET_DELIVERY_FEE = "http://" + URLS.HOST1 + PORT +"/kuaikuaidaojia/phone/user_getpeisongfei.action";

    /**
     * 注册页面
     */
    public static final String REGIST_URL = "http://" + URLS.HOST1 + PORT +"/kuaikuaidaojia/register.jsp";


    /**
     * 退货详情
     */
    public final static String GET_RETURN_ORDER_DETAIL="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/returnGood_getReturnGoodInfo.action";



    /**
     * 换货详情
     */
    public final static String GET_CHANGE_ORDER_DETAIL ="http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/returnGood_getChangeGoodInfo.action";


    /**
     * 上传每日一荐阅读次数
     */
    public final static String USER_SAVE_YYY_COUNT = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/user_saveYYYCount.action";


    /**
     * 获取公告列表
     */
    public final static String CONSOLE_LIST = "http://" + HOST1 + PORT + "/kuaikuaidaojia/phone/user/console_list.action?pageSize=20";

    /**
     * 获取消息列表列表
     */
    public final static String URL_GET_MESSAGE_LIST = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/message_list.action";

    /**
     * 标记消息已读
     */
    public final static String SET_MESSAGE_READ = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/message_change.action";


    /**
     * 获取商家信息
     */
    public final static String GET_GOOD_SHOP = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/goodshop_get.action";


    /*****************************************************************
     * 各种申请
     ******************************************************************/
    public final  static String URL_SHENQING_KUAIDI = "http://" + HOST1 + PORT +"/kuaikuaidaojia/share/kuaidiyuan.html";

    /**
     * Like URL_SHENQING_KUAIDI above it, this names a static page under share/ ending in .html
     * rather than a phone/ .action endpoint. Whatever opens it gets a page back from the same host
     * and port as the API calls. Moving these pages to another server would therefore mean editing
     * these paths, because HOST1 and PORT apply to every address in the class together.
     */
    public final  static String URL_SHENQING_SHANGJIA = "http://" + HOST1 + PORT +"/kuaikuaidaojia/share/shangjia.html";


    /*
     * 电影列表
     */
    public final static String URL_GROUPON_MOVIE_GET_CINEMAS = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/groupon/movie_getCinemas.action";

    /*
     * 电影详情
     */
    public final static String URL_GROUPON_MOVIE_GET_DETAIL = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/groupon/movie_detail.action";

    /**
     * 积分商城二级分类列表
     */
    public final static String GET_EXCHANGE_POINT_CATEGORY_LIST ="http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchangeCategory_list.action";


    /**
     * 积分商城商品列表
     */
    public final static String GET_EXCHANGE_POINT_LIST ="http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchange_list.action";


    /**
     * 积分商城商品详情
     */
    public final static String GET_EXCHANGE_POINT_DETAIL ="http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchange_get.action";

    /**
     * 提交积分兑换订单
     */
    public final static String SUBMIT_EXCHANGE_ORDER ="http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchangeOrder_submit.action";

    /**
     * 提交积分兑换订单评论
     */
    public final static String SUBMIT_EXCHANGE_COMMENT ="http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchangeComment_save.action";

    /**
     * 获取积分兑换订单评论
     */
    public final static String GET_EXCHANGE_COMMENT_LIST ="http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchangeComment_list.action";

    /**
     * 获取积分兑换订单详情
     */
    public final static String GET_MY_EXCHANGE_DETAIL ="http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchangeOrder_get.action";

    /**
     * 获取根据标签过滤的外卖商品列表
     */
    public final static String GET_WAIMAI_NEW_GOODS_LIST = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/foodshopfood_newFoodList.action";

    /**
     * 获取外卖搜索商品列表
     */
    public final static String GET_WAIMAI_SEARCH_GOODS_LIST = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/foodshopfood_getFoodList.action";

    /**
     * 获取我的积分商城兑换列表
     */
    public final static String GET_MY_EXCHANGE_LIST = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchangeOrder_list.action";


    /**
     * 确认取货或者收货
     */
    public final static String CHANGE_EXCHNAGE_ORDER_STATUS = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/exchangeOrder_fetch.action";


    /**
     * 快捷登录
     */
    public final static String USER_QUICK_LOGIN = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/user/user_shortLogin.action";


    /**
     * 保存消息
     */
    public final static String SEND_MESSAGE = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/consult_save.action";

    /**
     * 获取消息详情
     */
    public final static String GET_MESSAGE_DETAIL = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/consult_get.action";

    /**
     * 获取用户聊天列表
     */
    public final static String GET_USER_CHAT__LIST = "http://" + HOST1 + PORT +"/kuaikuaidaojia/phone/consult_list.action";

}
