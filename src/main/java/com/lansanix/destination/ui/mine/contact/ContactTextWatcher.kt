/*
 * Copies an EditText's text into its list entry and into the adapter's shared contactItem after
 * each edit, picking the contactItem field by the entry's contactVauleType. When an ID number
 * passes isIdCard, it also fills in birthdate and sex and refreshes two adapter rows. Every edit
 * then fires the adapter's editTextChanged callback.
 */
package com.lansanix.destination.ui.mine.contact

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.isIdCard

internal class ContactTextWatcher (private val text:EditText, private val adapter: EditContactAdapter,
                                   private val item:EditContactEntity):
    TextWatcher
{
    override fun afterTextChanged(s: Editable?) {
        item.value = text.text.toString()
        when(item.contactVauleType){
            ContactVauleType.CN_NAME->{
                adapter.contactItem.username = text.text.toString()
            }
            ContactVauleType.EN_FIRST_NAME->{
                adapter.contactItem.englishgivenname = text.text.toString()
            }
            ContactVauleType.EN_SECOND_NAME->{
                adapter.contactItem.englishsurname = text.text.toString()
            }
            ContactVauleType.ID_NO->{
                adapter.contactItem.zjhm = text.text.toString()
                // zjhm was just set from the field text, so the !! below cannot fail. Birthdate
                // and sex are only derived when isIdCard accepts the number.
                if(adapter.contactItem.zjhm.isIdCard()){
                    adapter.contactItem.birthdate = Extension.retrieveBirthday(adapter.contactItem.zjhm)
                    adapter.contactItem.sex = Extension.retrieveSex(adapter.contactItem.zjhm!!)
                    //更新性别和生日item
                    adapter.notifyItemRangeChanged(10,2)
                }
            }
            ContactVauleType.PHONE_NUM->{
                adapter.contactItem.mobile = text.text.toString()
            }
            ContactVauleType.EMAIL ->{
                adapter.contactItem.faxno = text.text.toString()
            }
            else -> {}
        }
        // This runs for every value type, including ones with no mapped field, after the fields
        // are updated, so the callback sees the new values.
        adapter.editTextChanged?.invoke()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
