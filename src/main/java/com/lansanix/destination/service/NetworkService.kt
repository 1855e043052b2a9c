/*
 * Declares the app's HTTP API as a Retrofit interface, with one suspend method per endpoint:
 * Retrofit turns each method's annotations into a request and parses the response body into the
 * declared bean type. Two pieces of shared state feed the defaults: `AppContext.iregionalid`
 * supplies the region, and `AppContext.get().loginManager.t` supplies `usid` and `access_token`.
 * Kotlin evaluates those default expressions on every call, so a region change or a new login
 * affects the next request without rebuilding anything. Endpoints that identify the user therefore
 * need a login first; until then those defaults are null and the values are either dropped from
 * the query or rejected in a path.
 */
package com.lansanix.destination.service

import com.google.gson.JsonObject
import com.lansanix.destination.AppContext
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.ContactItem
import com.lansanix.destination.bean.ContactListBean
import com.lansanix.destination.bean.CouponBean
import com.lansanix.destination.bean.LoginBean
import com.lansanix.destination.bean.MineTravelCardBean
import com.lansanix.destination.bean.PayUrlBean
import com.lansanix.destination.bean.ReceiveCouponBean
import com.lansanix.destination.bean.SaveOrderBean
import com.lansanix.destination.bean.ScenesBean
import com.lansanix.destination.bean.TravelCardListBean
import com.lansanix.destination.bean.TravelCardOrderBean
import com.lansanix.destination.bean.TravelCardProBean
import com.lansanix.destination.bean.UploadFileResultBean
import com.lansanix.destination.bean.VerifyBean
import com.lansanix.destination.bean.article.ArticleDetailBean
import com.lansanix.destination.bean.banner.BannerBean
import com.lansanix.destination.bean.collect.CollectBean
import com.lansanix.destination.bean.comment.AddCommentResponse
import com.lansanix.destination.bean.comment.CommentBean
import com.lansanix.destination.bean.comment.RequestCommentParam
import com.lansanix.destination.bean.discover.FavouriteBean
import com.lansanix.destination.bean.discover.HotBean
import com.lansanix.destination.bean.foods.FoodsDetailBean
import com.lansanix.destination.bean.foods.FoodsListEntity
import com.lansanix.destination.bean.general.GeneralEntity
import com.lansanix.destination.bean.guide.GuideBean
import com.lansanix.destination.bean.login.SmsCodeResponseBean
import com.lansanix.destination.bean.login.TokenBean
import com.lansanix.destination.bean.mine.AvatarBean
import com.lansanix.destination.bean.mine.CustomBean
import com.lansanix.destination.bean.mine.SaveCustomResponse
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.bean.news.NewsBean
import com.lansanix.destination.bean.order.OrderDetailBean
import com.lansanix.destination.bean.product.ProductDetailEntity
import com.lansanix.destination.bean.product.ProductEntity
import com.lansanix.destination.bean.raider.RaiderBean
import com.lansanix.destination.bean.raider.RaiderEntity
import com.lansanix.destination.bean.recommend.RecommendBean
import com.lansanix.destination.bean.room.RoomDetailBean
import com.lansanix.destination.bean.room.RoomEntity
import com.lansanix.destination.bean.switchdestination.DestinationsBean
import com.lansanix.destination.bean.sceneticket.CheckLoginParam
import com.lansanix.destination.bean.sceneticket.CheckLoginResponse
import com.lansanix.destination.bean.sceneticket.GroupTickets
import com.lansanix.destination.bean.sceneticket.OrderInfoBean
import com.lansanix.destination.bean.sceneticket.SaveSceneOrderBean
import com.lansanix.destination.bean.sceneticket.YearCardAndComposeTicketResponse
import com.lansanix.destination.bean.traffic.CollectInfoBean
import com.lansanix.destination.bean.traffic.TrafficDetailBean
import com.lansanix.destination.bean.traffic.TrafficListEntity
import com.lansanix.destination.bean.travelcard.TravelCardDetailBean
import com.lansanix.destination.bean.travelcardpro.TravelCardProDetail
import com.lansanix.destination.bean.travelcardpro.TravelCardProListBean
import com.lansanix.destination.bean.travelcardpro.TravelCardProOrderResponse
import com.lansanix.destination.ui.authentication.bean.AuthBean
import com.lansanix.destination.ui.destination.product.ProductRequest

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * A suspend method here returns the parsed body directly when the call succeeds, and throws when
 * the request fails or the status is not 2xx, so callers must catch around every call. Most paths
 * start with a slash, so Retrofit resolves them against the host root rather than against the base
 * URL's path.
 */
