/*
 * Turns each NetworkService request into a stream for observers. Most methods return a liveData
 * whose block emits LoadState.START and awaits the service. It then checks the response with
 * checkResponseDataNotNull or checkResponseCodeIsOk and emits either the response with COMPLETED,
 * or ERROR. Those checkers pass the response's msg to toast when they reject it, and
 * checkException toasts R.string.socket_time_out for a SocketTimeoutException. Detail loaders
 * chain a second request, usually comments, after emitting the first response. Login fields come
 * from AppContext's loginManager, read either in parameter defaults at call time or inside the
 * block when it runs.
 */
package com.lansanix.destination.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.LoadState.COMPLETED
import com.lansanix.destination.base.LoadState.ERROR
import com.lansanix.destination.base.LoadState.START
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.ContactItem
import com.lansanix.destination.bean.ContactListBean
import com.lansanix.destination.bean.CouponBean
import com.lansanix.destination.bean.ReceiveCouponBean
import com.lansanix.destination.bean.SaveOrderBean
import com.lansanix.destination.bean.TravelCardListBean
import com.lansanix.destination.bean.comment.RequestCommentParam
import com.lansanix.destination.bean.discover.DiscoverBean
import com.lansanix.destination.bean.foods.FoodsDetailBean
import com.lansanix.destination.bean.general.GeneralEntity
import com.lansanix.destination.bean.mine.AvatarBean
import com.lansanix.destination.bean.mine.CustomBean
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.bean.news.NewsBean
import com.lansanix.destination.bean.sceneticket.BuyTicketParam
import com.lansanix.destination.bean.sceneticket.CheckLoginParam
import com.lansanix.destination.bean.sceneticket.Datetimelist
import com.lansanix.destination.bean.sceneticket.Time
import com.lansanix.destination.bean.traffic.TrafficDetailBean
import com.lansanix.destination.bean.travelcard.TravelCardDetailBean
import com.lansanix.destination.database.LoginDao
import com.lansanix.destination.database.LoginUser
import com.lansanix.destination.extension.toast
import com.lansanix.destination.service.NetworkService
import com.lansanix.destination.ui.destination.product.ProductRequest
import com.lansanix.destination.ui.scene.OrderInfoParam
import com.lansanix.destination.utils.JsonUtils
import com.lansanix.destination.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.net.SocketTimeoutException
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Each loader builds a new LiveData or Flow per call and the ViewModel keeps no result, so two
 * calls to the same method run two independent requests once observed. The Application from
 * AndroidViewModel is what the check helpers use for toasts.
 */
