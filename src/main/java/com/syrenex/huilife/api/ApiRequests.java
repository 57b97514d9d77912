/*
 * Maps each app feature onto one backend endpoint through the ApiClient singleton, so callers
 * supply only arguments and a callback. Requests to ".h" paths go through postEncrypted,
 * postEncryptedPage or postEncryptedPaged and report to a ResultCallback. Wallet ".do" paths go
 * through postPayment, report to a WalletCallback and let its checked crypto exceptions reach the
 * caller. Methods build request beans and take the user's identity from AccountHelper: getUuid and
 * getAreaUuid on the app side, and getAccount as platformUser on the wallet side. No method
 * returns a value or keeps state, so results arrive only through the callbacks.
 */
package com.syrenex.huilife.api;

import android.content.Context;
import android.text.TextUtils;

import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.request.BroadbandOrderRequestBean;
import com.syrenex.huilife.bean.request.BroadbandOtherOrderRequestBean;
import com.syrenex.huilife.bean.request.ChangePayPasswordBean;
import com.syrenex.huilife.bean.request.CheckIdentifyCodeRequestBean;
import com.syrenex.huilife.bean.request.CommonWalletListEncryptRequestBean;
import com.syrenex.huilife.bean.request.CustomerRequestBean;
import com.syrenex.huilife.bean.request.DeliveryAddressRequestBean;
import com.syrenex.huilife.bean.request.GoodsListRequestBean;
import com.syrenex.huilife.bean.request.NeighboursApplyRequestBean;
import com.syrenex.huilife.bean.request.NeighboursRequestBean;
import com.syrenex.huilife.bean.request.OrderInformationRequestBean;
import com.syrenex.huilife.bean.request.PayOrderRequestBean;
import com.syrenex.huilife.bean.request.PublishNeighboursRequestBean;
import com.syrenex.huilife.bean.request.ResetPayPasswordRequestBean;
import com.syrenex.huilife.bean.request.SendIdentifyCodeBean;
import com.syrenex.huilife.bean.request.SetPayPasswordBean;
import com.syrenex.huilife.bean.request.VerifyOldPayPasswordRequestBean;
import com.syrenex.huilife.bean.request.WalletAccountInfoRequestBean;
import com.syrenex.huilife.bean.request.WalletPayRequestBean;
import com.syrenex.huilife.bean.request.WeixinPayRequestBean;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.utils.ApiClient;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * All members are static and the class has no fields, so nothing needs to be created or
 * initialized before calling any method.
 */
public class ApiRequests {

    /**
     * 广告
     *
     * @param context
     * @param adPosition
     * @param resultCallback
     */
    public static void queryAd(Context context, int adPosition, ResultCallback resultCallback) {
        // Only positions 0 and 1 map to a fixed area id; any other position leaves areauuid null,
        // and that null is posted as the body.
        String areauuid = null;
        switch (adPosition) {
            case 0:
                areauuid = "fad4f61a-411b-11e7-9e36-00163e0003bd";
                break;
            case 1:
                areauuid = "d96a5a68-411b-11e7-9e36-00163e0003bd";
                break;
        }
        // Always asks for page 1 with a page size of 5, so a caller gets at most the first five
        // ads for the chosen position and cannot page further through this method.
        ApiClient.getInstance().postEncryptedPaged("xycad/query.h", context, areauuid, 1, 5, resultCallback);
    }

    /**
     * 注册
     */
    public static void registerCustomer(Context context, CustomerRequestBean customer, ResultCallback resultCallback) {
        // Both password fields are overwritten in the caller's bean with their encryptDes output,
        // so this call changes the bean; passing the same bean again would encrypt values that are
        // already encrypted.
        ApiClient apiClient = ApiClient.getInstance();
        customer.setRepassword(apiClient.encryptDes(customer.getRepassword()));
        customer.setPassword(apiClient.encryptDes(customer.getPassword()));
        // Posting happens only after both fields are replaced, so the request carries the
        // encrypted forms of password and repassword, never the values the caller put in.
        apiClient.postEncrypted("customer/register.h", context, customer, resultCallback);
    }