interface NetworkService {

    /**
     * `usid` defaults to null, and Retrofit leaves a null query value out, so news is fetched
     * anonymously unless the caller passes a user id. The second page with the defaults sends
     * pageNum=2&pageSize=10 plus the fixed url and the current region.
     */
    @GET("/ec/home/v2/getHomeNews")
    suspend fun getHomeNews(
        @Query("type") type: String,
        @Query("pageNum") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("url") url: String = "shop.example",
        @Query("iregionalId") iregionalId: String = AppContext.iregionalid,
        @Query("usid")
        usid: String? = null
    ): GeneralEntity

    /**
     * With `name` left null the query has no name key, so the server receives an unfiltered page
     * request.
     */
    @GET("/ec/articleManager/v2/strategySearch")
    suspend fun strategySearch(
        @Query("name") name: String? = null,
        @Query("pageNum") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("url") url: String = "shop.example"
    ): RaiderEntity

    /**
     * This calls the same path as `getNewsInfo`, but it also sends the region and parses the body
     * into `RaiderBean`. Its page index goes out under the key `page`, not `pageNum`.
     */
    @GET("/ec/home/v1/getHomeStrategy")
    suspend fun getRaiders(
        @Query("page") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("url") url: String = "shop.example",
        @Query("iregionalId") iregionalId: String = AppContext.iregionalid
    ): RaiderBean

    /**
     * This shares its endpoint with `getArticleDetailWithLogined` and differs only in never
     * sending `usid`.
     */
    @GET("/ec/home/v1/getGLContent")
    suspend fun getArticleDetail(
        @Query("amid") amid: String
    ): ArticleDetailBean

    /**
     * When nobody is logged in, `usid` evaluates to null and is omitted, so the request becomes
     * identical to `getArticleDetail`.
     */
    @GET("/ec/home/v1/getGLContent")
    suspend fun getArticleDetailWithLogined(
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid,
        @Query("amid") amid: String
    ): ArticleDetailBean

    /**
     * 获取最热推荐
     * @param iregionalid 自动传入
     */
    @GET("/sys/specialty/v2/hotRecommend")
    suspend fun getHotRecommend(
        @Query("iregionalId") iregionalid: String = AppContext.iregionalid
    ): RecommendBean

    /**
     * 获取最热攻略
     * @param iregionalid 自动传入
     */
    @GET("/sys/specialty/v2/getHotStrategy")
    suspend fun getHotPlace(
        @Query("pageNum") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("iregionalId") iregionalid: String = AppContext.iregionalid
    ): HotBean

    /**
     * 获取他们都去过最喜欢的地方
     * @param iregionalid 自动传入
     */
    @GET("sys/specialty/v2/getTheyFavourite")
    suspend fun getFavouritePlace(
        @Query("iregionalId") iregionalid: String = AppContext.iregionalid

    ): FavouriteBean

    /**
     *获取周边推荐
     */
    @GET("/sys/specialty/v2/nearRecommend")
    suspend fun getAroundRecommend(
        @Query("id") id: String,
        @Query("iregionalId") iregionalid: String = AppContext.iregionalid
    ): RecommendBean

    /**
     * Paging has no defaults here, so every caller must choose pageNum and pageSize explicitly.
     */
    @GET("/ec/home/v2/getGuideList")
    suspend fun getGuideLists(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("url") url: String = "shop.example",
        @Query("iregionalId") iregionalId: String = AppContext.iregionalid
    ): GuideBean

    /**
     * `secondType` is required alongside `type`, while `usid` falls back to the logged-in user and
     * is dropped when absent.
     */
    @GET("/sys/comment/v2/shop")
    suspend fun getComments(
        @Query("type") type: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("secondType") secondType: String,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid,
        @Query("iregionalId") iregionalId: String = AppContext.iregionalid
    ): CommentBean


    /**
     * The comment travels as the JSON body serialized from `RequestCommentParam`, and the reply is
     * unwrapped from the generic `BaseBean` envelope.
     */
    @POST("/sys/comment/v2/shop/insertComment")
    suspend fun addComment(
        @Body requestCommentParam: RequestCommentParam
    ): BaseBean<AddCommentResponse>

