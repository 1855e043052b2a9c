/*
 * Parses a JSON region tree and keeps the result in the shared field chinaNext. A small builder
 * DSL can also assemble Next trees in code. saveAddress either writes a given JSON string to the
 * address cache file or, when given null, reads that file back. It then parses the JSON on a
 * computation thread and assigns chinaNext on the main thread. Readers keep seeing the previous
 * tree until that assignment, and see Next.empty after a parse failure.
 */
package com.lansanix.destination.utils

import com.lansanix.destination.AppContext
import com.lansanix.destination.bean.AddressNext
import com.lansanix.destination.bean.Next
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class AddressUtils {

    /**
     * A mutable name node whose subtree build turns into Next objects recursively, keeping
     * children in insertion order.
     */
    open class Builder(val name: String) {
        var nexts = ArrayList<Builder>()

        /**
         * The optional lambda runs with the new child as receiver, so nested calls attach
         * grandchildren.
         */
        fun n(name: String, init: (Builder.() -> Unit)? = null) {
            val builder = Builder(name)
            init?.invoke(builder)
            nexts.add(builder)
        }

        /**
         * Example: Builder("a") with n("b") { n("c") } builds Next a, holding b, holding c.
         */
        fun build(): Next {
            val next = Next(name)
            for (child in nexts) {
                val childNext = child.build()
                next.addNex(childNext)
            }
            return next
        }
    }

    companion object {

        var chinaNext = Next("china")

        private fun createBuilder(name: String, init: Builder.() -> Unit): Builder {
            val builder = Builder(name)
            init.invoke(builder)
            return builder
        }

        /**
         * When the file read returns null, onError is emitted and the empty error handler drops
         * it, so chinaNext stays unchanged.
         */
        fun saveAddress(address: String?) {
            Observable.create<String> {
                val file = AppContext.get().getAddressCache()
                // A given address is written to the cache, otherwise the cached one is read
                val message = if (address != null) {
                    IoUtils.toFile(file, address)
                    address
                } else IoUtils.fileToString(file)
                if (message != null) {
                    it.onNext(message)
                    it.onComplete()
                } else {
                    it.onError(NullPointerException("null address message"))
                }
            }.map {
                // Expects data with id, name and children (provinces), each province with children
                // (cities). Bad JSON or a missing required key throws and yields Next.empty.
                try {
                    val jsonObj = JSONObject(it)
                    val dateObj = jsonObj.getJSONObject("data")
                    val array = dateObj.getJSONArray("children")
                    val next = AddressNext(dateObj.getInt("id"), dateObj.getString("name"))
                    for (index in 0 until array.length()) {
                        val provinceObj = array.getJSONObject(index)
                        val provinceNext = AddressNext(provinceObj.getInt("id"), provinceObj.getString("name"))
                        val cityArray = provinceObj.getJSONArray("children")
                        for (cityIndex in 0 until cityArray.length()) {
                            val cityObj = cityArray.getJSONObject(cityIndex)
                            val cityNext = AddressNext(cityObj.getInt("id"), cityObj.getString("name"))
                            // Uses optJSONArray, so a city without a region list is kept with no
                            // children.
                            val regionObj = cityObj.optJSONArray("children")
                            if (regionObj != null) {
                                for (regionIndex in 0 until regionObj.length()) {
                                    val regionItem = regionObj.getJSONObject(regionIndex)
                                    val regionNext = AddressNext(regionItem.getInt("id"), regionItem.getString("name"))
                                    // Entries named 请选择 are dropped at every level, but a city
                                    // whose regions were all dropped is still added.
                                    if (regionNext.name != "请选择") {
                                        cityNext.addNex(regionNext)
                                    }
                                }
                            }
                            if (cityNext.name != "请选择") {
                                provinceNext.addNex(cityNext)
                            }
                        }
                        if (provinceNext.name != "请选择") {
                            next.addNex(provinceNext)
                        }
                    }
                    // The root is kept whatever its name.
                    next
                } catch (e: Exception) {
                    Next.empty
                }
            }.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Runs on the main thread, after the read or write and the parse have run
                        // on the computation scheduler.
                        chinaNext = it
                    }, {

                    })
        }
    }
}