    /**
     * 登录
     */
    public static void loginCustomer(Context context, String mobilePhone, String password, ResultCallback resultCallback) {
        ApiClient apiClient = ApiClient.getInstance();
        // A fresh bean is built, so only the mobile number and the encrypted password are set and
        // every other field keeps its default.
        CustomerRequestBean customer = new CustomerRequestBean();
        customer.setPassword(apiClient.encryptDes(password));
        customer.setMobilePhone(mobilePhone);
        apiClient.postEncrypted("customer/login.h", context, customer, resultCallback);
    }

    /**
     * 常规修改
     */
    public static void updateCustomer(Context context, User customer, ResultCallback resultCallback) {
        // The User object is posted as given; unlike registration and password changes, no field
        // goes through encryptDes here.
        ApiClient.getInstance().postEncrypted("customer/update.h", context, customer, resultCallback);
    }

    /**
     * 修改密码
     *
     * @param type 2:修改 3:重置
     */
    public static void changeCustomerPassword(Context context, CustomerRequestBean customer, int type, ResultCallback resultCallback) {
        ApiClient apiClient = ApiClient.getInstance();
        // Encrypts in place exactly like registration, so the caller's bean holds encrypted values
        // afterwards; a retry with the same bean should set the plain passwords again first.
        customer.setPassword(apiClient.encryptDes(customer.getPassword()));
        customer.setRepassword(apiClient.encryptDes(customer.getRepassword()));
        String url = null;
        // Type 2 selects the update path and type 3 the reset path, the same numbering sendSmsCode
        // uses for its matching SMS paths; any other value leaves url null, and that null is
        // handed to postEncrypted.
        switch (type) {
            case 2:
                url = "customer/updatePassword.h";
                break;
            case 3:
                url = "customer/resetPassword.h";
                break;
        }
        apiClient.postEncrypted(url, context, customer, resultCallback);
    }

    /**
     * 查找用户
     */
    public static void lookupCustomer(Context context, String mobilePhone, ResultCallback resultCallback) {
        // The bare phone string is the whole body, not a bean.
        ApiClient.getInstance().postEncrypted("customer/lookup.h", context, mobilePhone, resultCallback);
    }

    //type 1:注册 2:修改 3:重置
    public static void sendSmsCode(Context context, String mobilePhone, int type, ResultCallback resultCallback) {
        String url = null;
        // Type 1 selects sms/dxzc, 2 sms/dxxgmm and 3 sms/dxczmm, so a password flow can pass one
        // type value to both this method and changeCustomerPassword; any other value leaves url
        // null.
        switch (type) {
            case 1:
                url = "sms/dxzc/send.h";
                break;
            case 2:
                url = "sms/dxxgmm/send.h";
                break;
            case 3:
                url = "sms/dxczmm/send.h";
                break;
        }
        ApiClient.getInstance().postEncrypted(url, context, mobilePhone, resultCallback);
    }


    /**
     * 添加收货地址
     *
     * @param context
     * @param resultCallback
     */
    public static void addDeliveryAddress(Context context, DeliveryAddressRequestBean requestBean, ResultCallback resultCallback) {
        // Takes the caller's bean as is; adding and updating share this bean type, so only the
        // path differs between the two requests.
        ApiClient.getInstance().postEncrypted("deliveryAddress/add.h", context, requestBean, resultCallback);
    }

    /**
     * 更新收货地址
     *
     * @param context
     * @param resultCallback
     */
    public static void updateDeliveryAddress(Context context, DeliveryAddressRequestBean requestBean, ResultCallback resultCallback) {
        ApiClient.getInstance().postEncrypted("deliveryAddress/update.h", context, requestBean, resultCallback);
    }

    /**
     * 删除收货地址
     *
     * @param context
     * @param resultCallback
     */
    public static void deleteDeliveryAddress(Context context, String uuid, ResultCallback resultCallback) {
        // Only the uuid string is sent; the address itself is not needed.
        ApiClient.getInstance().postEncrypted("deliveryAddress/delete.h", context, uuid, resultCallback);
    }

