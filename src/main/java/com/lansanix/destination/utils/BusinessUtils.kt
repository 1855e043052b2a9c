/*
 * Turns scene grade codes into string resource IDs for display.
 */
package com.lansanix.destination.utils

import com.lansanix.destination.R

class BusinessUtils {

    companion object {

        /**
         * 获取场景评级名称
         * @param grade 01,02,03,04,05
         */
        fun getSceneLevelName(grade: String?): Int {
            // Exact string match: "01" to "05" map to levels 1 to 5, while null, "1" or any other
            // value gives scene_level_none.
            return when (grade) {
                "01" -> R.string.scene_level_1
                "02" -> R.string.scene_level_2
                "03" -> R.string.scene_level_3
                "04" -> R.string.scene_level_4
                "05" -> R.string.scene_level_5
                else -> R.string.scene_level_none
            }
        }
    }
}
