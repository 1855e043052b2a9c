/*
 * Lists the user's bound bank cards and lets them add or unbind one. loadData fetches the list
 * with the user id attached and refills the adapter; it runs from initView, from every onResume,
 * on pull-to-refresh and when the bind screen returns RESULT_OK for request 1100. Tapping a row
 * opens a dialog whose single item carries that card's bindAgrNo. Choosing it sends the unbind
 * request, and on success deleteCardNo drops the card locally and other user info is reloaded. The
 * adapter is set in initView, so loadData and deleteCardNo need initView to have run first.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.BankBean
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.adapter.ListBaseAdapter
import com.lansanix.destination.ui.view.dialog.NotifyDialog
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil

class BankListActivity : BaseActivity() {

    override fun layoutRes(): Int? {
        return R.layout.activity_bank_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pushes the title bar down by the status bar height.
        findViewById<RelativeLayout>(R.id.title_parent).addMargin(top = StatusBarUtil.getStatusBarHeight(this))
        setLeft {
            finish()
        }
        setRightDrawable(R.mipmap.add) {
            // 1100 is the request code checked in onActivityResult to reload after a card is
            // added.
            BindBankCardActivity.gotoRequest(this, false, 1100)
        }

        // The same refresh layout is handed to the load callback in loadData.
        findViewById<SwipeRefreshLayout>(R.id.bank_list_sfl).setOnRefreshListener {
            loadData()
        }

        adapter = BankAdapter(this, R.layout.item_bank_list, findViewById(R.id.bank_list_lv))
        findViewById<ListView>(R.id.bank_list_lv).adapter = adapter
        findViewById<ListView>(R.id.bank_list_lv).setOnItemClickListener { _, _, position, _ ->
            adapter.getDataWithPosition(position)?.let {
                NotifyDialog.Builder<String>(this)
                        .style(R.style.animDialog)
                        .setTitle(toResString(R.string.my_bank_car_dialog_title, this, it.accountNo))
                        .addData(toResString(R.string.my_bank_car_unbind, this), it.bindAgrNo)
                        .setItemClickListener(object : NotifyDialog.ItemClickListener<String> {
                            override fun itemClick(t: String, position: Int) {
                                addUsid(HttpUtils.Builder(HttpPath.getUrl("/ec/bindBank/v1/jiebangUserBank")).get())
                                        .addUrlParam("bindAgrNo", t)
                                        .build()
                                        .call(BaseBean.normal, object : SimpleHttpCallBack<BaseBean<MutableMap<String, Any>>>(null, null, this@BankListActivity, true) {
                                            override fun success(bean: BaseBean<MutableMap<String, Any>>) {
                                                if (bean.isSuccess) {
                                                    // The card is removed from the shown list here
                                                    // rather than by a reload.
                                                    deleteCardNo(it.bindAgrNo)
                                                    toast(toResString(R.string.my_bank_car_unbind_success, this@BankListActivity))
                                                    AppContext.get().otherInfoManager.loadCustom()
                                                } else {
                                                    toast(bean.errorMsg())
                                                }
                                            }
                                        })
                            }
                        })
                        .build()
                        .show()
            }
        }

        loadData()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the add-card request with a successful result triggers a reload; a cancelled bind
        // leaves the list as it is.
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    /**
     * Rebuilds the list without every card whose bindAgrNo equals carNo. For example, cards A, B,
     * C with carNo B become A, C. If nothing matches, the same cards are set again.
     */
    internal fun deleteCardNo(carNo: String) {
        val list = ArrayList<BankBean>()
        adapter.data.forEach {
            if (it.bindAgrNo != carNo) {
                list.add(it)
            }
        }
        // The true flag is the same one loadData uses when it refills the list with fresh results.
        adapter.addAllAndNotify(list, true)
    }

    companion object {
        fun goto(context: Context) {
            context.startActivity(Intent(context, BankListActivity::class.java))
        }
    }

    /**
     * Assigned in initView; any access before that throws.
     */
    private lateinit var adapter: BankAdapter
    private fun loadData() {
        addUsid(HttpUtils.Builder(HttpPath.getUrl("/ec/bindBank/v1/getBankList")).get())
                .build()
                .call(BaseBean.getListType(BankBean::class.java), object : SimpleHttpCallBack<BaseBean<ArrayList<BankBean>>>(findViewById(R.id.bank_list_sfl), null, this) {
                    override fun success(bean: BaseBean<ArrayList<BankBean>>) {
                        if (bean.isSuccess) {
                            adapter.addAllAndNotify(bean.data, true)
                        } else {
                            toast(bean.errorMsg())
                        }
                    }
                })
    }

    internal class BankAdapter(context: Context, res: Int, lv: ListView) : ListBaseAdapter<BankBean>(context, res, null, lv) {
        override fun getMyItemId(t: BankBean, position: Int): Long {
            // Each row's id comes from the card's numeric id.
            return t.id.toLong()
        }

        override fun bindData(t: BankBean, vh: ListBaseAdapter.BaseViewHolder<BankBean>, position: Int) {
            vh.getTextView(R.id.bank_card_name).text = t.bank.bankName
            // The account number is shown exactly as the server sends it.
            vh.getTextView(R.id.bank_card_end).text = t.accountNo
        }

    }
}
