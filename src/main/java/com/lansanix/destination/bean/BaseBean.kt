/*
 * Generic response wrapper with a status code, optional message and typed payload. Its companion
 * builds reflection Type objects such as BaseBean<ArrayList<X>> at runtime, because generic
 * arguments are erased. A response counts as successful only when code is 200.
 */
package com.lansanix.destination.bean

import android.text.TextUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class BaseBean<T>(val code:Int, val msg:String?, val data:T){
    companion object {
        const val success_code = 200
        fun getBaseType(vararg types: Type): Type {
            return getType(BaseBean::class.java, *types)

        }

        /**
         * Anonymous ParameterizedType over raw with the given arguments, whose owner type is
         * always null.
         */
        fun getType(raw: Type, vararg types: Type): Type {
            return object : ParameterizedType {
                override fun getRawType(): Type {
                    return raw
                }

                override fun getActualTypeArguments(): Array<Type> {
                    return arrayOf(*types)
                }

                override fun getOwnerType(): Type? {
                    return null
                }
            }
        }
        /**
         * For example, getListType(String::class.java) gives BaseBean<ArrayList<String>>.
         */
        fun getListType(vararg types: Type):Type{
            return getBaseType(getType(ArrayList::class.java,*types))

        }
        fun getBaseMapType(vararg types: Type): Type {
            return getBaseType(getType(Map::class.java, *types))

        }

        /**
         * getNormal() read as a property, as most callers do.
         */
        val normal: Type
            /**
             * JvmName keeps this getter from clashing with getNormal() on the JVM.
             */
            @JvmName("normalType") get() = getNormal()

        fun getNormal(): Type {
            return getBaseType(getType(Map::class.java, String::class.java, Any::class.java))

        }
    }

    fun isSuccess():Boolean{
        return code== success_code
    }

    /**
     * The same check read as a property, as most callers do.
     */
    val isSuccess: Boolean
        /**
         * Renamed so its getter does not clash with isSuccess() in bytecode.
         */
        @JvmName("isSuccessValue") get() = isSuccess()
    /**
     * Both a null and an empty msg yield null.
     */
    fun errorMsg():String?{
        return  if(TextUtils.isEmpty(msg)) null else msg
    }
}