    /**
     * 获取收货地址
     *
     * @param context
     * @param resultCallback
     */
    public static void listDeliveryAddresses(Context context, ResultCallback resultCallback) {
        // The constant "all" is the whole body, and the request carries no page number or page
        // size.
        ApiClient.getInstance().postEncrypted("deliveryAddress/selectList.h", context, "all", resultCallback);
    }

    /**
     * 获取字典
     * type=kdyyqy
     */
    public static void getKdyyqyDictionary(Context context, ResultCallback resultCallback) {
        // Each dictionary getter posts a fixed type string as the body to its own dictionary path,
        // and none of them takes user input.
        ApiClient.getInstance().postEncrypted("dictionary/kdyyqy/getData.h", context, "kdyyqy", resultCallback);
    }

    // type kdyw
    public static void getKdywDictionary(Context context, ResultCallback resultCallback) {
        ApiClient.getInstance().postEncrypted("dictionary/kdyw/getData.h", context, "kdyw", resultCallback);
    }

    /**
     * 获取字典 bzryxzj
     * type=kdyys
     */
    public static void getBzryxzjDictionary(Context context, ResultCallback resultCallback) {
        ApiClient.getInstance().postEncrypted("dictionary/bzryxzj/getData.h", context, "kdyys", resultCallback);
    }

    /**
     * 获取字典
     * type=kdyys
     */
    public static void getKdyysDictionary(Context context, ResultCallback resultCallback) {
        ApiClient.getInstance().postEncrypted("dictionary/kdyys/getData.h", context, "kdyys", resultCallback);
    }

    /**
     * 查询宽带
     */
    public static void selectBroadband(Context context, String bid, ResultCallback resultCallback) {
        // bid is sent as the bare body.
        ApiClient.getInstance().postEncrypted("broadband/select.h", context, bid, resultCallback);
    }

    public static void createOtherBroadband(Context context, BroadbandOtherOrderRequestBean requestBean, ResultCallback resultCallback) {
        // Posts the caller's bean unchanged to broadband/createOther.h, a different path from
        // createBroadbandOrder.
        ApiClient.getInstance().postEncrypted("broadband/createOther.h", context, requestBean, resultCallback);
    }

    public static void createBroadbandOrder(Context context, BroadbandOrderRequestBean requestBean, ResultCallback resultCallback) {
        // Shares order/create.h with createGoodsOrder; the two requests differ only in the bean
        // sent, a BroadbandOrderRequestBean here and an OrderInformationRequestBean with type 1
        // there.
        ApiClient.getInstance().postEncrypted("order/create.h", context, requestBean, resultCallback);
    }

    /**
     * 订单查询
     *
     * @param type 1:到手 2:快递
     */
    public static void queryOrders(Context context, int type, Integer pageNo, ResultCallback resultCallback) {
        String otype = null;
        // Type 1 sends the code DS and type 2 sends KD, matching the getDSOrder and getKDOrder
        // paths used for single orders; any other value sends a null code. Example:
        // queryOrders(ctx, 2, 3, cb) posts KD for page 3.
        switch (type) {
            case 1:
                otype = "DS";
                break;
            case 2:
                otype = "KD";
                break;
        }
        // postEncryptedPage takes only a page number, unlike postEncryptedPaged, so the page size
        // for this list is whatever ApiClient applies.
        ApiClient.getInstance().postEncryptedPage("order/query.h", context, otype, pageNo, resultCallback);
    }

    /**
     * 快递订单查询
     *
     * @param context
     * @param ordernum
     * @param resultCallback
     */
    public static void getKdOrder(Context context, String ordernum, ResultCallback resultCallback) {
        // Express orders are looked up by order number, whereas getDsOrder and getOtherBroadband
        // look up by uuid.
        ApiClient.getInstance().postEncrypted("order/getKDOrder.h", context, ordernum, resultCallback);
    }

