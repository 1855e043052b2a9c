/*
 * Sends requests to one SOAP web service operation, getMessInfo, and turns each reply into a bean,
 * a list or a string. Each request method fills a three-key map (a method code, the pipe-joined
 * params, and md5str) and hands it to request2Object. When signed, the params are Base64-encoded
 * and md5str is an EctripMd5 digest of those params plus EncryptUtil.MD5KEY. Most replies are
 * unwrapped by getResponse, which reads getMessInfoReturn and Base64-decodes its data field when
 * the signed field matches the same kind of digest. The int tag given with a request picks a case
 * in parseSoapObject(Object, int) that parses XML, fastjson or Gson. The Class-based path parses
 * with Gson on a worker thread and posts the outcome to a Handler on the calling thread.
 */
package com.lansanix.yilvbao.app.net;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansanix.yilvbao.app.bean.CanUseCardList;
import com.lansanix.yilvbao.app.bean.CheckIsRealName;
import com.lansanix.yilvbao.app.bean.FindPwdCodeBean;
import com.lansanix.yilvbao.app.bean.FindPwdResultBean;
import com.lansanix.yilvbao.app.bean.HotalSubmitResult;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.bean.IdTypeBean;
import com.lansanix.yilvbao.app.bean.IdcardTypeBean;
import com.lansanix.yilvbao.app.bean.IndexCarouselListBean;
import com.lansanix.yilvbao.app.bean.ModifyConcactBean;
import com.lansanix.yilvbao.app.bean.MyBankBean;
import com.lansanix.yilvbao.app.bean.NoticeBean;
import com.lansanix.yilvbao.app.bean.OnlyStrBean;
import com.lansanix.yilvbao.app.bean.OrderDetailBean;
import com.lansanix.yilvbao.app.bean.OrderDetailBean1;
import com.lansanix.yilvbao.app.bean.OrderListBean;
import com.lansanix.yilvbao.app.bean.RoomBean;
import com.lansanix.yilvbao.app.bean.SpecailDetailBean;
import com.lansanix.yilvbao.app.bean.SpecailProvidBean;
import com.lansanix.yilvbao.app.bean.SubmitSpecailResultBean;
import com.lansanix.yilvbao.app.bean.SubmitTravelCardOrder;
import com.lansanix.yilvbao.app.bean.SumitResultBean;
import com.lansanix.yilvbao.app.bean.TicketDetialBean;
import com.lansanix.yilvbao.app.bean.TicketListBean;
import com.lansanix.yilvbao.app.bean.TicketListJsonBean;
import com.lansanix.yilvbao.app.bean.TravelCardBean;
import com.lansanix.yilvbao.app.bean.TravelCardHasListBean;
import com.lansanix.yilvbao.app.bean.TravelCardInfoBean;
import com.lansanix.yilvbao.app.bean.TravelCardInfoTicketBean;
import com.lansanix.yilvbao.app.bean.TravelCardTicketListBean;
import com.lansanix.yilvbao.app.bean.TravelOrderInfoBean;
import com.lansanix.yilvbao.app.bean.UnpayOrderBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.bean.UserInfoIdBean;
import com.lansanix.yilvbao.app.bean.UserRealInfo;
import com.lansanix.yilvbao.app.bean.VericationCodeBean;
import com.lansanix.yilvbao.app.bean.VersionUpdateBean;
import com.lansanix.yilvbao.app.bean.WChatBean;
import com.lansanix.yilvbao.app.bean.ZforidBean;
import com.lansanix.yilvbao.app.bean.ZhiFuBaoBean;
import com.lansanix.yilvbao.app.simcpux.MD5Helper;
import com.lansanix.yilvbao.app.utils.Base64;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.EncryptUtil;
import com.lansanix.yilvbao.app.utils.parser.Parser;
import com.miriria.log.LogUtil;
import com.miriria.threadpool.webservice.ResponseBean;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.miriria.threadpool.webservice.WebServiceHelperCore;
import com.miriria.xml.XmlUtil;
import com.miriria.xml.XmlUtilData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The type parameter T types only the MyWebServiceCallBack and the cast result on the Class-based
 * path. The int-tag path works with Object throughout. getInstance returns the raw type, so
 * callers who use T do so unchecked.
 */
public class WebserviceHelper<T> extends WebServiceHelperCore {
    /**
     * Shared instance created on the first getInstance call. The implicit constructor of this
     * public class is public, so other code can still create separate instances with new.
     */
    private static WebserviceHelper help;
    /**
     * Log tag for the LogUtil.i calls in the int-tag parser.
     */
    private String TAG = "WebserviceHelper";
    /**
     * Used only by parseSoapObject(Object, Class). The int-tag parser builds a fresh Gson on every
     * call instead.
     */
    private Gson mGson = new Gson();

    /**
     * Tags passed to the inherited request2Object overload and matched in parseSoapObject(Object,
     * int). Every value must stay distinct, because Java rejects duplicate case labels. A tag with
     * no case reaches default, which returns the reply object unchanged.
     */
    private static final int TICKET_LIST_TAG = 1;
    private static final int TICKET_DETAIL = 2;
    private static final int FORGOT_PWD = 3;
    private static final int LOGIN_TAG = 4;
    private static final int ID_TYPE_TAG = 5;
    private static final int VERICATION_CODE = 6;
    private static final int REGIST_TAG = 7;
    private static final int FIND_PWD_CODE = 8;
    private static final int SUMITORD = 9;
    private static final int MODIFY_TAG = 10;
    private static final int ORID_LIST = 11;
    private static final int ORDER_DETAIL = 12;
    private static final int MODIFY_CONCACT = 13;
    private static final int MODIFY_DATE = 14;
    private static final int REFUND_TAG = 15;
    private static final int MY_ORDER_LIST = 16;
    private static final int ORDER_NOTICE = 17;
    private static final int VERSION_UPDATE = 18;
    private static final int ZHIFUBAO_PAY = 19;
    private static final int START_PHO = 20;
    /**
     * Public, unlike the neighbouring tags, so code outside this class can refer to the hotel-list
     * tag value.
     */
    public static final int HOTAL = 21;
    private static final int ROOM = 22;
    private static final int UNPAY_TICKET_LIST = 23;
    private static final int GET_PAY_DATA = 24;
    private static final int SPECAIL = 25;
    private static final int SPECAIL_DETAIL = 26;
    private static final int IDCARDTYPE = 27;
    private static final int SUBMIT_HOTAL = 28;
    private static final int SUBMIT_SPECAIL = 29;
    private static final int ORDER_DETAIL1 = 30;
    private static final int WECHAT_PAY = 31;
    private static final int WECHAT_ORDER = 32;
    private static final int PAY_ID = 33;
    /**
     * This value equals the method code that FindForgotPwd sends, "59". Most tags below 100 do not
     * match their codes: LOGIN_TAG is 4, while login sends "02".
     */
    private static final int FIND_FORGOT_PWD = 59;
    /**
     * No case in parseSoapObject(Object, int) handles this tag, so a reply carrying it comes back
     * as the original SoapObject.
     */
    public static final int TRAVEL_CARD_LIST_2_1 = 365;

