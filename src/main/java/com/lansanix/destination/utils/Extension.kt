/*
 * Holds stateless helpers that the screens call either as plain functions or as extension
 * wrappers. They cover unit conversion and margins, dates and renew windows built on daysUntil,
 * masking and reading 18-digit id numbers, text, tab, pager and tag-row styling, and hand-offs to
 * the phone, map, camera and gallery apps. Two click binders call the network view model and react
 * to the LoadState values and beans its LiveData emits. The check functions toast and then throw,
 * so inside catchException the first failed check ends the rest of the block.
 */
package com.lansanix.destination.utils

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.ReceiveCouponBean
import com.lansanix.destination.bean.traffic.CollectInfoBean
import com.lansanix.destination.bean.traffic.CollectInfoItem
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.toast
import com.lansanix.destination.ui.destination.foods.TagAdapter
import com.lansanix.destination.ui.destination.foods.TagItemDecoration
import com.lansanix.destination.ui.view.JustifyTextView
import com.tencent.smtt.sdk.WebView
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Helpers shared by the screens: called as Extension.x(..), imported one by one, or as extensions
 * inside with(Extension).
 */
object Extension {

    /**
     * Date format shared by checkTime, toCalendar and the default of Long.format.
     */
    private const val DATE_PATTERN = "yyyy-MM-dd"

    // ---------------------------------------------------------------- sizes

    /**
     * dp to px with the system display density, so no context is needed.
     */
    fun getDp(value: Int): Float = value * android.content.res.Resources.getSystem().displayMetrics.density

