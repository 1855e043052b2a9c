package com.lansanix.destination.ui.mine.travelcard

import com.lansanix.destination.ui.destination.NewsItemDecoration

/** The rows of my travel cards, spaced and ruled as the news list's. */
class MineTravelCardItemDecoration(lineColor: Int) : NewsItemDecoration(lineColor)