    /**
     * From here on, most tags equal the method code their request sends, for example 352, 353 and
     * 356. The exception is getHasTravelCardList, which sends "307" with tag 313. Read the pairing
     * from each method rather than assuming it.
     */
    public static final int GET_TRAVEL_CARD_TO_RENEW = 308;        //选择续期
    public static final int GET_HAS_TRAVEL_CARD_LIST = 313;     //已有旅游卡列表
    /**
     * Like TRAVEL_CARD_LIST_2_1, this tag has no parser case and falls to default if it is used.
     */
    public static final int GET_OVERDUE_TRAVEL_CARD_LIST = 312;     //已过期的旅游卡列表
    private static final int GET_TRAVEL_CARD_ORDER_INFO = 311;     //已绑定的旅游卡订单信息
    public static final int BIND_HISTORY_CARD = 306;     //绑定历史旅游卡
    private static final int GET_CAN_BIND_HISTORY_CARD_LIST = 310;     //可以绑定的历史旅游卡列表
    private static final int CHECK_USER_IS_REAL = 309;   //获取用户账号实名信息
    private static final int SUBMIT_TRAVEL_CARD_ORDER = 354;   //提交支付未支付旅游卡订单
    private static final int GET_TRAVEL_CARD_INFO_TICKET_LIST = 353;   //用户持有的旅游卡票列表
    private static final int GET_TRAVEL_CARD_LIST = 352;    //可以绑定的历史旅游卡列表
    private static final int GET_CAN_USE_CARD_LIST = 355;    //可直接购买的旅游卡列表

    private static final int CANCEL_TRAVEL_CARD_ORDER = 356;    //取消未支付的旅游卡订单
    private static final int GET_LEGAL_PERSON_ID = 357;     //获取用户身份证信息
    private static final int CHECK_USER_REAL_INFO = 360;    //检查用户实名信息
    private static final int GET_MY_BANK_LIST = 361;    //我的银行卡列表
    private static final int CANCEL_BIND_BANK_CARD = 359;// 取消绑定银行卡
    private static final int BIND_BANK_CARD_DATA_SUBMIT = 362; //提交绑定银行卡
    private static final int GET_BANK_CARD_INFO = 363;      //获取银行卡信息

    public static final int GET_INDEX_CAROUSEL_LIST = 400;  //获取首页轮播列表
    public static final int GET_TICKET_LIST_PAGE = 401;     //分页获取票务列表
    /**
     * The information and strategy tags, 501 to 503, have no parser case here, and neither do the
     * detail-by-id and version-check tags below. Replies tagged with any of them come back
     * unparsed.
     */
    public static final int GET_INFORMATION_INFO = 501;
    public static final int GET_INFORMATION_DETAIL_INFO = 503;
    public static final int GET_STRATEGY_INFO = 502;
    public static final int DELETE_ORDER_LIST_ITEM = 314;     //删除已完成的订单列表的子项
    public static final int GET_HOTEL_DETAIL_BY_ID = 315;   //根据酒店id获取酒店详情
    public static final int GET_TRAVEL_DETAIL_BY_ID= 316;   //根据旅游id获取旅游详情
    public static final int GET_TRAVEL_CARD_DETAIL_BY_ID = 317;   //根据畅游卡id获取畅游卡详情
    public static final int CHECK_VERSION = 318;     //check 版本
    public static final int CREATE_TRAVEL_CARD_ORDER = 303;//创建畅游卡提交旅游卡订单
    public static final int TRAVEL_CARD_BUY = 301; //获取畅游卡购买列表
    public static final int TRAVEL_CARD_INFO = 302; //获取畅游卡信息

    /**
     * None of the profile tags from here to GET_USER_INFO has a case in this class's parser, so
     * with it they reach the default branch. GET_ADDRESS_LIST does have a case.
     */
    public static final int CHANGE_USER_NICK = 376; //修改用户资料 --昵称
    public static final int CHANGE_USER_GENDER = 377; //修改用户资料 --性别
    public static final int CHANGE_USER_BIRTHDAY = 379; //修改用户资料 --生日
    public static final int CHANGE_USER_ADDRESS = 381; //修改用户资料 --居住地址
    public static final int CHANGE_HEAD_IMAGE = 382; //修改用户资料 --头像修改
    public static final int GET_USER_INFO = 383; //获取个人资料
    public static final int GET_ADDRESS_LIST = 385; //获取收货地址列表

    /**
     * Shared request map reused by most request methods. LinkedHashMap.put on a key that already
     * exists replaces the value but keeps the key's first insertion position, so the entry order
     * stays method, params, md5str. Methods that build their own LinkedHashMap leave this field
     * untouched.
     */
    private LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();

    /**
     * Copied once when the class initialises. url, nameSpace and soapAction are built from this
     * copy at that moment, so later reassignment of IpManager.Ip does not change where requests
     * go.
     */
    private static String Ip = IpManager.Ip;
    // The system property yilvbao.scheme (http for the stand-in server) replaces https.
    public static String url = System.getProperty("yilvbao.scheme", "https") + "://" + Ip + "/services/androidBook?wsdl";

    public static String nameSpace = "http://" + Ip + "/services/androidBook";

    /**
     * The namespace plus "/getMessInfo", matching the operation name that sendRequest passes.
     */
    public static String soapAction = "http://" + Ip + "/services/androidBook/getMessInfo";