    /**
     * This lists the current user's collected items page by page. A missing login leaves `usid`
     * out of the query.
     */
    @GET("/sys/browse/v2/myCollectList")
    suspend fun getColllectList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): CollectBean

    /**
     * The result type is `Any`, so callers get whatever the converter builds from the JSON and
     * must inspect it themselves.
     */
    @GET("/sys/comment/v2/shop/{id}")
    suspend fun getCommentDetail(
        @Path("id") id: String
    ): Any

    /**
     * The whole map becomes the JSON body, and because its values are nullable a caller can pass
     * entries without a value.
     */
    @POST("/sys/browse/v2/insertCollect")
    suspend fun collect(@Body map: Map<String, String?>): CollectInfoBean


    /**
     * The id is inserted into the path, so an id containing '/' is percent-encoded instead of
     * adding path segments.
     */
    @DELETE("/sys/browse/v2/{id}")
    suspend fun uncollect(@Path("id") id: String): CollectInfoBean

    @FormUrlEncoded
    @POST("/uaa/oauth/token")
    suspend fun getToken(
        @Field("username") username: String,
        @Field("password") password: String,

        @Field("grant_type") grant_type: String = "password",
        @Field("scope") scope: String = "app",
        @Field("client_id") client_id: String = "YOUR_CLIENT_ID",
        @Field("client_secret") client_secret: String = "YOUR_CLIENT_SECRET",

        ): TokenBean

    @Multipart
    @POST("/sys/fileUpload/v1/uploadPic")
    suspend fun uploadPic(
        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part part: MultipartBody.Part
    ):UploadFileResultBean

    /**
     * This overload posts to the same path but attaches every part in the list, which lets one
     * request upload several pictures.
     */
    @Multipart
    @POST("/sys/fileUpload/v1/uploadPic")
    suspend fun uploadPic(
        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part part: List<MultipartBody.Part>
    ):UploadFileResultBean

    /**
     * Both query values default to the shared region and the fixed url value, so a no-argument
     * call follows the current destination.
     */
    @GET("/ec/home/v1/getHomeBaseInfo")
    suspend fun getHomeBanner(
        @Query("iregionalId") iregionalId: String = AppContext.iregionalid,
        @Query("url") url: String = "shop.example"
    ): BannerBean

    /**
     * 获取可切换的目的地（省及其下属城市）
     */
    @GET("/ec/home/v1/getDestinationLists")
    suspend fun getDestinationLists(): BaseBean<MutableList<DestinationsBean>>

    /**
     * The caller's `code` goes out under the key `smsCode`. The reply is wrapped in `BaseBean`.
     */
    @GET("/ec/custom/customYzmLogin")
    suspend fun loginWithMsgCode(
        @Query("mobile") mobile: String,
        @Query("smsCode") code: String,
        @Query("url") url: String = "shop.example"
    ): BaseBean<SmsCodeResponseBean>

    /**
     * `type` has a fixed default, so callers supply only the mobile number unless a different code
     * type is needed.
     */
    @GET("/ec/book/sendVerificationCode1")
    suspend fun getMsCode(
        @Query("mobile") mobile: String,
        @Query("type") type: String = "0018",
        @Query("url") url: String = "shop.example"
    ): BaseBean<Any>

    /**
     * The answer is a `BaseBean` carrying an `Int`, which the caller reads to decide how to
     * continue.
     */
    @GET("/ec/custom/newCheckMobile")
    suspend fun newCheckMobile(
        @Query("mobile") mobile: String,
        @Query("lgtp") lgtp: String = "01", //01 验证码登录, 02 密码登录
        @Query("url") url: String = "shop.example"
    ): BaseBean<Int>

    /**
     * The credentials go as a JSON object built from the map, unlike `getToken`, which sends form
     * fields.
     */
    @POST("/ec/custom/login")
    suspend fun login(@Body map: Map<String, String>): LoginBean

    /**
     * This takes no parameters, so the same avatar list is requested for every user.
     */
    @GET("/ec/custom/v2/getCustomImgList")
    suspend fun getCustomImgList(): AvatarBean


    /**
     * The user id and the access token are both read from the login state at call time and dropped
     * when absent. `info` is always sent as the literal "info" unless overridden.
     */
    @GET("/ec/custom/getCustom")
    suspend fun getCustom(
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid,
        @Query("info") info: String = "info",
        @Query("access_token") token:String?= AppContext.get().loginManager.t?.access_token
    ): CustomBean

    /**
     * The edited profile is sent as the JSON body serialized from `UserInfo`.
     */
    @POST("/ec/custom/v2/saveCustomNew")
    suspend fun saveCustomNew(@Body userInfo: UserInfo): SaveCustomResponse

    @GET("/ticket/coupon/v1/queryCurrentCoupons")
    suspend fun queryCurrentCoupons(
        @Header("Referer") referer: String,
        @QueryMap map: Map<String, String>
    ): CouponBean


    /**
     * This is a POST without a body: all coupon data travels in the query string, beside the same
     * caller-supplied Referer header as the query call.
     */
    @POST("/ticket/coupon/v1/collectCoupons")
    suspend fun collectCoupons(
        @Header("Referer") referer: String,
        @QueryMap map: Map<String, String>
    ): ReceiveCouponBean

    /**
     * This uses the same query-map pattern as the other coupon calls but sends no Referer header.
     */
    @GET("/ticket/coupon/v1/viewAvailableCoupons")
    suspend fun viewAvailableCoupons(
        @QueryMap map: Map<String, String>
    ): ReceiveCouponBean

    /**
     *查看游客卡订单列表
     */
    @POST("/tourcard/tourCardOrder/v1/list")
    suspend fun getTravelCardList(
        @Query("page") page: Int? = null,
        @Query("pageSize") pageSize: Int? = null,
        @Body value: JsonObject = JsonObject().apply {
            // Both status filters are fixed values, and the default body is rebuilt on every call,
            // so no JSON object is shared between requests.
            addProperty("payStatus", "-99")
            addProperty("openingStatus", "-99")
            // `userId` is read from the login state when the body is built. If it is null, Gson's
            // `addProperty` stores a JSON null instead of skipping the key.
            addProperty("userId", AppContext.get().loginManager.t?.usid)
        },
        @Query("access_token") token:String?= AppContext.get().loginManager.t?.access_token
    ): TravelCardOrderBean

    /**
     *游客卡支付完成
     *
     * 1、进行游客卡支付，传参id=游客卡Id，playtime=-1时进行游客卡支付
     *传参参数： sztickettypecode = id, playtime=-1
     *
     * 2、游客卡和组合票或年卡同时支付，传参id=游客卡id，playtime = 组合票的指定的游玩时间
     */
    @POST("/ec/book/v1/destine")
    suspend fun getYearCardAndComposeTicketInfo(
        @Query("iscenicid") iscenicid: String,
        @Query("playtime") playtime: String,
        @Body body: RequestBody
    ): YearCardAndComposeTicketResponse

    /**
     * 查看用户游客卡列表
     */
    @GET("/tourcard/tourcard/v1/getUserAllTourCardDetails")
    suspend fun getMineTravelCardList(
        @Query("page") page: Int? = null,
        @Query("pageSize") pageSize: Int? = null,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): MineTravelCardBean

    /**
     * Every check parameter comes from the map, and the reply is parsed as `AuthBean`.
     */
    @GET("/tourcard/tourcard/v1/verifyIsGuangyuan")
    suspend fun verifyIsGuangyuan(
        @QueryMap map: Map<String, String>
    ): AuthBean

    /**
     * 验证二代身份证号是否正确
     */
    @GET("/tourcard/tourcard/v1/newVerifyIdCard")
    suspend fun verifyIdCard(@QueryMap map: Map<String, String>): VerifyBean

    /**
     * 获取用户游客卡信息
     */
    @GET("/tourcard/tourcard/v1/getUserCard")
    suspend fun getTravelCardProBuyInfo(
        @Query("iscenicid") scienid: String,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): TravelCardProListBean

    /**
     * The scenic id goes out under the key `scienid`, while `getTravelCardProBuyInfo` sends an
     * argument of the same name as `iscenicid`.
     */
    @GET("/tourcard/tourcard/v1/getTicketInfo")
    suspend fun getTravelCardProDetail(
        @Query("scienid") scienid: String,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): TravelCardProDetail

    /**
     * The order data is the raw request body, and the identifiers go in the query. `usid` and
     * `access_token` come from the login state, while the channel fields default to fixed values
     * that Retrofit URL-encodes, including the non-ASCII channel name.
     */
    @POST("/tourcard/tourcard/v1/newSaveOrder")
    suspend fun saveTravelCardProOrder(
        @Query("lpr") lpr: String,
        @Query("tourCardNo") tourCardNo: String,
        @Body body: RequestBody,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid,
        @Query("orderChannel") orderChannel: String = "APP",
        @Query("channelName") channelName: String = "易旅通",
        @Query("access_token") access_token:String?= AppContext.get().loginManager.t?.access_token
    ): TravelCardProOrderResponse

    /**
     * All renewal parameters come from the map, and the reply is parsed with the same `VerifyBean`
     * as `verifyIdCard`.
     */
    @GET("/tourcard/tourcard/v1/renewTourCard") //特权卡的续费接口
    suspend fun renewTourCard(@QueryMap map: Map<String, String>): VerifyBean

    /**
     * The contact is chosen by `seq`. Without a login the token is omitted, and the untyped `Any`
     * result is left for the caller to interpret.
     */
    @DELETE("/ec/th/v1/deleteTicketHolder")
    suspend fun deleteContact(
        @Query("seq") seq: String,
        @Query("access_token") token: String? = AppContext.get().loginManager.t?.access_token
    ): Any

    /**
     * Query parameters come from the map, while the contact itself is serialized as the JSON body.
     * The reply reuses the list bean type.
     */
    @POST("/ec/th/v1/saveTicketHolderUser")
    suspend fun saveContact(@QueryMap map: Map<String, String>, @Body contactItem: ContactItem):ContactListBean

    /**
     * `page` and `pageSize` have no defaults, while `usid` and the token follow the login state
     * and are omitted when null.
     */
    @GET("/ec/th/v1/viewlistTicketHolder")
    suspend fun getContactList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid,
        @Query("access_token") token:String?= AppContext.get().loginManager.t?.access_token
    ): ContactListBean

    /**
     * The order id is required, and the user id is taken from the login unless given.
     */
    @GET("/ec/orderManage/orderDetailView")
    suspend fun getOrderDetail(
        @Query("orid") orid: String,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): OrderDetailBean

    /**
     * The caller's `orderId` goes out under the query key `orid`.
     */
    @GET("/ec/book/getReturnUrlForApp")
    suspend fun getPayUrl(@Query("orid") orderId: String): PayUrlBean

    /**
     * The card is requested by `cardId`, together with the logged-in user's id when one exists.
     */
    @GET("/tourcard/tourcard/v1/getTourCard")
    suspend fun getTravelCardDetail(
        @Query("cardId") cardId: String,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): TravelCardDetailBean

    /**
     * 获取游客卡余票信息
     */
    @POST("/ec/book/v2/destine")
    suspend fun getOrderTicketInfo(
        @Query("iscenicid") iscenicid: Long,
        @Query("playtime") playtime: String,
        @Query("sztickettypecode") sztickettypecode: String,
        @Query("icrowdkindid") icrowdkindid:Long,
        @Query("usid") usid: String? = null
    ): OrderInfoBean

    /**
     * The order is sent entirely through the query map, so every field must already be a non-null
     * string.
     */
    @GET("/tourcard/tourcard/v1/saveTourCardOrder")
    suspend fun saveTourCardOrder(@QueryMap map: Map<String, String>): SaveOrderBean


    /**
     * The login check object becomes the JSON body. The caller's `checkType` goes out under the
     * key `a`, next to a fixed `flag` and `url`.
     */
    @POST("/ec/custom/v1/checkLogin")
    suspend fun checkLogin(
        @Body checkLoginParam: CheckLoginParam,
        @Query("url") url:String = "shop.example",
        @Query("flag") flag:String = "02",
        @Query("a") checkType:String = "1"
    ):CheckLoginResponse

    /**
     * Unlike most user-scoped calls, `usid` has no default and is non-null, so the caller must
     * supply it.
     */
    @GET("/tourcard/tourcard/v1/getTourCardListByUserId")
    suspend fun getTourCardListByUserId(@Query("usid") usid: String):TravelCardListBean

    /**
     * Paging is required, and only the fixed url value accompanies it.
     */
    @GET("/ec/home/v1/wxTicketSearch")
    suspend fun getSceneTicketList(@Query("page") page:Int, @Query("pageSize") pageSize:Int, @Query("url") url:String = "shop.example"):ScenesBean

    /**
     * `dateTime` defaults to null and is then omitted, so the tickets are requested without a date
     * filter.
     */
    @GET("/ec/book/v2/getTicketListByType")
    suspend fun getGroupTickets(
        @Query("iscenicid") iscenicid:String,
        @Query("dateTime") dateTime:String? = null,
        @Query("url") url:String = "shop.example",
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid):GroupTickets

    /**
     * The whole order is passed as the single `orderInfo` query string rather than as a body. The
     * channel, remark, fxid and return URL defaults are fixed, and Retrofit URL-encodes each of
     * them, including the return URL's own characters.
     */
    @POST("/ec/distributorShop/v1/saveOrderForTourists")
    suspend fun buyTicket(
        @Query("orderInfo") orderInfo:String,
        @Query("usid") usid: String? = AppContext.get().loginManager.t?.usid,
        @Query("url") url:String = "shop.example",
        @Query("channelName") channelName:String = "易旅通",
        @Query("fxid") fxid:String = "YOUR_FXID",
        @Query("remark") remark:String = "Android目的地订单",
        @Query("orderChannel") orderChannel:String = "APP",
        @Query("returnUrl") returnUrl:String = "http://shop.example/#/my-personalUser/MyOrderDetailsPage?"
    ):SaveSceneOrderBean

    /**
     * 获取自由行资讯
     */
    @GET("/ec/home/v1/getHomeStrategy")
    suspend fun getNewsInfo(
        @Query("page") page: Int, @Query("pageSize") pageSize: Int = 10, @Query("url") url: String = "shop.example"): NewsBean

    /**
     * This POST combines filter parameters from the map with a `ProductRequest` JSON body.
     */
    @POST("/sys/specialty/v1/shop")
    suspend fun getProductList(@QueryMap map: Map<String, String>, @Body body: ProductRequest): ProductEntity

    //自由行详情
    @GET("/sys/specialty/v1/shop/{id}")
    suspend fun getProductDetail(
        @Path("id") id: String
    ): ProductDetailEntity.ProductDetail

    //自由行详情（已登录）
    @GET("/sys/specialty/v1/shop/{id}/{usid}")
    suspend fun getProductDetailWithLogined(
        @Path("id") id: String,
        @Path("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): ProductDetailEntity.ProductDetail

    //交通详情
    @GET("/sys/traffic/v2/shop/{id}")
    suspend fun getTrafficDetail(
        @Path("id") id: String
    ): TrafficDetailBean

    //交通详情（已登录）
    @GET("/sys/traffic/v2/shop/{id}/{usid}")
    suspend fun getTrafficDetailWithLogin(
        @Path("id") id: String,
        @Path("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): TrafficDetailBean

    //交通列表
    @GET("/sys/traffic/v2/shop")
    suspend fun getTrafficLists(
        @Query("pageNum") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("iregionalId") iregionalId: String = AppContext.iregionalid,
        @Query("url") url: String = "shop.example",
        @Query("orderBy") orderBy: String? = null,
        @Query("sortIsDown") sortIsDown: Boolean? = null
    ): TrafficListEntity

    /**
     * 餐饮
     */
    @GET("/sys/restaurant/v2/shop")
    suspend fun getRestaurantList(
        @Query("pageNum") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("url") url: String = "shop.example",
        @Query("orderBy") orderBy: String? = null,
        @Query("sortIsDown") sortIsDown: Boolean? = null,
        @Query("iregionalId") iregionalId: String = AppContext.iregionalid
    ): FoodsListEntity

    //餐饮详情
    @GET("/sys/restaurant/v2/shop/{id}")
    suspend fun getRestaurantDetail(
        @Path("id") id: String
    ): FoodsDetailBean

    //餐饮详情（已登录）
    @GET("/sys/restaurant/v2/shop/{id}/{usid}")
    suspend fun getRestaurantDetailWithLogined(
        @Path("id") id: String,
        @Path("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): FoodsDetailBean

    /**
     * 住宿
     */
    @GET("/sys/hotel/v2/shop")
    suspend fun getHotels(
        @Query("pageNum") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("url") url: String = "shop.example",
        @Query("orderBy") orderBy: String? = null,
        @Query("sortIsDown") sortIsDown: Boolean? = null,
        @Query("iregionalId") iregionalId: String = AppContext.iregionalid
    ): RoomEntity

    //住宿详情
    @GET("/sys/hotel/v2/shop/{id}")
    suspend fun getHotelDetail(
        @Path("id") id: String
    ): RoomDetailBean

    //住宿详情（已登录）
    @GET("/sys/hotel/v2/shop/{id}/{usid}")
    suspend fun getHotelDetailWithLogined(
        @Path("id") id: String,
        @Path("usid") usid: String? = AppContext.get().loginManager.t?.usid
    ): RoomDetailBean

    /**
     * Here `usid` defaults to null rather than to the logged-in user, so the key is omitted unless
     * the caller passes it.
     */
    @GET("/tourcard/tourcard/v1/userTravelCardl")
    suspend fun getTravelCardProList(
        @Query("page") page:Int,
        @Query("pageSize") pageSize:Int,
        @Query("usid") usid:String? = null
    ):TravelCardProBean

}
