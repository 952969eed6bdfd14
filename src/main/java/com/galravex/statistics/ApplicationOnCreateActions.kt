package com.galravex.statistics

import com.galravex.lib.GMSDKUtil
import com.galravex.statistics.constant.StatisConstant

/** 回到前台 */
internal object ForegroundAction : () -> Unit { override fun invoke() = StatisConstant.onReception() }

/** 进入后台 */
internal object BackgroundAction : () -> Unit { override fun invoke() = StatisConstant.onBackstage() }

/** 回到前台时补发本地保存的统计记录（初始化之后） */
internal object ForegroundResendAction : () -> Unit { override fun invoke() { if (GMSDKUtil.inited) StatisConstant.sendEventsData() } }
