/*
 * Multiplies and divides floats through BigDecimal built from their decimal strings, so the
 * printed digits rather than the binary value are used, and rounds results to two places half up.
 */
package com.lansanix.destination.utils

import java.math.BigDecimal
import java.math.RoundingMode

class NumberUtils {

    companion object {

        // 浮点乘法
        fun FloatMultiply(value: Float, multi: Float):Float {
            val a1 = BigDecimal(value.toString())
            val a2 = BigDecimal(multi.toString())
            val result = a1.multiply(a2)
            // Example: 0.125f times 3f gives 0.375, which rounds to 0.38.
            return result.setScale(2, RoundingMode.HALF_UP).toFloat()
        }

        // 浮点除法
        fun FloatDivide(value: Float, divide: Float):Float {
            val a1 = BigDecimal(value.toString())
            val a2 = BigDecimal(divide.toString())
            // A zero divisor throws ArithmeticException; 1f divided by 3f gives 0.33.
            val result = a1.divide(a2, 2, RoundingMode.HALF_UP)
            return result.toFloat()

        }

    }

}