    /**
     * 宽带订单
     *
     * @param context
     * @param uuid
     * @param resultCallback
     */
    public static void getOtherBroadband(Context context, String uuid, ResultCallback resultCallback) {
        ApiClient.getInstance().postEncrypted("broadband/getOther.h", context, uuid, resultCallback);
    }

    /**
     * 到手订单查询
     *
     * @param context
     * @param uuid
     * @param resultCallback
     */
    public static void getDsOrder(Context context, String uuid, ResultCallback resultCallback) {
        ApiClient.getInstance().postEncrypted("order/getDSOrder.h", context, uuid, resultCallback);
    }

    /**
     * 取消订单
     *
     * @param context
     * @param uuid
     * @param resultCallback
     */
    public static void cancelOrder(Context context, String uuid, ResultCallback resultCallback) {
        // Uses the same path and body shape as cancelGoodsOrder, so the two methods send identical
        // requests for the same uuid.
        ApiClient.getInstance().postEncrypted("order/cancel.h", context, uuid, resultCallback);
    }

    /**
     * 用户任务积分统计
     *
     * @param context
     * @param resultCallback
     */
    public static void getScoreTotal(Context context, ResultCallback resultCallback) {
        // The body is a fixed string, and no user id is put into it.
        ApiClient.getInstance().postEncrypted("score/getTotal.h", context, "total", resultCallback);
    }


    /**
     * 查询当前用户积分任务list
     *
     * @param context
     * @param resultCallback
     */
    public static void selectScoreTaskList(Context context, ResultCallback resultCallback) {
        // Like getScoreTotal, the body is a fixed marker string with no user id or paging.
        ApiClient.getInstance().postEncrypted("score/selectTaskList.h", context, "taskList", resultCallback);
    }

    /**
     * 获取当前用户积分领取关联数据列表
     *
     * @param context
     * @param pageNo
     * @param resultCallback
     */
    public static void selectScoreOperationList(Context context, Integer pageNo, ResultCallback resultCallback) {
        // Sends the fixed body operationList with the page number; selectLevelOperationList sends
        // the same body to the level path.
        ApiClient.getInstance().postEncryptedPage("score/selectOperationList.h", context, "operationList", pageNo, resultCallback);
    }

    /**
     * 领取积分
     *
     * @param context
     * @param uuid
     * @param resultCallback
     */
    public static void gainScore(Context context, String uuid, ResultCallback resultCallback) {
        // The caller's uuid is the body; nothing here stops the same uuid from being posted again.
        ApiClient.getInstance().postEncrypted("score/gain.h", context, uuid, resultCallback);
    }

    /**
     * 查看心跳
     *
     * @param context
     * @param resultCallback
     */
    public static void viewHeartbeat(Context context, ResultCallback resultCallback) {
        // The fixed string heartbeat is the whole body.
        ApiClient.getInstance().postEncrypted("heartbeat/view.h", context, "heartbeat", resultCallback);
    }

    /**
     * 获取用户等级信息
     *
     * @param context
     * @param resultCallback
     */
    public static void getLevelInfo(Context context, ResultCallback resultCallback) {
        // The fixed string info is the whole body; no user id is added here.
        ApiClient.getInstance().postEncrypted("level/getInfo.h", context, "info", resultCallback);
    }

    /**
     * 兑换积分
     *
     * @param context
     * @param exv
     * @param resultCallback
     */
    public static void exchangeScore(Context context, String exv, ResultCallback resultCallback) {
        // exv is sent as the bare body, with no parsing or range check here.
        ApiClient.getInstance().postEncrypted("score/exchange.h", context, exv, resultCallback);
    }

    /**
     * 获取当前用户等级任务数据列表
     *
     * @param context
     * @param pageNo
     * @param resultCallback
     */
    public static void selectLevelOperationList(Context context, Integer pageNo, ResultCallback resultCallback) {
        // Same body and paging as selectScoreOperationList, but posted to the level path.
        ApiClient.getInstance().postEncryptedPage("level/selectOperationList.h", context, "operationList", pageNo, resultCallback);
    }

