package com.lansanix.destination.ui.mine.travelcard

import com.lansanix.destination.ui.destination.NewsItemDecoration

/** The rows of the travel-card orders, spaced and ruled as the news list's. */
class TravelCardOrderItemDecoration(lineColor: Int) : NewsItemDecoration(lineColor)
