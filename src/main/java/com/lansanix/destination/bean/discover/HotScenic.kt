/*
 * Holds one scenic-area record as an immutable data class with no behaviour of its own beyond the
 * equals, hashCode, toString, copy and componentN functions Kotlin generates from its constructor
 * properties. Most properties are typed Any, so the compiler checks nothing about their contents
 * and callers must cast before use. Only a few carry concrete types: the name, code, id, grade,
 * price, review count and the Img list.
 */
package com.lansanix.destination.bean.discover

import com.lansanix.destination.bean.room.Img

/**
 * Every property is a non-null val in the primary constructor and none has a default, so building
 * an instance requires all of them in order or by name. Equality compares every property, relying
 * on each Any value's own equals. price and sumremarknum are Double and szregionalid is Long,
 * while iscenicid is a String.
 */
data class HotScenic(
    val bisleaf: Any,
    val bookdescription: Any,				//预订说明
    val businesshours: String,				//营业时间
    val byisuse: Any,
    val check: Boolean,
    val commentList: Any,
    val commenteffect: Any,
    val commentpoint: Any,
    val cost: Any,							//价格
    val createddate: Any,
    val entermode: Any,					    //进入方式
    val flag: String,
    val guideUrl: Any,
    val hotelin: Any,
    val hotelleave: Any,
    val hotellist: Any,						//酒店列表
    val hotelprovider: Any,
    val icanmodify: Any,
    val icompanyinfoid: Any,
    val ilevel: Any,
    val ilevelsequence: Any,
    val imaxdata: Any,
    val iordernumber: Any,
    val iparentid: Any,
    val irootid: Any,
    val iscanreturn: Any,
    val iscenicid: String,					//景区id
    val isjd: Any,
    val istogetherbooking: Any,
    val istogetherticket: Any,
    val jingqulist: Any,					//景区列表
    val list: List<Img>,
    val localUrl: Any,
    val longitude: Any,			//经度
    val messagelist: Any,
    val moredescribe: Any,					//更多描述
    val moreexplan: Any,					//更多介绍
    val note: Any,							//备注
    val piclist: Any,						//图片列表
    val pmva: Any,
    val popupoint: Any,
    val price: Double,			            //价格
    val printinvoice: Any,
    val printreceipt: Any,
    val productList: Any,
    val refundrules: Any,
    val scenicareacode: Any,												//分区
    val scenictype: Any,
    val strarea: Any,
    val strbookdescription: Any,
    val strgrade: Any,
    val striparentname: Any,
    val strpdtyp: Any,
    val strregion: Any,
    val sumremarknum: Double,
    val szaddress: Any,									//地址
    val szbookdescription: Any,
    val szcontact: Any,									//联系人
    val szcreator: Any,
    val szdata: Any,
    val szgrade: String,
    val szinnercode: Any,
    val szinnerid: Any,
    val szinnername: String,
    val szlasttime: Any,
    val szlocation: Any,						//经纬度
    val szmemo: Any,
    val sznetaddr: Any,
    val sznote: Any,
    val szphone: Any,						//联系电话
    val szqjaddr: Any,
    val szregionalid: Long,					//地区id
    val szsceniccode: String,                   //代码
    val szscenicname: String,					//景区名称
    val szsimpleintroduction: String,			//简介
    val ticketNOEvery: Any,
    val ticketNOMax: Any,
    val ticketNOMin: Any,
    val ticlist: Any,											//门票列表
    val time: Any,
    val timelist: Any,
    val topics: Any,
    val upids: Any,
    val verify: Any,
    val xxnr: Any,
    val zxjb: Any
)