    /**
     * 获取用户优惠券信息
     *
     * @param context
     * @param resultCallback
     */
    public static void getUserCoupons(Context context, ResultCallback resultCallback) {
        // Unlike the other goods calls, the body is the logged-in user's uuid, read from
        // AccountHelper at call time rather than passed in by the caller.
        ApiClient.getInstance().postEncrypted("goods/getUserCoupon.h", context, AccountHelper.getUuid(), resultCallback);
    }

    /**
     * 获取邻聚标签分类
     *
     * @param context
     * @param resultCallback
     */
    public static void selectNeighborhoodTags(Context context, ResultCallback resultCallback) {
        // An empty string is the whole body, so no user or area is sent with this request.
        ApiClient.getInstance().postEncrypted("neighborhood/selectTag.h", context, "", resultCallback);
    }

    /**
     * 根据区域和分类获取相应的邻聚列表信息
     *
     * @param context
     * @param pageNo
     * @param resultCallback
     */
    public static void queryNeighborhood(Context context, int pageNo, int pageSize, String tagId, String nType, ResultCallback resultCallback) {
        // userid and areaid come from AccountHelper, so the request always carries the current
        // user and area; tagId and nType pass through unchanged, even when null.
        NeighboursRequestBean neighboursRequestBean = new NeighboursRequestBean();
        neighboursRequestBean.userid = AccountHelper.getUuid();
        neighboursRequestBean.areaid = AccountHelper.getAreaUuid();
        neighboursRequestBean.tagid = tagId;
        neighboursRequestBean.ntype = nType;
        // Uses postEncryptedPaged with the caller's page size, unlike queryOrders, which passes
        // only a page number.
        ApiClient.getInstance().postEncryptedPaged("neighborhood/query.h", context, neighboursRequestBean, pageNo, pageSize, resultCallback);
    }

    /**
     * 发布详情
     *
     * @param context
     * @param resultCallback
     */
    public static void releaseNeighborhoodInfo(Context context, String title, String startTime, String endTime, String address, String count, String tagId, String content, int isAllAreaAuth, ResultCallback resultCallback) {
        PublishNeighboursRequestBean publishNeighboursRequestBean = new PublishNeighboursRequestBean();
        // User and area ids come from AccountHelper, and every other field comes from the
        // arguments.
        publishNeighboursRequestBean.userid = AccountHelper.getUuid();
        publishNeighboursRequestBean.areaUuid = AccountHelper.getAreaUuid();
        publishNeighboursRequestBean.title = title;
        publishNeighboursRequestBean.startTime = startTime;
        publishNeighboursRequestBean.endTime = endTime;
        // A null or empty address is skipped, leaving the bean's address at its default instead of
        // sending an empty string.
        if (!TextUtils.isEmpty(address)) {
            publishNeighboursRequestBean.address = address;
        }
        publishNeighboursRequestBean.count = count;
        publishNeighboursRequestBean.tagid = tagId;
        publishNeighboursRequestBean.content = content;
        // Every new post is sent with status "0", and callers cannot choose another status through
        // this method.
        publishNeighboursRequestBean.status = "0";
        // The int flag is sent as decimal text; for example, isAllAreaAuth 1 becomes "1" and 0
        // becomes "0".
        publishNeighboursRequestBean.scope = String.valueOf(isAllAreaAuth);
        ApiClient.getInstance().postEncrypted("neighborhood/releaseInfo.h", context, publishNeighboursRequestBean, resultCallback);
    }

    /**
     * 邻聚点击报名
     *
     * @param context
     * @param nid
     * @param count
     * @param resultCallback
     */
    public static void applyNeighborhood(Context context, String nid, String count, ResultCallback resultCallback) {
        // Builds the apply request from the current user's uuid, the neighborhood id nid and the
        // count string, with no check on count here.
        NeighboursApplyRequestBean neighboursApplyRequestBean = new NeighboursApplyRequestBean();
        neighboursApplyRequestBean.userid = AccountHelper.getUuid();
        neighboursApplyRequestBean.nid = nid;
        neighboursApplyRequestBean.count = count;
        ApiClient.getInstance().postEncrypted("neighborhood/apply.h", context, neighboursApplyRequestBean, resultCallback);
    }

