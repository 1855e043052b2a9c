package com.lansanix.destination.ui.mine

import com.lansanix.destination.ui.destination.NewsItemDecoration

/** The rows of the mine menu, spaced and ruled as the news list's. */
class MineItemDecoration(lineColor: Int) : NewsItemDecoration(lineColor)