class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created once per ViewModel from AppContext.retrofit. That must be set before construction,
     * or the !! throws NullPointerException while the ViewModel is being created. Internal, so
     * code in the same module that holds this ViewModel, such as the upload helpers it is passed
     * to, can call the same proxy.
     */
    internal val service: NetworkService = AppContext.retrofit!!.create(NetworkService::class.java)

    /**
     * The timestamp argument is used only as a delay in milliseconds, not as a point in time. For
     * example timeTrigger(2000) emits 1 at about 2 s, 4 s, 6 s and so on. Every value is 1, so a
     * collector treats it as a tick rather than a count. flowOn moves the delay loop onto
     * Dispatchers.IO while the collector keeps its own context.
     */
    fun timeTrigger(timestamp: Long): Flow<Int> = flow {
        // First 1 arrives after one interval; the flow never ends unless cancelled.
        delay(timestamp)
        while (true) {
            emit(1)
            delay(timestamp)
        }
    }.flowOn(Dispatchers.IO)

    // Counts down once per second until zero
    fun timeCountDown(time: Long): Flow<Long> = flow {
        // Example: timeCountDown(3) emits 3, waits a second, emits 2, waits, emits 1, waits, then
        // emits 0, which is four values over about three seconds. With time 0 or negative the loop
        // is skipped and only 0 is emitted, so a collector can always treat 0 as the end.
        var remaining = time
        while (remaining > 0) {
            emit(remaining)
            delay(1000)
            remaining--
        }
        emit(0L)
    }.flowOn(Dispatchers.IO)

    fun getSelectTimeList(timeList:List<Time>, selectTime:String): Flow<List<Datetimelist>> = flow {
        // toMutableList hands the helper a new list, so whatever emitSelectTimes does with it
        // leaves the caller's timeList unchanged. The helper does all the emitting, with
        // selectTime passed through as given.
        emitSelectTimes(timeList.toMutableList(), selectTime)
    }.flowOn(Dispatchers.IO)

    /**
     * Returns true when data is non-null. Otherwise it returns false after passing msg to toast,
     * unless showMsg is false. Callers often pass a nested field such as
     * bannerBean.data?.listBanner, so a null anywhere on that safe-call chain fails the check,
     * while an empty but non-null list still passes. msg may be null and is handed on as it is.
     */
    internal fun checkResponseDataNotNull(data: Any?, msg: String? = null, showMsg: Boolean = true): Boolean {
        return if (data == null) {
            if (showMsg) getApplication<Application>().toast(msg)
            false
        } else {
            true
        }
    }

    /**
     * Only a code of exactly 200 passes; 0, 201 or 500 all show msg and return false. It is
     * private and used where a response is judged by its code instead of its data: getMsCode,
     * newCheckMobile and addComment.
     */
    private fun checkResponseCodeIsOk(code: Int, msg: String? = null): Boolean {
        return if (code != 200) {
            getApplication<Application>().toast(msg)
            false
        } else {
            true
        }
    }

    /**
     * Only a SocketTimeoutException produces a user message; any other throwable is ignored here,
     * while the caller's catch block still logs it and emits ERROR. Nothing is rethrown, so the
     * liveData or flow goes on to its own ERROR emission.
     */
    internal fun checkException(t: Throwable) {
        // 请求超时
        if (t is SocketTimeoutException) {
            getApplication<Application>().toast(R.string.socket_time_out)
        }
    }

    /**
     * Emits START, the raw login response and COMPLETED, or START and ERROR on a thrown error. The
     * response's code and data are not checked here, so an observer must read its fields to tell a
     * rejected login from a successful one.
     */
    fun login(telNo: String, pwd: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // autoLogin sends the same three keys, including the fixed lgtp value, so a change to
            // the request shape belongs in both places.
            val resp = service.login(mapOf(
                "usid" to telNo,
                "password" to pwd,
                "lgtp" to "01"
            ))
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * Replays a stored login: the usid and pwd saved through AppContext.database are sent through
     * the same service.login call that login uses, so observers handle the result the same way.
     */
    fun autoLogin(): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // A null database gives START then ERROR without reaching the network.
            val database = AppContext.database
            if (database == null) {
                emit(LoadState.ERROR)
                return@liveData
            }
            val dao: LoginDao = database.loginDao()
            // With no saved user there is nothing to replay, so ERROR follows START.
            val user: LoginUser? = dao.getUser()
            if (user == null) {
                emit(LoadState.ERROR)
                return@liveData
            }
            val usid = user.usid
            if (usid.isNullOrEmpty()) return@liveData
            val pwd = user.pwd
            if (pwd.isNullOrEmpty()) return@liveData
            val resp = service.login(mapOf(
                "usid" to user.usid,
                "password" to user.pwd,
                "lgtp" to "01"
            ))
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            // Unlike login, this catch does not call checkException, so a timeout during
            // auto-login shows no message before ERROR.
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * Sends only the mobile number. Success is judged by the response code alone: code 200 emits
     * START, the response and COMPLETED, while any other code shows resp.msg and gives START then
     * ERROR.
     */
    fun getMsCode(mobile: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val resp = service.getMsCode(mobile)
            if (!checkResponseCodeIsOk(resp.code, resp.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(resp)
            emit(LoadState.COMPLETED)

        } catch (e: Throwable) {
            checkException(e)
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }

    }


// Live-data loaders that request mobile checks, the custom profile and the
// custom image list, and report each step through a LiveData scope.

    /**
     * 新版检查手机号码
     */
    fun newCheckMobile(mobile: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // The Int inside BaseBean is never read. A 200 code with null data still emits the
            // bean and COMPLETED, while any other code is toasted and falls through to the shared
            // ERROR at the end.
            val baseBean: BaseBean<Int> = service.newCheckMobile(mobile)
            if (checkResponseCodeIsOk(baseBean.code, baseBean.msg)) {
                // The stream mixes LoadState values with the response bean, so observers must tell
                // them apart by type.
                emit(baseBean)
                emit(LoadState.COMPLETED)
                // Returning here keeps ERROR from following COMPLETED, so observers see START, the
                // bean, then COMPLETED.
                return@liveData
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
        }
        // Reached both when the response check returns false and after any thrown failure, so
        // every call ends with COMPLETED or ERROR.
        emit(LoadState.ERROR)
    }

    /**
     * 获取个人信息
     */
    fun getCustom(): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // A CustomBean whose data is null has its msg toasted and falls through to the shared
            // ERROR below. One with data ends through the return after COMPLETED.
            val bean: CustomBean = service.getCustom()
            // Unlike newCheckMobile, success here is judged by the data field, checked together
            // with the message.
            if (checkResponseDataNotNull(bean.data, bean.msg)) {
                emit(bean)
                emit(LoadState.COMPLETED)
                return@liveData
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
        }
        emit(LoadState.ERROR)
    }

    /**
     * 查询头像列表
     */
    fun getCustomImgList(): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // Same flow as getCustom with an AvatarBean: null data toasts msg and reaches the
            // final ERROR, anything else emits the bean and COMPLETED.
            val bean: AvatarBean = service.getCustomImgList()
            if (checkResponseDataNotNull(bean.data, bean.msg)) {
                emit(bean)
                emit(LoadState.COMPLETED)
                return@liveData
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
        }
        emit(LoadState.ERROR)
    }


    /**
     * 保存用户确认的信息
     */
    fun saveCustomNew(userInfo: UserInfo): LiveData<Any> = liveData {
        // Observers receive START, then the response object, then COMPLETED, or START then ERROR,
        // so they must check each value's type.
        emit(LoadState.START)
        try {
            // userInfo is handed to the service unchanged. Success depends only on the response's
            // data being non-null, not on its code.
            val data = service.saveCustomNew(userInfo)
            val check = checkResponseDataNotNull(data.data, data.msg)
            // A failed check emits ERROR without the response, and the return keeps COMPLETED from
            // following it.
            if (!check) {
                emit(LoadState.ERROR)
                return@liveData
            }

            emit(data)
            emit(LoadState.COMPLETED)
        } catch (th: Throwable) {
            checkException(th)
            th.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * 短信验证码登陆
     */
    fun loginWithSmSCode(mobile: String, smsCode: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // mobile and smsCode are passed in that order to loginWithMsgCode. As in
            // saveCustomNew, a response counts as successful only when its data is non-null.
            val data = service.loginWithMsgCode(mobile, smsCode)
            val check = checkResponseDataNotNull(data.data, data.msg.toString())
            if (!check) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(data)
            emit(LoadState.COMPLETED)
        } catch (th: Throwable) {
            checkException(th)
            th.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     *  核销人员身份证
     */
    fun verifyIdCard(
        cardId: String, couponId: String,
        url: String = "http://distribution.example",
        usid: String = AppContext.get().loginManager.t?.usid!!,
        accessToken: String = AppContext.get().loginManager.t?.access_token!!,
        channelName: String = "易旅通",
        orderChannel: String = "APP",
        orderType: String = "new"
    ): LiveData<Any> = liveData {
        // A missing logged-in user makes the usid and accessToken defaults throw when this is
        // called, outside the LiveData, so no ERROR state is emitted.
        val params = mapOf(
            "access_token" to accessToken,
            "usid" to usid,
            "cardId" to cardId,
            "couponId" to couponId,
            "url" to url,
            "channelName" to channelName,
            "orderChannel" to orderChannel,
            "orderType" to orderType,
        )

        // The params are built before START is emitted.
        try {
            emit(LoadState.START)
            // Success depends only on data being non-null. The response code is never read, so a
            // response with data and a non-200 code still emits COMPLETED.
            val data = service.verifyIdCard(params)
            val check = checkResponseDataNotNull(data.data, data.msg)
            if (!check) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(data)
            emit(LoadState.COMPLETED)
        } catch (th: Throwable) {
            checkException(th)
            th.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * The usid and accessToken defaults use !!, so calling without them while no login token is
     * held throws NullPointerException at the call, before any LiveData is returned.
     */
    fun renewTourCard(
        cardId: String,
        couponId: String,
        url: String = "http://shop.example",
        usid: String = AppContext.get().loginManager.t?.usid!!,
        accessToken: String = AppContext.get().loginManager.t?.access_token!!,
        channelName:String = "示例渠道",
        orderChannel: String = "APP",
        orderType: String = "new"
    ): LiveData<Any> {
        // Each call builds a new LiveData whose request runs once it gets an active observer. The
        // stream mixes LoadState values with the response object, so observers must check the
        // type.
        return liveData {
            // Builds the same eight keys as verifyIdCard from the parameters. The two methods
            // differ only in the service call they reach.
            val map = mapOf(
                "access_token" to accessToken
                , "usid" to usid,
                "cardId" to cardId,
                "couponId" to couponId,
                "url" to url,
                "channelName" to channelName,
                "orderChannel" to orderChannel,
                "orderType" to orderType
            )
            try {
                emit(LoadState.START)
                // Inside run, this is the response, so data and msg below are its fields and
                // emit(this) sends the whole response. A null data shows msg and emits ERROR;
                // otherwise observers get START, the response, then COMPLETED.
                service.renewTourCard(map).run {
                    if (!checkResponseDataNotNull(data, msg)) {
                        emit(LoadState.ERROR)
                        // Returning here ends the block, so COMPLETED is never emitted after ERROR
                        // and observers see only START then ERROR.
                        return@liveData
                    }else
                        emit(this)
                    emit(LoadState.COMPLETED)
                }
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    /**
     * 判断是否为广元身份证号
     * */

    fun verifyIsGuangyuan(
        cardId: String,
        usid: String = AppContext.get().loginManager.t?.usid!!,
        accessToken: String = AppContext.get().loginManager.t?.access_token!!,
    ): LiveData<Any> {
        return liveData {
            // Only three keys go out here: access_token, usid and cardId, with no url, channel or
            // order fields.
            val map = mapOf(
                "access_token" to accessToken
                , "usid" to usid,
                "cardId" to cardId,
            )
            try {
                emit(LoadState.START)
                service.verifyIsGuangyuan(map).run {
                    // Neither data nor code is checked: the response is emitted as received,
                    // followed by COMPLETED. An observer must read the response itself to learn
                    // the outcome.
                    emit(this)
                    emit(LoadState.COMPLETED)
                }
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    /**
     * This token is nullable with no !!, so a missing login passes null on instead of throwing.
     */
    fun uploadPicOnePicByOnePic(
        fileUrls: List<Uri>,
        accessToken: String? = AppContext.get().loginManager.t?.access_token
    ): LiveData<Any> = liveData { uploadPicOnePicByOnePicBlock(this, this@NetworkViewModel, accessToken, fileUrls) }

    /**
     * The block only calls uploadPicBlock, so whatever START, result or ERROR values observers see
     * come from that helper. This ViewModel and the list of Uris are handed to it together with
     * the nullable accessToken.
     */
    fun uploadPic(fileUrls: List<Uri>, accessToken: String? = AppContext.get().loginManager.t?.access_token): LiveData<Any> = liveData { uploadPicBlock(this@NetworkViewModel, fileUrls, accessToken) }


    // Emits START, then the response (or ERROR when it carries no data), then COMPLETED.
    fun queryCurrentCoupons(
        referer: String,
        iscenicid: String,
        days: String
    ) = liveData {

        // referer goes to the service as its own argument, apart from the map. The map holds only
        // iscenicid and days, both as strings.
        val map = mapOf(
            "iscenicid" to iscenicid,
            "days" to days
        )


        try {
            emit(LoadState.START)
            val result = service.queryCurrentCoupons(referer, map)
            // A null response counts the same as one without data.
            if (checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(result)
            } else {
                emit(LoadState.ERROR)
            }
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            // When the call throws, ERROR is the last state emitted; COMPLETED is never sent on
            // this path.
            emit(LoadState.ERROR)
        }
    }

    /**
     * Same START, then result or ERROR, then COMPLETED sequence as queryCurrentCoupons. The usid
     * default is evaluated at the call, outside the try, so a missing login throws before any
     * state is emitted.
     */
    fun collectCoupons(
        couponId: String,
        referer: String = "http://distribution.example",
        usid: String = AppContext.get().loginManager.t?.usid!!
    ) = liveData {

        // couponId and usid are the only map entries. referer is passed separately, as in
        // queryCurrentCoupons.
        val map = mapOf(
            "couponId" to couponId,
            "usid" to usid
        )


        try {
            emit(LoadState.START)
            val result = service.collectCoupons(referer, map)
            if (checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(result)
            } else {
                emit(LoadState.ERROR)
            }
            // Reached after either branch, so a rejected response gives START, ERROR, COMPLETED.
            // An observer that stops at the first terminal state sees ERROR first.
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * The parameter order is accessToken then usid, the reverse of saveTourCardOrder, so
     * positional callers must match it. Both defaults use !!, so calling without them while
     * loginManager.t is null throws NullPointerException before any LiveData exists.
     */
    fun viewAvailableCoupons(couponType: String, orderAmount: String, accessToken: String = AppContext.get().loginManager.t?.access_token!!, usid: String = AppContext.get().loginManager.t?.usid!!): LiveData<Any> {
        // Observers get LoadState markers and the result bean on one LiveData<Any>, so they must
        // tell them apart by type. The order is START, then the bean and COMPLETED, or START then
        // ERROR.
        return liveData {
            // couponType is sent under the key icrowdkindid.
            val map = mapOf("icrowdkindid" to couponType, "orderAmount" to orderAmount,
                    "access_token" to accessToken, "usid" to usid)
            try {
                emit(LoadState.START)
                val resultBean: ReceiveCouponBean? = service.viewAvailableCoupons(map)
                // A failed check ends the request without a COMPLETED state
                if (!checkResponseDataNotNull(resultBean?.data, resultBean?.msg?.toString()))
                    emit(LoadState.ERROR)
                else {
                    // This !! cannot throw: the check passed only if resultBean?.data was
                    // non-null, which needs resultBean itself to be non-null.
                    emit(resultBean!!)
                    emit(LoadState.COMPLETED)
                }
            } catch (e: Throwable) {
                // Any throw from the service call ends in ERROR instead of escaping the liveData
                // block.
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    /**
     * The defaults for usid and accessToken are evaluated at each call, outside the liveData try
     * block. With no logged-in user, the !! throws to the caller instead of emitting ERROR.
     */
    fun saveTourCardOrder(cardId: String, couponId: String, desc: String, imgAddr: String,
                          url: String = "http://fenxiao.shop.example",
                          usid: String = AppContext.get().loginManager.t?.usid!!,
                          accessToken: String = AppContext.get().loginManager.t?.access_token!!,
                          channelName: String = "示例渠道", orderChannel: String = "APP"): LiveData<Any> {
        return liveData {
            // The map has nine entries, with desc and imgAddr taken from the caller. Unlike
            // verifyIdCard and renewTourCard, there is no orderType key.
            val map = mapOf("access_token" to accessToken, "usid" to usid, "cardId" to cardId,
                    "couponId" to couponId, "desc" to desc, "url" to url, "imgAddr" to imgAddr,
                    "channelName" to channelName, "orderChannel" to orderChannel)
            try {
                emit(LoadState.START)
                val resultBean: SaveOrderBean? = service.saveTourCardOrder(map)
                // A failed check ends the request without a COMPLETED state
                if (!checkResponseDataNotNull(resultBean?.data, resultBean?.msg?.toString()))
                    emit(LoadState.ERROR)
                else {
                    // This !! cannot throw, for the same reason as in viewAvailableCoupons: a
                    // passing check implies resultBean is non-null.
                    emit(resultBean!!)
                    emit(LoadState.COMPLETED)
                }
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }


    /**
     * One LiveData<Any> carries both LoadState values and the response, in the order START, then
     * the response and COMPLETED, or ERROR alone, so observers must check each value's type.
     */
    fun getTourCardListByUserId(usid: String = AppContext.get().loginManager.t?.usid ?: "") = liveData<Any> {
        emit(LoadState.START)
        try {
            // With no login the usid default is an empty string instead of a thrown error, so this
            // request is still sent and the data check decides the outcome.
            val response: TravelCardListBean = service.getTourCardListByUserId(usid)
            if (!checkResponseDataNotNull(
                    response?.data,
                    response?.msg?.toString()
                )
            ) {
                emit(LoadState.ERROR)
                // Returning ends the builder, so COMPLETED is never emitted after ERROR.
                return@liveData
            }
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * Chains two requests into one stream: first the card detail by cardId, then the current
     * coupons using referer, days and iscenicid, which only the second request needs. Full success
     * gives START, the TravelCardDetailBean, the CouponBean and COMPLETED.
     */
    fun getTravelCardDetail(cardId: String, referer: String, days: String, iscenicid: String = "40") =
        liveData<Any> {
            emit(LoadState.START)
            try {
                val response: TravelCardDetailBean = service.getTravelCardDetail(cardId)

                if (!checkResponseDataNotNull(
                        response?.data,
                        response?.msg
                    )
                ) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                emit(response)

                //getCoupons
                val paramsMap = mapOf("iscenicid" to iscenicid, "days" to days)

                // The card detail has already been emitted, so a failed coupon check ends in ERROR
                // after observers have received a usable detail.
                val coupons: CouponBean = service.queryCurrentCoupons(referer, paramsMap)

                // Only the coupon check passes false for showMsg.
                if (!checkResponseDataNotNull(
                        coupons.data,
                        coupons.msg,
                        false
                    )
                ) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                emit(coupons)

                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }

    /**
     * 获取渲卡信息
     */
    fun getTravelCardRenewDetail(cardId: String): LiveData<Any?> = liveData {
        emit(LoadState.START)
        try {
            // Uses the same service.getTravelCardDetail as getTravelCardDetail but stops after the
            // detail, without the coupon request.
            val response =
                service.getTravelCardDetail(cardId = cardId)
            // A failed check emits ERROR and ends the block, so observers never get this response
            // or COMPLETED.
            if (!checkResponseDataNotNull(response?.data, response?.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            // The response and the LoadState markers share one LiveData<Any?>, so observers must
            // tell them apart by type. COMPLETED is emitted after the data, so it follows the
            // data.
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (t: Throwable) {
            // This catch neither calls checkException nor logs, so a thrown error, a timeout
            // included, reaches observers only as ERROR.
            emit(LoadState.ERROR)
        }
    }

    /**
     * 景区门票 ----> 获取全部购票信息列表, 带分页逻辑
     */
    fun getSceneTicketList(page: Int, pageSize: Int= 15): LiveData<Any?> = liveData{
        // page is passed straight through, and nothing here tracks which page comes next, so
        // paging is left to the caller.
        emit(LoadState.START)
        try {
            // pageSize defaults to 15 per page.
            val response = service.getSceneTicketList(page, pageSize)
            if (!checkResponseDataNotNull(
                    response?.data,
                    response?.msg?.toString()
                )
            ) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * 首页二级页面
     */
    fun getDiscovers(pageIndex: Int, pageSize: Int, isLoadMore: Boolean): LiveData<Any> {
        // Observers get mixed types: LoadState markers and, on success, one DiscoverBean, always
        // preceded by START.
        return liveData {
            LoadState.START.run { emit(this) }
            try {
                // Starts empty and is filled part by part. Example: isLoadMore false makes three
                // requests and sets bannerBean, favouriteBean and hotBean. isLoadMore true makes
                // one request, so only hotBean is set and the other two keep whatever
                // DiscoverBean's constructor gave them.
                val discoverBean = DiscoverBean()
                // Banner and favourite places are only loaded for the first page
                if (!isLoadMore) {
                    // The check below targets data?.listBanner, so a banner response whose data
                    // has a null list fails even though data itself is present.
                    val bannerBean = service.getHomeBanner()
                    // Requests run in sequence, so a banner failure emits ERROR and returns before
                    // the favourite or hot requests are made.
                    if (!checkResponseDataNotNull(bannerBean.data?.listBanner, bannerBean.msg)) {
                        emit(LoadState.ERROR)
                        return@liveData
                    }
                    discoverBean.bannerBean = bannerBean

                    // Needs data?.hotScenic to be non-null. A failure here stops the page before
                    // the hot-place request is made.
                    val favouriteBean = service.getFavouritePlace()
                    if (checkResponseDataNotNull(
                            favouriteBean?.data?.hotScenic,
                            favouriteBean.msg
                        )
                    ) {
                        discoverBean.favouriteBean = favouriteBean
                    } else {
                        emit(LoadState.ERROR)
                        return@liveData
                    }
                }

                // Hot places are fetched for every page, so a load-more result carries only
                // hotBean.
                val hotBean = service.getHotPlace(pageIndex, pageSize)
                // Passes only with data?.items non-null. On a load-more page this is the only
                // check that decides between the DiscoverBean and ERROR.
                if (checkResponseDataNotNull(hotBean?.data?.items, hotBean.msg)) {
                    discoverBean.hotBean = hotBean
                } else {
                    emit(LoadState.ERROR)
                    return@liveData
                }

                // Emitted only after every required part passed its check; COMPLETED follows it.
                emit(discoverBean)
                LoadState.COMPLETED.run { emit(this) }
            } catch (e: Throwable) {
                // Any throw ends in ERROR, never COMPLETED.
                checkException(e)
                e.printStackTrace()
                LoadState.ERROR.run { emit(this) }
            }
        }
    }

    /**
     * 发现页头部Banner
     */
    fun getHomeBanner(): LiveData<Any> {
        return liveData {
            LoadState.START.run { emit(this) }
            try {
                // Emits the banner response on its own, whereas getDiscovers stores it inside a
                // DiscoverBean.
                val bannerBean = service.getHomeBanner()
                // Only data is checked here, not listBanner as in getDiscovers.
                if (checkResponseDataNotNull(bannerBean?.data, bannerBean?.msg)) {
                    emit(bannerBean)
                } else{
                    emit(LoadState.ERROR)
                    return@liveData
                }
                LoadState.COMPLETED.run { emit(this) }
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                LoadState.ERROR.run { emit(this) }
            }
        }
    }


/**
 * Each call returns a new LiveData that emits START, then the response itself, then COMPLETED. A
 * failed check or any thrown error emits ERROR instead, so observers get both LoadState values and
 * response objects.
 */

    fun getFavouritePlace(iregionalid: String) = liveData {
        emit(LoadState.START)
        try {
            // Takes iregionalid explicitly, whereas getDiscovers calls getFavouritePlace with no
            // argument. The response is emitted on its own, not wrapped in a DiscoverBean.
            val resp = service.getFavouritePlace(iregionalid)
            // The response is emitted only when this check passes.
            if (!checkResponseDataNotNull(resp?.data, resp?.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getHotPlace(pageIndex: Int, pageSize: Int, iregionalid: String = "1") = liveData {
        emit(LoadState.START)
        try {
            // Passes iregionalid as a third argument, which getDiscovers does not do. Otherwise
            // this has the same data check and the same START, response, COMPLETED order.
            val resp = service.getHotPlace(pageIndex, pageSize, iregionalid)
            if (!checkResponseDataNotNull(resp?.data, resp?.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getTravelCardProList(page: Int, pageSize: Int = 15) = liveData {
        emit(LoadState.START)
        try {
            // With no logged-in user, usid is null and the request is still sent.
            val usid = AppContext.get().loginManager.getT()?.usid
            // page and pageSize pass through unchanged, and pageSize defaults to 15 as in
            // getSceneTicketList.
            val resp = service.getTravelCardProList(page, pageSize, usid)
            if (!checkResponseDataNotNull(resp?.data, resp?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * Each call returns a new LiveData; its block runs once observed and emits START before the
     * request.
     */
    fun getTravelCardProDetail(id: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // response is read without safe calls, so the service result is used as non-null here,
            // unlike the result?.data style used by most loaders.
            val response = service.getTravelCardProDetail(id)
            // When this check fails, observers see START then ERROR and never the response.
            if (checkResponseDataNotNull(response.data, response.msg)) {
                emit(response)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (error: Throwable) {
            checkException(error)
            error.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getTravelCardProBuyInfo(id: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // Same shape as getTravelCardProDetail, with id sent to getTravelCardProBuyInfo
            // instead.
            val response = service.getTravelCardProBuyInfo(id)
            if (checkResponseDataNotNull(response.data, response.msg)) {
                emit(response)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (error: Throwable) {
            checkException(error)
            error.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * Unlike the two getters, the response is emitted without a data check, so observers receive
     * whatever came back, followed by COMPLETED.
     */
    fun saveTravelCardProOrder(lpr: String, cardNo: String, body: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // OkHttp's create(MediaType, String) encodes the string as UTF-8 and adds that charset
            // to a content type that has none. The body is sent exactly as the caller wrote it.
            val requestBody =
                RequestBody.create(MediaType.get("application/json"), body)
            // lpr and cardNo go to the service as separate arguments alongside the JSON body.
            val response = service.saveTravelCardProOrder(
                lpr,
                cardNo,
                requestBody
            )
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (error: Throwable) {
            checkException(error)
            // Only checkException runs here, with no printStackTrace, so errors other than
            // timeouts leave no log from this method.
            emit(LoadState.ERROR)
        }
    }


    //获取常用联系人类表
    fun getContactList(page: Int, pageSize: Int): LiveData<Any> = liveData {
        // Observers get START, then the response, then COMPLETED; ERROR replaces the last two, so
        // they must check each value's type.
        emit(LoadState.START)
        try {
            val result = service.getContactList(page, pageSize)
            // A null response or null data ends with ERROR and no response is emitted.
            if (!checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(result)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    //过滤出常用联系人
    fun filterCommonContact(
        bean: ContactListBean,
        namesOnly: Boolean,
    ): Flow<List<ContactItem>> =
        flow {
            // The flow body only calls emitFilteredContacts, so the emitted lists come from that
            // helper. catch prints any upstream exception and emits nothing, so collectors see the
            // flow end normally, possibly with no list at all. flowOn then runs the work on
            // Dispatchers.IO.
            emitFilteredContacts(namesOnly, bean)
        }.catch { e ->
            e.printStackTrace()
        }.flowOn(Dispatchers.IO)


    //保存常用联系人
    fun saveContact(
        action: Int,
        contactItem: ContactItem,
    ): LiveData<Any> = liveData {
        // The login fields in headMap are read when the block runs, not at the call as with
        // verifyIdCard's parameter defaults. action is sent as its decimal string, so 2 becomes
        // "2".
        emit(LoadState.START)
        // Built outside the try: a missing login is not handled here
        val headMap = mapOf(
            "usid" to AppContext.get().loginManager.t!!.usid,
            "access_token" to AppContext.get().loginManager.t!!.access_token,
            "action" to action.toString()
        )
        try {
            // In the check below, && stops at result.code != 200, so for a 200 response
            // checkResponseDataNotNull never runs and no toast appears. Example: code 500 with
            // data present also passes, since the data check returns true.
            val result = service.saveContact(headMap, contactItem)
            // Failure needs both a non-200 code and a failed data check, so a 200 response is
            // emitted even when its data is null.
            if (result.code != 200 && !checkResponseDataNotNull(
                    result?.data,
                    result?.msg?.toString()
                )
            ) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(result)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun deleteContact(seq: String): LiveData<Any> =
        liveData {
            emit(LoadState.START)
            try {
                // The response is emitted unchecked; only a thrown exception gives ERROR.
                val resp = service.deleteContact(seq)
                emit(resp)
                emit(
                    LoadState.COMPLETED
                )
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }


//游览卡==>获取游览卡订单列表数据
fun getTravelCardOrderList(page: Int? = null, pageSize: Int? = null) = liveData {
    emit(LoadState.START)
    try {
        // page and pageSize are passed to service.getTravelCardList as given, null included when
        // the caller omits them.
        val result = service.getTravelCardList(page, pageSize)
        // A null response or null data emits ERROR and never the result, so observers must not
        // wait for one.
        if (!checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
            emit(LoadState.ERROR)
            return@liveData
        }
        // One LiveData emits START, then the response object, then COMPLETED, so observers must
        // handle both LoadState and the response type.
        emit(result)
        emit(LoadState.COMPLETED)
    } catch (e: Throwable) {
        checkException(e)
        // A thrown error emits ERROR after START and never COMPLETED.
        emit(LoadState.ERROR)
    }
}
    //游览卡==>获取pay信息
    fun getH5PayUrl(orid: String) = liveData {
        emit(LoadState.START)
        try {
            // orid is the only input. The response goes out whole, so observers read what they
            // need from it; this catch does not print the stack trace.
            val result = service.getPayUrl(orid)
            if (!checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(result)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            emit(LoadState.ERROR)
        }
    }

    //游览卡==>获取我的游览卡列表数据
    fun getMineTravelCardList(page: Int? = null, pageSize: Int? = null) = liveData {
        emit(LoadState.START)
        try {
            // Same shape as getTravelCardOrderList, with nullable page and pageSize passed through
            // to getMineTravelCardList and no printStackTrace in the catch.
            val result = service.getMineTravelCardList(page, pageSize)
            if (!checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(result)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            emit(LoadState.ERROR)
        }
    }

/**
 * Each method's LiveData<Any> carries both LoadState values and response objects, so observers
 * must check the type of each emission.
 */

    /**
     * 目的地获取商品列表
     */
    fun getProductList(page: Int, pageSize: Int, body: ProductRequest): LiveData<Any> = liveData {
        // Emitted first so observers can show loading before the request runs.
        emit(LoadState.START)
        try {
            // The query map is built from strings, so page 2 and pageSize 20 become "2" and "20".
            // AppContext.iregionalid is read when the block runs, so its value at observation time
            // is the one sent. body goes to the service separately from the map.
            val result = service.getProductList(
                mapOf(
                    "pageNum" to page.toString(),
                    "pageSize" to pageSize.toString(),
                    "url" to "distribution.example",
                    "iregionalId" to AppContext.iregionalid
                ),
                body
            )
            if (checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(result)
                // COMPLETED follows the data, so observers already hold the result when loading
                // ends.
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * type, pageIndex and pageSize are used only by the comments request. id is used by both the
     * detail call and the comments call.
     */
    fun getProductDetail(
        id: String,
        type: String,
        pageIndex: Int,
        pageSize: Int
    ): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // A logged-in user gets the detail from a separate endpoint.
            var result = if (AppContext.get().loginManager.isLogin()) {
                service.getProductDetailWithLogined(id)
            } else {
                service.getProductDetail(id)
            }
            // Full success gives START, the detail, the comment response and COMPLETED. A failed
            // comment check gives START, the detail and ERROR.
            if (checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(result)
            } else {
                emit(LoadState.ERROR)
                // Stops here so comments are only requested once the detail has loaded.
                return@liveData
            }

            //查询评论
            var comment = service.getComments(type, pageIndex, pageSize, id)
            // A failed comment query still leaves the emitted detail with observers.
            if (checkResponseDataNotNull(comment.data, comment.msg)) {
                emit(comment)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }

        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


/**
 * Each method returns a new stream typed Any? that mixes LoadState markers with the response
 * object, so observers must check the type of every value.
 */

    // 获取多人票票种信息
    fun getGroupTickets(iscenicid:String) = liveData<Any?>{
        // START is always the first value observers receive.
        emit(LoadState.START)
        try{
            // iscenicid is the only argument. The null-safe reads below mean a null response fails
            // the check the same way as one with null data.
            val groupTickets=service.getGroupTickets(iscenicid)
            val groupTicketsData = groupTickets?.data
            val groupTicketsMsg = groupTickets?.msg?.toString()
            if (!checkResponseDataNotNull(groupTicketsData, groupTicketsMsg)) {
                emit(LoadState.ERROR)
            } else {
                emit(groupTickets)
            }
            // Sent after both the error and the success branch, so a failed data check gives ERROR
            // followed by COMPLETED.
            emit(LoadState.COMPLETED)
        }catch(e:Throwable){
            checkException(e)
            e.printStackTrace()
            // A thrown exception ends the stream with ERROR and no COMPLETED.
            emit(LoadState.ERROR)
        }
    }

    // 获取多人票票种数量
    fun getOrderTicketInfo(orderInfoParam: OrderInfoParam) = liveData<Any?> {
        emit(LoadState.START)
        try{
            // The five OrderInfoParam fields are passed in this order: iscenicid, playtime,
            // sztickettypecode, icrowdkindid, usid. Reordering them here changes what the service
            // receives.
            val orderInfoBean=service.getOrderTicketInfo(orderInfoParam.iscenicid,
                orderInfoParam.playtime,orderInfoParam.sztickettypecode,orderInfoParam.icrowdkindid,orderInfoParam.usid)
            val orderInfoBeanData = orderInfoBean?.data
            val orderInfoBeanMsg = orderInfoBean?.msg?.toString()
            if (!checkResponseDataNotNull(orderInfoBeanData, orderInfoBeanMsg)) {
                emit(LoadState.ERROR)
            } else {
                emit(orderInfoBean)
            }

            emit(LoadState.COMPLETED)
        }catch(e:Throwable){
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    // 获取订单详情
    fun getOrderDetail(orid: String) =
        liveData<Any?> {
            emit(LoadState.START)
            try {
                // As in getGroupTickets, a failed check gives START, ERROR, COMPLETED. This catch
                // skips checkException, so a timeout shows no message.
                val orderDetail = service.getOrderDetail(orid)

                if(!checkResponseDataNotNull(orderDetail?.data, orderDetail?.msg)){
                    emit(LoadState.ERROR)
                }else{
                    emit(orderDetail)
                }
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                e.printStackTrace()

                emit(LoadState.ERROR)
            }
        }


    /**
     * Observers receive Any?: LoadState.START first, then either the response followed by
     * COMPLETED, or ERROR alone.
     */
    fun getYearCardAndComposeTicketInfo(iscenicid: String, playTime: String, requestBody: String): LiveData<Any?> {
        return liveData {
            emit(LoadState.START)
            try {
                // The caller's string is sent as the JSON body without being parsed.
                val body = RequestBody.create(MediaType.get("application/json"),requestBody)
                val response = service.getYearCardAndComposeTicketInfo(iscenicid, playTime, body)
                val checkData = checkResponseDataNotNull(response?.data, response?.msg?.toString())
                if (!checkData) {
                    emit(LoadState.ERROR)
                    // Ends the block so that COMPLETED never follows ERROR.
                    return@liveData
                }
                emit(response)
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    fun checkLogin(checkLoginParam: CheckLoginParam): LiveData<Any?>{
        return liveData {
            emit(LoadState.START)
            try {
                // checkLoginParam goes to the service as one object, and only data being non-null
                // decides success.
                val response = service.checkLogin(checkLoginParam)
                val checkData = checkResponseDataNotNull(response?.data, response?.msg)
                if (!checkData) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                emit(response)
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    fun submitTicketsOrder(orderInfo: BuyTicketParam,
                           usid: String? = AppContext.get().loginManager.t?.usid
    ): LiveData<Any?>{
        return liveData {
            emit(LoadState.START)
            try {
                // The order is turned into JSON with the shared JsonUtils.gson and sent as a
                // string next to usid. The usid default is a nullable read, so with no login null
                // is passed instead of throwing.
                val orderJson = JsonUtils.gson.toJson(orderInfo)
                val buyTicketResult = service.buyTicket(orderJson, usid)
                // The purchase result is emitted without a code or data check, so observers judge
                // success from its fields.
                emit(buyTicketResult)
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }


// Live-data loaders for the restaurant list and restaurant detail. They emit load states
// around calls to the network service and report failures.


    /**
     * Each call returns a new LiveData; the block runs once it gets an active observer. Observers
     * receive START, then either the response followed by COMPLETED, or ERROR.
     */
    fun getRestaurantList(pageIndex: Int, pageSize: Int): LiveData<Any?> = liveData {

        emit(LoadState.START)
        try {
            // pageIndex and pageSize pass through unchanged. Unlike the detail loaders, the list
            // endpoint does not depend on login state.
            val resultJson = service.getRestaurantList(pageIndex, pageSize)
            // A null response leaves both data and msg null before the check.
            val data = resultJson?.data
            val msg = resultJson?.msg?.toString()
            if (checkResponseDataNotNull(data, msg)) {
                // The response is emitted before COMPLETED, so observers already hold the data
                // when completion arrives.
                emit(resultJson)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getRestaurantDetail(id: String): LiveData<Any?> = liveData {
        emit(LoadState.START)
        try {
            // Logged-in users get the detail through the logged-in endpoint
            var resultJson: FoodsDetailBean? = null
            // The login state is read once, when the block runs.
            if (AppContext.get().loginManager.isLogin()) {
                resultJson = service.getRestaurantDetailWithLogined(id)
            }else{
                resultJson = service.getRestaurantDetail(id)
            }
            // One of the two branches above always assigns resultJson before this read. The safe
            // calls let a null service result fail the check like a response with null data.
            val data = resultJson?.data
            val msg = resultJson?.msg?.toString()
            if (checkResponseDataNotNull(data, msg)) {
                emit(resultJson)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * Emits START, the detail response, the comment response, then COMPLETED in that order, or
     * ERROR at the first failure. Values are typed Any, so observers must branch on each one's
     * type.
     */
    fun getFoodsDetail(id: String, type: String, pageIndex: Int, pageSize: Int) = liveData<Any> {
        // 网络请求开始
        emit(LoadState.START)
        try {
            // Uses the same pair of detail endpoints as getRestaurantDetail, picked by isLogin
            // when the block runs, and then requests comments with id as the last argument.
            val foodsDetailBean = if (AppContext.get().loginManager.isLogin()) {
                service.getRestaurantDetailWithLogined(id)
            } else {
                service.getRestaurantDetail(id)
            }
            if (!checkResponseDataNotNull(foodsDetailBean?.data, foodsDetailBean?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            // Detail is emitted before comments are fetched, so a failed comment call follows an
            // already shown detail with ERROR.
            emit(foodsDetailBean)
            val commentBean = service.getComments(type, pageIndex, pageSize, id)
            if (!checkResponseDataNotNull(commentBean.data, commentBean.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(commentBean)
            emit(LoadState.COMPLETED)
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * Emits START, the list response and COMPLETED, or ERROR on failure.
     */
    fun getTrafficLists(pageIndex: Int, pageSize: Int) = liveData<Any> {
        // 网络请求开始
        emit(LoadState.START)
        try {
            val response = service.getTrafficLists(pageIndex, pageSize)
            if (!checkResponseDataNotNull(response?.data, response?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * Each call builds a new LiveData whose block runs once observed; observers get START, then
     * the bean and COMPLETED, or START then ERROR, so they must check the value's type.
     */
    fun getTrafficDetail(id:String, usid:String?): LiveData<Any> = liveData {
        emit(START)
        // Example: usid "  " is blank, so getTrafficDetail(id) is called, while a non-blank usid
        // picks getTrafficDetailWithLogin. The as TrafficDetailBean? cast applies to the whole if
        // expression, so both branches are treated as one nullable type.
        try {
            // A null or blank usid falls back to the request made without login.
            val data = if (usid != null && usid.isNotBlank()) {
                service.getTrafficDetailWithLogin(id,usid)
            } else {
                service.getTrafficDetail(id)
            } as TrafficDetailBean?
            val temp = data?.data
            if (!checkResponseDataNotNull(temp,data?.msg?.toString())){
                emit(ERROR)
                // Leaves before COMPLETED, so ERROR is the last value observers receive.
                return@liveData
            }
            // This !! cannot throw: the check passed only if data?.data was non-null, so data is
            // non-null.
            emit(data!!)
            emit(COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(ERROR)
        }
    }


    fun getHomeNews(type: Long, pageIndex: Int = 1, pageSize: Int = 10): LiveData<Any> = liveData {
        emit(START)
        try {
            // type is a Long sent as its decimal string, so 3 becomes "3". The nullable cast lets
            // a null result reach the data check instead of failing at the cast.
            val data = (service.getHomeNews(type.toString(), pageIndex, pageSize)) as GeneralEntity?
            val temp = data?.data
            if (!checkResponseDataNotNull(temp,data?.msg?.toString())){
                emit(ERROR)
                return@liveData
            }
            // This !! cannot throw, for the same reason as in getTrafficDetail.
            emit(data!!)
            emit(COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(ERROR)
        }
    }

    fun getNewsInfo(pageIndex: Int, pageSize: Int): LiveData<Any> = liveData {
        emit(START)
        try {
            // The cast is to a non-null type, so a null response fails here and ends in ERROR.
            val data = (service.getNewsInfo(pageIndex, pageSize)) as NewsBean
            val temp = data.data
            if (!checkResponseDataNotNull(temp,data.msg)){
                emit(ERROR)
                return@liveData
            }
            emit(data)
            emit(COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(ERROR)
        }
    }


// Live-data loaders for raiders, raider search and hotels, which emit loading states and the fetched data.

    /**
     * Emits START, then either the entity followed by COMPLETED, or ERROR alone. Observers get
     * both states and entities.
     */
    fun getRaiders(pageIndex: Int, pageSize: Int) = liveData {
        emit(LoadState.START)
        try {
            val entity = service.getRaiders(pageIndex, pageSize)
            // Null data counts as ERROR, and that entity is never emitted.
            if (!checkResponseDataNotNull(entity?.data, entity?.msg?.toString())) {
                emit(LoadState.ERROR)
            } else {
                // The entity goes out before COMPLETED, so the data is in hand when the terminal
                // state arrives.
                emit(entity)
                emit(LoadState.COMPLETED)
            }
        } catch (e: Throwable) {
            // Any thrown failure also ends in ERROR, so every START gets a terminal state.
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun searchRaiders(name: String, pageIndex: Int, pageSize: Int = 10) = liveData {
        emit(LoadState.START)
        try {
            val entity = service.strategySearch(name, pageIndex, pageSize)
            // searchName is set on the returned entity before the check, so an emitted entity
            // carries the name text it was searched with.
            entity.searchName = name
            if (!checkResponseDataNotNull(entity?.data, entity?.msg?.toString())) {
                emit(LoadState.ERROR)
            } else {
                emit(entity)
                emit(LoadState.COMPLETED)
            }
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getHotels(pageIndex: Int, pageSize: Int) = liveData {
        emit(LoadState.START)
        try {
            val entity = service.getHotels(pageIndex, pageSize)
            if (!checkResponseDataNotNull(entity?.data, entity?.msg?.toString())) {
                emit(LoadState.ERROR)
            } else {
                emit(entity)
                emit(LoadState.COMPLETED)
            }
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * 获取酒店详情及评论
     * @param id 酒店id
     * @param type 评论排序方式
     * @param pageIndex 查询第几页
     * @param pageSize 每页大小
     */
    fun getHotelDetail(id: String, type: String, pageIndex: Int, pageSize: Int): LiveData<Any> = liveData {
        // Observers get mixed values in order: LoadState markers and response beans, which is why
        // this returns LiveData<Any>.
        emit(LoadState.START)
        try {
            // Logged-in users use a separate detail endpoint, while comments use the same call
            // either way.
            val bean = if (AppContext.get().loginManager.isLogin()) {
                service.getHotelDetailWithLogined(id)
            } else {
                service.getHotelDetail(id)
            }
            if (!checkResponseDataNotNull(bean?.data, bean?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            // Detail is emitted before comments are requested, so an observer may get the detail
            // bean followed by ERROR if the comments call fails.
            emit(bean)

            // Comments are requested with the same id as the detail, together with the caller's
            // type, pageIndex and pageSize.
            val response = service.getComments(type, pageIndex, pageSize, id)
            if (!checkResponseDataNotNull(response.data, response.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(response)

            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            // Any throw from either request ends the sequence with ERROR, never COMPLETED.
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * 景点周边推荐
     * @param id 景区id
     * @param iregionalid 景区所属区域id
     */
    fun getAroundRecommend(id: String, iregionalid: String = "1"): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // id and iregionalid go to the service as given, and success depends only on data
            // being non-null.
            val bean = service.getAroundRecommend(id, iregionalid)
            if (!checkResponseDataNotNull(bean?.data, bean?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(bean)

            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * Observers receive LoadState.START first, then the response bean, then LoadState.COMPLETED,
     * so they must tell the emitted values apart by type.
     */
    fun getHotRecommend() = liveData {
        emit(LoadState.START)
        try {
            val bean = service.getHotRecommend()
            // When this check fails, only ERROR follows START and the bean is never emitted.
            if (!checkResponseDataNotNull(bean?.data, bean?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(bean)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            // Any failure from the call ends the sequence with ERROR instead of COMPLETED.
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * 获取收藏列表
     */
    fun getCollectList(pageIndex: Int,pageSize: Int) = liveData {
        emit(LoadState.START)
        try {
            // Unlike getHotRecommend, the bean is emitted without a data check.
            val bean = service.getColllectList(pageIndex,pageSize)
            emit(bean)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     *    收藏
     */
    fun collect(topicId:String,topicName:String,titleId:String,titleName:String? = null,
                userName:String? = null,createTime:String? = null,type:Long = 1L) = liveData{
        emit(LoadState.START)
        try {
            LogUtils.logD("login-usid:"+AppContext.get().loginManager.t?.usid)
            // usid is null whenever loginManager.t or its usid is null, and titleName, userName
            // and createTime may be null, so the map can carry null values.
            val map = mapOf("topicId" to topicId,
                "titleId" to titleId,
                "topicName" to topicName,
                "titleName" to titleName,
                "type" to type.toString(),
                "userName" to userName,
                "createTime" to createTime,
                "usid" to AppContext.get().loginManager.t?.usid
            )
            // The map is passed whole, null values included. type goes as a string, so the default
            // 1L is sent as "1". The response is emitted unchecked, so observers judge the outcome
            // from its fields.
            val bean = service.collect(map)
            emit(bean)
            emit(LoadState.COMPLETED)

        }catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * 取消收藏
     */
    fun uncollect(id:String): LiveData<Any> = liveData{
        // Observers get START, then the response object, then COMPLETED or ERROR. The mixed types
        // are why this returns LiveData<Any>.
        emit(LoadState.START)
        try {
            // id is the only input, and as in collect the response is emitted without any check.
            val bean = service.uncollect(id)
            emit(bean)
            emit(LoadState.COMPLETED)
        } catch (throwable:Throwable){
            checkException(throwable)
            throwable.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * 获取攻略列表
     */
    fun getGuideLists(pageIndex:Int,pageSize:Int): LiveData<Any> = liveData{
        emit(LoadState.START)
        try{
            // The safe calls on bean mean a null response is reported as ERROR, the same as a
            // response with null data.
            val bean = service.getGuideLists(pageIndex,pageSize)
            if (!checkResponseDataNotNull(bean?.data,bean?.msg?.toString())){
                emit(LoadState.ERROR)
                // Returning here ends the block, so COMPLETED never follows an ERROR.
                return@liveData
            } else {
                emit(bean)
            }
            emit(LoadState.COMPLETED)
        } catch (e:Throwable){
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     *  获取攻略评论和 文章详情
     */
    fun getCommentsAndArticleDetail(type:String,pageIndex:Int,pageSize:Int,amid:String): Flow<Any> = flow<Any> {
        // Unlike the LiveData loaders this is a cold Flow: the requests run again for each
        // collection, on Dispatchers.IO because of flowOn. The collector receives START, the
        // article detail, the comments and COMPLETED, or stops at the first ERROR.
        emit(LoadState.START)
        try{
            // Logged-in users use a separate detail endpoint that also takes usid.
            var bean = if (!AppContext.get().loginManager.isLogin()) {
                service.getArticleDetail(amid)
            } else {
                // The logged-in variant is called with a named amid argument. Login state is read
                // once, when this expression runs.
                service.getArticleDetailWithLogined(
                    amid = amid
                )
            }
            if (!checkResponseDataNotNull(bean.data,bean.msg)){
                emit(LoadState.ERROR)
                return@flow
            } else {
                emit(bean)
            }
            // The comments request runs only after the article detail passes its check, so a
            // failed detail never fetches comments.
            var comments = service.getComments(type,pageIndex,pageSize,amid)
            if (!checkResponseDataNotNull(comments.data,comments.msg)){
                emit(LoadState.ERROR)
                return@flow
            } else {
                emit(comments)
            }

            emit(LoadState.COMPLETED)
        } catch (e:Throwable){
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }.flowOn(Dispatchers.IO)


/**
 * Each method returns a new LiveData<Any> whose observers receive LoadState.START, then either the
 * response followed by LoadState.COMPLETED, or LoadState.ERROR alone.
 */
    fun getArticleDetail(amid: String): LiveData<Any> {
        // The block only runs while the returned LiveData has an active observer, so callers must
        // observe it for the request to start.
        return liveData {
            //开始加载
            emit(LoadState.START)
            // Makes the same detail choice as getCommentsAndArticleDetail, but without the
            // comments request and as a LiveData instead of a Flow.
            try {
                //获取服务器返回结果，已登录时走登录接口
                val articleDetail = if (!AppContext.get().loginManager.isLogin()) {
                    service.getArticleDetail(amid)
                } else {
                    service.getArticleDetailWithLogined(amid = amid)
                }
                //检查返回结果是否正常
                if (!checkResponseDataNotNull(articleDetail?.data, articleDetail?.msg)) {
                    emit(LoadState.ERROR)
                    // Returning here ends the block, so no payload and no COMPLETED follow an
                    // ERROR.
                    return@liveData
                }
                //发送文章详情
                emit(articleDetail)
                //加载完成
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                // Any exception thrown by the request goes to checkException before ERROR is
                // emitted.
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    fun getDestinationLists(): LiveData<Any> {
        return liveData {
            //开始加载
            emit(LoadState.START)
            // Unlike the other loaders, success emits the response's data field rather than the
            // whole response, so observers branch on the data's type, not on the bean's.
            try {
                //获取服务器返回结果
                val articleList = service.getDestinationLists()
                //检查返回结果是否正常
                if (!checkResponseDataNotNull(articleList.data, articleList.msg)) {
                    emit(LoadState.ERROR)
                    return@liveData
                }

                //刷新列表
                emit(articleList.data)
                //加载完成
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    fun getCommentList(
        type: String,
        pageIndex: Int,
        pageSize: Int,
        secondType: String
    ): LiveData<Any> {
        return liveData {
            //开始加载
            emit(LoadState.START)
            // secondType fills the fourth getComments argument, where the detail loaders pass the
            // item id.
            try {
                //获取服务器返回结果
                val commentList = service.getComments(type, pageIndex, pageSize, secondType)
                //检查返回结果是否正常
                if (!checkResponseDataNotNull(commentList.code, commentList.msg)) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                //刷新列表
                emit(commentList)
                //加载完成
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }


    fun addComment(param: RequestCommentParam): LiveData<Any> {
        return liveData {
            //开始加载
            emit(LoadState.START)
            // param is sent as one object. Success is judged by code 200 alone, as in getMsCode,
            // so a non-200 code shows result.msg and gives START then ERROR.
            try {
                //获取服务器返回结果
                val result = service.addComment(param)
                //检查返回结果是否正常
                if (!checkResponseCodeIsOk(result.code, result.msg)) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                //发送提交结果
                emit(result)
                //加载完成
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

}
