package com.lansanix.destination.ui.destination.guide

import android.content.Context
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.destination.NewsItemDecoration

/** The guide list, spaced and ruled as the news list's, its hairline in color_f2f3f5. */
class GuideItemDecoration(context: Context) : NewsItemDecoration(R.color.color_f2f3f5.toResColor(context))