    /**
     * Extension form of getDp, e.g. 8.dp on a screen of density 3.0 is 24f. The result is a Float,
     * so callers round it when they need an Int pixel size.
     */
    val Int.dp: Float
        @JvmName("dpOf")
        get() = getDp(this)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * With isAdd the values are added to the current margins, otherwise they replace them. Views
     * without MarginLayoutParams are left unchanged.
     */
    fun View.addMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0, isAdd: Boolean = false) {
        // A view without layout params, or one whose params carry no margins, returns here
        // untouched.
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (isAdd) {
            // e.g. a left margin of 16 with left = 8 and isAdd becomes 24.
            params.setMargins(params.leftMargin + left, params.topMargin + top, params.rightMargin + right, params.bottomMargin + bottom)
        } else {
            params.setMargins(left, top, right, bottom)
        }
        // Assigning layoutParams again makes the view request a new layout, so the changed margins
        // take effect.
        layoutParams = params
    }

    /**
     * True on Android 11 (API 30) and later.
     */
    fun moreThanAndroidR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    // ---------------------------------------------------------------- errors

    /**
     * Runs the block and swallows any exception it throws.
     */
    fun catchException(block: () -> Unit) {
        // Only Exception is caught, so Errors such as OutOfMemoryError still propagate. The stack
        // trace is printed and the caller carries on after the block.
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty value toasts msg and throws, so the caller's catchException stops the rest of its
     * block.
     */
    fun checkNotNullWitchException(value: String?, context: Context, msg: String) {
        // null and the empty string both fail the check.
        if (value.isNullOrEmpty()) {
            context.toast(msg)
            throw IllegalArgumentException(msg)
        }
    }

    /**
     * endTime ("HH:mm" or "HH:mm:ss") on date ("yyyy-MM-dd") must still be ahead of now; otherwise
     * msg is toasted and an exception stops the order.
     */
    fun checkTime(endTime: String, date: String, context: Context, msg: String) {
        // Two or more colons choose the seconds pattern, e.g. "18:30:00" uses "yyyy-MM-dd
        // HH:mm:ss", while "18:30" uses "yyyy-MM-dd HH:mm".
        val pattern = if (endTime.count { it == ':' } >= 2) "$DATE_PATTERN HH:mm:ss" else "$DATE_PATTERN HH:mm"
        // A text that doesn't match the pattern makes parse throw ParseException, which the
        // caller's catchException also catches, but without the toast.
        val end = SimpleDateFormat(pattern).parse("$date $endTime")
        // Only a strictly earlier end is rejected; an end equal to the current millisecond still
        // passes.
        if (end == null || end.time < System.currentTimeMillis()) {
            context.toast(msg)
            throw IllegalStateException(msg)
        }
    }

    // ---------------------------------------------------------------- dates

    /**
     * The date part of a server time, e.g. "2020-08-12 10:23:45" gives "2020-08-12".
     */
    fun formatDate(date: String?): String = date?.trim()?.substringBefore(' ') ?: ""

    /**
     * Receiver form of formatDate(String?), for calls such as bean.time.formatDate().
     */
    @JvmName("formatDateOfString")
    fun String?.formatDate(): String = formatDate(this)

    /**
     * Month or day padded to two digits, e.g. 3 gives "03".
     */
    fun formatDate(value: Int?): String = if (value == null) "" else String.format("%02d", value)

    @JvmName("formatDateOfInt")
    fun Int?.formatDate(): String = formatDate(this)

    /**
     * Formats in the formatter's own time zone, which for a new SimpleDateFormat is the device
     * default.
     */
    fun format(time: Long, dateFormat: SimpleDateFormat): String = dateFormat.format(Date(time))

    /**
     * The default argument builds a fresh formatter on each call, so no formatter is shared
     * between threads.
     */
    @JvmName("formatOf")
    fun Long.format(dateFormat: SimpleDateFormat = SimpleDateFormat(DATE_PATTERN)): String = format(this, dateFormat)

    /**
     * A "yyyy-MM-dd" date as a Calendar, or null when it can't be read.
     */
    fun String?.toCalendar(): Calendar? {
        // null and empty input skip the parser and give null.
        if (this.isNullOrEmpty()) return null
        return try {
            // parse reads the leading date and ignores any trailing text, so a full server time
            // such as "… 10:23:45" still yields the date. A null result or a thrown exception both
            // give null.
            val date = SimpleDateFormat(DATE_PATTERN).parse(this) ?: return null
            // Calendar.getInstance uses the device time zone, the same one the parser used, so the
            // result is local midnight of that date.
            Calendar.getInstance().apply { time = date }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * calendarField is a Calendar constant. For example, adding Calendar.MONTH 1 to the 31st of a
     * month gives the last day of the next month when that month is shorter, because Calendar
     * clamps the day.
     */
    fun addDate(time: Long, calendarField: Int, amount: Int): Long =
        Calendar.getInstance().apply {
            timeInMillis = time
            add(calendarField, amount)
        }.timeInMillis

    /**
     * Turns underscore-separated dates into the dash form that toCalendar reads.
     */
    fun String.replaceUnderLineDate(): String = replace('_', '-')

    /**
     * Whole days from today to the "yyyy-MM-dd" end date (negative once it has passed), or null.
     */
    private fun daysUntil(end: String?): Long? {
        // An unreadable end date gives null, which both renew checks treat as not renewable.
        val endDay = end.toCalendar() ?: return null
        // Today at local midnight, so both ends sit on day boundaries and the time of day doesn't
        // matter.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Rounding instead of truncating absorbs the hour lost or gained across a daylight-saving
        // change. For example, 47 hours between two midnights still counts as 2 days.
        return Math.round((endDay.timeInMillis - today.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble())
    }

    /**
     * Renewable from renewTipDays before the end date until renewTipOverDays after it.
     */
    fun isRenewDate(end: String?, renewTipDays: Long, renewTipOverDays: Long): Boolean {
        // e.g. renewTipDays 30 and renewTipOverDays 7 accept from 30 days before the end date
        // through 7 days after it, so days = -3 is renewable and -8 is not.
        val days = daysUntil(end) ?: return false
        return days <= renewTipDays && days >= -renewTipOverDays
    }

    /**
     * Inside the renew window and the card not yet past its end date.
     */
    fun isRenewDateInValidateDate(end: String?, renewTipDays: Long): Boolean {
        val days = daysUntil(end) ?: return false
        // Same window with no grace after the end: days 0 (the card ends today) is accepted, -1 is
        // not.
        return days in 0..renewTipDays
    }

    // ---------------------------------------------------------------- id numbers and masking

    /**
     * Characters from start (inclusive) to end (exclusive) become '*', e.g. ("13800138000", 3, 7)
     * gives "138****8000".
     */
    fun encodeStarString(value: String?, start: Int, end: Int): String? {
        // null stays null rather than becoming a masked empty string.
        if (value == null) return null
        val builder = StringBuilder(value)
        // end is capped at the length, so a short value is masked only as far as it goes, and a
        // start at or beyond the length masks nothing.
        for (index in start until minOf(end, value.length)) {
            builder.setCharAt(index, '*')
        }
        return builder.toString()
    }

    /**
     * The range is inclusive, so 3..6 masks the same four characters as encodeStarString(value, 3,
     * 7).
     */
    fun String?.toStarString(range: IntRange): String? = encodeStarString(this, range.first, range.last + 1)

    /**
     * 1 (male) when the 17th digit of an 18-digit id number is odd, 0 (female) when even.
     */
    fun retrieveSex(idNo: String): Int? {
        // Any length other than 18 gives null, and so does a non-digit in that position.
        if (idNo.length != 18) return null
        // Index 16 is the 17th character.
        val digit = idNo[16].digitToIntOrNull() ?: return null
        return if (digit % 2 == 1) 1 else 0
    }

    /**
     * The birthday of an 18-digit id number as "yyyy-MM-dd".
     */
    fun retrieveBirthday(idNo: String?): String? {
        // Characters 6 to 9 become the year, 10 to 11 the month and 12 to 13 the day. They are
        // copied without checking that they are digits or a real date.
        if (idNo == null || idNo.length != 18) return null
        return "${idNo.substring(6, 10)}-${idNo.substring(10, 12)}-${idNo.substring(12, 14)}"
    }

    /**
     * BusinessUtils maps the grade to a string resource id, which is resolved with the application
     * context.
     */
    fun formatLevel(grade: String?): String = AppContext.get().getString(BusinessUtils.getSceneLevelName(grade))

    // ---------------------------------------------------------------- text and widgets

    /**
     * A checkable view is bold only while checked; any other text view is made bold.
     */
    fun boldText(textView: TextView) {
        // A plain TextView isn't Checkable, so the elvis defaults to bold, while a CheckBox or
        // RadioButton is bold only in its checked state. This runs once, so a later check change
        // doesn't update the typeface by itself.
        val bold = (textView as? Checkable)?.isChecked ?: true
        textView.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    @JvmName("boldTextOf")
    fun TextView.boldText() = boldText(this)

    /**
     * The selected tab's text is bold, the others normal, now and on every later selection.
     */
    fun boldText(tabLayout: TabLayout) {
        // Sets the typeface on every direct TextView child of the tab's view; deeper views are not
        // reached.
        fun TabLayout.Tab.bold(bold: Boolean) {
            val tabView = view
            for (index in 0 until tabView.childCount) {
                (tabView.getChildAt(index) as? TextView)?.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
        // Styles the tabs that exist at the time of the call; the listener below handles selection
        // changes from then on.
        for (index in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(index)?.let { it.bold(it.isSelected) }
        }
        // Each call adds another listener, so calling it twice on one TabLayout styles the tabs
        // twice on every change.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = tab.bold(true)

            override fun onTabUnselected(tab: TabLayout.Tab) = tab.bold(false)

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    @JvmName("boldTextOf")
    fun TabLayout.boldText() = boldText(this)

    /**
     * A tap on the "more" text shows the whole text.
     */
    fun showMoreAfterClick(textView: JustifyTextView) {
        // The handler clears showMore and lifts the line limit, so the whole text lays out on the
        // next pass.
        textView.setOnClickShowMore { view ->
            (view as JustifyTextView).showMore = false
            // Int.MAX_VALUE lines places no limit on the text's height.
            view.maxLines = Int.MAX_VALUE
        }
    }

    @JvmName("showMoreAfterClickOf")
    fun JustifyTextView.showMoreAfterClick() = showMoreAfterClick(this)

    /**
     * Moves to the next page, from the last back to the first.
     */
    fun nextPage(viewPager2: ViewPager2) {
        // With no adapter the count is zero and nothing moves.
        val count = viewPager2.adapter?.itemCount ?: 0
        if (count > 0) {
            // The modulo wraps the last page to the first, e.g. page 4 of 5 goes to (4 + 1) % 5 =
            // 0, still with animation.
            viewPager2.setCurrentItem((viewPager2.currentItem + 1) % count, true)
        }
    }

    @JvmName("nextPageOf")
    fun ViewPager2.nextPage() = nextPage(this)

    /**
     * The tags as a horizontal row of chips, as the detail screens show them.
     */
    fun toTagView(recyclerView: RecyclerView, tags: MutableList<String>) {
        // Replaces whatever layout manager the RecyclerView had, so the call also suits a row that
        // is bound again.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // A new TagAdapter holding the given list is set on each call.
        recyclerView.adapter = TagAdapter().apply { setNewInstance(tags) }
        // Rows are rebound, so the spacing is added once only.
        if (recyclerView.itemDecorationCount < 1) recyclerView.addItemDecoration(TagItemDecoration())
    }

    /**
     * setCompoundDrawables draws each drawable with the bounds it already carries, so the new top
     * drawable gets its size from resignSize(0, 0, width, height). Left, right and bottom keep
     * their current drawables.
     */
    fun resizeTopCompoundDrawable(textView: TextView, @DrawableRes drawableRes: Int, width: Int, height: Int) {
        // The array order is left, top, right, bottom.
        val drawables = textView.compoundDrawables
        textView.setCompoundDrawables(
            drawables[0], drawableRes.asResDrawable(textView.context).resignSize(0, 0, width, height), drawables[2], drawables[3]
        )
    }

    /**
     * Same as the top form, for the bottom slot.
     */
    fun resizeBottomCompoundDrawable(textView: TextView, @DrawableRes drawableRes: Int, width: Int, height: Int) {
        val drawables = textView.compoundDrawables
        textView.setCompoundDrawables(
            drawables[0], drawables[1], drawables[2], drawableRes.asResDrawable(textView.context).resignSize(0, 0, width, height)
        )
    }

    /**
     * Counts seconds down on the view, disabled meanwhile; afterwards it shows endText again.
     */
    fun countTimeDown(textView: TextView, seconds: Int, endText: String) {
        // Disabled first, so a tap can't start a second timer while this one runs.
        textView.isEnabled = false
        // Set before start, so the full count shows without waiting for a tick.
        textView.text = "${seconds}s"
        // Ticks every second for seconds * 1000 ms; the Long multiplication keeps large counts
        // from overflowing Int.
        object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so the text shows the seconds left, e.g. 4200 ms left shows "5s". A
                // tick with any time left never shows "0s".
                textView.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                textView.text = endText
                textView.isEnabled = true
            }
        }.start()
    }

    @JvmName("countTimeDownOf")
    fun TextView.countTimeDown(seconds: Int, endText: String) = countTimeDown(this, seconds, endText)

    /**
     * A fragment of HTML as a whole page that fits the screen width.
     */
    fun formatHtml(html: String?): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">" +
                "<style>img{max-width:100%;height:auto;}body{margin:0;padding:0;word-wrap:break-word;}</style></head>" +
                "<body>${html ?: ""}</body></html>"

    /**
     * Shows the place on a map page, marked with the address.
     */
    fun loadMapImg(webView: WebView, address: String?, longitude: Double?, latitude: Double?) {
        // Without both coordinates the map view is hidden rather than showing an empty page.
        if (longitude == null || latitude == null) {
            webView.visibility = View.GONE
            return
        }
        // The address is URL-encoded so that spaces, & and non-ASCII text can't break the query. A
        // null address gives an empty title.
        val title = URLEncoder.encode(address ?: "", "utf-8")
        // Made visible here because an earlier bind without coordinates may have hidden it.
        webView.visibility = View.VISIBLE
        webView.settings.javaScriptEnabled = true
        // Latitude comes before longitude in the location parameter. The same encoded address
        // fills both title and content, and src carries the app's package name.
        webView.loadUrl(
            "http://api.map.baidu.com/marker?location=$latitude,$longitude&title=$title&content=$title" +
                    "&output=html&src=${webView.context.packageName}"
        )
    }

    @JvmName("loadMapImgOf")
    fun WebView.loadMapImg(address: String?, longitude: Double?, latitude: Double?) =
        loadMapImg(this, address, longitude, latitude)

    // ---------------------------------------------------------------- other apps

    fun callMerchant(context: Context, phone: String?) = goToPhone(context, phone)

    /**
     * Opens Baidu Map at the place; without Baidu Map the address goes to the map chooser.
     */
    fun openBaiDuMap(activity: Activity, longitude: String?, latitude: String?, address: String?) {
        // Needs both coordinates and the map app's package to pass isAvilible. Anything missing
        // falls back to goToMapApp with the address alone.
        if (!longitude.isNullOrEmpty() && !latitude.isNullOrEmpty() && isAvilible(activity, "com.baidu.BaiduMap")) {
            // Uri.encode escapes the address for the query string.
            val title = Uri.encode(address ?: "")
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(
                    "baidumap://map/marker?location=$latitude,$longitude&title=$title&content=$title" +
                            "&src=${activity.packageName}"
                )
            })
        } else {
            goToMapApp(activity, address)
        }
    }

    // ---------------------------------------------------------------- pictures

    /**
     * The camera returns a thumbnail in the result's "data" extra.
     */
    fun Activity.takePicture(requestCode: Int) {
        // No output uri is passed with the intent; the result comes back to the activity's
        // onActivityResult under requestCode.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode)
    }

    /**
     * The gallery; more than one picture may be picked when max is above 1.
     */
    fun openImagePicker(activity: Activity, requestCode: Int, max: Int) {
        // GET_CONTENT with CATEGORY_OPENABLE offers only documents that can be opened as streams,
        // which createImageUriList and the content resolver then read. max only switches multiple
        // selection on or off; the number picked is not limited here.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * The default of 9 only turns multiple selection on.
     */
    @JvmName("openImagePickerOf")
    fun Activity.openImagePicker(requestCode: Int, max: Int = 9) = openImagePicker(this, requestCode, max)

    /**
     * A new empty jpg in the app's pictures folder.
     */
    fun createImageFile(context: Context): File {
        // Falls back to internal storage when getExternalFilesDir returns null, as it does when
        // external storage isn't available.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        // createTempFile needs the folder to exist; mkdirs does nothing when it already does.
        dir.mkdirs()
        // createTempFile puts a random part between prefix and suffix, so two files created in the
        // same second still get different names.
        return File.createTempFile("IMG_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}_", ".jpg", dir)
    }

    @JvmName("createImageFileOf")
    fun Context.createImageFile(): File = createImageFile(this)

    /**
     * Every picture of a pick result: the clip data when several were picked, else the data uri.
     */
    fun createImageUriList(data: Intent?): List<Uri> {
        // A null intent gives an empty list.
        val uris = mutableListOf<Uri>()
        val clipData = data?.clipData
        if (clipData != null) {
            // Items without a uri, such as plain text clips, are skipped.
            clipData.forEach { item -> item.uri?.let { uris.add(it) } }
        } else {
            data?.data?.let { uris.add(it) }
        }
        return uris
    }

    /**
     * An index loop, because ClipData is not Iterable.
     */
    fun ClipData.forEach(action: (ClipData.Item) -> Unit) {
        for (index in 0 until itemCount) {
            action(getItemAt(index))
        }
    }

    /**
     * Writes the bitmap as jpg to uri: START, then COMPLETED or ERROR.
     */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap, uri: Uri): LiveData<Any> = liveData(Dispatchers.IO) {
        // liveData runs this block on the IO dispatcher once the LiveData has an active observer,
        // so START is the first value observed.
        emit(LoadState.START)
        try {
            // A null stream is turned into an exception, so that case also ends as ERROR.
            val stream = context.contentResolver.openOutputStream(uri) ?: throw IllegalStateException("no stream for $uri")
            // use closes the stream even when compress throws. Quality 100 keeps the most detail
            // at the largest file size.
            stream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            emit(LoadState.COMPLETED)
        } catch (e: Exception) {
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    // ---------------------------------------------------------------- server actions

    /**
     * The star shows whether the item is collected (collectInfos not empty); a tap collects or
     * un-collects it after the login check, updates collectInfos and calls onChanged. The beans
     * hold the list as List, but Gson and the callers fill it with an ArrayList.
     */
    fun collectManager(
        view: ImageView,
        type: String,
        typeName: String,
        amid: String,
        title: String?,
        collectInfos: List<CollectInfoItem>,
        onChanged: () -> Unit
    ) {
        // Initial state comes from the data: any CollectInfoItem means the item is already
        // collected.
        view.isSelected = collectInfos.isNotEmpty()
        view.setOnClickListener {
            with(AppContext) {
                get().isLogin(view.context) {
                    val service = getNetowrkViewModel()
                    // Read at tap time rather than at bind time, because the list changes after
                    // each successful request.
                    val collected = collectInfos.isNotEmpty()
                    // Un-collecting sends the id of the first entry; collecting sends the item's
                    // type, type name, id and title.
                    val request = if (collected) service.uncollect(collectInfos[0].id)
                    else service.collect(type, typeName, amid, title)
                    // The observer is tied to the lifecycle of the activity that getActivity
                    // returns. Each tap makes a new request with its own observer.
                    request.observe(view.getActivity(), Observer<Any?> {
                        when (it) {
                            // The star stays disabled while a request runs, so a second tap can't
                            // send a duplicate request.
                            LoadState.START -> view.isEnabled = false
                            LoadState.COMPLETED, LoadState.ERROR -> view.isEnabled = true
                            is CollectInfoBean -> if (it.code == 200) {
                                // The list is changed in place, so the caller's bean sees the new
                                // state.
                                val infos = collectInfos as MutableList<CollectInfoItem>
                                // A collected item's list is emptied; otherwise the returned item
                                // is added, which gives a later un-collect the id it needs.
                                if (collected) infos.clear() else infos.add(it.data)
                                view.isSelected = collectInfos.isNotEmpty()
                                onChanged()
                            } else {
                                view.context.toast(it.msg)
                            }
                        }
                    })
                }
            }
        }
    }

    @JvmName("collectManagerOf")
    fun ImageView.collectManager(
        type: String,
        typeName: String,
        amid: String,
        title: String?,
        collectInfos: List<CollectInfoItem>,
        onChanged: () -> Unit
    ) = collectManager(this, type, typeName, amid, title, collectInfos, onChanged)

    /**
     * A tap receives the coupon for the logged-in user; the button tells how it went.
     */
    fun receiveCoupon(textView: TextView, couponId: String?) {
        textView.setOnClickListener {
            // A null coupon id makes the tap do nothing.
            val id = couponId ?: return@setOnClickListener
            with(AppContext) {
                get().isLogin(textView.context) {
                    getNetowrkViewModel().collectCoupons(id).observe(textView.getActivity(), Observer<Any?> {
                        when (it) {
                            LoadState.START -> {
                                textView.isEnabled = false
                                textView.setText(R.string.receive_start)
                            }
                            LoadState.ERROR -> {
                                textView.isEnabled = true
                                textView.setText(R.string.receive_failed)
                            }
                            is ReceiveCouponBean -> {
                                // Any reply other than code 200 shows the received text. The
                                // button stays disabled either way, since only ERROR enables it
                                // again.
                                textView.setText(if (it.code == 200) R.string.receive_success else R.string.received)
                            }
                        }
                    })
                }
            }
        }
    }
}