    /**
     * 取消邻聚报名
     */
    public static void cancelNeighborhoodApply(Context context, String uuid, ResultCallback resultCallback) {
        // Only the uuid passed in is sent; unlike applyNeighborhood, no user id is added.
        ApiClient.getInstance().postEncrypted("neighborhood/cancelApply.h", context, uuid, resultCallback);
    }

    /**
     * 商品分类
     *
     * @param context
     * @param resultCallback
     */
    public static void queryGoodsTags(Context context, ResultCallback resultCallback) {
        // An empty string is the whole body, as with selectNeighborhoodTags.
        ApiClient.getInstance().postEncrypted("goods/querytags.h", context, "", resultCallback);
    }

    /**
     * 根据商品种类分类获取商品列表
     *
     * @param context
     * @param tagId
     * @param gType
     * @param pageNo
     * @param resultCallback
     */
    public static void queryGoods(Context context, String tagId, String gType, int pageNo, int pageSize, ResultCallback resultCallback) {
        // Only the tag and the goods type go into the bean; the page number and page size go to
        // postEncryptedPaged as separate arguments.
        GoodsListRequestBean goodsListRequestBean = new GoodsListRequestBean();
        goodsListRequestBean.tagid = tagId;
        goodsListRequestBean.gtype = gType;
        ApiClient.getInstance().postEncryptedPaged("goods/query.h", context, goodsListRequestBean, pageNo, pageSize, resultCallback);
    }

    /**
     * 获取商品详情
     */
    public static void getGoodsInfo(Context context, String uuid, ResultCallback resultCallback) {
        // The goods uuid is sent as the bare body.
        ApiClient.getInstance().postEncrypted("goods/info.h", context, uuid, resultCallback);
    }

    /**
     * 商品下单
     *
     * @param goods
     * @param buyType 购买方式
     */
    public static void createGoodsOrder(Context context, List<OrderInformationRequestBean.Goods> goods, String deliveryAddressUuid, int buyType, ResultCallback resultCallback) {
        OrderInformationRequestBean orderInfo = new OrderInformationRequestBean();
        // The type field is always 1 for goods orders built here, and the other fields come
        // straight from the arguments.
        orderInfo.type = 1;
        // The caller's list is stored by reference, not copied.
        orderInfo.goods = goods;
        orderInfo.deliveryAddressId = deliveryAddressUuid;
        orderInfo.buyType = buyType;
        ApiClient.getInstance().postEncrypted("order/create.h", context, orderInfo, resultCallback);
    }

    /**
     * 取消商品订单
     *
     * @param context
     * @param uuid
     * @param resultCallback
     */
    public static void cancelGoodsOrder(Context context, String uuid, ResultCallback resultCallback) {
        // Same path and body as cancelOrder.
        ApiClient.getInstance().postEncrypted("order/cancel.h", context, uuid, resultCallback);
    }

    /**
     * 查询消息
     *
     * @param context
     * @param resultCallback
     */
    public static void queryMessages(Context context, ResultCallback resultCallback) {
        // The current area uuid is the only body, so no user id is sent with this request.
        ApiClient.getInstance().postEncrypted("message/query.h", context, AccountHelper.getAreaUuid(), resultCallback);
    }

