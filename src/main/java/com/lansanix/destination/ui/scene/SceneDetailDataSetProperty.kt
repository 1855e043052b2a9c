package com.lansanix.destination.ui.scene
