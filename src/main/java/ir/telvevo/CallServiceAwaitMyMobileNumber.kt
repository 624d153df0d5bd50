package ir.telvevo

import kotlinx.coroutines.flow.first

/**
 * Suspends until [CallService.myMobileFlow] holds a non-empty number and returns it.
 */
internal suspend fun CallService.awaitMyMobileNumber(): String =
    myMobileFlow.first { it.isNotEmpty() }