    /**
     * 用户账户信息查询
     *
     * @param context
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void queryAccountInfo(Context context, WalletCallback callback) throws
            UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Wallet requests identify the user by AccountHelper.getAccount as platformUser, not by
        // the uuid used on the ".h" side; any declared crypto exception from postPayment
        // propagates to the caller, who has to handle it.
        WalletAccountInfoRequestBean bean = new WalletAccountInfoRequestBean();
        bean.platformUser = AccountHelper.getAccount();
        ApiClient.getInstance().postPayment("accountInfo/queryAccountInfo.do", context, bean, callback);
    }

    /**
     * 检查支付密码接口
     *
     * @param context
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void checkPayPassword(Context context, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Sends the same bean type and field as queryAccountInfo; only the path differs.
        WalletAccountInfoRequestBean bean = new WalletAccountInfoRequestBean();
        bean.platformUser = AccountHelper.getAccount();
        ApiClient.getInstance().postPayment("accountInfo/checkPayPassword.do", context, bean, callback);
    }

    /**
     * 首次设置账户支付密码接口
     *
     * @param context
     * @param newPayPassword
     * @param confirmPayPassword
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void setUpPayPassword(Context context, String newPayPassword, String confirmPayPassword, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SetPayPasswordBean bean = new SetPayPasswordBean();
        bean.platformUser = AccountHelper.getAccount();
        // The new and confirm passwords are sent as given and are not compared with each other
        // here.
        bean.newPayPassword = newPayPassword;
        bean.confirmPayPassword = confirmPayPassword;
        ApiClient.getInstance().postPayment("accountInfo/accountByPasswordSetUp.do", context, bean, callback);
    }

    /**
     * 账户支付密码修改接口
     *
     * @param context
     * @param payPassword
     * @param newPayPassword
     * @param confirmPayPassword
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void changePayPassword(Context context, String payPassword, String newPayPassword, String confirmPayPassword, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ChangePayPasswordBean bean = new ChangePayPasswordBean();
        // The current password and the new pair all go out in one request; this method does not
        // call verifyOldPayPassword first.
        bean.platformUser = AccountHelper.getAccount();
        bean.payPassword = payPassword;
        bean.newPayPassword = newPayPassword;
        bean.confirmPayPassword = confirmPayPassword;
        ApiClient.getInstance().postPayment("accountInfo/accountByPasswordUpdate.do", context, bean, callback);
    }

    /**
     * 发送短信验证码接口
     *
     * @param context
     * @param mobile
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void sendVerifyCode(Context context, String mobile, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SendIdentifyCodeBean bean = new SendIdentifyCodeBean();
        // The mobile number travels in the bean together with platformUser, not as a bare body as
        // in the ".h" sendSmsCode.
        bean.platformUser = AccountHelper.getAccount();
        bean.mobile = mobile;
        ApiClient.getInstance().postPayment("sendMessage/sendVerifyCode.do", context, bean, callback);
    }

    /**
     * 验证短信验证码接口
     *
     * @param context
     * @param mobile
     * @param verifyCode
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void checkVerifyCode(Context context, String mobile, String verifyCode, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        CheckIdentifyCodeRequestBean bean = new CheckIdentifyCodeRequestBean();
        // Pairs the account, mobile and entered code in one bean; the outcome arrives only through
        // the WalletCallback.
        bean.platformUser = AccountHelper.getAccount();
        bean.mobile = mobile;
        bean.verifyCode = verifyCode;
        ApiClient.getInstance().postPayment("sendMessage/checkVerifyCode.do", context, bean, callback);
    }

    /**
     * 重置密码接口
     *
     * @param context
     * @param mobile
     * @param newPayPassword
     * @param confirmPayPassword
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void resetPayPassword(Context context, String mobile, String operationCode, String newPayPassword, String confirmPayPassword, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ResetPayPasswordRequestBean bean = new ResetPayPasswordRequestBean();
        // operationCode is passed through unchanged with the new and confirm passwords; nothing
        // here checks it or compares the two passwords.
        bean.platformUser = AccountHelper.getAccount();
        bean.mobile = mobile;
        bean.operationCode = operationCode;
        bean.newPayPassword = newPayPassword;
        bean.confirmPayPassword = confirmPayPassword;
        ApiClient.getInstance().postPayment("accountInfo/accountByPasswordReset.do", context, bean, callback);
    }

    /**
     * 交易记录分页查询接口
     *
     * @param context
     * @param pageNum
     * @param pageSize
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void queryTradeInfoByPage(Context context, int pageNum, int pageSize, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        CommonWalletListEncryptRequestBean bean = new CommonWalletListEncryptRequestBean();
        // Paging goes inside the bean as pageNum and pageSize, unlike the ".h" lists, where
        // ApiClient receives the page values as arguments; for example, pageNum 2 and pageSize 20
        // are set as those two bean fields.
        bean.platformUser = AccountHelper.getAccount();
        bean.pageNum = pageNum;
        bean.pageSize = pageSize;
        ApiClient.getInstance().postPayment("trade/queryTradeInfoByPage.do", context, bean, callback);
    }

    /**
     * 校验原支付密码
     *
     * @param context
     * @param payPassword
     * @param callback
     * @throws BadPaddingException
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static void verifyOldPayPassword(Context context, String payPassword, WalletCallback callback) throws BadPaddingException, NoSuchPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
        VerifyOldPayPasswordRequestBean bean = new VerifyOldPayPasswordRequestBean();
        // The entered password is sent as given, alongside the wallet account.
        bean.platformUser = AccountHelper.getAccount();
        bean.payPassword = payPassword;
        ApiClient.getInstance().postPayment("accountInfo/verificationPayPassword.do", context, bean, callback);
    }

    /**
     * 支付
     *
     * @param context
     * @param tradePrice
     * @param consumeOrderId
     * @param payPassword
     * @param notifyUrl
     * @param callback
     */
    public static void payByWallet(Context context, String tradePrice, String consumeOrderId, String payPassword, String
            notifyUrl, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        WalletPayRequestBean bean = new WalletPayRequestBean();
        // tradePrice is passed on as the caller's string, with no parsing or formatting here.
        bean.platformUser = AccountHelper.getAccount();
        bean.tradePrice = tradePrice;
        bean.consumeOrderId = consumeOrderId;
        // paymentMode is always "00" for payments made through this method.
        bean.paymentMode = "00";
        bean.payPassword = payPassword;
        bean.notifyUrl = notifyUrl;
        ApiClient.getInstance().postPayment("/trade/tradeByPayment.do", context, bean, callback);
    }

