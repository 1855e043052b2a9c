package com.lansanix.destination.ui.mine.travelcard

import com.lansanix.destination.ui.destination.NewsItemDecoration

/** The rows of the travel cards to renew, spaced and ruled as the news list's. */
class TravelCardRenewItemDecoration(lineColor: Int) : NewsItemDecoration(lineColor)