    /**
     * The outer null test skips locking once the instance exists. The inner test, run under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static WebserviceHelper getInstance() {
        if (help == null) {
            synchronized (WebserviceHelper.class) {
                if (help == null) {
                    help = new WebserviceHelper();
                }
            }
        }
        return help;
    }

    /**
     * Joins the array with "|" and no trailing separator. For example, {"u1","p2","3"} becomes
     * "u1|p2|3" and a one-element array gives the element alone. A null element is appended as the
     * text "null", and a null array throws NullPointerException at arg.length.
     */
    private String builder2Str(String[] arg) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arg.length; i++) {
            builder.append(arg[i]);
            // Appends a separator after every element except the last, so n elements give n-1
            // separators and an empty array yields an empty string.
            if (i < arg.length - 1) {
                builder.append("|");
            }
        }
        return builder.toString();
    }

    /**
     * Produces the params form that signed requests send: the pipe-joined text, encoded as UTF-8
     * bytes, then passed through the project's Base64.encode.
     */
    private String builder2StrEncrypt(String[] arg) {

        String decodeParam = null;
        try {
            // UTF-8 is named explicitly so non-ASCII arguments give the same bytes on every
            // device. Java platforms must support UTF-8, so in practice the catch and the null
            // return are not reached.
            decodeParam = Base64.encode(builder2Str(arg).getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeParam;
    }


    /**
     * General entry point for the Class-based path. It always calls the operation "getMessInfo",
     * and it builds a local map, so the shared param field is not used here. The parsed result
     * arrives through webServiceCallBack on the thread that called this method.
     */
    public void sendRequest(int method, String[] arg, boolean isEncrpty, Class mClass, final MyWebServiceCallBack<T> webServiceCallBack) {

        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        // The int is converted with plain decimal text. For example, method 7 is sent as "7", not
        // the zero-padded "07" that getTicketList writes.
        param.put("method", method + "");
        if (isEncrpty) {
            // Signed branch. The digest is taken over the Base64 text followed by MD5KEY, not over
            // the raw arguments, so any change to the joining or the encoding also changes md5str.
            // calc() runs before toString(), the order used everywhere in this class.
            String map2Parma = builder2StrEncrypt(arg);
            EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
            em.calc();
            param.put("params", map2Parma);
            param.put("md5str", em.toString());
        } else {
            // Unsigned branch. The params go as plain pipe-joined text, and md5str is a single
            // space.
            param.put("params", builder2Str(arg));
            param.put("md5str", " ");
        }
        request2Object(url, nameSpace, soapAction, "getMessInfo", param, webServiceCallBack, mClass);
    }

    /**
     * Runs the SOAP call off the calling thread, then reports back on the calling thread through a
     * Handler. A SoapObject reply is parsed with parseSoapObject(Object, Class). A null reply, a
     * String reply, any other reply type and a null parse result all become failure callbacks
     * carrying text.
     */
    public void request2Object(final String url, final String nameSpace, final String soapAction,
                               final String methodName, final LinkedHashMap<String, String> properties,
                               final MyWebServiceCallBack<T> webServiceCallBack, final Class mClass) {

        // A new fixed pool of three threads is created on every call, although only one task is
        // submitted to it.
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        // This Handler binds to the Looper of the thread calling request2Object. That thread must
        // therefore have a Looper, normally the main thread, and every callback then runs on it.
        // Creating a Handler this way on a thread without a Looper throws RuntimeException.
        final Handler mHandler = new Handler() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 100 delivers the parsed object and 101 a failure text. The worker below posts
                // only these two. 102 and 103 can come only from other holders of mHandler, such
                // as WebServiceUtils.callWebService, which receives it.
                switch (msg.what) {
                    case 100:
                        webServiceCallBack.sucessCallBack(msg.obj);

                        break;
                    case 101:
                        // Failure messages always carry a non-null object here, because the worker
                        // posts either a fixed string or a reply that has already passed a null
                        // check.
                        webServiceCallBack.failureCallBack(msg.obj
                                .toString());
                        break;
                    case 102:
                        webServiceCallBack.progressCallBack();
                        break;
                    case 103:
                        webServiceCallBack.cancleCallBack();
                        break;
                    default:
                        break;
                }
            }
        };
        // Runs the blocking call on a pool thread, so the thread that owns the Handler is not held
        // while the service answers or timeOut expires.
        executorService.submit(new Runnable() {
            @Override
            public void run() {

                // timeOut comes from the inherited state. mHandler is passed along, so the call
                // can post messages to the calling thread while it runs.
                Object object = WebServiceUtils.callWebService(url, nameSpace,
                        soapAction, methodName, properties, timeOut, mHandler);

                // A null result means the call produced nothing, and it is reported with a fixed
                // failure text.
                if (object == null) {
                    LogUtil.i("错误信息：object为空");
                    mHandler.sendMessage(mHandler.obtainMessage(
                            101, "访问服务器失败！"));
                } else if (object instanceof String) {
                    // A String result is treated as an error text and passed on unchanged as the
                    // failure message. The method code is added to the log only when the map has
                    // one.
                    if (properties != null && properties.get("method") != null) {
                        LogUtil.i("错误信息：" + properties.get("method") + "," + object.toString());
                    } else {
                        LogUtil.i("错误信息：" + object.toString());
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(
                            101, object));
                } else if (object instanceof SoapObject) {
                    // Only a SoapObject is parsed. The log line includes the method code when it
                    // is available, so replies can be matched to requests.
                    if (properties != null && properties.get("method") != null) {
                        LogUtil.i("返回信息：" + properties.get("method") + "," + object.toString());
                    } else {
                        LogUtil.i("返回信息：" + object.toString());
                    }
                    // Unchecked cast. Gson builds an instance of mClass, and the code assumes that
                    // matches the T the callback expects.
                    T t = (T) parseSoapObject(object,
                            mClass);
                    // A null parse result, for example when getResponse returns null, becomes the
                    // failure text instead of a success callback carrying null.
                    if (t != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(100,
                                t));
                    } else {
                        mHandler.sendMessage(mHandler.obtainMessage(
                                101, "解析错误!"));
                    }
                } else {
                    // Any other result type is reported as failure using its toString text.
                    if (properties != null && properties.get("method") != null) {
                        LogUtil.i("错误信息：" + properties.get("method") + "," + object.toString());
                    } else {
                        LogUtil.i("错误信息：" + object.toString());
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(
                            101, object
                                    .toString()));
                }
            }
        });
        // shutdown() accepts no new tasks, but it lets the already submitted task finish. The
        // pool's threads then end, so they do not stay behind after each call.
        executorService.shutdown();
    }

    /**
     * Unwraps the reply with getResponse, logs it with the class name, then has Gson build mClass
     * from the unwrapped text. getResponse runs a second time for the parse itself. Gson returns
     * null when given a null string, and request2Object turns that into a failure message.
     */
    public Object parseSoapObject(Object object, Class mClass) {
        String jsonStr = getResponse(object);
        Log.e("E/MyAndroid", jsonStr);
        Log.e("E/MyAndroid", mClass.toString());
        return mGson.fromJson(getResponse(object), mClass);
    }

    /**
     * 车票列表
     *
     * @param methodName        接口名称
     * @param arg               参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void getTicketList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Unsigned request whose reply the TICKET_LIST_TAG case parses as XML into TicketListBean.
        param.put("method", "07");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, TICKET_LIST_TAG);

    }

    /**
     * 廉价车票列表
     *
     * @param methodName        接口名称
     * @param arg               参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void cheapTickets(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Uses the same TICKET_LIST_TAG as getTicketList, so the reply goes through the same
        // XML-to-TicketListBean case. The request, however, sends Base64 params with a digest
        // instead of plain text.
        param.put("method", "52");
        String map2Parma = builder2StrEncrypt(arg);
        param.put("params", map2Parma);
        // The digest is computed over the already encoded params plus the key. This is the same
        // scheme getResponse checks on replies: data plus key against the signed field.
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, TICKET_LIST_TAG);

    }

    /**
     * 车票详情
     *
     * @param methodName        接口名称
     * @param arg               参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void getTicketsDetail(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // When XML parsing fails, the TICKET_DETAIL case returns null rather than the original
        // reply. Callers of this method therefore see null on a bad reply.
        param.put("method", "17");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, TICKET_DETAIL);

    }

    /**
     * 忘记密码 手机号+验证码请求
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void findPwdCode(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Unsigned request. The FIND_PWD_CODE case parses the unwrapped reply with fastjson into
        // FindPwdCodeBean.
        param.put("method", "60");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, FIND_PWD_CODE);

    }

    /**
     * 修改密码的接口
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void ForgotPwd(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. The FORGOT_PWD case returns the unwrapped text itself whenever it
        // contains "error" anywhere; otherwise it returns a FindPwdResultBean.
        param.put("method", "61");
        String map2Parma = builder2StrEncrypt(arg);
        // Here the digest is computed before the params entry is written. That order does not
        // matter, because put keeps each key at its first insertion position.
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, FORGOT_PWD);

    }

    /**
     * 忘记密码 修改密码
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void FindForgotPwd(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The FIND_FORGOT_PWD case does no bean parsing, so the caller receives the unwrapped
        // reply as a String.
        param.put("method", "59");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, FIND_FORGOT_PWD);

    }

    /**
     * 用户登录（普通账号登录）
     *
     * @param methodName        接口名称
     * @param arg               参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void login(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The arguments go as plain pipe-joined text with a single-space md5str. The LOGIN_TAG
        // case parses the XML reply into UserBean.
        param.put("method", "02");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, LOGIN_TAG);

    }

    /**
     * 获取证件类型接口
     *
     * @param methodName        接口名称
     * @param arg               参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void getIdType(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Method "34" is also sent by getIdcardType, and the two differ only in tag. This one
        // yields an IdTypeBean from XML; that one yields a list from Parser.parserIdcard.
        param.put("method", "34");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, ID_TYPE_TAG);

    }

    /**
     * 请求验证码接口
     *
     * @param methodName        接口名称
     * @param arg               参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void verificationCode(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The VERICATION_CODE case parses the XML reply into VericationCodeBean.
        param.put("method", "36");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, VERICATION_CODE);
    }

    /**
     * 微信支付接口
     */
    public void wChatPay(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The WECHAT_PAY case unwraps the reply with getResponse, runs it through
        // MD5Helper.decode, reads the bytes as UTF-8, and only then parses WChatBean with
        // fastjson.
        param.put("method", "107");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, WECHAT_PAY);
    }

    public void wChatPayOrder(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The WECHAT_ORDER case decodes the reply the same way as WECHAT_PAY, but returns the
        // decoded text as a String without parsing it.
        param.put("method", "109");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, WECHAT_ORDER);
    }

    /**
     * 注册
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void regist(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The REGIST_TAG case parses into VericationCodeBean, the same bean type as the
        // verification-code reply.
        param.put("method", "37");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, REGIST_TAG);

    }

    /**
     * 提交订单
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void sumitOrd(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The SUMITORD case parses the unwrapped reply with fastjson into SumitResultBean.
        param.put("method", "10");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, SUMITORD);
    }

    /**
     * 修改密码
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void modifyPwd(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Sent unsigned, unlike ForgotPwd and FindForgotPwd. The MODIFY_TAG case parses
        // FindPwdResultBean directly, without the "error" text check that FORGOT_PWD applies.
        param.put("method", "62");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, MODIFY_TAG);
    }

    /**
     * 未支付的订单列表
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void oderList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Method "50" is shared with MyOrderList and unPaiedTicket. The ORID_LIST case only logs,
        // so this caller receives the raw SoapObject.
        param.put("method", "50");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, ORID_LIST);
    }

    /**
     * 订单详情
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void oderDetail(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Builds its own map instead of using the shared field. Method "11" is also sent by
        // orderDetail, which uses tag ORDER_DETAIL1 and therefore gets OrderDetailBean1 instead of
        // OrderDetailBean.
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("method", "11");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, ORDER_DETAIL);
    }

    /**
     * 修改联系人接口
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void ModifyConcact(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The MODIFY_CONCACT case parses ModifyConcactBean with fastjson.
        param.put("method", "65");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, MODIFY_CONCACT);
    }

    /**
     * 修改时间
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void ModifyDate(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The MODIFY_DATE case parses into ModifyConcactBean, the same type used for contact
        // changes and refunds.
        param.put("method", "64");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, MODIFY_DATE);
    }

    /**
     * 申请退票
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void refund(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The REFUND_TAG case also returns a ModifyConcactBean, parsed from the unwrapped reply.
        param.put("method", "66");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, REFUND_TAG);
    }

    /**
     * 历史订单列表
     *
     * @param methodName 接口名称
     * @param arg        参数数组
     * @return
     */
    public ResponseBean MyOrderList(String methodName, String[] arg) {
        // Returns whatever the inherited requestNotCallback2Object gives back, instead of taking a
        // callback. The MY_ORDER_LIST case reads getMessInfoReturn directly, skipping getResponse
        // and its signature check, and parses it as a fastjson array of OrderListBean.
        param.put("method", "50");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        return requestNotCallback2Object(url, nameSpace, soapAction, methodName, param, MY_ORDER_LIST);
    }

    /**
     * 订单消息
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void orderNotice(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // When fastjson throws, the ORDER_NOTICE case returns null rather than the original reply.
        param.put("method", "67");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, ORDER_NOTICE);
    }

    /**
     * 版本更新
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void versionUpdate(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The VERSION_UPDATE case parses the unwrapped reply into VersionUpdateBean.
        param.put("method", "101");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, VERSION_UPDATE);
    }

    /**
     * 支付宝支付
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void zhiFuBaoPay(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Method "100" is shared with getPayData. Here ZHIFUBAO_PAY decodes getMessInfoReturn with
        // MD5Helper.decode and parses ZhiFuBaoBean. GET_PAY_DATA has no parser case and returns
        // the raw reply.
        param.put("method", "100");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, ZHIFUBAO_PAY);
    }

    /**
     * 开机启动请求
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void startPho(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // START_PHO has no case in the parser, so the caller gets the unparsed SoapObject back.
        param.put("method", "103");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, START_PHO);
    }

    /**
     * 获取酒店列表
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void getHotal(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Uses a local map. The HOTAL case returns a List of HotelBean on success. Otherwise it
        // returns one of three status strings: no data, server access failed, or fetch failed.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
        paramMap.put("method", "44");
        paramMap.put("params", builder2Str(arg));
        paramMap.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, paramMap, webServiceCallBack, HOTAL);
    }

    /**
     * 获取房间列表
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void getRoom(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The ROOM case follows the same string-or-list scheme as HOTAL, with RoomBean elements.
        param.put("method", "45");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, ROOM);
    }

    /**
     * 未支付的车票列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void unPaiedTicket(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Same method code as oderList, but the UNPAY_TICKET_LIST case returns an ArrayList of
        // UnpayOrderBean. It reports the fetch-failed text for a null, blank or empty reply.
        param.put("method", "50");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, UNPAY_TICKET_LIST);
    }

    /**
     * 未支付订单的详情
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void orderDetail(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Local map, method "11". The ORDER_DETAIL1 case parses OrderDetailBean1 from the
        // unwrapped reply.
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("method", "11");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, ORDER_DETAIL1);
    }

    /**
     * 获取支付数据的接口
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getPayData(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // GET_PAY_DATA has no parser case, so the reply to this method-"100" request comes back
        // unparsed.
        param.put("method", "100");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_PAY_DATA);
    }

    /**
     * 获取专列的接口
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getSpecial(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The SPECAIL case parses a JSON array of SpecailProvidBean from the raw getMessInfoReturn
        // text. It uses the same status strings as HOTAL.
        param.put("method", "72");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, SPECAIL);
    }

    /**
     * 获取专列详情的接口
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getSpecailDetail(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The SPECAIL_DETAIL case parses with Gson and a TypeToken, because it needs a List of
        // SpecailDetailBean rather than a single bean.
        param.put("method", "73");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, SPECAIL_DETAIL);
    }

    public void getIdcardType(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The IDCARDTYPE case hands the raw reply text to Parser.parserIdcard and returns its
        // ArrayList of IdcardTypeBean.
        param.put("method", "34");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, IDCARDTYPE);
    }

    /**
     * 提交酒店订单
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void submitHotal(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Method "63" is also sent by submitSpecail. This tag yields HotalSubmitResult; that one
        // yields SubmitSpecailResultBean.
        param.put("method", "63");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, SUBMIT_HOTAL);
    }

    /**
     * 获取zfb pay id的接口
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getZFid(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The PAY_ID case reads getMessInfoReturn directly, without getResponse, and parses
        // ZforidBean. getPayInfo uses the same tag with method "80".
        param.put("method", "13");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, PAY_ID);
    }

    /**
     * 提交专列订单
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void submitSpecail(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // The SUBMIT_SPECAIL case parses one object from the raw reply text. An empty array or
        // object text counts as no data.
        param.put("method", "63");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, SUBMIT_SPECAIL);
    }


    /**
     * 获取畅游卡选择购买列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getTravelCardBuyList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. Unlike the other travel-card tags, which use Gson, the TRAVEL_CARD_BUY
        // case parses the unwrapped reply as XML into TravelCardBean.
        param.put("method", "301");
        String map2Parma = builder2StrEncrypt(arg);
        param.put("params", map2Parma);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, TRAVEL_CARD_BUY);
    }

    /**
     * 获取旅游卡信息
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getTravelCardInfo(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. The TRAVEL_CARD_INFO case builds TravelCardInfoBean with Gson.
        param.put("method", "302");
        String map2Parma = builder2StrEncrypt(arg);
        param.put("params", map2Parma);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, TRAVEL_CARD_INFO);
    }

    /**
     * 创建畅游卡购买订单
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void createTravelOrder(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. CREATE_TRAVEL_CARD_ORDER parses TravelOrderInfoBean, the same type
        // getTravelCardOrderInfo produces.
        param.put("method", "303");
        String map2Parma = builder2StrEncrypt(arg);
        param.put("params", map2Parma);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, CREATE_TRAVEL_CARD_ORDER);
    }


    /**
     * 获取旅游卡票列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getTravelCardList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. GET_TRAVEL_CARD_LIST parses TravelCardTicketListBean with Gson.
        param.put("method", "352");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_TRAVEL_CARD_LIST);
    }

    /**
     * 获取用户持有的旅游卡票列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getTravelCardInfoTicketList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. GET_TRAVEL_CARD_INFO_TICKET_LIST parses TravelCardInfoTicketBean with
        // Gson.
        param.put("method", "353");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_TRAVEL_CARD_INFO_TICKET_LIST);
    }

    /**
     * 获取已有畅游卡列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getHasTravelCardList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Sends method "307" but passes tag 313. The GET_HAS_TRAVEL_CARD_LIST case parses
        // TravelCardHasListBean, the same type as the bindable-history list.
        param.put("method", "307");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_HAS_TRAVEL_CARD_LIST);
    }

    /**
     * 获取已过期的畅游卡信息列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getTravelCardInfoToRenew(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Unsigned request. md5str is an empty string here rather than the single space most
        // unsigned requests send, so keep each method's exact value when editing. The reply
        // becomes TravelCardInfoBean.
        param.put("method", "308");
        param.put("params", builder2Str(arg));
        param.put("md5str", "");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_TRAVEL_CARD_TO_RENEW);
    }

    /**
     * 根据用户id 判断用户账号是否是实名账号
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void checkUserIsReal(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Unsigned request with an empty md5str. The CHECK_USER_IS_REAL case parses
        // CheckIsRealName with Gson.
        param.put("method", "309");
        param.put("params", builder2Str(arg));
        param.put("md5str", "");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, CHECK_USER_IS_REAL);
    }

    //获取用户实名信息 校验
    public void checkUserRealInfo(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. The CHECK_USER_REAL_INFO case parses UserRealInfo.
        param.put("method", "360");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, CHECK_USER_REAL_INFO);
    }

    /**
     * 获取可绑定的历史旅游卡列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getCanBindHistoryCardList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Unsigned request with an empty md5str. The reply is parsed into TravelCardHasListBean,
        // like getHasTravelCardList.
        param.put("method", "310");
        param.put("params", builder2Str(arg));
        param.put("md5str", "");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_CAN_BIND_HISTORY_CARD_LIST);
    }


    /**
     * 获取可以直接购买的旅游卡信息列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void getCanUseCardList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. The GET_CAN_USE_CARD_LIST case parses CanUseCardList.
        param.put("method", "355");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_CAN_USE_CARD_LIST);
    }

    /**
     * 绑定历史旅游有卡列表
     *
     * @param methodName
     * @param arg
     * @param webServiceCallBack
     */
    public void bindHistoryCard(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Unsigned request with an empty md5str. The BIND_HISTORY_CARD case returns an
        // OnlyStrBean.
        param.put("method", "306");
        param.put("params", builder2Str(arg));
        param.put("md5str", "");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, BIND_HISTORY_CARD);
    }

    //获取个人身份证信息 校验
    public void getLegalPersonId(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. The GET_LEGAL_PERSON_ID case parses UserInfoIdBean with Gson.
        param.put("method", "357");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_LEGAL_PERSON_ID);
    }

    //获取个人银行卡列表 校验

    public void getMyBankList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. The GET_MY_BANK_LIST case parses MyBankBean with Gson.
        param.put("method", "361");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_MY_BANK_LIST);
    }


    /**
     * 提交支付未支付旅游卡订单
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调处理
     */
    public void submitTravelCardOrder(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Sent unsigned with a single-space md5str. SUBMIT_TRAVEL_CARD_ORDER parses the unwrapped
        // reply into SubmitTravelCardOrder.
        param.put("method", "354");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, SUBMIT_TRAVEL_CARD_ORDER);
    }

    //取消银行卡绑定
    public void getCancelBindCard(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. CANCEL_BIND_BANK_CARD does no parsing and returns the unwrapped reply
        // text.
        param.put("method", "359");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, CANCEL_BIND_BANK_CARD);
    }

    //提交绑定银行卡
    public void setSubmitBindCard(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. BIND_BANK_CARD_DATA_SUBMIT returns the unwrapped reply as a String.
        param.put("method", "362");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, BIND_BANK_CARD_DATA_SUBMIT);
    }

    //获取已绑定的旅游卡订单信息
    public void getTravelCardOrderInfo(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Unsigned request. GET_TRAVEL_CARD_ORDER_INFO parses TravelOrderInfoBean with Gson.
        param.put("method", "311");
        param.put("params", builder2Str(arg));
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_TRAVEL_CARD_ORDER_INFO);
    }

    //取消未支付的旅游卡订单
    public void cancelTravelCardOrder(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. CANCEL_TRAVEL_CARD_ORDER parses OnlyStrBean.
        param.put("method", "356");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, CANCEL_TRAVEL_CARD_ORDER);
    }

    //获取银行卡信息
    public void getBankCardInfo(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Signed request. GET_BANK_CARD_INFO returns the unwrapped reply as a String.
        param.put("method", "363");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        param.put("params", map2Parma);
        param.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, GET_BANK_CARD_INFO);
    }

    //获取首页轮播条的数据
    public void getCarouselList(String methodName, WebServiceCallBack webServiceCallBack) {
        // Takes no argument array and builds its own map, so the shared param field is not
        // touched.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
        paramMap.put("method", "400");
        // The params value is a fixed literal rather than a joined array. getPayInfo sends the
        // same literal.
        paramMap.put("params", "123456|12345678");
        paramMap.put("md5str", " ");

        // GET_INDEX_CAROUSEL_LIST parses IndexCarouselListBean with Gson.
        request2Object(url, nameSpace, soapAction, methodName, paramMap, webServiceCallBack, GET_INDEX_CAROUSEL_LIST);
    }
    /**
     * 分页获取票务列表数据
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 数据回调接口
     */
    public void getPageTicketList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Local map with plain params and an empty md5str. GET_TICKET_LIST_PAGE parses
        // TicketListJsonBean with Gson.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
        paramMap.put("method", "401");
        paramMap.put("params", builder2Str(arg));
        paramMap.put("md5str", "");
        request2Object(url, nameSpace, soapAction, methodName, paramMap, webServiceCallBack, GET_TICKET_LIST_PAGE);
    }

    /**
     * 删除已完成的订单列表子项
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 回调
     */
    public void deleteOrderListItem(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Local map with signed params. DELETE_ORDER_LIST_ITEM returns an OnlyStrBean.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
        paramMap.put("method", "314");
        String map2Parma = builder2StrEncrypt(arg);
        EctripMd5 em = new EctripMd5(map2Parma + EncryptUtil.MD5KEY);
        em.calc();
        paramMap.put("params", map2Parma);
        paramMap.put("md5str", em.toString());
        request2Object(url, nameSpace, soapAction, methodName, paramMap, webServiceCallBack, DELETE_ORDER_LIST_ITEM);
    }
    
    /**
     * 获取收货地址列表
     *
     * @param methodName         接口名称
     * @param arg                参数数组
     * @param webServiceCallBack 回调
     */
    public void getAddressList(String methodName, String[] arg, WebServiceCallBack webServiceCallBack) {
        // Local map, unsigned request with an empty md5str. GET_ADDRESS_LIST returns the unwrapped
        // reply text without parsing it.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
        paramMap.put("method", "385");
        paramMap.put("params", builder2Str(arg));
        paramMap.put("md5str", "");
        request2Object(url, nameSpace, soapAction, methodName, paramMap, webServiceCallBack, GET_ADDRESS_LIST);
    }


    /**
     * 解析结果
     *
     * @param object 结果
     * @param tag    标识
     * @return 解析后的实体类，可以是String 也可以是BaseBeam；未处理的标识返回原结果
     */
    @Override
    public Object parseSoapObject(Object object, int tag) {
        // jsonStr starts as an empty string and is set only by the Gson-style cases. For every
        // other tag that reaches the closing log, the log line shows the tag with nothing after
        // the colon.
        Gson gson = new Gson();
        String jsonStr = "";
        // Cases end in one of three ways. Some return directly: a bean, a list, a status string or
        // null. Some break after a caught exception, which leaves object as it arrived and returns
        // it. Others reassign object and break, so the closing lines return the new value.
        switch (tag) {
            case TICKET_LIST_TAG:
                try {
                    // XML style: the unwrapped text is parsed by XmlUtil.parXml and mapped onto
                    // the bean class. An XmlPullParserException from parsing, or any exception
                    // from toObject, is printed and the case breaks.
                    XmlUtilData xd = XmlUtil.parXml(getResponse(object));
                    try {
                        LogUtil.i(TAG, getResponse(object));
                        // The second argument is null here and in every other toObject call in
                        // this class.
                        TicketListBean bean = xd.toObject(TicketListBean.class, null);
                        return bean;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NegativeArraySizeException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                }
                // After a failed parse this break returns the original SoapObject, not null.
                break;


            case TICKET_DETAIL:
                try {
                    XmlUtilData xd = XmlUtil.parXml(getResponse(object));
                    try {
                        LogUtil.i(TAG, getResponse(object));
                        TicketDetialBean detailBean = xd.toObject(TicketDetialBean.class, null);
                        return detailBean;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NegativeArraySizeException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();

                }
                // Unlike the other XML cases, this one returns null when parsing fails.
                return null;

            case FORGOT_PWD:
                try {
                    LogUtil.i(TAG, getResponse(object));
                    String resultstr = getResponse(object);
                    // A plain substring test. Any unwrapped text containing "error" anywhere,
                    // including inside a field value, is returned as text instead of being parsed.
                    if (resultstr.contains("error")) {
                        return resultstr;
                    } else {
                        FindPwdResultBean ressultBean = JSON.parseObject(
                                resultstr, FindPwdResultBean.class);
                        return ressultBean;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LOGIN_TAG:

                try {
                    XmlUtilData xd = XmlUtil.parXml(getResponse(object));
                    try {
                        LogUtil.i(TAG, getResponse(object));
                        UserBean loginBean = xd.toObject(UserBean.class, null);
                        return loginBean;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NegativeArraySizeException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                }
                break;
            case ID_TYPE_TAG:
                try {
                    XmlUtilData xd = XmlUtil.parXml(getResponse(object));
                    try {
                        LogUtil.i(TAG, getResponse(object));
                        IdTypeBean idBean = xd.toObject(IdTypeBean.class, null);
                        return idBean;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NegativeArraySizeException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                }
                break;
            case VERICATION_CODE:
                try {
                    XmlUtilData xd = XmlUtil.parXml(getResponse(object));
                    try {
                        LogUtil.i(TAG, getResponse(object));
                        VericationCodeBean codeBean = xd.toObject(VericationCodeBean.class, null);
                        return codeBean;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NegativeArraySizeException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                }
                break;
            case REGIST_TAG:
                try {
                    XmlUtilData xd = XmlUtil.parXml(getResponse(object));
                    try {
                        LogUtil.i(TAG, getResponse(object));
                        VericationCodeBean registBean = xd.toObject(VericationCodeBean.class, null);
                        return registBean;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NegativeArraySizeException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                }
                break;
            case FIND_PWD_CODE:
                try {
                    LogUtil.i(TAG, getResponse(object));
                    // fastjson style: JSON.parseObject maps the unwrapped text onto the bean. When
                    // it throws, the exception is printed and the case breaks, returning the
                    // original reply.
                    FindPwdCodeBean bean = JSON.parseObject(getResponse(object), FindPwdCodeBean.class);
                    return bean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SUMITORD:
                try {
                    LogUtil.i(TAG, getResponse(object));
                    SumitResultBean sumitOrBean = JSON.parseObject(getResponse(object), SumitResultBean.class);
                    return sumitOrBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MODIFY_TAG:
                try {
                    LogUtil.i(TAG, getResponse(object));
                    FindPwdResultBean modifBean = JSON.parseObject(getResponse(object), FindPwdResultBean.class);
                    return modifBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ORID_LIST:
                // Only logs, then breaks, so the SoapObject is returned as it came.
                LogUtil.i(TAG, getResponse(object));

                break;
            case ORDER_DETAIL:

                try {
                    LogUtil.i(TAG, getResponse(object));
                    OrderDetailBean orderBean = JSON.parseObject(getResponse(object), OrderDetailBean.class);
                    return orderBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MODIFY_CONCACT:
                try {
                    LogUtil.i(TAG, getResponse(object));
                    ModifyConcactBean modifyBean = JSON.parseObject(getResponse(object), ModifyConcactBean.class);
                    return modifyBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MODIFY_DATE:
                try {
                    LogUtil.i(TAG, getResponse(object));
                    ModifyConcactBean modifydatebean = JSON.parseObject(getResponse(object), ModifyConcactBean.class);
                    return modifydatebean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REFUND_TAG:
                try {
                    LogUtil.i(TAG, getResponse(object));
                    ModifyConcactBean refundBean = JSON.parseObject(getResponse(object), ModifyConcactBean.class);
                    return refundBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MY_ORDER_LIST:

                try {
                    // object is replaced by the raw property before parsing. If parseArray throws,
                    // the break returns that property, not the SoapObject.
                    object = ((SoapObject) object).getProperty("getMessInfoReturn");
                    LogUtil.i(TAG, object.toString());
                    List<OrderListBean> listBean = JSONArray.parseArray(
                            object.toString(), OrderListBean.class);
                    return listBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ORDER_NOTICE:

                try {
                    LogUtil.i(TAG, getResponse(object));
                    NoticeBean noticeBean = JSON.parseObject(
                            getResponse(object), NoticeBean.class);
                    return noticeBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns null on failure, where most fastjson cases return the original reply.
                return null;
            case VERSION_UPDATE:

                try {
                    LogUtil.i(TAG, getResponse(object));
                    VersionUpdateBean versionBean = JSON.parseObject(
                            getResponse(object), VersionUpdateBean.class);
                    return versionBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ZHIFUBAO_PAY:


                try {
                    LogUtil.i(TAG, getResponse(object));
                    // The raw property replaces object before decoding, so a failed decode or
                    // parse returns the property rather than the SoapObject.
                    object = ((SoapObject) object)
                            .getProperty("getMessInfoReturn");
                    // The bytes MD5Helper.decode produces are read as UTF-8 before fastjson sees
                    // them.
                    String resultString = new String(
                            MD5Helper.decode(object.toString()), "utf-8");
                    ZhiFuBaoBean zhiFuBaoBean = JSON.parseObject(resultString,
                            ZhiFuBaoBean.class);
                    return zhiFuBaoBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HOTAL:
                try {
                    // The raw getMessInfoReturn value is read without getResponse, so there is no
                    // signature check and no Base64 decoding for this tag.
                    object = ((SoapObject) object)
                            .getProperty("getMessInfoReturn");
                    // A missing value, an empty one, or the literal text "null" counts as no data.
                    if (object == null || object.equals("") || object.toString().equals("null")) {
                        return "暂无数据";
                    } else {
                        // These three reply texts map to the same server-failure string, so
                        // callers need to compare against only one of them.
                        if (object.toString().contains("访问服务器失败")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("连接超时")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("网络不稳定")) {
                            return "访问服务器失败";
                        } else {
                            // An empty JSON object or array, written exactly as "{}" or "[]", is
                            // treated as no data before parsing is attempted.
                            if (object.toString().equals("{}")) {
                                return "暂无数据";
                            }
                            if (object.toString().equals("[]")) {
                                return "暂无数据";
                            }
                            // fastjson turns the array text into HotelBean elements. A non-array
                            // reply throws, and that reaches the fetch-failed return below.
                            List<HotelBean> hotalList = JSON.parseArray(object.toString(), HotelBean.class);
                            if (hotalList == null || hotalList.equals("")) {
                                return "获取数据失败";
                            }
                            return hotalList;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after an exception, for example a malformed array or a reply object
                // that is not a SoapObject.
                return "获取数据失败";
            // Same structure and status strings as HOTAL, producing RoomBean elements.
            case ROOM:
                try {
                    object = ((SoapObject) object)
                            .getProperty("getMessInfoReturn");
                    if (object == null || object.equals("") || object.toString().equals("null")) {
                        return "暂无数据";
                    } else {
                        if (object.toString().contains("访问服务器失败")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("连接超时")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("网络不稳定")) {
                            return "访问服务器失败";
                        } else {
                            if (object.toString().equals("{}")) {
                                return "暂无数据";
                            }
                            if (object.toString().equals("[]")) {
                                return "暂无数据";
                            }
                            List<RoomBean> list = JSON.parseArray(object.toString(), RoomBean.class);
                            if (list == null) {
                                return "获取数据失败";
                            }
                            return list;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "获取数据失败";
            case UNPAY_TICKET_LIST:
                try {
                    object = ((SoapObject) object).getProperty("getMessInfoReturn");
                    // Unlike HOTAL, a missing or empty value here gives the fetch-failed text
                    // rather than the no-data text.
                    if (object == null || object.equals("")) {
                        return "获取数据失败";
                    }
                    if (object.toString().contains("访问服务器失败")) {
                        return "访问服务器失败";
                    } else if (object.toString().equals("连接超时")) {
                        return "访问服务器失败";
                    } else if (object.toString().equals("网络不稳定")) {
                        return "访问服务器失败";
                    } else {
                        if (object.toString().equals("{}")) {
                            return "暂无数据";
                        }
                        if (object.toString().equals("[]")) {
                            return "暂无数据";
                        }
                        ArrayList<UnpayOrderBean> listBean = (ArrayList<UnpayOrderBean>) JSON.parseArray(object.toString(), UnpayOrderBean.class);
                        // A parsed list with zero elements is also reported as fetch-failed. The
                        // "[]" check above catches only the exact empty-array text.
                        if (listBean == null || listBean.size() == 0) {
                            return "获取数据失败";
                        }
                        return listBean;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "获取数据失败";

            // Same structure as HOTAL, producing SpecailProvidBean elements.
            case SPECAIL:
                try {
                    object = ((SoapObject) object)
                            .getProperty("getMessInfoReturn");
                    if (object == null || object.equals("") || object.toString().equals("null")) {
                        return "暂无数据";
                    } else {
                        if (object.toString().contains("访问服务器失败")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("连接超时")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("网络不稳定")) {
                            return "访问服务器失败";
                        } else {
                            if (object.toString().equals("{}")) {
                                return "暂无数据";
                            }
                            if (object.toString().equals("[]")) {
                                return "暂无数据";
                            }
                            List<SpecailProvidBean> specailList = JSON.parseArray(object.toString(), SpecailProvidBean.class);
                            if (specailList == null || specailList.equals("")) {
                                return "获取数据失败";
                            }
                            return specailList;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "获取数据失败";

            case SPECAIL_DETAIL:
                try {
                    object = ((SoapObject) object)
                            .getProperty("getMessInfoReturn");
                    if (object == null || object.equals("") || object.toString().equals("null")) {
                        return "暂无数据";
                    } else {
                        if (object.toString().contains("访问服务器失败")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("连接超时")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("网络不稳定")) {
                            return "访问服务器失败";
                        } else {
                            if (object.toString().equals("{}")) {
                                return "暂无数据";
                            }
                            if (object.toString().equals("[]")) {
                                return "暂无数据";
                            }
                            // Gson needs the TypeToken to know the element type of the List. With
                            // a plain List class it would not build SpecailDetailBean elements.
                            List<SpecailDetailBean> tmpList = gson.fromJson(object.toString(), new TypeToken<List<SpecailDetailBean>>() {
                            }.getType());

                            if (tmpList == null || tmpList.equals("")) {
                                return "获取数据失败";
                            }
                            return tmpList;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "获取数据失败";


            // Same empty and failure checks as UNPAY_TICKET_LIST. The list itself comes from
            // Parser.parserIdcard, and a null from it means fetch-failed.
            case IDCARDTYPE:
                try {
                    object = ((SoapObject) object).getProperty("getMessInfoReturn");
                    if (object == null || object.equals("")) {
                        return "获取数据失败";
                    }
                    if (object.toString().contains("访问服务器失败")) {
                        return "访问服务器失败";
                    } else if (object.toString().equals("连接超时")) {
                        return "访问服务器失败";
                    } else if (object.toString().equals("网络不稳定")) {
                        return "访问服务器失败";
                    } else {
                        if (object.toString().equals("{}")) {
                            return "暂无数据";
                        }
                        if (object.toString().equals("[]")) {
                            return "暂无数据";
                        }
                        ArrayList<IdcardTypeBean> list = Parser.parserIdcard(object.toString());
                        if (list == null) {
                            return "获取数据失败";
                        }
                        return list;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "获取数据失败";
            // Parses a single object rather than an array. "[]" still counts as no data because it
            // is checked before parsing.
            case SUBMIT_HOTAL:

                try {
                    object = ((SoapObject) object)
                            .getProperty("getMessInfoReturn");
                    if (object == null || object.equals("") || object.toString().equals("null")) {
                        return "暂无数据";
                    } else {
                        if (object.toString().contains("访问服务器失败")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("连接超时")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("网络不稳定")) {
                            return "访问服务器失败";
                        } else {
                            if (object.toString().equals("{}")) {
                                return "暂无数据";
                            }
                            if (object.toString().equals("[]")) {
                                return "暂无数据";
                            }
                            HotalSubmitResult hotalSubmitResult = JSON.parseObject(object.toString(), HotalSubmitResult.class);
                            if (hotalSubmitResult == null || hotalSubmitResult.equals("")) {
                                return "获取数据失败";
                            }
                            return hotalSubmitResult;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "获取数据失败";
            // Same checks as SUBMIT_HOTAL, producing SubmitSpecailResultBean.
            case SUBMIT_SPECAIL:
                try {
                    object = ((SoapObject) object)
                            .getProperty("getMessInfoReturn");
                    if (object == null || object.equals("") || object.toString().equals("null")) {
                        return "暂无数据";
                    } else {
                        if (object.toString().contains("访问服务器失败")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("连接超时")) {
                            return "访问服务器失败";
                        } else if (object.toString().equals("网络不稳定")) {
                            return "访问服务器失败";
                        } else {
                            if (object.toString().equals("{}")) {
                                return "暂无数据";
                            }
                            if (object.toString().equals("[]")) {
                                return "暂无数据";
                            }
                            SubmitSpecailResultBean tmpBeam = JSON.parseObject(object.toString(), SubmitSpecailResultBean.class);

                            if (tmpBeam == null || tmpBeam.equals("")) {
                                return "获取数据失败";
                            }
                            return tmpBeam;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "获取数据失败";
            // fastjson parses OrderDetailBean1 from the unwrapped text. On failure the original
            // reply is returned.
            case ORDER_DETAIL1:
                try {
                    LogUtil.i(TAG, getResponse(object));
                    OrderDetailBean1 orderBean1 = JSON.parseObject(getResponse(object), OrderDetailBean1.class);
                    return orderBean1;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case WECHAT_PAY:

                try {
                    // getResponse unwraps the reply first, then MD5Helper.decode converts it to
                    // bytes, which are read as UTF-8 and parsed into WChatBean.
                    String resultString = new String(
                            MD5Helper.decode(getResponse(object).toString()), "utf-8");
                    WChatBean wChatBean = JSON.parseObject(resultString,
                            WChatBean.class);
                    return wChatBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case WECHAT_ORDER:

                try {
                    // Same decoding as WECHAT_PAY, but the decoded text is returned as it is.
                    String resultString = new String(
                            MD5Helper.decode(getResponse(object).toString()), "utf-8");
                    return resultString;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PAY_ID:

                try {
                    // The raw property text is parsed directly. A missing property makes toString
                    // throw, the generic catch prints it, and the break returns the original
                    // reply.
                    String resultString = ((SoapObject) object)
                            .getProperty("getMessInfoReturn").toString();
                    ZforidBean zforidBean = JSON.parseObject(resultString,
                            ZforidBean.class);
                    return zforidBean;
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NegativeArraySizeException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // From here on most cases reassign object and break, so the closing log and return
            // deliver the new value. These cases have no try block, so a Gson parse exception
            // leaves the method. If getResponse returns null, Gson returns null and the caller
            // receives null.
            case FIND_FORGOT_PWD:
                // The unwrapped reply goes back as a String.
                jsonStr = getResponse(object);
                object = jsonStr;
                break;
                
            case GET_TRAVEL_CARD_TO_RENEW:
                jsonStr = getResponse(object);
                // Gson builds TravelCardInfoBean, the same type the TRAVEL_CARD_INFO case
                // produces.
                object = gson.fromJson(jsonStr, TravelCardInfoBean.class);
                break;
            case GET_HAS_TRAVEL_CARD_LIST:
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, TravelCardHasListBean.class);
                break;
            case GET_TRAVEL_CARD_ORDER_INFO:
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, TravelOrderInfoBean.class);
                break;
            case BIND_HISTORY_CARD:
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, OnlyStrBean.class);
                break;
            case GET_CAN_BIND_HISTORY_CARD_LIST:
                jsonStr = getResponse(object);
                // Uses the same bean as GET_HAS_TRAVEL_CARD_LIST, so both lists can be handled by
                // the same caller code.
                object = gson.fromJson(jsonStr, TravelCardHasListBean.class);
                break;
            case CHECK_USER_IS_REAL:
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, CheckIsRealName.class);
                break;
            case DELETE_ORDER_LIST_ITEM:       //删除已完成的订单列表子项
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, OnlyStrBean.class);
                break;
            case SUBMIT_TRAVEL_CARD_ORDER:
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, SubmitTravelCardOrder.class);
                break;
            // Several bank-card and address tags return the unwrapped String as it is and leave
            // parsing to the caller.
            case CANCEL_BIND_BANK_CARD:
                jsonStr = getResponse(object);
                object = jsonStr;
                break;
            case CANCEL_TRAVEL_CARD_ORDER:
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, OnlyStrBean.class);
                break;
            case GET_LEGAL_PERSON_ID:       //获取个人身份 id
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, UserInfoIdBean.class);
                break;
            case CHECK_USER_REAL_INFO:      //校验用户实名信息
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, UserRealInfo.class);
                break;
            case GET_MY_BANK_LIST:          //获取绑定的银行卡列表
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, MyBankBean.class);
                break;
            case BIND_BANK_CARD_DATA_SUBMIT:    //提交绑定的银行卡
                jsonStr = getResponse(object);
                object = jsonStr;
                break;
            case GET_BANK_CARD_INFO:        //获取绑定的银行卡信息
                jsonStr = getResponse(object);
                object = jsonStr;
                break;
            case GET_ADDRESS_LIST:          //获取收货地址列表
                jsonStr = getResponse(object);
                object = jsonStr;
                break;
            case GET_CAN_USE_CARD_LIST:         //获取可直接购买的旅游卡列表
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, CanUseCardList.class);
                break;
            case GET_TRAVEL_CARD_INFO_TICKET_LIST:       //获取用户拥有的旅游卡列表
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, TravelCardInfoTicketBean.class);

                break;
            case GET_TRAVEL_CARD_LIST:      //获取可绑定的历史旅游卡列表
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, TravelCardTicketListBean.class);
                break;
            case CREATE_TRAVEL_CARD_ORDER:       //创建畅游卡提交旅游卡订单
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, TravelOrderInfoBean.class);
                break;
            case TRAVEL_CARD_INFO:       //获取畅游卡信息
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, TravelCardInfoBean.class);
                break;
            case TRAVEL_CARD_BUY:       //获取畅游卡购买列表
                // The one travel-card case that parses XML. It uses the same catch structure as
                // TICKET_LIST_TAG and returns the original reply on failure.
                try {
                    XmlUtilData xd = XmlUtil.parXml(getResponse(object));
                    try {
                        LogUtil.i(TAG, getResponse(object));
                        TravelCardBean bean = xd.toObject(TravelCardBean.class, null);
                        return bean;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NegativeArraySizeException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                }
                break;

            case GET_INDEX_CAROUSEL_LIST:    //获取首页轮播列表
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, IndexCarouselListBean.class);
                break;
            case GET_TICKET_LIST_PAGE:    //分页获取票务列表
                jsonStr = getResponse(object);
                object = gson.fromJson(jsonStr, TicketListJsonBean.class);
                break;
            default:
                break;
        }
        // Logs the tag and jsonStr, which stays empty for every case except the Gson-style ones.
        Log.e("E/MyAndroid", tag+":"+jsonStr);
        // Returns either the reassigned value or, for untouched cases and default, the reply
        // exactly as it arrived.
        return object;
    }

    /**
     * 获取支付请求数据
     *
     * @param webServiceCallBack 回调
     */
    public void getPayInfo(String methodName, WebServiceCallBack webServiceCallBack) {
        // Uses the shared map with the fixed params literal. Because it passes PAY_ID, the reply
        // to method "80" is parsed as ZforidBean, the same as getZFid.
        param.put("method", "80");
        param.put("params", "123456|12345678");
        param.put("md5str", " ");
        request2Object(url, nameSpace, soapAction, methodName, param, webServiceCallBack, PAY_ID);
    }

    /**
     * Unwraps the getMessInfoReturn property. When it is a JSON object whose "signed" field equals
     * the digest of "data" plus MD5KEY, it returns "data" Base64-decoded as UTF-8. In every other
     * case it returns the property text unchanged. For example, a reply of "[]" is not a JSON
     * object, so the JSONException path returns "[]".
     */
    private String getResponse(Object object) {

        // The cast runs outside the try, so a non-SoapObject argument throws ClassCastException to
        // the caller instead of being caught below.
        Object soapObject = ((SoapObject) object).getProperty("getMessInfoReturn");
        try {
            // Parsing the property text as JSON is what decides the path. Anything that is not a
            // JSON object goes to the JSONException handler.
            JSONObject json02 = new JSONObject(soapObject.toString());
            // optString returns an empty string for a missing key instead of throwing, so a reply
            // lacking data or signed reaches the comparison rather than the catch.
            String data = json02.optString("data");
            String signed = json02.optString("signed").toString();

            // Recomputes the digest with the same key and call order used to sign outgoing params.
            EctripMd5 em = new EctripMd5(data + EncryptUtil.MD5KEY);
            em.calc();
            String md5str2 = em.toString();

            // 签名校验通过时返回 Base64 解码后的数据，否则返回原始内容
            if (md5str2.equals(signed)) {
                // Only a matching signature leads to decoding. A failure inside Base64.decode is
                // caught by the generic handler and returns the raw text.
                byte[] xmlByte = Base64.decode(data);
                try {
                    String xml = new String(xmlByte, "UTF-8");
                    data = xml;
                    return data.toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Reached on a signature mismatch, or if UTF-8 decoding fails. The caller then gets
            // the undecoded JSON text.
            return soapObject.toString();
        } catch (JSONException e) {
            // Covers a reply that is not a JSON object, such as a plain message or a JSON array.
            // The raw text is returned.
            e.printStackTrace();
            return soapObject != null ? soapObject.toString() : null;
        } catch (Exception e) {
            // A null property makes toString throw inside the try. That case ends here and returns
            // null, which the Class path reports as a parse error.
            e.printStackTrace();
            return soapObject != null ? soapObject.toString() : null;
        }
    }
}