    /**
     * 微信支付
     *
     * @param context
     * @param consumeOrderId
     * @param paymentPrice
     * @param productDescribe
     * @param operationType
     * @param payPassword
     * @param notifyUrl
     * @param callback
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */

    public static void payByWeixin(Context context, String consumeOrderId, String paymentPrice, String productDescribe, String operationType, String payPassword, String notifyUrl, WalletCallback callback) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        WeixinPayRequestBean bean = new WeixinPayRequestBean();
        // consumeOrderId, productDescribe and payPassword are set only when non-empty, so null or
        // empty values leave those fields at their defaults; paymentPrice, operationType and
        // notifyUrl are always assigned, even when null.
        bean.platformUser = AccountHelper.getAccount();
        if (!TextUtils.isEmpty(consumeOrderId)) {
            bean.consumeOrderId = consumeOrderId;
        }
        bean.paymentPrice = paymentPrice;
        if (!TextUtils.isEmpty(productDescribe)) {
            bean.productDescribe = productDescribe;
        }
        bean.operationType = operationType;
        if (!TextUtils.isEmpty(payPassword)) {
            bean.payPassword = payPassword;
        }

        bean.notifyUrl = notifyUrl;
        ApiClient.getInstance().postPayment("/wxPayment/advanceWxPay.do", context, bean, callback);
    }

    /**
     * 获取支付方式列表
     *
     * @param context
     * @param callback
     */
    public static void getPaymentModes(Context context, ResultCallback callback) {
        // Fetches the zffs dictionary on the ".h" channel with a ResultCallback, so unlike the
        // wallet calls it declares no crypto exceptions.
        ApiClient.getInstance().postEncrypted("/dictionary/zffs/getData.h", context, "zffs", callback);
    }

    /**
     * 订单支付接口
     *
     * @param context
     * @param orderId
     * @param payCode
     * @param callback
     */
    public static void payOrder(Context context, String orderId, String payCode, ResultCallback callback) {
        // The order's uuid and the chosen payCode form the body; payCode is sent as given.
        PayOrderRequestBean bean = new PayOrderRequestBean();
        bean.uuid = orderId;
        bean.payCode = payCode;
        ApiClient.getInstance().postEncrypted("/order/pay.h", context, bean, callback);
    }
}
