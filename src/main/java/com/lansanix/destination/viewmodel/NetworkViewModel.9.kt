package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.discover.DiscoverBean
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    private val service: NetworkService = ServiceFactory.getNetworkService()

    /**
     * 首页二级页面
     */
    fun getDiscovers(pageIndex: Int, pageSize: Int, isLoadMore: Boolean): LiveData<Any> {
        // Observers get mixed types: LoadState markers and, on success, one DiscoverBean, always
        // preceded by START.
        return liveData {
            LoadState.START.run { emit(this) }
            try {
                val discoverBean = DiscoverBean()
                // Banner and favourite places are only loaded for the first page
                if (!isLoadMore) {
                    val bannerBean = service.getHomeBanner()
                    // Requests run in sequence, so a banner failure emits ERROR and returns before
                    // the favourite or hot requests are made.
                    if (!checkResponseDataNotNull(bannerBean.data?.listBanner, bannerBean.msg)) {
                        emit(LoadState.ERROR)
                        return@liveData
                    }
                    discoverBean.bannerBean = bannerBean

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

}
