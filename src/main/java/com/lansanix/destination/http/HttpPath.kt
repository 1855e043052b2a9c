/*
 * Holds the server's address and endpoint paths, plus a few fixed request values, all as members
 * of a companion object, so they are read as HttpPath.X with no instance. Each path is relative
 * and starts with a slash, and getUrl builds the full URL by plain string concatenation onto the
 * base. addTokenPaths repeats many of the path constants below as literal strings. If an endpoint
 * changes, both the constant and its entry in the array must be edited for the two to keep
 * matching.
 */
package com.lansanix.destination.http

/**
 * The class has no members of its own; everything useful is in the companion, and const vals there
 * are inlined at compile time wherever they are referenced.
 */
class HttpPath {
    companion object {
        const val address = "https://api.example"//访问地址
        const val host = "api.example"//地址
        const val protocol = "https://"//协议

        fun getUrl(path:String): String {
            // The system property destination.server (BuildConfig.SERVER_URL) points it elsewhere
            return System.getProperty("destination.server", address) + path
        }
        /**
         * Despite the name, TOKEN is an endpoint path, not a token value. Neither it nor LOGIN
         * appears in addTokenPaths, while paths such as CUSTOM and ORDERALL appear there as
         * duplicated literals.
         */
        const val TOKEN = "/uaa/oauth/token"

        //添加Token令牌的请求
        val addTokenPaths = arrayOf<String>("/tourcard/tourcard/v1/isRealNameUser"//判断是否已实名
                ,"/ec/custom/getCustom" //获取用户余额
                ,"/tourcard/tourcard/v1/userTravelCardl"//用户获取旅游卡列表
                ,"/tourcard/tourcard/v1/getTicketInfo"//获取景区门票信息
                ,"/tourcard/tourcard/v1/getUserCard"//查询用户是否绑定旅游卡
                ,"/tourcard/tourcard/v1/newSaveOrder"//旅游卡门票提交订单
                ,"/ec/distributorShop/v1/saveOrderForTourists"//门票提交订单
                ,"/ec/custom/updatePassword"//修改密码
                ,"/ec/orderManage/orderViewList"//全部订单
                ,"/ec/orderManage/orderViewListbyddzt"//待支付，待使用和已完成
                ,"/ec/orderManage/orderDetailView"//订单详情
                ,"/ec/book/getReturnUrlForApp"//门票支付
                ,"/ec/orderManage/v1/backOrderAll"//门票申请退款
                ,"/tourcard/tourcard/v1/tourCardOrderRefused"//旅游卡申请退款
                ,"/tourcard/tourcard/v1/getUserAllTourCardDetails"//获取用户绑定的所有旅游卡及充值信息
                ,"/tourcard/tourcard/v1/getTourCard"//获取用旅游卡详情
                ,"/tourcard/tourcard/v1/saveTourCardOrder"//提交旅游卡充值订单
                ,"/ec/bindBank/v1/wxBindBank"//微信端绑定银行卡
                ,"/ec/bindBank/v1/realNameAuth"//绑定银行卡 实名认证+绑定
                ,"/ec/bindBank/v1/getBankList"//获取银行卡列表
                ,"/ec/bindBank/v1/jiebangUserBank"//解绑银行卡
                ,"/tourcard/tourcard/v1/getUserInfo"//获取个人信息
                ,"/tourcard/tourcard/v1/updateAddre"//编辑个人信息
        )
        //唯一表示
        const val sk = "01"
        //渠道名称
        const val channelName = "易旅通"
        //APP
        const val orderChannel = "APP"
        //门票预订
        const val TICKET_BOOK = "/ec/book/v1/destine"
        //场景列表
        const val GRT_SCENE_LIST = "/ec/home/v1/wxTicketSearch"
        //查询景点信息
        const val GET_SCENE_DETAIL = "/ec/book/getProviderIndex"
        //修改密码
        const val UPDATEPWD = "/ec/custom/updatePassword"
        //重置密码
        const val RESET_PASS = "/ec/custom/submitPasswordSave"
        //查询旅游卡列表
        const val TRAVELCARDLIST = "/tourcard/tourcard/v1/getTourCardListByUserId"
        //查询旅游卡详情
        const val TRAVELTICKETDETAIL = "/tourcard/tourcard/v1/getTicketInfo"
        //查询是否需要实名验证
        const val REALNAME = "/tourcard/tourcard/v1/isRealNameUser"
        //实名认证
        const val NEWBINDBANKCARD = "/ec/bindBank/v1/realNameAuth"
        //用旅游卡门票
        const val USERTRAVELTICKET = "/tourcard/tourcard/v1/userTravelCardl"
        //微信支付获取支付的URL
        const val GETPAYURL = "/ec/book/getReturnUrlForApp"
        //绑定银行卡
        const val BINDBANKCARD = "/ec/bindBank/v1/wxBindBank"
        //个人信息
        const val CUSTOM = "/ec/custom/getCustom"
        //登录
        const val LOGIN = "/ec/custom/login"
        //验证码登录
        const val LOGIN_SMS_CODE = "/ec/custom/customYzmLogin"
        //订单全部
        const val ORDERALL = "/ec/orderManage/orderViewList"
        //待支付，待使用和已完成
        const val ORDEROTHER = "/ec/orderManage/orderViewListbyddzt"
        //订单详情
        const val ORDERDETAIL = "/ec/orderManage/orderDetailView"
        //获取绑定的所有旅游卡
        const val METRAVELCARDLIST = "/tourcard/tourcard/v1/getUserAllTourCardDetails"
        //新的绑定旅游卡订单保存
        const val NEWSAVEORDER = "/tourcard/tourcard/v1/newSaveOrder"
        //获取绑定旅游卡详情
        const val GETTRAVELDETAIL = "/tourcard/tourcard/v1/getTourCard"
        //提交充值订单
        const val CREATETRAVELORDER = "/tourcard/tourcard/v1/saveTourCardOrder"
        //订单退款
        const val ORDERBACK = "/ec/orderManage/v1/backOrderAll"
        //获取用户实名信息
        const val GETREALNAMEINFO = "/tourcard/tourcard/v1/getUserRealNameInfo"
        //旅游券退款
        const val TRAVELBACK = "/tourcard/tourcard/v1/tourCardOrderRefused"
        //解除银行卡绑定
        const val UNBINDBANK = "/ec/bindBank/v1/jiebangUserBank"
        //获取所有银行卡
        const val BANKLIST = "/ec/bindBank/v1/getBankList"
        //提交门票订单
        const val TICKETSUBMIT = "/ec/distributorShop/v1/saveOrderForTourists"
        //我的订单未支付列表
        const val ORDER_NO_PAY_LIST = "/tourcard/tourCardOrder/v1/list"
        //注册
        const val REGISTER = "/ec/custom/v1/addCustomInfo"
        //获取首页轮播图
        const val GET_BANNER  = "/ec/home/v1/getHomeStrategy"
        //上传图片
        const val UPLOAD_FILE = "/sys/fileUpload/v1/uploadPic"
        //获取个人收寄地址
        const val GET_ADDRESS = "/tourcard/tourcard/v1/getAddres"
        //修改地址
        const val UPDATE_USER_INFO = "/tourcard/tourcard/v1/updateAddre"
        //获取用户信息
        const val GET_USER_INFO = "/tourcard/tourcard/v1/getUserInfo"
        //注册验证手机号
        const val REGISTER_CHECK = "/ec/custom/newCheckMobile"
        //注册发送验证码
        const val REGISTER_SEND_CODE = "/ec/custom/sendRegMessageCustom"
        //发送验证码 找回密码
        const val SENDCODE_FIND_PASS = "/ec/book/sendVerificationCode1"
        //服务器验证（找回密码）
        const val FIND_PASS_CHECK = "/ec/custom/retrievePwdByMobile"
        //获取登录用户信息
        const val CHECK_LOGIN = "/ec/custom/v1/checkLogin"
    }
}
